/*
 * Keeps the settings data as an untyped Gson JsonElement for the caller to read.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Settings of a device.
 */
public class NHEDeviceSettingResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
