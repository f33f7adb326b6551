/*
 * Adds an int status and the device id to the EsdRequestResult fields; status reads 0 until a
 * reply sets it.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Bind status of a wired device.
 */
public class WiredDeviceBindStatus extends EsdRequestResult {
    int status;
    String deviceId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
