/*
 * Holds one device's recent events in a GetRecentEventListResult, with a download server given
 * once for the device.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Latest events of one device in GetRecentEventListResult.
 */
public class RecentDeviceList {
    /**
     * Maps the reply's device_id key onto the camelCase field; without it Gson's default naming
     * would look for deviceId and leave the field null.
     */
    @SerializedName("device_id")
    String deviceId;
    List<CameraEventInfo> events;
    /**
     * Read by its own name, since it has no SerializedName.
     */
    String downloadServer;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<CameraEventInfo> getEvents() {
        return events;
    }

    public void setEvents(List<CameraEventInfo> events) {
        this.events = events;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }
}
