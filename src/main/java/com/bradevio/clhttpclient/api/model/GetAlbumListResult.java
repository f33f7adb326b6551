/*
 * Adds a device id and its album list to the cloud reply; albums is raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Cloud albums of a device.
 */
public class GetAlbumListResult extends CloudRequestResult {
    String deviceId;
    /**
     * Kept as a JsonElement, so it may be an array, an object or null, and callers must check
     * before casting.
     */
    JsonElement albums;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public JsonElement getAlbums() {
        return albums;
    }

    public void setAlbums(JsonElement albums) {
        this.albums = albums;
    }
}
