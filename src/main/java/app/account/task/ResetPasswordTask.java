/*
 * Resets an account's password using a verification code and token, and passes the server's code
 * to a ResetPasswordListener. reset sends one resetPassword request. A country code is added only
 * in EaseLifeEn builds when the account has no "@". Both callback paths log the code and forward
 * it to the listener if one was given.
 */
package app.account.task;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;

import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.services.Services;
import http.ApiException2;
import http.ResultCallback;

/**
 * @Description : 重置密码
 * @FileName: app.account.task.ResetPasswordTask.java
 */

public class ResetPasswordTask {

    private final String account;
    private final String newPassword;
    private final String verifyCode;
    private final String token;
    /**
     * May be null; the request then still runs and its result is only logged.
     */
    private final ResetPasswordListener listener;

    /**
     * @param account     账号
     * @param newPassword 新密码
     * @param verifyCode  验证码
     */
    public ResetPasswordTask(String account, String newPassword, String verifyCode, String token, ResetPasswordListener listener) {
        this.account = account;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
        this.token = token;
        this.listener = listener;
    }

    public void reset() {
        String code = "";
        // An account containing "@" gets an empty country code. Otherwise the configured country
        // code is sent as text, so 44 becomes "44".
        if (AppConfig.isEaseLifeEn() && !account.contains("@")) {
            code = AppConfigManager.getInstance().getCountryCode() + "";
        }

        Services.getAccountApi().resetPassword(account,
                newPassword, verifyCode, token, code, new ResultCallback<NHEBaseModel>() {
                    @Override
                    public void onResult(NHEBaseModel result) {
                        // Success and failure both end in onResult, so the listener can tell them
                        // apart only by the code.
                        int codeNumber = result.getCode();
                        CLLog.i("ResetPasswordTask", String.format("reset password end, result=[%s]", codeNumber));
                        if (listener != null) {
                            listener.onResult(codeNumber);
                        }
                    }

                    @Override
                    public void onError(ApiException2 codeException) {
                        int codeNumber = codeException.getCode();
                        CLLog.i("ResetPasswordTask", String.format("reset password end, result=[%s]", codeNumber));
                        if (listener != null) {
                            listener.onResult(codeNumber);
                        }
                    }
                });
    }

    /**
     * 重置密码结果
     */
    public interface ResetPasswordListener {
        void onResult(int codeNumber);
    }
}
