package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;

/**
 * Entry to the device data services (cloud storage, timeline, regions) of the SDK.
 */
public interface IOpenModule {
    IDeviceData createDeviceData();
}
