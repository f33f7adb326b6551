/*
 * Keeps the device share payload as raw JsonElement data beside the status fields inherited from
 * SMBRequestResult.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Share information of an SMB device.
 */
public class SmbGetShareDeviceInfo extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
