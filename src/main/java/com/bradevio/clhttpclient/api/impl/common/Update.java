/*
 * Sends the app-update compatibility check to the update server named by the IDns.
 * checkCompatibility packs the product key and the caller's fields into an inner JSON object,
 * turning the camera ids into a JSON array with string2Array. It sends the inner object's text
 * under the key jsonObject of the outer body. Unlike the other request classes here, no signature
 * is added.
 */
package com.bradevio.clhttpclient.api.impl.common;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.protocol.common.IUpdate;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update extends BaseRequestWrapper implements IUpdate {

    private static final String TAG = "Update";
    private static final String URL_CHECK_COMPATIBILITY = "/auto-update/checkCompatibility";

    public Update(IDns dns) {
        mDns = dns;
    }

    /**
     * With an empty or null pairKey, each value goes into the array as is; otherwise each becomes
     * a one-key object, e.g. pairKey id with values a and b gives [{id:a},{id:b}]. A null array
     * yields an empty array.
     */
    private JSONArray string2Array(String pairKey, String[] value) {
        JSONArray jsonArray = new JSONArray();
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                Object object;
                if (TextUtils.isEmpty(pairKey))
                    object = value[i];
                else {
                    object = new JSONObject();
                    try {
                        ((JSONObject) object).put(pairKey, value[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(object);
            }
        }
        return jsonArray;
    }

    @Override
    public <T extends EsdCheckCompatibilityRet> void checkCompatibility(String os, String clientAppVersion, String[] cameraId, boolean includeDisabled, String signFrom, String bundleId, CLCallback<T> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject obj = new JSONObject();
            obj.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            obj.put("os", os);
            obj.put("clientAppVersion", clientAppVersion);
            obj.put("cameraId", string2Array(null,cameraId));
            // Sent as the string true or false, not as a JSON boolean.
            obj.put("includeDisabled", String.valueOf(includeDisabled));
            obj.put("signFrom", signFrom);
            obj.put("bundleId", bundleId);
            jsonObject.put("jsonObject",obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "checkCompatibility error", e);
        }
        requestAsync(mDns.getUpdateServer(), URL_CHECK_COMPATIBILITY, jsonObject.toString(), callback);
    }
}
