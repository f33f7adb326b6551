package com.bradevio.clhttpclient.api.model.gb;

import com.google.gson.JsonElement;

/**
 * Recordings of a GB28181 device in a time span.
 */
public class BeanRecorderResult extends BeanBaseGb {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
