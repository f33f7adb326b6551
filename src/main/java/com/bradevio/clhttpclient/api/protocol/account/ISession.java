/*
 * Declares registration and login calls whose results arrive through a CLCallback typed by a
 * caller-chosen subtype of the matching result class.
 */
package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;

import org.json.JSONObject;

/**
 * The two login overloads differ by input: one takes user, password, an int loginType and a
 * countryCode; the other takes a token, a tokenType and a JSONObject extra.
 */
public interface ISession extends IBaseConfig {

    <T extends CloudRegisterResult> void register(String account, String password, String code, int person_tag, int countryCode, String locale, final CLCallback<T> resultCallback);

    <T extends CloudLoginResult> void login(String user, String password, int loginType, int countryCode, final CLCallback<T> resultCallback);

    <T extends CloudLoginResult> void login(String token, String tokenType, JSONObject extra, final CLCallback<T> resultCallback);

    <T extends ThirdPartLoginResult> void loginByThird(String account, String loginType, JSONObject extra, final CLCallback<T> resultCallback);

}
