/*
 * Logs in with an account name and password and reports the outcome once to a LoginListener,
 * tagged as type 1. login picks a credential type. In EaseLifeEn builds, an account containing "@"
 * is treated as an email, and anything else as a mobile number with the int phone value sent as
 * code. In other builds the global mode decides. The inner callback records the result for
 * analytics, updates the shared login state, then notifies and drops the listener unless cancel
 * was called first.
 */
package app.account.task;

import com.bradevio.clhttpclient.api.model.CloudLoginResult;

import analytics.TrackerManager;
import app.base.AppConfig;
import app.services.Services;
import app.state.AscManager;
import app.state.StateHolder;
import http.ApiException2;
import http.ResultCallback;

public class LoginTask {

    private LoginListener listener;
    private String account;
    private String password;
    private int phone;
    /**
     * Set by cancel and checked in both callback paths after the analytics event, so a cancelled
     * login is still tracked but changes no state and notifies no one.
     */
    private boolean cancelled = false;

    public LoginTask(String account, String password, int phone, LoginListener listener) {
        this.account = account;
        this.password = password;
        this.phone = phone;
        this.listener = listener;
    }

    public void login() {
        if (AppConfig.isEaseLifeEn()) {
            String code = "";
            String type;
            if (!account.contains("@")) {
                code = phone + "";
                type = "mobile";
            } else {
                type = "email";
            }

            Services.getAccountApi().login(account,
                    password, type, code, new LoginCallback());
        } else {
            // 模式2按手机号登录，其余按邮箱登录
            Services.getAccountApi().login(account,
                    password, StateHolder.getMode() == 2 ? "mobile" : "email", "", new LoginCallback());

        }
    }

    public void cancel() {
        cancelled = true;
    }

    private class LoginCallback implements ResultCallback<CloudLoginResult> {

        @Override
        public void onResult(CloudLoginResult result) {
            TrackerManager.getInstance().logCustomEvent("1_Login_LoginResult",
                    "result", String.valueOf(result.getCode()));
            if (cancelled) {
                return;
            }
            AscManager.setStateLoggedIn();
            if (listener != null) {
                // Success is reported as code 0 whatever code the result carries. Clearing the
                // listener afterwards means a later delivery cannot notify it again.
                listener.onLoginResult(0, 1);
                listener = null;
            }
        }

        @Override
        public void onError(ApiException2 codeException) {
            TrackerManager.getInstance().logCustomEvent("1_Login_LoginResult",
                    "result", String.valueOf(codeException.getCode()));
            if (cancelled) {
                return;
            }
            AscManager.setStateWaiting();
            if (listener != null) {
                listener.onLoginResult(codeException.getCode(), 1);
                listener = null;
            }
        }
    }
}
