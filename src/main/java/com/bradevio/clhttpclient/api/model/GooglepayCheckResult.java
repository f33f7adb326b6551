package com.bradevio.clhttpclient.api.model;

/**
 * Server check of a Google Play order (code 200 when the order is valid).
 */
public class GooglepayCheckResult {
    public int code;
    String msg;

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
}
