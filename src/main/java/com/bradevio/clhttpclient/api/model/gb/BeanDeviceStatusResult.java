/*
 * Adds the device status payload as raw JsonElement data to the code and msg inherited from
 * BeanBaseGb.
 */
package com.bradevio.clhttpclient.api.model.gb;

import com.google.gson.JsonElement;

/**
 * Status of a GB28181 device.
 */
public class BeanDeviceStatusResult extends BeanBaseGb {
    JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
