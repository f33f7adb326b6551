/*
 * Keeps the camera status data as an untyped Gson JsonElement for the caller to read.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Status of a camera.
 */
public class NHECameraStatusResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
