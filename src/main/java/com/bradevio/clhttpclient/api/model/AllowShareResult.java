package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Whether devices may be shared with the given share codes.
 */
public class AllowShareResult extends EsdRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
