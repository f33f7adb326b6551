package com.bradevio.clsdk;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.StreamResultInfo;
import com.v2.nhe.common.utils.ThreadManager;

/**
 * Runs relay address lookups (GetRelayIpPortTask) in the background through the session router's
 * server-info provider.
 */
public class GetRelayIpPortManager {
    private final SessionDef.IGetLogonServerInfo serverInfo;

    public GetRelayIpPortManager(SessionDef.IGetLogonServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * The callback receives a StreamResultInfo holding deviceId, streamName, shareId and the
     * lookup's raw result.
     */
    public void start(String deviceId, String streamName, String channelName, int channelNo, String shareId,
                      String token, CLCallback<StreamResultInfo> callback) {
        ThreadManager.getInstance().execute(new GetRelayIpPortTask(serverInfo, callback, deviceId, streamName,
                channelName, channelNo, shareId, token));
    }
}
