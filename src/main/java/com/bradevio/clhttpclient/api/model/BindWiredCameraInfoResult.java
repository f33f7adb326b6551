package com.bradevio.clhttpclient.api.model;

/**
 * Reply of the wired-camera bind request; extra carries the server's bind information.
 */
public class BindWiredCameraInfoResult extends EsdRequestResult {
    String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
