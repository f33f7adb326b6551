/*
 * Builds JSON request bodies for purchase-related endpoints and hands each to a BaseRequestWrapper
 * request method, with a server address taken from the injected IDns. Most bodies start from
 * getCommonParams, which adds the stored user token. assignImAddress builds its own body and
 * returns its result, while the other methods report through a callback. Instances come only from
 * createRequest, which stores the IDns in mDns before any request method reads it.
 */
package com.bradevio.clhttpclient.api.impl.purchase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;
import com.bradevio.clhttpclient.api.protocol.purchase.IPurchase;
import com.bradevio.v4.http.api.model.AssignImAddressResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase extends BaseRequestWrapper implements IPurchase {
    private static final String TAG = "Purchase";

    private final String URL_USER_ADVERT = "/ms/v1/ads/page/start";
    private static final String URL_MEAL_LIST = "/ms/purchase/v1/meal/list";
    private static final String URL_CHECK_TRIAL_ALLOW = "/lecam/component/purchase/trial/allow";
    private static final String URL_ASSIGN_IM_ADDR = "/lookup/v1/assignImAddress";

    private Purchase(IDns dns) {
        this.mDns = dns;
    }

    /**
     * Returns a fresh object on each call holding the current user token. A JSONException is only
     * logged, and the object is returned as built so far, so the request still goes out.
     */
    private JSONObject getCommonParams() {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("token",
                    VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }

        return dataJsonObj;
    }

    public static IPurchase createRequest(@NonNull IDns dns) {
        return new Purchase(dns);
    }

    @Override
    public AssignImAddressResult assignImAddress(String group, String token, String nid, CLCallback<AssignImAddressResult> callback) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("group", group);
            // A null or empty token falls back to the stored user token, so passing "" sends the
            // same token that getCommonParams would add.
            if (TextUtils.isEmpty(token)) {
                jsonObject.put("token", VIoTUserInfoCenter.getInstance().getToken());
            } else {
                jsonObject.put("token", token);
            }
            jsonObject.put("device_id", nid);
            jsonObject.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed AssignImAddressResult is returned from this method, and null is passed in the
        // slot where other wrappers pass a callback.
        return request(mDns.getPurchaseServer(), URL_ASSIGN_IM_ADDR, jsonObject.toString(), AssignImAddressResult.class, null, true);
    }

    @Override
    public void getPurchaseMealList(final CLCallback<PurchaseMealResult> callback) {
        JSONObject object = getCommonParams();
        // The meal list and trial check go through performWithEncryptText, while getStartPage uses
        // requestAsync.
        performWithEncryptText(mDns.getPayServer(),
                URL_MEAL_LIST, object.toString(), callback);
    }

    @Override
    public <T extends CheckTrialAllowResult> void checkTrialAllow(String[] deviceIds, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        // deviceIds must be non-null, because Arrays.asList throws NullPointerException on a null
        // array. An empty array sends "deviceIds": [].
        JSONArray deviceIdsJson = new JSONArray(Arrays.asList(deviceIds));
        try {
            object.put("deviceIds", deviceIdsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(),
                URL_CHECK_TRIAL_ALLOW, object.toString(), callback);
    }

    @Override
    public <T extends GetBootStrapAdvertResult> void getStartPage(String email, String packageId,
                                                                  JSONObject extra, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();

        try {
            // A null email or extra leaves its key out of the body, because Android's
            // JSONObject.put removes the mapping for a null value.
            object.put("useremail", email);
            object.put("bundle_id", packageId);
            object.put("extra", extra);
            object.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getAdsServer(),
                URL_USER_ADVERT, object.toString(), callback);
    }
}
