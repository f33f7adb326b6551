/*
 * Declares three lookups, by model id, by config key and by IMEI, each reporting through a
 * CLCallback.
 */
package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;

public interface IInfo extends IBaseConfig {

    <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String modelId, final CLCallback<T> resultCallback);

    /**
     * Unlike getProductKeyInfoT, this call and getWiredDeviceBindStatus fix the callback type
     * instead of taking a generic subtype.
     */
    void getServerConfigByKey(String key, final CLCallback<GetServerConfigByKeyResult> resultCallback);

    void getWiredDeviceBindStatus(String imei, final CLCallback<WiredDeviceBindStatus> resultCallback);

}
