/*
 * Keeps the reply's data as an untyped Gson JsonElement, so the caller interprets its shape.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

/**
 * Custom audio files of the account.
 */
public class NHEAudioCustomDefineListResult extends NHEBaseModel {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
