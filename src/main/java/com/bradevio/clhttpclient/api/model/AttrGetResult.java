/*
 * Adds the changed-attributes payload to the face-service reply, kept as raw JSON so callers parse
 * its shape themselves.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Service attributes changed since a time.
 */
public class AttrGetResult extends ReqBaseResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
