/*
 * Adds the store's GB28181 device list to the SMB reply as raw JSON, left for callers to parse.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * GB28181 devices of a store.
 */
public class GBGetDeviceListResult extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
