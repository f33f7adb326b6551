/*
 * Holds the root store payload as an untyped JsonElement alongside the inherited SMBRequestResult
 * status fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Root store of the SMB account.
 */
public class SmbStoreRoot extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
