/*
 * Builds JSON bodies for WebRTC stream pull and push commands and POSTs them with requestAsync,
 * which delivers results to the caller's callback. Both requests go to a fixed host string rather
 * than to an address from the IDns that createRequest stores.
 */
package com.bradevio.clhttpclient.api.impl.rtc;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.rtc.StreamPullResult;
import com.bradevio.clhttpclient.api.model.rtc.StreamPushResult;
import com.bradevio.clhttpclient.api.protocol.rtc.IWebrtc;
import com.bradevio.httpclient.http.RestfulType;

import org.json.JSONObject;

public class Webrtc extends BaseRequestWrapper implements IWebrtc {

    private static final String StreamPull = "/api/v1/cmds/play/stream";
    private static final String StreamPush = "/api/v1/cmds/push/stream";

    private Webrtc(IDns dns) {
        this.mDns = dns;
    }

    public static IWebrtc createRequest(@NonNull IDns dns) {
        return new Webrtc(dns);
    }

    @Override
    public void getStreamAddress(String nid, String chanId, String sdp, CLCallback<StreamPullResult> callback) {
        JSONObject object = new JSONObject();
        try {
            // The device id goes in "app" and the channel id in "stream". For example,
            // getStreamAddress("d1", "0", sdp, cb) sends app=d1, stream=0, the sdp and schema 4.
            object.put("app",nid);
            object.put("sdp",sdp);
            object.put("stream",chanId);
            object.put("schema",4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync("https://rtc-stg.example", StreamPull, object.toString(), RestfulType.POST, callback);
    }

    @Override
    public void getStreamPush(int chan, String sdp, CLCallback<StreamPushResult> callback) {
        JSONObject object = new JSONObject();
        try {
            // The push body carries only the SDP and the same schema value as the pull request.
            object.put("sdp",sdp);
            object.put("schema",4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync("https://rtc-stg.example", StreamPush, object.toString(), RestfulType.POST, callback);
    }
}
