/*
 * Adds the start page advert to the EsdRequestResult status fields as raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Start page advert.
 */
public class GetBootStrapAdvertResult extends EsdRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
