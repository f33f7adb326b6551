// Stand-in for the one-tap phone sign-in SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in service stand-in. One-tap sign-in needs the carrier gateway to vouch for the SIM's
 * number, which this build cannot reach, so it answers as the service does on a device where no
 * number can be had: the environment check and every token request fail with CODE_NO_NUMBER, no
 * sign-in page is shown, and no token is ever issued.
 */
public class PhoneNumberAuthHelper {
    /** Result code of every answer: no phone number can be had on this device. */
    public static final String CODE_NO_NUMBER = "600099";
    private static final String MSG_NO_NUMBER = "no phone number available for one-tap sign-in";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIControlClickListener uiClickListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper(listener);
        } else if (listener != null) {
            sInstance.authListener = listener;
        }
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /** Secret that identifies the app to the service; kept, never checked here. */
    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    /** Checks whether one-tap sign-in can run (type 2: sign-in); fails with CODE_NO_NUMBER. */
    public void checkEnvAvailable(int type) {
        failLater();
    }

    /** Opens the sign-in page and asks for a token; with no number the page never opens. */
    public void getLoginToken(Context context, int timeoutMillis) {
        failLater();
    }

    public void accelerateLoginPage(int timeoutMillis, PreLoginResultListener listener) {
        if (listener != null) {
            main.post(() -> listener.onTokenFailed(getCurrentCarrierName(), MSG_NO_NUMBER));
        }
    }

    public void hideLoginLoading() {
        // no page, so no loading indicator
    }

    public void quitLoginPage() {
        // no page is ever open
    }

    /** Carrier of the SIM whose number would be used: none. */
    public String getCurrentCarrierName() {
        return "";
    }

    private void failLater() {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", CODE_NO_NUMBER);
            answer.put("msg", MSG_NO_NUMBER);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String json = answer.toString();
        main.post(() -> listener.onTokenFailed(json));
    }
}
