package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;

/**
 * countryCode is an int in both code calls.
 */
public interface IGateWay extends IBaseConfig {

    <T extends GetCaptchaResult> void getAuthCode(String inputNumber, int type, int countryCode, String locale, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void verifyAuthCode(String inputNumber, String inputCode, int type, int countryCode, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void sendActivateEmail(String email, String locale, final CLCallback<T> resultCallback);

}
