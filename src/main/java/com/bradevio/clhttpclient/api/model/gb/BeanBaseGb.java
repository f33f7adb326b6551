package com.bradevio.clhttpclient.api.model.gb;

/**
 * Common reply of the GB28181 (nerve) server: code and message.
 */
public class BeanBaseGb {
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
