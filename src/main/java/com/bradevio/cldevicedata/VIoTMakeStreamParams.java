/*
 * Adds stream inputs, a device name, time range, mode strings and a JSONObject, to the fields
 * inherited from VIoTGeneralRequestParams.
 */
package com.bradevio.cldevicedata;

import org.json.JSONObject;

public class VIoTMakeStreamParams extends VIoTGeneralRequestParams {
    String deviceName;
    /**
     * startTime and endTime start at 0 and are not compared, so a reversed range is stored as
     * given.
     */
    long endTime;
    /**
     * setJson stores the reference passed in, so later changes to that JSONObject show through
     * getJson.
     */
    JSONObject json;
    String mode;
    long startTime;
    String storeMode;

    public String getDeviceName() {
        return deviceName;
    }

    public long getEndTime() {
        return endTime;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getMode() {
        return mode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStoreMode() {
        return storeMode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStoreMode(String storeMode) {
        this.storeMode = storeMode;
    }
}
