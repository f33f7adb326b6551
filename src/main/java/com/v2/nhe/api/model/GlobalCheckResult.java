package com.v2.nhe.api.model;

/**
 * Answer of the global check (is this app package known to the service).
 */
public class GlobalCheckResult {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
