/*
 * Stands alone rather than extending a base result, with its own code, msg and raw JSON data.
 * Because code is a String, compare it with equals("200"); == would compare references.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * A server configuration value (code "200" on success).
 */
public class GetServerConfigByKeyResult {
    /**
     * Null when absent, so call equals on the literal, not on this field.
     */
    String code;
    String msg;
    JsonElement data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
