/*
 * Runnable task that asks the supplied server-info object for a relay ip/port string for one
 * device session. It then hands that string to the callback, together with the device id, client
 * id and session key. run makes the lookup on whatever thread executes it and logs its start and
 * end.
 */
package com.bradevio.clsdk;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.StreamResultInfo;
import com.v2.nhe.common.CLLog;

public class GetRelayIpPortTask implements ITaskRunnable {
    private static final String TAG = "GetRelayIpPortTask";
    SessionDef.IGetLogonServerInfo serverInfo;
    CLCallback<StreamResultInfo> callback;
    String deviceId;
    String host;
    int port;
    String sessionKey;
    String token;
    private String clientId;

    public GetRelayIpPortTask(SessionDef.IGetLogonServerInfo serverInfo, CLCallback<StreamResultInfo> callback, String deviceId, String clientId, String host, int port, String sessionKey, String token) {
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.host = host;
        this.port = port;
        this.sessionKey = sessionKey;
        this.token = token;

        this.serverInfo = serverInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        CLLog.d(TAG, String.format("getRelayIpPort:%s_%s_%s,start", deviceId, clientId, sessionKey));
        // The lookup runs on the calling thread, and whatever it returns, null or empty included,
        // goes unchecked into the result.
        String ipPort = serverInfo.getRelayIpPort(deviceId, host, port, sessionKey, token);
        StreamResultInfo resultInfo = new StreamResultInfo(deviceId, clientId, sessionKey, ipPort);

        CLLog.d(TAG, String.format("getRelayIpPort:%s_%s_%s,end", deviceId, clientId, sessionKey));

        // With no callback, the lookup still runs and its result is dropped.
        if (callback != null) {
            callback.onResponse(resultInfo);
        }
    }

    /**
     * stop does nothing, so a lookup that has already started can't be cancelled through this
     * task.
     */
    @Override
    public void stop() {

    }
}
