package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Users a device is privately shared with.
 */
public class GetPrivateShareListResult extends EsdRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
