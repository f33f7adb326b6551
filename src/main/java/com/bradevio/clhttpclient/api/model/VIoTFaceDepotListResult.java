/*
 * Keeps the depot's person list as raw JsonElement data on top of the ReqBaseResult status fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Persons of a face depot.
 */
public class VIoTFaceDepotListResult extends ReqBaseResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
