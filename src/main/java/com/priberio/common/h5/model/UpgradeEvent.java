/*
 * Wraps a single DeviceUpdateInfo in an event object; the message is replaceable through its
 * setter and is null if constructed that way.
 */
package com.priberio.common.h5.model;

import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;

public class UpgradeEvent {

    private DeviceUpdateInfo message;

    public UpgradeEvent(DeviceUpdateInfo message) {
        this.message = message;
    }

    public DeviceUpdateInfo getMessage() {
        return message;
    }

    public void setMessage(DeviceUpdateInfo message) {
        this.message = message;
    }
}
