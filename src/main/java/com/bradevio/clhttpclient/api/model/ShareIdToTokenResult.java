/*
 * Declares its own code, msg and token, and extends no shared result base.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Token for a share id (code 0 on success).
 */
public class ShareIdToTokenResult {
    /**
     * code starts at the int default 0, the value the class comment gives for success, and keeps
     * it until a reply sets it.
     */
    int code;
    String msg;
    String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
