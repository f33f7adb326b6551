/*
 * Adds the clip count of one device to the cloud reply's status fields.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Number of cloud clips of a device.
 */
public class ClipSumResult extends CloudRequestResult {
    String deviceId;
    /**
     * An int that reads 0 both when the device has no clips and when the reply omits sum.
     */
    int sum;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
