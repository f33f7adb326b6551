/*
 * Declares two device operations whose results reach a CLCallback typed by a caller-chosen subtype
 * of the named result class.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;

/**
 * bindWiredCameraInfo takes a token and an int type, while getCheckId takes an access_token and a
 * String expire_in.
 */
public interface IBinder extends IBaseConfig {

    <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String productKey, String productName, String deviceId, String deviceName, String token, String version, int type, final CLCallback<T> resultCallback);

    <T extends GetCheckIdResultInfo> void getCheckId(String access_token, String deviceId, String userId, String expire_in, final CLCallback<T> resultCallback);

}
