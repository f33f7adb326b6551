/*
 * Adds a device id and two storage figures to the cloud reply, letting a caller show how much clip
 * storage is used.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Cloud clip storage of a device, in seconds of video.
 */
public class ClipStorageResult extends CloudRequestResult {
    String deviceId;
    /**
     * Both figures are longs in seconds, so a used share needs floating division: 1800 / 3600 in
     * long arithmetic gives 0, while 1800.0 / 3600 gives 0.5.
     */
    long usedStorageTime;
    long maxStorageTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getUsedStorageTime() {
        return usedStorageTime;
    }

    public void setUsedStorageTime(long usedStorageTime) {
        this.usedStorageTime = usedStorageTime;
    }

    public long getMaxStorageTime() {
        return maxStorageTime;
    }

    public void setMaxStorageTime(long maxStorageTime) {
        this.maxStorageTime = maxStorageTime;
    }
}
