package com.v2.nhe.apdevice.model;

/**
 * Answer of an AP camera to a login or password change request; reply 0 means success.
 */
public class CLXApVerifyResult {
    int reply = -1;
    String sessionid;

    public int getReply() {
        return reply;
    }

    public String getSessionid() {
        return sessionid;
    }
}
