package app.account.contract;

import app.login.LoginPlatform;

/**
 * Links, unlinks and lists the third-party (Facebook, Apple, WeChat) accounts of the signed-in
 * account. The screens call bind/bindThirdAccount, unbind and queryThirdAccounts.
 */
public interface BindAccountPresenter {

    void loginWithThirdParty(LoginPlatform loginType, String thirdUniqueKey, String password,
                             String wxExtra, boolean wxFlag);

    void unbindThirdParty(LoginPlatform loginType, String thirdUniqueKey);

    void queryThirdPartyAccount();

    default void bind(LoginPlatform loginType, String thirdUniqueKey, String password,
                      String extra, boolean wxFlag) {
        loginWithThirdParty(loginType, thirdUniqueKey, password, extra, wxFlag);
    }

    default void bindThirdAccount(LoginPlatform loginType, String thirdUniqueKey, String password,
                                  String extra, boolean wxFlag) {
        loginWithThirdParty(loginType, thirdUniqueKey, password, extra, wxFlag);
    }

    default void unbind(LoginPlatform loginType, String thirdUniqueKey) {
        unbindThirdParty(loginType, thirdUniqueKey);
    }

    default void queryThirdAccounts() {
        queryThirdPartyAccount();
    }
}
