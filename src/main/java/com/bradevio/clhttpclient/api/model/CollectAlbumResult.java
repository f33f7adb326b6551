package com.bradevio.clhttpclient.api.model;

/**
 * Reply of collecting pictures into an album.
 */
public class CollectAlbumResult extends CloudRequestResult {
    String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
