package com.bradevio.clsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description: 网关回放实体
 */
@SuppressWarnings("unused")
public class EdgePlaybackParam {
    int action;
    String clientId;
    String devToken;
    String deviceId;
    String secretKey;
    String srcId;
    int webcamDid;
    long startTime;
    long endTime;
    String subscribeId;
    String userToken;
    String uid;
    String devId;
    String dns;
    int authzType;
    String host;

    public EdgePlaybackParam(String url) {
        try {
            String params = url.replace("edgeplaybackhttp://", "");
            JSONObject param = new JSONObject(params);
            action = param.optInt("action");
            clientId = param.optString("clientId");
            devToken = param.optString("devToken");
            deviceId = param.optString("deviceId");
            secretKey = param.optString("secretKey");
            srcId = param.optString("srcId");
            webcamDid = param.optInt("webcamDid");
            startTime = param.optLong("startTime");
            endTime = param.optLong("endTime");
            subscribeId = param.optString("subscribeId");
            userToken = param.optString("userToken");
            uid = param.optString("uid");
            devId = param.optString("devId");
            dns = param.optString("dns");
            authzType = param.optInt("authzType");
            host = param.optString("host");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes every field except endTime unconditionally, so text keys that were absent and parsed
     * as empty strings come back as empty strings instead of staying absent.
     */
    public JSONObject convert() {
        JSONObject o = new JSONObject();
        try {
            o.put("action", action);
            o.put("clientId", clientId);
            o.put("devToken", devToken);
            o.put("deviceId", deviceId);
            o.put("secretKey", secretKey);
            o.put("srcId", srcId);
            o.put("webcamDid", webcamDid);
            o.put("startTime", startTime);
            // An endTime of 0 or less is left out, and 0 is also what a source without endTime
            // parses to; the example above converts back with startTime 100 and no endTime key.
            if (endTime > 0) {
                o.put("endTime", endTime);
            }
            o.put("subscribeId", subscribeId);
            o.put("userToken", userToken);
            o.put("uid", uid);
            o.put("devId", devId);
            o.put("dns", dns);
            o.put("authzType", authzType);
            o.put("host", host);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Adds back the prefix that the constructor removes, so new EdgePlaybackParam(p.convertUrl())
     * reads back the same numbers, the same non-null strings and, when it is above 0, the same
     * endTime.
     */
    public String convertUrl() {
        return "edgeplaybackhttp://" + convert().toString();
    }

    public int getAction() {
        return action;
    }

    public int getAuthzType() {
        return authzType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevToken() {
        return devToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDns() {
        return dns;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHost() {
        return host;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSrcId() {
        return srcId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserToken() {
        return userToken;
    }

    public int getWebcamDid() {
        return webcamDid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAuthzType(int authzType) {
        this.authzType = authzType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevToken(String devToken) {
        this.devToken = devToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWebcamDid(int webcamDid) {
        this.webcamDid = webcamDid;
    }
}
