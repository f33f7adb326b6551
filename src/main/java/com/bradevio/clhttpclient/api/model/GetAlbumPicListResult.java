/*
 * Adds a device id and the album's pictures to the cloud reply; pics is raw JSON.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

/**
 * Pictures of a cloud album.
 */
public class GetAlbumPicListResult extends CloudRequestResult {
    String deviceId;
    /**
     * A JsonElement with no fixed shape; a missing key leaves it null, not an empty array.
     */
    JsonElement pics;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public JsonElement getPics() {
        return pics;
    }

    public void setPics(JsonElement pics) {
        this.pics = pics;
    }
}
