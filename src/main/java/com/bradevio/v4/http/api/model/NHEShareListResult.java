/*
 * Keeps the share data as an untyped Gson JsonElement for the caller to read.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Shares of a device.
 */
public class NHEShareListResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
