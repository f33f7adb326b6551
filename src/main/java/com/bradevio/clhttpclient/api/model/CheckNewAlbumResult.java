package com.bradevio.clhttpclient.api.model;

/**
 * Whether there are new cloud albums.
 */
public class CheckNewAlbumResult extends CloudRequestResult {
    boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
