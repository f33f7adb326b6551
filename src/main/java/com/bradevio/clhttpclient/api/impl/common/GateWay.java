/*
 * Builds signed JSON bodies for sending a mobile check code, verifying that code, and sending an
 * account activation mail. Each body is posted asynchronously to the cloud server named by the
 * IDns given at construction. Every method fills its fields first and appends the signature last,
 * computed from the JSON text of the fields before it, so the signature never covers itself. A
 * JSONException is logged and the partly built body is still sent.
 */
package com.bradevio.clhttpclient.api.impl.common;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;
import com.bradevio.clhttpclient.api.protocol.common.IGateWay;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.utils.LocaleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GateWay extends BaseRequestWrapper implements IGateWay {

    private static final String TAG = "GateWay";

    /**
     * Relative paths; requestAsync receives them together with the cloud server address from mDns.
     */
    private final String URL_CLOUD_GET_CHECK_CODE = "/core/v1/checkcode/send";
    private final String URL_CLOUD_VERIFY_CHECK_CODE = "/core/v1/checkcode/verify";
    private final String URL_CLOUD_ACTIVATE_MAIL = "/core/v1/user/activate_mail";

    public GateWay(IDns dns) {
        mDns = dns;
    }

    @Override
    public <T extends GetCaptchaResult> void getAuthCode(String inputNumber, int type, int countryCode, String locale, CLCallback<T> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("mobile", inputNumber);
            jsonObject.put("type", type);
            // An empty or null locale falls back to the device locale from LocaleUtils, sent under
            // the key local.
            if(!TextUtils.isEmpty(locale)){
                jsonObject.put("local", locale);
            } else
                jsonObject.put("local", LocaleUtils.getLocale());
            // -1 means no country code: 86 is sent as countryCode, while -1 leaves the field out.
            if (countryCode != -1)
                jsonObject.put("countryCode", countryCode);
            // Must stay the last put, because the signature is taken over the body as built so
            // far.
            jsonObject.put("sig",signature(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getAuthCode error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_GET_CHECK_CODE, jsonObject.toString(), callback);
    }

    @Override
    public <T extends CloudRequestResult> void sendActivateEmail(String email, String locale, CLCallback<T> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("email", email);
            // Same fallback as getAuthCode, but sent under the key locale.
            if (!TextUtils.isEmpty(locale))
                jsonObject.put("locale", locale);
            else
                jsonObject.put("locale", LocaleUtils.getLocale());
            jsonObject.put("sig",signature(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "sendActivateEmail error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_ACTIVATE_MAIL, jsonObject.toString(), callback);
    }

    @Override
    public <T extends CloudRequestResult> void verifyAuthCode(String inputNumber, String inputCode, int type, int countryCode, CLCallback<T> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("mobile", inputNumber);
            jsonObject.put("type", type);
            jsonObject.put("check_code", inputCode);
            if (countryCode != -1)
                jsonObject.put("countryCode", countryCode);
            jsonObject.put("sig",signature(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "verifyAuthCode error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_VERIFY_CHECK_CODE, jsonObject.toString(), callback);
    }
}
