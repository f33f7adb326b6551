package com.bradevio.clhttpclient.api.model;

/**
 * Common reply of the BMS (industry) server: code (0 on success) and message.
 */
public class BMSBaseResponse {
    int code;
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
