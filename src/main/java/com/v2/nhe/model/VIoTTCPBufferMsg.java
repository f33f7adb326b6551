/*
 * Wraps a single Gson JSON object as a TCP buffer message, set and read unchanged.
 */
package com.v2.nhe.model;

import com.google.gson.JsonObject;

public class VIoTTCPBufferMsg extends VIoTBaseMessage {

    private JsonObject vi_msg;

    public JsonObject getMsg() {
        return vi_msg;
    }

    public void setMsg(JsonObject msg) {
        this.vi_msg = msg;
    }
}
