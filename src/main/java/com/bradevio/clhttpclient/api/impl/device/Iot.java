/*
 * Builds device-control requests for doorbell wake-up, reboot and watermark setup, all sent to the
 * purchase server from mDns. Reboot and watermark start from getCommonParams, an org.json object
 * with only the user token. Wake-up builds its body with Gson instead. Wake-up and watermark each
 * add a signature as the last field, computed over the text before it, with signatureWithMD5 and
 * signatureWithMD5V1. The three calls use different transports: requestAsync,
 * performWithEncryptText and requestAsyncTemp.
 */
package com.bradevio.clhttpclient.api.impl.device;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.protocol.device.IIot;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制相关请求(门铃唤醒、重启设备、设置水印)
 */
public class Iot extends BaseRequestWrapper implements IIot {
    private static final String TAG = "Iot";
    private static final String URL_REBOOT_DEVICE = "/lecam/service/profile/rebootDevice"; //重启设备
    private static final String URL_SET_WATERMARK = "/lecam/gw/watermark/get/app";//设置水印
    private static final String URL_BELL_WAKE_UP = "/lookup/sigV2/bellWakeUp";//门铃唤醒

    /**
     * Every method takes its host from this IDns at call time.
     */
    public Iot(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    /**
     * 通用参数部分
     */
    private JSONObject getCommonParams() {
        // A fresh object for each call, holding only the current user token.
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error");
        }
        return object;
    }

    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {
        // Built with Gson rather than org.json: the device fields are nested, and the user token
        // is not sent.
        JsonObject jsonObject = new JsonObject();
        JsonObject innerJsonObject = new JsonObject();
        innerJsonObject.addProperty("deviceid", deviceId);
        innerJsonObject.addProperty("productkey", VIoTConfigCenter.getInstance().getProductKey());
        // wakeup is sent as the string "1", not as a number.
        innerJsonObject.addProperty("wakeup", "1");
        jsonObject.addProperty("accessKey", VIoTConfigCenter.getInstance().getProductKey());
        // The nested object is stored as a serialised string under the key jsonObject, so the
        // server gets it as an escaped string value.
        jsonObject.addProperty("jsonObject", innerJsonObject.toString());
        // The MD5 signature covers accessKey and the nested string only; it must be computed
        // before signature is added, or it would cover itself.
        String sing = signatureWithMD5(jsonObject.toString());
        jsonObject.addProperty("signature", sing);


        // Sent with requestAsync, not with the encrypted path used by rebootDevice.
        requestAsync(mDns.getPurchaseServer(), URL_BELL_WAKE_UP, jsonObject.toString(), callback);
    }

    /**
     * 重启设备
     */
    @Override
    public <T extends EsdRequestResult> void rebootDevice(String device_id, CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {
            request.put("deviceid", device_id);
            // Logs the full body, token included, at debug level.
            CLLog.d(TAG, String.format("rebootDevice: request is %s", request.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through performWithEncryptText with only token and deviceid, and no signature
        // field.
        performWithEncryptText(mDns.getPurchaseServer(), URL_REBOOT_DEVICE, request.toString(), callback);
    }

    /**
     * 设置水印
     */
    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, //必选
                                                                String storeName, //必选
                                                                CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {

            // The product key goes in as client_id here, while bellWakeUp sends it as accessKey.
            request.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // Milliseconds since the epoch, as text, are put before signing, so two calls with the
            // same device and store name still get different sig values.
            request.put("timestamp", String.valueOf(System.currentTimeMillis()));
            request.put("deviceId", deviceId);
            request.put("storeName", storeName);
            // Uses signatureWithMD5V1 over token, client_id, timestamp, deviceId and storeName, in
            // that order.
            request.put("sig", signatureWithMD5V1(request.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with requestAsyncTemp, unlike the other two methods in this class.
        requestAsyncTemp(mDns.getPurchaseServer(), URL_SET_WATERMARK, request.toString(), callback);
    }

}
