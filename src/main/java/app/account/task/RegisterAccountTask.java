/*
 * Registers a new account by mobile number or by email and reports the server's code to a
 * RegisterListener. start chooses the mobile path whenever phone is non-empty and the email path
 * otherwise; both share one callback field. On success, the callback stores the returned token,
 * short token, mobile, unified id, password, uid and did in the shared VIoTUserInfoCenter before
 * notifying the listener. An error only forwards its code.
 */
package app.account.task;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import analytics.TrackerManager;
import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.services.Services;
import http.ApiException2;
import http.ResultCallback;
import locale.DefaultLanguage;

/**
 * @Description : 注册账号
 * @FileName: app.account.task.RegisterAccountTask.java
 */

public class RegisterAccountTask {

    /**
     * @param mail      邮箱
     * @param phone     手机号
     * @param password  密码
     * @param code      验证码
     * @param subscribe 订阅
     * @param codeType  区号
     */
    public RegisterAccountTask(String mail, String phone, String password, String code, int subscribe, int codeType, RegisterListener listener) {
        this.email = mail;
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.subscribe = subscribe;
        this.countryCode = codeType;
        this.listener = listener;
    }

    // 第三个参数未使用
    public RegisterAccountTask(String phone, String password, String mail, String code, int subscribe, int codeType, int type, RegisterListener listener) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.subscribe = subscribe;
        this.countryCode = codeType;
        // Only this constructor sets type, which is passed on the mobile path; the email path
        // ignores it.
        this.type = type;
        this.listener = listener;
    }

    private String email;
    private String phone;
    private String password;
    private String code;
    private int subscribe;
    private int countryCode;
    private int type = 0;
    private final RegisterListener listener;

    public void start() {
        // Without a listener nothing is sent, because both callback paths call the listener
        // without a null check.
        if (listener == null) {
            CLLog.i("RegisterAccountTask", "Register callback is null");
            return;
        }

        CLLog.i("RegisterAccountTask", String.format("Register to cloud start: email=[%s], phone=[%s], code=[%s], subscribe=[%s]", email, phone, code, subscribe));
        if (!TextUtils.isEmpty(phone)) {
            String lang = DefaultLanguage.getLocale(false);
            // This local shadows the field. this.code is the verification code, while this local
            // is the country code: countryCode 44 gives "44" in EaseLifeEn builds, and it stays
            // empty otherwise.
            String code = "";
            if (AppConfig.isEaseLifeEn()) {
                code = countryCode + "";
                lang = AppConfigManager.getInstance().getLanguage();
            }
            Services.getAccountApi().registerByMobile(phone, password, this.code, code, lang, type, callback);
        } else {
            // Email registration always sends an empty country code and the default locale,
            // whatever the build.
            Services.getAccountApi().registerByEmail(email, password, this.code, "", DefaultLanguage.getLocale(false), callback);
        }
    }

    /**
     * Field initializers run before any constructor body, so this callback exists by the time
     * start can be called even though it is declared below it.
     */
    private ResultCallback<CloudRegisterResult> callback = new ResultCallback<CloudRegisterResult>() {
        @Override
        public void onResult(CloudRegisterResult result) {
            CLLog.i("RegisterAccountTask", String.format("Register to cloud info: result=[%s],email=[%s], " +
                            "phone=[%s],status=[%s], space=[%s]", result.getCode(), result.getEmail(), result.getMobile(),
                    result.getStatus(), result.getSpace()));

            String accessToken = result.getToken();
            String mobile = result.getMobile();
            String accountId = result.getUnifiedId();

            VIoTUserInfoCenter.getInstance().setToken(accessToken);
            VIoTUserInfoCenter.getInstance().setShortToken(result.getShortToken());
            // 设置账号名称
            VIoTUserInfoCenter.getInstance().setAccount(mobile);
            VIoTUserInfoCenter.getInstance().setUnifiedId(accountId);
            VIoTUserInfoCenter.getInstance().setPassword(password);
            VIoTUserInfoCenter.getInstance().setUid(result.getUid());
            VIoTUserInfoCenter.getInstance().setDid(result.getDid());
            listener.onResult(result.getCode());
            TrackerManager.getInstance().logCustomEvent("1_Login_RegisterResult", "result", "0");
        }

        @Override
        public void onError(ApiException2 codeException) {
            listener.onResult(codeException.getCode());
            TrackerManager.getInstance().logCustomEvent("1_Login_RegisterResult", "result", "-1");
        }
    };

    /**
     * 注册结果
     */
    public interface RegisterListener {
        void onResult(int code);
    }
}
