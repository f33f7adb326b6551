package com.bradevio.clhttpclient.api.model;

/**
 * Reply of sharing a device with a user.
 */
public class ShareDeviceResult extends EsdRequestResult {
    String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
