/*
 * Adds the changed localized texts to the face-service reply as raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Localized texts changed since a time.
 */
public class GetInternationalResult extends ReqBaseResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
