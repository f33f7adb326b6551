/*
 * Adds a raw JSON camera payload to the BMS reply; data stays null when the reply carries no data
 * key.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Camera information from the BMS server.
 */
public class BMSCameraResult extends BMSBaseResponse {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
