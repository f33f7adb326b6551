/*
 * Returns the batch payload as one raw JsonElement on top of EsdRequestResult, so each device's
 * entry is parsed by the caller.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Share tokens of several shared devices.
 */
public class ShareTokenBatch extends EsdRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
