/*
 * Request-message record that adds a JSON body, a numeric code, a JSON result and a URL to the
 * fields of VIoTBaseMessage. The accessors drop the vi_ prefix of the fields they read and write.
 */
package com.v2.nhe.model;

import com.google.gson.JsonObject;

public class VIoTAPIReqMsg extends VIoTBaseMessage {
    /**
     * Each field stays null or zero until its setter is called; no value is copied or checked.
     */
    private JsonObject vi_body;
    private int vi_code;
    private JsonObject vi_res;
    private String vi_url;

    public JsonObject getBody() {
        return vi_body;
    }

    public int getCode() {
        return vi_code;
    }

    public JsonObject getRes() {
        return vi_res;
    }

    public String getUrl() {
        return vi_url;
    }

    public void setBody(JsonObject vi_body) {
        this.vi_body = vi_body;
    }

    public void setCode(int code) {
        this.vi_code = code;
    }

    public void setRes(JsonObject vi_res) {
        this.vi_res = vi_res;
    }

    public void setUrl(String vi_url) {
        this.vi_url = vi_url;
    }
}
