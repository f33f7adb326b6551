/*
 * Declares commands aimed at one device by its id. Each command reports asynchronously through a
 * CLCallback whose type argument must be the named result model or a subtype of it.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

public interface IIot extends IBaseConfig {
    <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback);

    <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback);

    <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String storeName, CLCallback<T> callback);
}
