package com.bradevio.clhttpclient.api.protocol.account;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

/**
 * Password requests of the account service.
 */
public interface IOption {

    /** Sends the reset-password mail to email, in the language langcode. */
    <T extends EsdRequestResult> void forgotPwd(String email, String langcode, CLCallback<T> callback);

    /** Sets a new password for a phone account, confirmed by the SMS checkCode. */
    <T extends CloudRequestResult> void resetPasswordByMobile(String mobile, String password, String checkCode,
                                                               int countryCode, CLCallback<T> callback);

    <T extends EsdRequestResult> void updatePwd(String email, String newPassword, String oldPassword,
                                                String resourceid, int countrycode, CLCallback<T> callback);
}
