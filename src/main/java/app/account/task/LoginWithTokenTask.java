/*
 * Logs in with a saved token and reports the outcome to a LoginListener, tagged as type 2. start
 * sends one loginWithToken request. Its callback logs an analytics event and returns early if
 * cancel was called. Otherwise it sets the shared login state to logged in or waiting, notifies
 * the listener once and then clears it.
 */
package app.account.task;

import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.v2.nhe.common.CLLog;

import analytics.TrackerManager;
import app.services.Services;
import app.state.AscManager;
import http.ApiException2;
import http.ResultCallback;

/**
 * @Description : Token登录
 * @FileName: app.account.task.LoginWithTokenTask.java
 */

public class LoginWithTokenTask {

    private LoginListener listener;
    private String token;
    private boolean cancelled = false;

    public LoginWithTokenTask(String account, String token, LoginListener listener) {
        this.token = token;
        this.listener = listener;
    }

    public void start() {
        // Only whether a token is present is logged, as "***" or null, never the token itself.
        CLLog.i("LoginWithTokenTask", String.format("token=[%s]", token != null ? "***" : null));
        Services.getAccountApi().loginWithToken(token, new ResultCallback<CloudLoginResult>() {
            @Override
            public void onResult(CloudLoginResult result) {
                TrackerManager.getInstance().logCustomEvent("1_Login_LoginResult",
                        "result", String.valueOf(result.getCode()));
                if (cancelled) {
                    return;
                }
                CLLog.d("LoginWithTokenTask", String.format("LoginWithTokenTask, ret=[%s], account=[%s], des=[%s]",
                        result.getCode(), result.getUsername(), result.getDescription()));
                AscManager.setStateLoggedIn();

                if (listener != null) {
                    // Unlike LoginTask, success passes on the result's own code rather than 0.
                    listener.onLoginResult(result.getCode(), 2);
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
                CLLog.d("LoginWithTokenTask", String.format("LoginWithTokenTask, ret=[%s]", codeException.getCode()));
                // An error moves the shared state to waiting instead of logged in, and the
                // exception's code goes to the listener.
                AscManager.setStateWaiting();
                if (listener != null) {
                    listener.onLoginResult(codeException.getCode(), 2);
                    listener = null;
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
