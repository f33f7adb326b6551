/*
 * Player message carrying a device id and a JSON payload alongside the base message fields.
 */
package com.v2.nhe.model;

import com.google.gson.JsonObject;

public class VIoTPlayerMsg extends VIoTBaseMessage {
    private String vi_did;
    private JsonObject vi_msg;

    /**
     * The mac accessors read and write the vi_did field, so the value set as mac is the same one
     * stored as the device id.
     */
    public String getMac() {
        return vi_did;
    }

    public JsonObject getMsg() {
        return vi_msg;
    }

    public void setMac(String mac) {
        this.vi_did = mac;
    }

    public void setMsg(JsonObject msg) {
        this.vi_msg = msg;
    }
}
