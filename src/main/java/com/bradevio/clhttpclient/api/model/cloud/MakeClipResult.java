/*
 * Declares its own int code, msg and untyped JsonElement data for the clip reply, and extends no
 * shared result base; code reads 0 until set.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import com.google.gson.JsonElement;

/**
 * Reply of making a cloud clip.
 */
public class MakeClipResult {
    int code;
    String msg;
    JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
