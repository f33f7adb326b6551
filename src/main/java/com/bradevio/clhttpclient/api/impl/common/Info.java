/*
 * Builds three requests about product and device information, each proving the caller in its own
 * way. The product key info request carries the product key and secret and goes through
 * performWithEncryptText to the purchase server. The wired bind status request nests the token and
 * IMEI as a string inside an envelope signed with signatureWithMD5. The server config request is
 * signed with signatureWithMD5V1 over a millisecond timestamp and the token. Field-building
 * failures are printed and the request is still sent.
 */
package com.bradevio.clhttpclient.api.impl.common;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;
import com.bradevio.clhttpclient.api.protocol.common.IInfo;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class Info extends BaseRequestWrapper implements IInfo {

    private static final String TAG = "Info";

    private static final String URL_GET_UTC_TIME = "/lecam/service/support/getUtcTime";
    private static final String URL_GET_PRODUCTKEY_INFO = "/lecam/service/support/getProductkeyInfo";
    private static final String URL_WIRED_BIND_STATUS = "/lecam/sigV2/device/bind/status";
    private static final String URL_SERVER_CONFIG_BY_KEY = "/app/fs/v1/config/option/get";

    public Info(IDns dns) {
        mDns = dns;
    }

    @Override
    public <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String modelId, CLCallback<T> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productkey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("secret", VIoTConfigCenter.getInstance().getProductSecret());
            jsonObject.put("modelid", modelId);
            // the request holds the product secret, so only the model id is logged
            CLLog.vv(TAG, "getProductKeyInfo: modelid is: " + modelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_PRODUCTKEY_INFO, jsonObject.toString(), callback);
    }

    @Override
    public void getWiredDeviceBindStatus(String imei, CLCallback<WiredDeviceBindStatus> callback) {
        JSONObject result = new JSONObject();
        try {
            // data holds this object's text rather than a nested object, so it is a string field
            // with the inner JSON, and the signature covers that text along with accessKey.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", VIoTUserInfoCenter.getInstance().getToken());
            jsonObject.put("imei", imei);
            result.put("data", jsonObject.toString());
            result.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            String sig = signatureWithMD5(result.toString());
            result.put("signature", sig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), URL_WIRED_BIND_STATUS, result.toString(), callback);
    }

    @Override
    public void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("token", VIoTUserInfoCenter.getInstance().getToken());
            result.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            result.put("keys", key);
            // A fresh millisecond timestamp as a string, put before signing so the sign value
            // covers it.
            result.put("timestamp",  String.valueOf(System.currentTimeMillis()));
            String sig = signatureWithMD5V1(result.toString());
            result.put("sign",sig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other two requests, this one goes to the cloud server.
        requestAsync(mDns.getCloudServer(), URL_SERVER_CONFIG_BY_KEY, result.toString(), callback);
    }
}
