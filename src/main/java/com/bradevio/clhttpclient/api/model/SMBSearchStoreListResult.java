/*
 * Wraps a store search reply as an SMBRequestResult and keeps its data payload as an untyped
 * JsonElement for the caller to walk.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Stores matching a search.
 */
public class SMBSearchStoreListResult extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
