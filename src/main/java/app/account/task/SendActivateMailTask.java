/*
 * Asks the account service to send an account-activation email in the default locale and forwards
 * the resulting code to an ActivateMailListener. Both the success and error paths log under the
 * RegisterAccountTask tag and call the listener only when it is not null.
 */
package app.account.task;

import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.v2.nhe.common.CLLog;

import app.services.Services;
import http.ApiException2;
import http.ResultCallback;
import locale.DefaultLanguage;

/**
 * @Description : 发送激活邮件
 * @FileName: app.account.task.SendActivateMailTask.java
 */

public class SendActivateMailTask {

    private String email;
    private final ActivateMailListener listener;

    /**
     * email 邮箱
     * listener 发送结果
     */
    public SendActivateMailTask(String email, ActivateMailListener listener) {
        this.email = email;
        this.listener = listener;
    }

    /**
     * 发送激活邮件
     */
    public void sendActivateMail() {
        CLLog.i("RegisterAccountTask", String.format("sendActivateMail start: email=[%s]", email));
        // Each call issues a new request, so calling twice makes two requests and gives the
        // listener two results.
        Services.getAccountApi().sendActivateMail(email, DefaultLanguage.getLocale(false), new ResultCallback<CloudRequestResult>() {

            @Override
            public void onResult(CloudRequestResult result) {
                CLLog.i("RegisterAccountTask", "sendActivateMail end, result=" + result.getCode());
                if (listener != null) listener.onResult(result.getCode());
            }

            @Override
            public void onError(ApiException2 codeException) {
                CLLog.i("RegisterAccountTask", "sendActivateMail end, result=" + codeException.getCode());
                // Errors arrive through the same onResult as success, so only the code tells them
                // apart.
                if (listener != null) listener.onResult(codeException.getCode());
            }
        });
    }

    /**
     * 发送结果回调
     */

    public interface ActivateMailListener {
        void onResult(int code);
    }
}
