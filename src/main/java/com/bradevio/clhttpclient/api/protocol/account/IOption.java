package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

/**
 * Account password requests: forgotten password mail, reset by mobile code and password change.
 */
public interface IOption {

    <T extends EsdRequestResult> void forgotPwd(String email, String langcode, CLCallback<T> callback);

    <T extends CloudRequestResult> void resetPasswordByMobile(String mobile, String password, String checkCode, int countryCode, CLCallback<T> callback);

    <T extends EsdRequestResult> void updatePwd(String email, String newPassword, String oldPassword, String resourceid, int countrycode, CLCallback<T> callback);
}
