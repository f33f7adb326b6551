package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;

/**
 * token is an int in both code calls, unlike the String tokens used elsewhere.
 */
public interface IGateWay extends IBaseConfig {

    <T extends GetCaptchaResult> void getAuthCode(String clientName, int sceneId, int token, String code, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void verifyAuthCode(String clientName, String clientSecret, int sceneId, int token, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void sendActivateEmail(String clientName, String clientSecret, final CLCallback<T> resultCallback);

}
