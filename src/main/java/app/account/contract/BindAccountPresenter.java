package app.account.contract;

import app.login.LoginPlatform;

/**
 * Links, unlinks and lists the third-party (Facebook, Apple, WeChat) accounts of the signed-in
 * account.
 */
public interface BindAccountPresenter {

    void loginWithThirdParty(LoginPlatform loginType, String thirdUniqueKey, String password,
                             String wxExtra, boolean wxFlag);

    void unbindThirdParty(LoginPlatform loginType, String thirdUniqueKey);

    void queryThirdPartyAccount();
}
