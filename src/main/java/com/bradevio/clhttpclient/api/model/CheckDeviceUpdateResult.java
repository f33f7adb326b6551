/*
 * Carries the per-device firmware check results alongside the status fields of EsdRequestResult,
 * one entry per checked device.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Firmware update check of one or more devices.
 */
public class CheckDeviceUpdateResult extends EsdRequestResult {
    /**
     * One DeviceUpdateInfo per device in the reply; null rather than empty when the key is
     * missing.
     */
    List<DeviceUpdateInfo> deviceUpdateInfos;

    public List<DeviceUpdateInfo> getDeviceUpdateInfos() {
        return deviceUpdateInfos;
    }

    public void setDeviceUpdateInfos(List<DeviceUpdateInfo> deviceUpdateInfos) {
        this.deviceUpdateInfos = deviceUpdateInfos;
    }
}
