/*
 * Message parameters for a device channel, read from or written to a JSON string with the keys
 * channelNo, deviceId and deviceType. The String constructor accepts either that JSON or a bare
 * device id, and convertToJsonString produces JSON that the same constructor reads back.
 */
package com.bradevio.clsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 消息参数 </p>
 */
public class CLXMsgParam {

    // channelNo
    private int channelNo;

    // deviceId
    private String deviceId;

    // deviceType
    private int deviceType;

    /**
     * Defaults for a param with no channel given: channelNo -2 and deviceType 1.
     */
    public CLXMsgParam() {
        channelNo = -2;
        deviceType = 1;
    }

    /**
     * The defaults are set first so they survive the non-JSON path. With valid JSON, a missing
     * channelNo becomes -1 rather than -2, and a missing deviceType becomes 0. Example: "cam01"
     * fails to parse, giving deviceId "cam01", channelNo -2 and deviceType 1.
     */
    public CLXMsgParam(String msg) {
        channelNo = -2;
        deviceType = 1;
        try {
            JSONObject obj = new JSONObject(msg);
            channelNo = obj.optInt("channelNo", -1);
            deviceId = obj.optString("deviceId");
            deviceType = obj.optInt("deviceType");
        } catch (Exception e) {
            // 非JSON时整个字符串作为设备ID
            deviceId = msg;
        }
    }

    /**
     * A null deviceId leaves its key out, because JSONObject.put removes the mapping for a null
     * value; reading that output back then yields an empty deviceId.
     */
    public String convertToJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("channelNo", channelNo);
            obj.put("deviceId", deviceId);
            obj.put("deviceType", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "CLXMsgParam{"
                + "channelNo=" + channelNo
                + ", deviceId='" + deviceId + '\''
                + ", deviceType=" + deviceType
                + '}';
    }
}
