/*
 * Adds the store list to the SMB reply as raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Stores of the SMB account.
 */
public class SMBGetStoreListResult extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
