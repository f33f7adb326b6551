/*
 * Holds only the per-device event lists; it extends no base result, so there is no code field to
 * check here.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Latest events of several devices.
 */
public class GetRecentEventListResult {
    List<RecentDeviceList> devices;

    public List<RecentDeviceList> getDevices() {
        return devices;
    }

    public void setDevices(List<RecentDeviceList> devices) {
        this.devices = devices;
    }
}
