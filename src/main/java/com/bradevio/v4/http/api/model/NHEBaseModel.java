package com.bradevio.v4.http.api.model;

/**
 * Common envelope of the new (soul server) API replies: a result code and its message. Replies
 * with a payload extend it.
 */
public class NHEBaseModel {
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

    @Override
    public String toString() {
        return "[code=" + code + ", msg=" + msg + "]";
    }
}
