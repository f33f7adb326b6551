package com.bradevio.clhttpclient.api.model;

/**
 * A server configuration value (code "200" on success).
 */
public class GetServerConfigByKeyResult {
    String code;
    String msg;
    String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
