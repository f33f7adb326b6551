/*
 * Requests that the account service send a verification code to a phone number or email address,
 * and passes the outcome to a CheckCodeListener. The constructor stores the target, account name,
 * type and scene. requestCheckCode then builds one callback and makes a single sendCheckCode call,
 * whose country code and language depend on the app configuration and the type. Both the success
 * and error paths of the callback report only an integer code, echoing back the stored phone and
 * account name.
 */
package app.account.task;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;

import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.services.Services;
import http.ApiException2;
import http.ResultCallback;
import locale.DefaultLanguage;

/**
 * @Description : 获取验证码
 * @FileName: app.account.task.CheckCodeTask.java
 */

public class CheckCodeTask {

    private String phone;
    private String accountName;
    private String type;
    private int scene;
    /**
     * May be null, in which case the request is still sent and its outcome is only logged.
     */
    private CheckCodeListener listener;

    /**
     * @param phone       手机号或邮箱
     * @param type        验证码类型 mobile，email
     */
    public CheckCodeTask(String phone, String accountName, String type, int scene, CheckCodeListener listener) {
        this.phone = phone;
        this.accountName = accountName;
        this.type = type;
        this.scene = scene;
        this.listener = listener;
    }

    /**
     * 请求验证码
     */
    public void requestCheckCode() {
        CLLog.i("GetCloudCheckCodeTask", String.format("GetCloudCheckCodeTask start, phone=[%s], type=[%s]", phone, scene));
        ResultCallback<NHEBaseModel> callback = new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                CLLog.i("GetCloudCheckCodeTask", String.format("GetCloudCheckCodeTask end, result=[%s]", result));
                // Success and failure both end in onResult with the same phone and account name,
                // so the listener can tell them apart only by the code.
                if (listener != null) {
                    int codeNumber = result.getCode();
                    listener.onResult(codeNumber, phone, accountName);
                }
            }

            @Override
            public void onError(ApiException2 codeException) {
                CLLog.i("GetCloudCheckCodeTask", String.format("GetCloudCheckCodeTask end, result=[%s]", codeException.getCode()));
                if (listener != null) {
                    int codeNumber = codeException.getCode();
                    listener.onResult(codeNumber, phone, accountName);
                }
            }
        };

        // Stays empty unless the mobile branch below fills it, so email requests and
        // non-EaseLifeEn builds send an empty country code.
        String code = "";
        if (AppConfig.isEaseLifeEn()) {
            String lang = AppConfigManager.getInstance().getRegion().getLocale();
            if (type.equals("mobile")) {
                int countryCode = AppConfigManager.getInstance().getRegion().getCountryCode();
                // The region's numeric country code is sent as text, so 44 becomes "44".
                code = countryCode + "";
                Services.getAccountApi().sendCheckCode(phone, type, scene, code, lang, callback);
                // Returning here keeps the fallback call below from sending a second request.
                return;
            }
        }
        Services.getAccountApi().sendCheckCode(phone, type, scene, code, DefaultLanguage.getLocale(false), callback);
    }

    /**
     * 获取验证码结果返回
     */
    public interface CheckCodeListener {
        void onResult(int code, String phoneOrEmail, String accountName);
    }
}
