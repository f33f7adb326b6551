/*
 * Builds the JSON bodies for two binding calls: one for a wired camera and one that checks an ID
 * while binding. Each method collects its fields in an org.json object and skips optional values
 * that are empty. It serialises the object and passes it, with a fixed path, to the inherited
 * performWithEncryptText aimed at the purchase server from mDns. No state is shared between calls
 * except the IDns given at construction.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.utils.JwtUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定相关
 * <p>
 * com.bradevio.clhttpclient.api.protocol.device.IBinder
 */
public class Binder extends BaseRequestWrapper implements IBinder {
    private static final String TAG = "Binder";
    private static final String URL_BIND_WIRED_CAMERAINFO = "/lecam/oem/device/bindWiredCameraInfo"; //绑定有线使用的地址
    private static final String URL_GET_CHECK_ID = "/lecam/service/device/setAppInfo";//绑定相关

    /**
     * Every request reads its host from this inherited IDns when it is sent, so a host change in
     * the IDns shows up in later calls without rebuilding the Binder.
     */
    public Binder(@NonNull IDns mDns) {
        this.mDns = mDns;
    }


    /**
     * 绑定有线的地址
     *
     * @param token     自己的token
     * @param deviceid  device id
     * @param username  用户名(邮箱)
     */
    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String token,
                                                                          String deviceid,
                                                                          String bindKey, String appShotPK,
                                                                          String username, String locale,
                                                                          int bindIdType,
                                                                          CLCallback<T> callback) {
        // If a put throws, the exception is only printed and the body built so far is still sent,
        // so the server can get a partial request.
        JSONObject request = new JSONObject();
        try {
            request.put("token", token);
            request.put("deviceid", deviceid);
            request.put("username", username);
            // When bindKey is null or empty, no bindToken key is added at all; the raw key is
            // never put in the request.
            if (!TextUtils.isEmpty(bindKey)) {
                // The raw key is turned into an HS256 JWT built from the device id, the key, 6 ×
                // 60 × 60 = 21600 and the fixed string, and only that token is sent.
                bindKey = JwtUtil.createTokenWithHS256(deviceid, bindKey, 6 * 60 * 60L, "DEVICE_AUTH_PLATFORM");
                request.put("bindToken", bindKey);
            }
            // The parameter is named appShotPK but is written under the key appShortPK, so a
            // rename of either side must keep the key string as it is.
            if (!TextUtils.isEmpty(appShotPK)) {
                request.put("appShortPK", appShotPK);
            }
            request.put("locale", locale);
            // Sent as text, not as a JSON number: a bindIdType of 2 becomes "2".
            request.put("bindIdType", String.valueOf(bindIdType));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        performWithEncryptText(mDns.getPurchaseServer(), URL_BIND_WIRED_CAMERAINFO, request.toString(), callback);
    }

    /**
     * 绑定的时候 校验id
     */
    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String account, String bundle_id,
                                                            String timezone, String deviceSource,
                                                            CLCallback<T> callback) {
        // Two levels: account and productKey sit at the top, while bundleId, timeZone and the
        // optional deviceSource go into a nested object.
        JSONObject requestTrial = new JSONObject();
        JSONObject contentObj = new JSONObject();
        try {
            requestTrial.put("account", account);
            requestTrial.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            contentObj.put("bundleId", bundle_id);
            contentObj.put("timeZone", timezone);
            if (!TextUtils.isEmpty(deviceSource))
                contentObj.put("deviceSource", deviceSource);
            // The nested object is stored as a serialised string, not as a JSON object, so the
            // server gets content as an escaped string value.
            requestTrial.put("content", contentObj.toString());
            // Logs the whole body at info level before it is sent; if a put failed above, this
            // line is skipped but the request still goes out.
            CLLog.i(TAG, String.format("checkTrialAllow: request is %s", requestTrial.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same transport and host as bindWiredCameraInfo; only the path differs.
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_CHECK_ID, requestTrial.toString(), callback);
    }
}
