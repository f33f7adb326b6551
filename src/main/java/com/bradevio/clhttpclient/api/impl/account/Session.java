/*
 * Handles sign-in and sign-up with the cloud. It covers password login, token login against the
 * CAS server, third-party login, and registration. Each call builds a JSON body signed with
 * signature and posts it through requestAsync. The three login paths wrap the caller's callback:
 * they turn the raw reply into a CloudLoginResult and pass it to processLoginResult, which stores
 * the account info on success. They then hand the caller a result parsed as T.
 */
package com.bradevio.clhttpclient.api.impl.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.protocol.account.ISession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.LocaleUtils;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends BaseRequestWrapper implements ISession {
    private static final String TAG = "Session";

    private final String URL_CLOUD_LOGIN_WITH_PASSWORD = "/core/v1/auth/login";
    private final String URL_CLOUD_LOGIN_WITH_TOKEN = "/oauth/accessToken";
    private final String URL_CLOUD_REGISTER = "/core/v1/auth/register";
    private final String URL_CLOUD_LOGIN_BY_THIRD = "/oauth/third/auth/login";

    public Session(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * Only code 0 changes state. The cloud logout runs first, then the result is parsed into the
     * account info. An empty user name is replaced by the mobile number from the result, as in
     * token login, which passes "" for the user.
     */
    private void processLoginResult(CloudLoginResult result, String user, String password, String token) {
        if (result == null) {
            return;
        }
        CLLog.d(TAG, String.format("loginT account=[%s], result code=[%s], error=[%s]", user, result.getCode(), result.getError()));
        if (result.getCode() == 0) {
            CloudManager.getInstance().logoutCloud();
            CloudManager.getInstance().getAccountInfo().parse(result, TextUtils.isEmpty(user)?result.getMobile():user, password, token);
        }
    }

    @Override
    public <T extends CloudLoginResult> void login(String user, String password, int loginType, int countryCode, CLCallback<T> callback) {
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            loginParams.put("device_id", VIoTConfigCenter.getInstance().getDeviceUUID());
            loginParams.put("device_name", VIoTConfigCenter.getInstance().getDeviceUUID());
            loginParams.put("email", user);
            loginParams.put("password", password);
            // A negative loginType leaves login_type out. A countryCode of -1 leaves countryCode
            // out.
            if(loginType >= 0){
                loginParams.put("login_type", loginType);
            }
            if (countryCode != -1) {
                loginParams.put("countryCode", countryCode);
            }
            // The signature covers the JSON text of every field above, so it must stay the last
            // field put.
            loginParams.put("sig", signature(loginParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginWithPassword Param error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_LOGIN_WITH_PASSWORD, loginParams.toString(), new CLCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                // A null reply skips processLoginResult and passes null to the callback, so no
                // account info changes.
                if (object == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }
                String result = GsonUtils.toJson(object);
                CloudLoginResult baseResult = GsonUtils.gsonToModel(result, CloudLoginResult.class);
                // The password is passed on so the account info can keep it. The token is ""
                // because this reply is parsed for it.
                processLoginResult(baseResult, user, password, "");
                // T's class is read from the first generic interface of the callback's class. A
                // callback that names none, such as a lambda, gets the result parsed above.
                if (callback != null) {
                    T tt = parseAs(result, callback, baseResult);
                    callback.onResponse(tt);
                }
            }
        });
    }

    @Override
    public <T extends CloudLoginResult> void login(String token, String tokenType, JSONObject extra, CLCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("access_token", token);
            params.put("device_id", VIoTConfigCenter.getInstance().getDeviceUUID());
            // Uses the "locale" key from extra if present, otherwise the device locale. A null
            // extra also falls back to the device locale.
            params.put("loc", extra != null ? extra.optString("locale", LocaleUtils.getLocale()) : LocaleUtils.getLocale());
            params.put("sig", signature(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginWithToken error", e);
        }
        // Token login goes to the CAS server, while the other calls in this class go to the cloud
        // server.
        requestAsync(mDns.getCasServer(), URL_CLOUD_LOGIN_WITH_TOKEN, params.toString(), new CLCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                if (object == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }
                String result = GsonUtils.toJson(object);
                CloudLoginResult baseResult = GsonUtils.gsonToModel(result, CloudLoginResult.class);
                // The given token is kept with the stored info. User and password are empty, so
                // processLoginResult takes the name from the result's mobile.
                processLoginResult(baseResult, "","", token);
                if (callback != null) {
                    T tt = parseAs(result, callback, baseResult);
                    callback.onResponse(tt);
                }
            }
        });
    }

    @Override
    public <T extends ThirdPartLoginResult> void loginByThird(String account, String loginType, JSONObject extra, CLCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("account", account);
            params.put("login_type", loginType);
            // The extra object is nested as-is inside the body, and the signature below covers its
            // JSON text. With org.json, a null extra removes the key instead of sending null.
            params.put("extra", extra);
            params.put("sig", signature(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginByThird error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_LOGIN_BY_THIRD, params.toString(), new CLCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                if (object == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }
                String result = GsonUtils.toJson(object);
                ThirdPartLoginResult baseResult = GsonUtils.gsonToModel(result, ThirdPartLoginResult.class);
                // The login data sits inside the third-party result, so only getData() reaches
                // processLoginResult. A reply that cannot be parsed gives the callback null.
                if (baseResult != null) {
                    processLoginResult(baseResult.getData(), account, "", "");
                    if (callback != null) {
                        T tt = parseAs(result, callback, baseResult);
                        callback.onResponse(tt);
                    }
                } else {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }
        });
    }

    @Override
    public <T extends CloudRegisterResult> void register(String account, String password, String code, int person_tag, int countryCode, String locale, CLCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("device_id", VIoTConfigCenter.getInstance().getDeviceUUID());
            String direct_activate;
            String is_send_email;
            // An empty code selects email sign-up, which sends an activation email and leaves the
            // account inactive. A code selects mobile sign-up: the code goes in check_code and the
            // account is activated directly without email.
            if (TextUtils.isEmpty(code)) {
                params.put("email", account);
                is_send_email = "1";
                direct_activate = "false";
            } else {
                params.put("mobile", account);
                params.put("check_code", code);
                direct_activate = "true";
                is_send_email = "0";
            }
            params.put("direct_activate", direct_activate);
            params.put("is_send_email", is_send_email);
            String  username = account;
            // fall back to a placeholder name when the account is missing or out of length range
            if (username == null || username.length() < 2 || username.length() > 254) {
                params.put("username", "Undefined");
            } else {
                params.put("username", username);
            }
            params.put("password", password);
            // An empty or null locale falls back to the device locale.
            if (!TextUtils.isEmpty(locale)) {
                params.put("locale", locale);
            } else {
                params.put("locale", LocaleUtils.getLocale());
            }
            params.put("person_tag", person_tag);
            if (countryCode != -1) params.put("countryCode", countryCode);
            params.put("sig", signature(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "registerNotice error", e);
        }
        // Unlike the login calls, the reply goes straight to the caller's callback, and no account
        // info is stored here.
        requestAsync(mDns.getCloudServer(), URL_CLOUD_REGISTER, params.toString(), callback);
    }
}
