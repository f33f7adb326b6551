/*
 * Finds a device on the local network by broadcasting a small JSON search request over UDP and
 * parsing the reply into a VIoTSearchInfo. searchApDevice blocks until the sender returns; stop
 * cancels the current sender, for example from another thread. Only one UDPSender is held at a
 * time.
 */
package com.v2.nhe.ap.impl;

import android.text.TextUtils;

import com.v2.nhe.ap.model.VIoTSearchInfo;
import com.v2.nhe.ap.protocol.IApLink;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.udp.UDPSender;
import com.v2.nhe.utils.CLXNetworkUtils;

import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApLinkImpl implements IApLink {
    private static final String TAG = "ApLinkImpl";
    /**
     * Passed to UDPSender as its timeout argument.
     */
    private static final int SEARCH_TIMEOUT_SECONDS = 5;
    private static final int BROADCAST_PORT = 20189;
    private UDPSender udpSender;

    /**
     * Sent as the "request" field of the search message.
     */
    private static final int SEARCH_REQUEST = 10;

    @Override
    public VIoTSearchInfo searchApDevice() {
        // A sender left from an earlier search is stopped first, so two searches never share the
        // port.
        if (udpSender != null) {
            udpSender.stop();
            udpSender = null;
        }

        CLLog.d(TAG, "start search ap device");
        try {
            String broadcastIp = CLXNetworkUtils.getBroadcastIp();
            byte[] sendData = buildSearchRequest(SEARCH_REQUEST);
            udpSender = new UDPSender(sendData, sendData.length,
                    broadcastIp, BROADCAST_PORT, SEARCH_TIMEOUT_SECONDS);

            String searchInfo = udpSender.sendData();
            CLLog.d(TAG, "stop search ap device,response = " + searchInfo);
            // An empty response or a SocketException yields null, which the manager reports as a
            // search timeout.
            if (!TextUtils.isEmpty(searchInfo)) {
                VIoTSearchInfo ioTSearchInfo = GsonUtils.gsonToModel(searchInfo, VIoTSearchInfo.class);
                if (ioTSearchInfo != null) {
                    // The IP is taken from the sender's getApDeviceIp after parsing, replacing any
                    // value in the JSON.
                    ioTSearchInfo.setIp(udpSender.getApDeviceIp());
                }
                return ioTSearchInfo;
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void stop() {
        CLLog.d(TAG, "stop search ap device");
        if (udpSender != null) {
            udpSender.stop();
            udpSender = null;
        }
    }

    /**
     * Produces bytes such as {"request":10} in the platform default charset; put cannot fail for
     * an int here, so the catch only logs.
     */
    private byte[] buildSearchRequest(int request) {
        JSONObject searchRequest = new JSONObject();
        try {
            searchRequest.put("request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchRequest.toString().getBytes();
    }
}
