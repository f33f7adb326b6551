/*
 * Keeps the verification check payload as a raw JsonElement, with status fields inherited from
 * BMSBaseResponse.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.google.gson.JsonElement;

/**
 * Reply of the BMS verification code check.
 */
public class BMSVerifyCheckResult extends com.bradevio.clhttpclient.api.model.BMSBaseResponse {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
