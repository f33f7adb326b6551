/*
 * Declares its own int code and msg plus a list of share URLs, and extends no shared result base.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Reply of sharing a cloud file (code 0 on success).
 */
public class TimelineShareFileResult {
    int code;
    String msg;
    /**
     * The field is public and getShareUrl also returns it as it is, so a change made through
     * either path changes the same list.
     */
    public List<String> shareUrl;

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

    public List<String> getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(List<String> shareUrl) {
        this.shareUrl = shareUrl;
    }
}
