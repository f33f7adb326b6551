package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Reply of the SMB verification code check.
 */
public class SMBCheckVerifyCodeResult extends SMBRequestResult {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
