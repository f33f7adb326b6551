/*
 * Adds the device id and its face recognition summary to the cloud reply; the summary is raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Face recognition summary of a device.
 */
public class GetFrSummaryResult extends CloudRequestResult {
    String deviceId;
    /**
     * A JsonElement with no fixed shape, null when the key is missing.
     */
    JsonElement data;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
