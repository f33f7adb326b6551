/*
 * Registers this app install for push notifications and subscribes it to notification types
 * through signed JSON posts to mDns.getUpnsDomain(). Both request methods start from
 * getCommonParams, which carries the product key, unified id, flow info and user token. They add
 * their own fields, put a sig computed over everything before it, and send with requestAsync to
 * the caller's callback. Only registerNotice logs its body, through paramsForLog, which drops
 * token and device_token.
 */
package com.bradevio.clhttpclient.api.impl.notification;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends BaseRequestWrapper implements INotification {

    private String TAG = "UpnsRequestAPI";

    private String UPNS_REGISTER_URL = "/service/device/register";
    private String UPNS_SUBSCRIBETYPE_URL = "/service/device/subscribeAll";

    private Notification(IDns dns) {
        this.mDns = dns;
    }

    public static INotification createRequest(IDns dns) {
        return new Notification(dns);
    }

    /**
     * Returns a new object per call; a JSONException is logged and the partly filled object is
     * still returned.
     */
    private JSONObject getCommonParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("product_key", VIoTConfigCenter.getInstance().getProductKey());
            param.put("unified_id", VIoTUserInfoCenter.getInstance().getUnifiedId());
            param.put("flow_info", VIoTConfigCenter.getInstance().getFlowInfo());
            param.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return param;
    }

    // Copy of the request parameters without tokens, for logging
    private static String paramsForLog(JSONObject params) {
        try {
            // Parsing the serialized text gives an independent copy, so removing both token keys
            // leaves the body that is sent unchanged; if parsing fails the log gets an empty
            // string.
            JSONObject copy = new JSONObject(params.toString());
            copy.remove("token");
            copy.remove("device_token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public <T extends NHEBaseModel> void registerNotice(String deviceToken, int osType, String osVersion, 
            String deviceUnique, String bundleId, boolean useBundle, String deviceName, int subscribeType, 
            String remark, String locale, String zoneId, String appVersion, String deviceModel, String other, CLCallback<T> cbInternal) {
        JSONObject params = getCommonParams();
        try {
            params.put("device_token", deviceToken);
            params.put("device_type", 2);
            params.put("os_type", osType);
            params.put("os_version", osVersion);
            params.put("device_unique", deviceUnique);
            params.put("bundle_id", bundleId);
            params.put("use_bundle", useBundle);
            params.put("device_name", deviceName);
            params.put("subscribe_type", subscribeType);
            params.put("remark", remark);
            params.put("locale", locale);
            params.put("zone_id", zoneId);
            params.put("zone_type", "zone_id");
            params.put("app_version", appVersion);
            params.put("device_model", deviceModel);
            params.put("other", other);
            // sig covers every key above, so fields added after this line would be unsigned;
            // logging runs after signing, so the logged copy includes sig.
            params.put("sig", signature(params.toString()));
            CLLog.d(TAG, "registerNotice params is " + paramsForLog(params));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "registerNotice error", e);
        }
        requestAsync(mDns.getUpnsDomain(), UPNS_REGISTER_URL, params.toString(), cbInternal);
    }

    @Override
    public <T extends NHEBaseModel> void subscribeAll(String deviceUnique, int subscribeType, String bundleId, boolean useBundle, CLCallback<T> cbInteral) {
        JSONObject params = getCommonParams();
        try {
            params.put("device_unique", deviceUnique);
            params.put("subscribe_type", subscribeType);
            params.put("bundle_id", bundleId);
            params.put("use_bundle", useBundle);
            params.put("sig", signature(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "subscribeAll error", e);
        }

        requestAsync(mDns.getUpnsDomain(), UPNS_SUBSCRIBETYPE_URL, params.toString(), cbInteral);
    }
}
