/*
 * Exposes the branch reply's payload as a raw JsonElement, on top of the status fields shared from
 * SMBRequestResult.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Stores that devices are shared from.
 */
public class ShareOrgBranch extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
