package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Reply of sharing several devices at once.
 */
public class ShareDeviceByBatchResult extends EsdRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
