/*
 * Fetches the signed-in user's login history and device login history from the cloud server. Each
 * request starts from the product key and the current user token, adds the optional paging fields,
 * and then signs the JSON text. The result is posted asynchronously through requestAsync to the
 * given callback.
 */
package com.bradevio.clhttpclient.api.impl.account;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IHistory;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class History extends BaseRequestWrapper implements IHistory {
    private static final String TAG = "History";

    /**
     * The two paths differ only in which endpoint getLoginDetails and getDeviceLoginDetails call.
     * Their parameters are built the same way.
     */
    private final String URL_CLOUD_GET_LAST_LOGIN = "/user/security/getLoginDetails";
    private final String URL_CLOUD_GET_LOGIN_DETAIL = "/user/security/getDeviceLoginDetails";

    public History(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * A JSONException is only logged, so the caller gets whatever fields were already set,
     * possibly none.
     */
    private JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return params;
    }

    @Override
    public <T extends UserLoginLogResult> void getLoginDetails(long pageSize, long pageNum, CLCallback<T> callback) {
        JSONObject loginDetailParams = getCommonParams();
        try {
            // A negative value leaves the field out, so the server's default applies. For example,
            // pageSize 20 and pageNum -1 send client_id, token, page_size "20" and sign, but no
            // page_num.
            if (pageSize >= 0) {
                loginDetailParams.put("page_size", String.valueOf(pageSize));
            }
            if (pageNum >= 0) {
                loginDetailParams.put("page_num", String.valueOf(pageNum));
            }
            // The signature is taken over the JSON text as it stands, so it covers only the fields
            // put before it. A field added after this line would go unsigned.
            loginDetailParams.put("sign", signatureWithMD5V1(loginDetailParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "lastLogin error", e);
        }
        // The request is sent even if building the parameters failed, with the fields set so far.
        requestAsync(mDns.getCloudServer(), URL_CLOUD_GET_LAST_LOGIN, loginDetailParams.toString(), callback);
    }

    @Override
    public <T extends UserLoginLogResult> void getDeviceLoginDetails(long pageSize, long pageNum, CLCallback<T> callback) {
        // Same build as getLoginDetails: the common fields, then the paging fields when they are
        // not negative, then sign.
        JSONObject loginDetailParams = getCommonParams();
        try {
            if (pageSize >= 0) {
                loginDetailParams.put("page_size", String.valueOf(pageSize));
            }
            if (pageNum >= 0) {
                loginDetailParams.put("page_num", String.valueOf(pageNum));
            }
            loginDetailParams.put("sign", signatureWithMD5V1(loginDetailParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginDetail error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_GET_LOGIN_DETAIL, loginDetailParams.toString(), callback);
    }
}
