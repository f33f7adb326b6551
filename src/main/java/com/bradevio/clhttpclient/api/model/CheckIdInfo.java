package com.bradevio.clhttpclient.api.model;

/**
 * The check id that pairing codes carry.
 */
public class CheckIdInfo {
    String checkId;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }
}
