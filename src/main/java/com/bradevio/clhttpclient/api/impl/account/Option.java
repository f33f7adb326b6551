/*
 * Sends password requests: forgotten password by email, password reset by mobile with a check
 * code, and password change for a signed-in user. The email-based calls go to the purchase server
 * through performWithEncryptText. The mobile reset is signed with signatureWithMD5V1 and sent to
 * the cloud server with requestAsync. Each call builds a fresh JSON body, and only updatePwd adds
 * the current user token.
 */
package com.bradevio.clhttpclient.api.impl.account;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.protocol.account.IOption;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class Option extends BaseRequestWrapper implements IOption {
    private static final String TAG = "History";

    private static final String URL_FORGOT_PWD = "/lecam/service/user/forgotPwd";
    private static final String URL_UPDATE_PWD = "/lecam/service/user/updatePwd";
    private final String URL_CLOUD_RESET_PASSWORD_BY_MOBILE = "/core/v1/password/resetByMobile";

    public Option(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * Holds only the user token. Only updatePwd uses it, because the other calls run without a
     * signed-in user.
     */
    private JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return params;
    }

    @Override
    public <T extends EsdRequestResult> void forgotPwd(String email, String langcode, CLCallback<T> callback) {
        // Starts from an empty object, with no token, since a user who forgot the password is not
        // signed in.
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("langcode", langcode);
            params.put("productkey", VIoTConfigCenter.getInstance().getProductKey());
            // Logs the full body, email included, at debug level.
            CLLog.d(TAG, String.format("forgotPwd: request is %s", params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = URL_FORGOT_PWD;
        performWithEncryptText(mDns.getPurchaseServer(), url, params.toString(), callback);
    }

    @Override
    public <T extends CloudRequestResult> void resetPasswordByMobile(String mobile, String password, String checkCode, int countryCode, CLCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("mobile", mobile);
            params.put("password", password);
            params.put("check_code", checkCode);
            // -1 means no country code, and the field is left out. For example, countryCode 86
            // adds countryCode 86, while -1 omits the key.
            if (countryCode != -1) {
                params.put("countryCode", countryCode);
            }
            // This body's signature key is "sig", not the "sign" that History uses. It covers all
            // fields put above.
            params.put("sig", signatureWithMD5V1(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "resetPasswordByMobile error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_RESET_PASSWORD_BY_MOBILE, params.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void updatePwd(String email, String newPassword, String oldPassword, String resourceid, int countrycode, CLCallback<T> callback) {
        // Starts from the token object, so the server can tie the change to the current session.
        // This body gets no signature field.
        JSONObject params = getCommonParams();
        try {
            params.put("email", email);
            params.put("newpassword", newPassword);
            params.put("oldpassword", oldPassword);
            params.put("resourceid", resourceid);
            if (countrycode != -1) {
                params.put("countryCode", countrycode);
            }
            // Logs only the resource id, not the passwords.
            CLLog.d(TAG, String.format("updatePwd: request for resourceid %s", resourceid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = URL_UPDATE_PWD;
        performWithEncryptText(mDns.getPurchaseServer(), url, params.toString(), callback);
    }
}
