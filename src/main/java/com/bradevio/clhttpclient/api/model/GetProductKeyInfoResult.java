package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Product information of a product key; attributes is kept as raw JSON.
 */
public class GetProductKeyInfoResult extends EsdRequestResult {
    JsonElement attributes;

    public JsonElement getAttributes() {
        return attributes;
    }

    public void setAttributes(JsonElement attributes) {
        this.attributes = attributes;
    }
}
