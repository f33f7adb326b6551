/*
 * Requests firmware update information for the listed devices and service types; the callback type
 * is fixed rather than generic.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;

import java.util.List;

/**
 * Firmware update information of devices.
 */
public interface IUpdate {

    void getDevicesUpdateInfo(List<String> deviceIdList, List<Integer> serviceTypeList, CLCallback<CheckDeviceUpdateResult> callback);
}
