/*
 * Client for the relay lookup endpoints on the purchase server given by mDns. assignRelayIp sends
 * plain JSON in which the inner fields travel as a string, followed by an MD5-based signature
 * keyed with the product secret. getRelayIpInfoList DES-encrypts its body under PRIVATE_KEY and
 * sends it as the form field jsonObject through its own request methods. Those methods block and
 * return the parsed result when no callback is given. With a callback they return null and deliver
 * the result later.
 */
package com.v2.nhe.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * esd服务响应的请求管理类
 */
public class EsdRequestAPI extends BaseRequestWrapper {

    private final static String TAG = EsdRequestAPI.class.getSimpleName();

    // DES key for encrypted requests
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";

    /**
     * Stored by setRequestDomain; the requests in this class take their domain from mDns instead.
     */
    protected String REQUEST_BASE_URL = "";

    public static EsdRequestAPI createEsdRequest() {
        return new EsdRequestAPI();
    }

    /**
     * 通过AssignRelayIP来获取AssignRelayIp
     *
     * @param token       token, 为空时使用当前用户token
     * @param channelName channelName
     * @param channelNo   channelNo
     * @param deviceid    deviceid
     */
    private static final String URL_GET_ASSIGN_RELAYIP = "/lookup/sigV2/assignRelayIp";

    public AssignRelayIpResult assignRelayIp(String token, String channelName, String channelNo, String deviceid, CLCallback<AssignRelayIpResult> callback) {

        JSONObject mainJObj = new JSONObject();
        JSONObject subJObj = new JSONObject();
        try {
            // A null or empty token falls back to the current user's token from
            // VIoTUserInfoCenter.
            subJObj.put("token", TextUtils.isEmpty(token) ? getToken() : token);
            subJObj.put("deviceid", deviceid);
            subJObj.put("channelName", channelName);
            subJObj.put("channelNo", channelNo);

            mainJObj.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            mainJObj.put("jsonObject", subJObj.toString());
            // The signature covers mainJObj as it stands at this point, holding accessKey and the
            // inner JSON string. Any field added before this line changes the signed text.
            mainJObj.put("signature", signature(mainJObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getPurchaseServer(), URL_GET_ASSIGN_RELAYIP, mainJObj.toString(), AssignRelayIpResult.class, callback);
    }

    /**
     * 通过GetRelayIPList获取将要连接的RelayIP
     *
     * @param token       token
     * @param shareId     shareId, 为空时不发送
     * @param deviceid    deviceid, 为空时不发送
     * @param channelName 通道名称, 为空时不发送
     * @param channelNo   通道号, 小于0时不发送
     */
    private static final String URL_GET_RELAYIPINFOLIST = "/lookup/getRelayIPList";

    /**
     * Optional fields are left out when empty; channelNo is left out only when negative, so -1
     * omits it while 0 is sent. token is always written, and productKey is always added last.
     */
    public GetRelayIpInfoListResult getRelayIpInfoList(String token, String shareId, String deviceid, String channelName, int channelNo, CLCallback<GetRelayIpInfoListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            if (!TextUtils.isEmpty(shareId)) {
                jsonObject.put("shareid", shareId);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }
            if (!TextUtils.isEmpty(channelName)) {
                jsonObject.put("channelName", channelName);
            }
            if (channelNo >= 0) {
                jsonObject.put("channelNo", channelNo);
            }
            jsonObject.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestWithsEncryptText(mDns.getPurchaseServer(), URL_GET_RELAYIPINFOLIST, jsonObject.toString(), GetRelayIpInfoListResult.class, callback);
    }

    private String getToken() {
        return VIoTUserInfoCenter.getInstance().getToken();
    }

    /**
     * Blocking path. The form body is jsonObject= followed by the DES ciphertext of text under
     * PRIVATE_KEY, and the plain text goes to CLRequest as its last argument.
     */
    private CLResponse requestWithsEncryptText(String domain, String function, String text) {
        String useragent = VIoTConfigCenter.getInstance().getUserAgent();
        String appID = VIoTConfigCenter.getInstance().getFlowInfo();
        CLRequest request = new CLRequest(domain, function, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, text), useragent, appID, text);
        return CLHttpClientManager.getInstance().perform(request);
    }

    /**
     * With a callback this sends asynchronously and returns null at once, and the parsed model
     * reaches the callback. Without one it blocks on the request. In both cases a model is parsed
     * only when the response exists, its sdk code is 0 and its message is non-empty; otherwise the
     * result is null.
     */
    private <T> T requestWithsEncryptText(String domain, String function, String text, final Class<T> cls, final CLCallback<T> callback) {
        if (callback != null) {
            requestWithsEncryptTextAsync(domain, function, text, new InnerCallback() {
                @Override
                public void onResponse(CLResponse response) {
                    T t = null;
                    if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        t = GsonUtils.gsonToModel(response.getMessage(), cls);
                    }
                    callback.onResponse(t);
                }
            });
        } else {
            CLResponse response = requestWithsEncryptText(domain, function, text);
            if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                return GsonUtils.gsonToModel(response.getMessage(), cls);
            }
        }
        return null;
    }

    /**
     * Builds the same encrypted request as the blocking overload, but hands it to performAsync,
     * which reports through the InnerCallback.
     */
    private void requestWithsEncryptTextAsync(String domain, String function, String text, InnerCallback callback) {
        String useragent = VIoTConfigCenter.getInstance().getUserAgent();
        String appID = VIoTConfigCenter.getInstance().getFlowInfo();
        CLRequest request = new CLRequest(domain, function, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, text), useragent, appID, text);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    /**
     * This hook, like signatureWithMD5 and signatureWithMD5V1 below, returns null here; encryption
     * and signing go through CoreServiceManager instead.
     */
    @Override
    public String encryptWithDES(String text) {
        return null;
    }

    @Override
    public String signatureWithMD5(String text) {
        return null;
    }

    @Override
    public String signatureWithMD5V1(String text) {
        return null;
    }


    /**
     * Signs with the product secret from VIoTConfigCenter; assignRelayIp depends on this overload.
     */
    @Override
    public String signature(String text) {
        return CoreServiceManager.getInstance().signatureWithMD5(VIoTConfigCenter.getInstance().getProductSecret(), text);
    }

    /**
     * Does the same MD5 signing as the overload above, but with a secret the caller supplies.
     */
    @Override
    public String signature(String text, String productSecret) {
        return CoreServiceManager.getInstance().signatureWithMD5(productSecret, text);
    }


    public void setRequestDomain(String baseUrl) {
        REQUEST_BASE_URL = baseUrl;
    }
}
