/*
 * Keeps the share type data as an untyped Gson JsonElement for the caller to read.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Share types of a device.
 */
public class NHEShareTypeListResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
