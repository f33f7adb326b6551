package com.bradevio.clsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackParam {

    String clientId;
    int cloudDid;
    String deviceId;
    String host;
    String secretKey;
    String token;

    /**
     * cloudDid is always written, as 0 if it was never set, while a null string field leaves its
     * key out because JSONObject.put drops null values. Example: with only host "h" and cloudDid 7
     * set, the result is an object with just host and cloudDid.
     */
    public JSONObject convert() {
        JSONObject o = new JSONObject();
        try {
            o.put("host", host);
            o.put("token", token);
            o.put("cloudDid", cloudDid);
            o.put("secretKey", secretKey);
            o.put("clientId", clientId);
            o.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String convertUrl() {
        return "ipcamera://" + convert().toString();
    }

    public String getClientId() {
        return clientId;
    }

    public int getCloudDid() {
        return cloudDid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHost() {
        return host;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCloudDid(int cloudDid) {
        this.cloudDid = cloudDid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
