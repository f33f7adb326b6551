package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;

import org.json.JSONObject;

/**
 * Each method picks its result subtype T at the call site. Results come back only through
 * resultCallback, since every method returns void.
 */
public interface ISession extends IBaseConfig {

    <T extends CloudRegisterResult> void register(String name, String nickname, String password, int serverType, int type, String authCode, final CLCallback<T> resultCallback);

    <T extends CloudLoginResult> void login(String name, String password, int serverType, int type, final CLCallback<T> resultCallback);

    <T extends CloudLoginResult> void login(String name, String password, JSONObject loginToken, final CLCallback<T> resultCallback);

    <T extends ThirdPartLoginResult> void loginByThird(String authCode, String clientId, JSONObject extraParams, final CLCallback<T> resultCallback);

}
