package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Devices shared with the account and their share tokens.
 */
public class NHESharedCameraDeviceResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
