/*
 * Base for API request classes: sends requests through the shared HttpClientManager. User agent,
 * flow info, product key and secret, and the token are filled from the config and user info
 * centers, and responses are mapped to model classes with Gson. The sync overloads block and
 * return null on any failure. The async overloads report through a ResultCallback. requestId is
 * attached to every request built here.
 */
package com.bradevio.v4.http.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.interfaces.NHEBaseRequest;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ApiException2;
import http.HttpClientManager;
import http.HttpRequest;
import http.HttpResponse;
import http.RawCallback;
import http.ResultCallback;

public abstract class ApiRequestWrapper implements NHEBaseRequest {
    private static final String TAG = "NHERequestWrapper";
    private static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_FLOW_INFO = "flow_info";
    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_CERT_PATH = "cert_path";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_UNIFIED_ID = "unified_id";

    /**
     * Copied into each HttpRequest at build time, so the value held when a request method is
     * called is the one sent.
     */
    public String requestId;

    public IDns mDns;

    /**
     * Config values and the token are read fresh on each call. Returns null when there is no
     * response, the SDK code is not 0, or the message is empty. A top-level JSON array is wrapped
     * before mapping, e.g. "[1,2]" becomes {"array":[1,2]}, so it can be read into a model with an
     * array field.
     */
    protected <T> T request(String url, String path, String methodType, int encryptionType, Class<T> classOfT) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String token = VIoTUserInfoCenter.getInstance().getToken();
        HttpRequest request = new HttpRequest(url, path, ""
                , userAgent, flowInfo, methodType, "", null
                , requestId, encryptionType
                , productKey, productSecret, token);
        HttpResponse response = HttpClientManager.getInstance().performSync(request);
        if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
            JSONObject parsedJsonObject = convertToJsonObject(response.getMessage());
            String message = response.getMessage();
            // Null means the body was not an array, so the raw message is mapped as is.
            if (parsedJsonObject != null) {
                message = parsedJsonObject.toString();
            }

            return GsonUtils.gsonToModel(message, classOfT);
        }
        return null;
    }

    /**
     * Passes token on as the fourth argument of the eight-argument overload, where it is then
     * defaulted if empty.
     */
    protected <T> T request(String url, String path, String token, String methodType, int type, Class<T> classOfT) {
        String pKey = VIoTConfigCenter.getInstance().getProductKey();
        String pSecret = VIoTConfigCenter.getInstance().getProductSecret();
        return request(url, path, methodType, token, pKey, pSecret, type, classOfT);
    }

    /**
     * Null or empty productKey, secretKey and token each fall back to the config or user info
     * value. Otherwise this follows the same response and array handling as the first overload.
     */
    protected <T> T request(String url, String path, String methodType, String token, String productKey, String secretKey, int type, Class<T> classOfT) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();

        String defaultProductKey = VIoTConfigCenter.getInstance().getProductKey();
        productKey = TextUtils.isEmpty(productKey) ? defaultProductKey : productKey;

        String defaultProductSecret = VIoTConfigCenter.getInstance().getProductSecret();
        secretKey = TextUtils.isEmpty(secretKey) ? defaultProductSecret : secretKey;

        String defaultToken = VIoTUserInfoCenter.getInstance().getToken();
        token = TextUtils.isEmpty(token) ? defaultToken : token;

        HttpRequest request = new HttpRequest(url, path, ""
                , userAgent, flowInfo, methodType, "", null
                , requestId, type
                , productKey, secretKey, token);
        HttpResponse response = HttpClientManager.getInstance().performSync(request);
        if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
            JSONObject parsedJsonObject = convertToJsonObject(response.getMessage());
            String message = response.getMessage();
            if (parsedJsonObject != null) {
                message = parsedJsonObject.toString();
            }

            return GsonUtils.gsonToModel(message, classOfT);
        }
        return null;
    }

    /**
     * Callbacks run on the main thread by default.
     */
    protected <T> void requestAsync(String url, String path, String methodType, int encryptionType, final ResultCallback<T> callback) {
        requestAsync(url, path, methodType, encryptionType, true, callback);
    }

    protected <T> void requestAsync(final String url, final String path, String methodType, int encryptionType, boolean callOnMainThread, final ResultCallback<T> callback) {
        // The seven-argument overload would also substitute this token if it were empty, so the
        // lookup only changes behaviour when a token is set.
        String token = VIoTUserInfoCenter.getInstance().getToken();
        requestAsync(url, path, methodType, token, encryptionType, callOnMainThread, callback);
    }

    /**
     * 异步请求API（可选主线程回调、可选传token）
     *
     * @param url             请求的url
     * @param path            请求的路径
     * @param methodType      请求方法类型
     * @param token           用户token
     * @param encryptionType  加密类型
     * @param callOnMainThread 是否是主线程
     * @param callback        返回结果回调
     * @param <T>             返回类型
     */
    protected <T> void requestAsync(String url, String path, String methodType, String token, int encryptionType, boolean callOnMainThread, final ResultCallback<T> callback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        // Product key and secret always come from config here; the async path takes no overrides
        // for them.
        String defaultProductKey = VIoTConfigCenter.getInstance().getProductKey();
        String defaultProductSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String defaultToken = VIoTUserInfoCenter.getInstance().getToken();
        token = TextUtils.isEmpty(token) ? defaultToken : token;
        HttpRequest request = new HttpRequest(url, path, ""
                , userAgent, flowInfo, methodType, "", null
                , requestId, encryptionType
                , defaultProductKey, defaultProductSecret, token);
        request.setCallOnMainThread(callOnMainThread);
        HttpClientManager.getInstance().performAsync(request, new RawCallback() {
            @Override
            public void onResult(Object result) {
                // A null result and a result that Gson cannot map both report the same
                // ApiException2 code and message.
                if (result != null) {
                    // Resolve the model type from the callback's generic interface argument
                    Type type = ((ParameterizedType) (callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
                    // Works only when callback's class directly implements a parameterized
                    // interface as its first interface and the type argument is a plain class. A
                    // raw implementation or an argument such as List<Foo> makes a cast throw.
                    // result must be a String; no array wrapping happens on this path.
                    Object model = GsonUtils.gsonToModel((String) result, (Class) type);
                    if (model != null) {
                        callback.onResult((T) model);
                    } else {
                        callback.onError(new ApiException2(283505, "Server illegal response "));
                    }
                } else {
                    callback.onError(new ApiException2(283505, "Server illegal response "));
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                callback.onError(exception);
            }
        });
    }

    /**
     * Returns non-null only when content parses as a JSON array; objects and non-JSON text return
     * null and log at info level.
     */
    private JSONObject convertToJsonObject(String content) {
        if (TextUtils.isEmpty(content))
            return null;

        JSONObject parsedJsonObject = null;

        try {
            // Try parsing JSONArray
            JSONArray jsonArray = new JSONArray(content);
            parsedJsonObject = new JSONObject();
            parsedJsonObject.put("array", jsonArray);
        } catch (JSONException e) {
            CLLog.i(TAG, "NOT a array");
        }

        return parsedJsonObject;
    }

    /**
     * No token, product key or requestId is sent. Success ignores the result and always reports
     * code 200 with "success". A null callback is allowed; both outcomes are then dropped.
     */
    protected void upload(String url, File file, String methodType, final ResultCallback<NHEBaseModel> callback) {
        HttpClientManager.getInstance().uploadFile(url, file, methodType, new RawCallback() {
            @Override
            public void onError(ApiException2 exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }

            @Override
            public void onResult(Object result) {
                if (callback != null) {
                    NHEBaseModel baseModel = new NHEBaseModel();
                    baseModel.setCode(200);
                    baseModel.setMsg("success");
                    callback.onResult(baseModel);
                }
            }
        });
    }
}
