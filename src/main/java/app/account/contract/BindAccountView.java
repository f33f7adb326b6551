package app.account.contract;

import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;

import java.util.List;

import app.login.LoginPlatform;

/**
 * A screen that links third-party accounts. The presenter reports through the on...Result
 * methods; each screen implements the steps it shows, and the others do nothing. Code 200 is
 * success.
 */
public interface BindAccountView {

    int CODE_OK = 200;

    void setPresenter(BindAccountPresenter presenter);

    void showLinkingLoading();

    /** Shown while a link request runs. */
    default void showProgress() {
        showLinkingLoading();
    }

    /** Shown while an unlink request runs. */
    default void showLoading() {
        showConnecting();
        showConnectingLoading();
    }

    default void onThirdPartyLoginResult(int code, LoginPlatform platform) {
        onBindResult(code, platform);
        if (code == CODE_OK) {
            onLoginSuccess(code, platform);
        } else {
            onLoginError(code, platform);
        }
    }

    default void onUnbindThirdPartyResult(int code, LoginPlatform platform) {
        onUnbindResult(code, platform);
    }

    default void onQueryThirdPartyAccountResult(int code, List<VIoTQueryThirdAccountResult.ThirdAccountInfo> accounts) {
        onQueryThirdAccountsResult(code, accounts);
        onThirdAccountsLoaded(code, accounts);
    }

    default void showConnecting() {
    }

    default void showConnectingLoading() {
    }

    default void hideLoading() {
    }

    default void onBindResult(int code, LoginPlatform platform) {
    }

    default void onUnbindResult(int code, LoginPlatform platform) {
    }

    default void onLoginSuccess(int code, LoginPlatform platform) {
    }

    default void onLoginError(int code, LoginPlatform platform) {
    }

    default void onLoginCancelled(int code, LoginPlatform platform) {
    }

    default void onQueryThirdAccountsResult(int code, List<VIoTQueryThirdAccountResult.ThirdAccountInfo> accounts) {
    }

    default void onThirdAccountsLoaded(int code, List<VIoTQueryThirdAccountResult.ThirdAccountInfo> accounts) {
    }
}
