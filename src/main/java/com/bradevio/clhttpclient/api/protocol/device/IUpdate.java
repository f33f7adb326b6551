package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;

import java.util.List;

/**
 * Firmware updates: which of the given devices (with their service types) have a newer version.
 */
public interface IUpdate {

    void getDevicesUpdateInfo(List<String> deviceIdList, List<Integer> serviceTypeList,
                              CLCallback<CheckDeviceUpdateResult> callback);
}
