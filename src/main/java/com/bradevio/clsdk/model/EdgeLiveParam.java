package com.bradevio.clsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description: 网关直播实体
 */
public class EdgeLiveParam {
    int action;
    String extra;
    String ip;
    int port;
    String srcId;
    String subscribeId;
    String token;
    String uid;

    public EdgeLiveParam() {

    }

    /**
     * Removes every occurrence of the prefix, then reads each key with the opt getters, so a
     * missing key gives 0 or an empty string rather than an error. Bad JSON is only printed and
     * leaves every field at its default of null or 0. A null url throws NullPointerException,
     * which the JSONException catch does not cover.
     */
    public EdgeLiveParam(String url) {
        try {
            String str = url.replace("edgelivepreview://", "");
            JSONObject object = new JSONObject(str);
            action = object.optInt("action");
            extra = object.optString("extra");
            ip = object.optString("ip");
            port = object.optInt("port");
            srcId = object.optString("srcId");
            subscribeId = object.optString("subscribeId");
            token = object.optString("token");
            uid = object.optString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject convert() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("action", action);
            ob.put("extra", extra);
            ob.put("ip", ip);
            ob.put("port", port);
            ob.put("srcId", srcId);
            ob.put("subscribeId", subscribeId);
            ob.put("token", token);
            ob.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob;
    }

    public int getAction() {
        return action;
    }

    public String getExtra() {
        return extra;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
