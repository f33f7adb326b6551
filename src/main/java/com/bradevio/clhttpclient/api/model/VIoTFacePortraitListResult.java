/*
 * Keeps a person's portrait list as raw JsonElement data on top of the ReqBaseResult status
 * fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Portraits of a person.
 */
public class VIoTFacePortraitListResult extends ReqBaseResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
