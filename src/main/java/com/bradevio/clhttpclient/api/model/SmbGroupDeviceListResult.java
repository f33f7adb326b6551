/*
 * Carries the group's device list unparsed as a JsonElement, with status fields inherited from
 * SMBRequestResult.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Devices of a group.
 */
public class SmbGroupDeviceListResult extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
