/*
 * Builds HTTP requests for the SDK's backend from JSON strings and turns the replies into model
 * objects. Each request method reads the user agent and flow info from VIoTConfigCenter, wraps the
 * data in a CLRequest or HttpRequest, and hands it to CLHttpClientManager or HttpClientManager,
 * either blocking or with a callback. Plain requests turn the JSON data into a string map of
 * parameters. Encrypted ones DES-encrypt the whole JSON and send it as a single "jsonObject="
 * field. Replies with sdk code 0 and a non-empty message go through convertToJsonObject and then
 * Gson, and the target class comes either from an explicit Class argument or from the callback's
 * generic interface. The domain and request id are instance state set through setters before
 * requests are made, and every non-encrypted request built here carries requestId.
 */
package com.bradevio.clhttpclient.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ApiException2;
import http.HttpClientManager;
import http.HttpRequest;
import http.HttpResponse;
import http.RawCallback;
import http.ResultCallback;

/**
 * Subclasses inherit all the request overloads below; those without a domain argument use
 * REQUEST_DOMAIN as set through setRequestDomain.
 */
public abstract class BaseRequestWrapper implements IBaseRequest {
    private static final String TAG = "BaseRequestWrapper";

    public static final String KEY_CERT_PATH = "cert_path";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_FLOW_INFO = "flow_info";
    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_USER_AGENT = "user_agent";
    /**
     * Key handed to CoreServiceManager.encryptWithDES by each DES path in this class:
     * encryptWithDES, performWithEncryptTextAsync and requestEncrypt.
     */
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";
    public int REQUEST_TIMEOUT = 60;
    /**
     * Domain used by the overloads that take no domain argument; it stays empty until
     * setRequestDomain is called.
     */
    public String REQUEST_DOMAIN = "";

    public IDns mDns;

    /**
     * Passed into each parameter-map CLRequest and each file HttpRequest built here; it is null
     * unless setRequestId was called.
     */
    public String requestId;

    /**
     * Wraps a JSON array reply as {"array": [...]} so that it can be parsed into a model with an
     * array field. For example, "[1,2]" becomes {"array":[1,2]}. It returns null for empty input
     * or for anything that does not parse as an array, such as "{\"a\":1}", and callers then parse
     * the raw message instead.
     */
    private JSONObject convertToJsonObject(String taskResponse) {
        JSONObject taskJsonObject = null;
        if(TextUtils.isEmpty(taskResponse)) {
            return taskJsonObject;
        }

        try {
            JSONArray jsonArray = new JSONArray(taskResponse);
            taskJsonObject = new JSONObject();
            taskJsonObject.put("array", jsonArray);
        } catch (JSONException e) {
            // For object replies this exception is the normal path, so it is only logged and null
            // is returned.
            CLLog.i(TAG, "NOT a array");
        }
        return taskJsonObject;
    }

    @Override
    public String encryptWithDES(String jsonInfo) {
        return CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, jsonInfo);
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Reads the first type argument of the first generic interface that clazz implements directly,
     * so a class implementing CLCallback<User> gives User.class. It returns null when any step
     * fails: a class with no interfaces (index out of range), a raw interface such as a lambda's
     * (not a ParameterizedType), or a type argument that is itself parameterized (the Class cast
     * fails).
     */
    private <T> Class<T> getRawType(Class<?> clazz){
        Class<T> entityClass = null;
        try {
            Type type = clazz.getGenericInterfaces()[0];
            Type[] types = ((ParameterizedType)type).getActualTypeArguments();
            entityClass = (Class<T>) types[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityClass;
    }

    /**
     * Blocking path that sends data either as a parameter map through request or DES-encrypted
     * through requestEncrypt, then parses the reply into entityClass. It returns null when there
     * is no response, the sdk code is non-zero or the message is empty.
     */
    private <T> T requestSync(String domain, String path, String data, Class<T> entityClass, boolean isEncrypt) {
        CLResponse clResponse;
        if(isEncrypt){
            clResponse = requestEncrypt(domain, path, data.toString());
        } else {
            clResponse = request(domain, path, data.toString());
        }
        if (clResponse != null && clResponse.getSdkCode() == 0 && !TextUtils.isEmpty(clResponse.getMessage())) {
            JSONObject jsonObject = convertToJsonObject(clResponse.getMessage());
            // Array replies are parsed from the wrapped object; anything else is parsed from the
            // raw message text.
            String json = jsonObject != null ? jsonObject.toString() : clResponse.getMessage();
            return GsonUtils.gsonToModel(json, entityClass);
        }

        return null;
    }

    /**
     * Async variant with an explicit target class, so the callback's own generic type is never
     * inspected.
     */
    private <T> void requestAsync(String domain, String path, String data, CLCallback<T> callback, Class<T> entityClass) {
        requestAsync(domain, path, data.toString(), modelCallback(callback, entityClass));
    }

    /**
     * Parses result as the type argument that the callback's class names for CLCallback; a
     * callback that names none, such as a lambda, gets parsed instead.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T parseAs(String result, CLCallback<T> callback, Object parsed) {
        Type[] interfaces = callback.getClass().getGenericInterfaces();
        Type type = interfaces.length > 0 && interfaces[0] instanceof ParameterizedType
                ? ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0] : null;
        // A type argument that is itself parameterized, such as List<User>, is not a Class, so in
        // that case parsed is returned as well.
        return type instanceof Class ? GsonUtils.gsonToModel(result, (Class<T>) type) : (T) parsed;
    }

    /**
     * Adapts a CLCallback to the InnerCallback that the HTTP managers take, parsing into the given
     * entityClass. The callback gets null for a non-zero sdk code or an empty message, and it is
     * not called at all when the response itself is null.
     */
    private <T> InnerCallback modelCallback(CLCallback<T> callback, Class<T> entityClass) {
        return new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    T model = null;
                    if (response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }
                    callback.onResponse(model);
                }
            }
        };
    }

    /**
     * Passes isMainThread as true, so the request is marked for main-thread delivery.
     */
    protected <T> void performWithEncryptText(String domain, String path, String data, CLCallback<T> callback) {
        performWithEncryptText(domain, path, data, true, callback);
    }

    /**
     * Encrypted request whose model class comes from the callback's generic interface through
     * getRawType; nothing is sent when callback is null. Unlike the other CLCallback adapters
     * here, this one still calls the callback, with null, when the response is null.
     */
    protected <T> void performWithEncryptText(String domain, String path, String data, boolean isMainThread, CLCallback<T> callback) {
        if (callback != null) {
            performWithEncryptTextAsync(domain, path, data, isMainThread, new InnerCallback() {
                @Override
                public void onResponse(CLResponse response) {
                    T model = null;
                    // Resolved on each response; a lambda or raw callback yields null here and so
                    // always receives a null model.
                    Class<T> entityClass = getRawType(callback.getClass());
                    if (entityClass != null && response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }

                    callback.onResponse(model);
                }
            });
        }
    }

    /**
     * Logs the plain data, DES-encrypts it with PRIVATE_KEY and sends it as the body
     * "jsonObject=<cipher>". The unencrypted data is also given to CLRequest as its last argument.
     */
    protected void performWithEncryptTextAsync(String domain, String path, String data, boolean isMainThread, InnerCallback callback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        CLLog.vv(TAG, String.format("request before encrypt is: %s", data));
        CLRequest request = new CLRequest(domain, path, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, data), userAgent, flowInfo, data);
        request.setMainThread(isMainThread);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    @Override
    public CLResponse request(String path, String data) {
        return request(REQUEST_DOMAIN, path, data);
    }

    /**
     * Blocking plain request: GsonUtils.convertToHashMap turns the JSON data into a string map,
     * which CLRequest receives as its parameter map with an empty body string, and the result of
     * CLHttpClientManager.perform is returned as is.
     */
    @Override
    public CLResponse request(String domain, String path, String data) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        HashMap<String, String> headParams = GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path, "", userAgent, flowInfo, headParams, "", null, requestId);
        return CLHttpClientManager.getInstance().perform(request);
    }

    @Override
    public <T> T request(String path, String data, Class<T> entityClass, CLCallback<T> callback) {
        return request(REQUEST_DOMAIN, path, data, entityClass, callback);
    }

    /**
     * Whether a callback is present picks the mode. A non-null callback sends asynchronously and
     * returns null at once; a null callback blocks and returns the parsed model, or null on
     * failure.
     */
    @Override
    public <T> T request(String domain, String path, String data, Class<T> entityClass, CLCallback<T> callback) {
        if (callback != null) {
            requestAsync(domain, path, data, callback, entityClass);
            return null;
        } else {
            return requestSync(domain,path, data, entityClass, false);
        }
    }

    @Override
    public <T> T request(String domain, String path, String data, Class<T> entityClass, CLCallback<T> callback, boolean isEncrypt) {
        if (callback != null) {
            if (isEncrypt) {
                performWithEncryptTextAsync(domain, path, data, true, modelCallback(callback, entityClass));
                return null;
            }
            requestAsync(domain, path, data, callback, entityClass);
            return null;
        } else {
            return requestSync(domain,path, data, entityClass, isEncrypt);
        }
    }

    /**
     * Blocking file upload through HttpClientManager. filePath, fileType and fileLen go into
     * HttpRequest together with the product key and secret from VIoTConfigCenter, and data is
     * passed as text rather than as a map. A null result means no response, a non-zero sdk code or
     * an empty message.
     */
    protected <T> T request(String domain, String path, String filePath, String fileType, String data, int fileLen, Class<T> entityClass) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();

        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        HttpRequest request = new HttpRequest(domain, path, "", userAgent, flowInfo, data, "", null, requestId, fileLen, productKey, productSecret, fileType, filePath);
        HttpResponse response = HttpClientManager.getInstance().performSync(request);
        T model = null;
        if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
            JSONObject jsonObject = convertToJsonObject(response.getMessage());
            final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
            model = GsonUtils.gsonToModel(json, entityClass);
        }
        return model;
    }

    @Override
    public void requestAsync(String path, String data, InnerCallback callback) {
        requestAsync(REQUEST_DOMAIN, path, data, callback);
    }

    /**
     * 根据泛型自动返回回调的实体
     *
     * @param domain
     * @param path
     * @param jsonBody
     * @param callback
     * @param <T>
     */
    protected <T> void requestAsync(String domain, String path, String jsonBody, CLCallback<T> callback) {
        // A null body is replaced by an empty string before the conversion to a parameter map.
        requestAsync(domain, path, jsonBody == null ? "" : jsonBody, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    T model = null;
                    Class<T> entityClass = getRawType(callback.getClass());
                    if (entityClass != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }
                    callback.onResponse(model);
                }

            }
        });
    }

    /**
     * Async counterpart of the blocking map request, with the same parameter map and empty body;
     * the reply goes to callback through CLHttpClientManager.performAsync.
     */
    @Override
    public void requestAsync(String domain, String path, String data, InnerCallback callback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        final HashMap<String, String> headParams = GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path, "", userAgent, flowInfo, headParams, "", null, requestId);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    /**
     * RESTful variant without a caller token; it passes an empty string, so the six-argument
     * overload falls back to the stored user token.
     */
    protected <T> void requestAsync(String domain, String path, String jsonBody, RestfulType type, CLCallback<T> callback) {
        requestAsync(domain, path, "", jsonBody, type, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    T model = null;
                    Class<T> entityClass = getRawType(callback.getClass());
                    if (entityClass != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }
                    callback.onResponse(model);
                }

            }
        });
    }

    /**
     * Async file upload through HttpClientManager, with the token read from VIoTUserInfoCenter. On
     * success the result is cast to String and parsed into the listener's generic type. A listener
     * type that getRawType cannot resolve, a null result or a null model is reported through
     * onError with code 283505.
     */
    protected <T> void requestAsync(String domain, String path, String filePath, String data, int fileLen, final ResultCallback<T> listener) {

        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String token = VIoTUserInfoCenter.getInstance().getToken();
        HttpRequest request = new HttpRequest(domain, path, "", userAgent, flowInfo, data, "", null, requestId, fileLen, productKey, productSecret, token, filePath);

        HttpClientManager.getInstance().performAsync(request, new RawCallback() {
            @Override
            public void onError(ApiException2 error) {
                listener.onError(error);
            }

            @Override
            public void onResult(Object result) {
                final Class<T> entityClass = getRawType(listener.getClass());
                if (entityClass == null) {
                    listener.onError(new ApiException2(283505, "illegal parameter "));
                    return;
                }
                if (result != null) {
                    String json = (String) result;
                    T model = GsonUtils.gsonToModel(json, entityClass);
                    if (model != null) {
                        listener.onResult(model);
                        return;
                    }
                }
                listener.onError(new ApiException2(283505, "Server illegal response "));
            }
        });
    }

    /**
     * Same adapter as the RESTful overload above, but with a caller-supplied token; an empty or
     * null token still falls back to the stored one.
     */
    protected <T> void requestAsync(String domain, String path, String token, String jsonBody, RestfulType restfulType, CLCallback<T> callback) {
        requestAsync(domain, path, token, jsonBody, restfulType, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    T model = null;
                    Class<T> entityClass = getRawType(callback.getClass());
                    if (entityClass != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }
                    callback.onResponse(model);
                }

            }
        });
    }

    /**
     * Builds a RESTful request carrying the product key, the secret and a token. The JSON body is
     * also converted into a parameter map, and both are handed to CLRequest.
     */
    @Override
    public void requestAsync(String domain, String path, String token, String jsonBody, RestfulType restfulType, InnerCallback callback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        // A null or empty token falls back to the token from VIoTUserInfoCenter.
        String finalToken = TextUtils.isEmpty(token) ? VIoTUserInfoCenter.getInstance().getToken() : token;
        HashMap<String, String> headParams = GsonUtils.convertToHashMap(jsonBody);

        // Non-GET requests, and a body that yields a null map, keep the JSON text unchanged as the
        // body.
        String finalJsonBody = jsonBody;
        // GET requests send the parameters as a query string sorted by key
        if (RestfulType.GET.equals(restfulType) && headParams != null) {
            Object[] objArrKey = headParams.keySet().toArray();
            // Keys sort by String natural order, which is case-sensitive, so uppercase keys come
            // before lowercase ones.
            Arrays.sort(objArrKey);
            StringBuilder strBuilder = new StringBuilder();
            for (Object obj : objArrKey) {
                strBuilder.append(obj).append("=").append(headParams.get(obj)).append("&");
            }
            String getUrlQuery = strBuilder.toString();
            // Example: {"b":"2","a":"1"} becomes "a=1&b=2" once the trailing '&' is dropped, and
            // an empty map gives an empty body.
            finalJsonBody = getUrlQuery.isEmpty() ? "" : getUrlQuery.substring(0, getUrlQuery.length() - 1);
        }

        CLRequest request = new CLRequest(domain, path, "", userAgent, flowInfo, finalJsonBody, headParams, "", null, requestId, productKey, productSecret, finalToken, restfulType);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    /**
     * Same as the generic-typed requestAsync above, but it routes through requestAsyncTemp for the
     * map conversion.
     */
    protected <T> void requestAsyncTemp(String domain, String path, String jsonBody, CLCallback<T> callback) {
        requestAsyncTemp(domain, path, jsonBody == null ? "" : jsonBody, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    T model = null;
                    Class<T> entityClass = getRawType(callback.getClass());
                    if (entityClass != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                        JSONObject jsonObject = convertToJsonObject(response.getMessage());
                        final String json = jsonObject != null ? jsonObject.toString() : response.getMessage();
                        model = GsonUtils.gsonToModel(json, entityClass);
                    }
                    callback.onResponse(model);
                }

            }
        });
    }

    /**
     * Differs from requestAsync(domain, path, data, callback) only in using
     * GsonUtils.convertToHashMapTemp to build the parameter map.
     */
    public void requestAsyncTemp(String domain, String path, String data, InnerCallback callback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        final HashMap<String, String> headParams = GsonUtils.convertToHashMapTemp(data);
        CLRequest request = new CLRequest(domain, path, "", userAgent, flowInfo, headParams, "", null, requestId);
        CLHttpClientManager.getInstance().performAsync(request, callback);
    }

    /**
     * Blocking twin of performWithEncryptTextAsync, without its log line and thread flag; it waits
     * for CLHttpClientManager.perform.
     */
    @Override
    public CLResponse requestEncrypt(String domain, String path, String data) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        GsonUtils.convertToHashMap(data);
        CLRequest request = new CLRequest(domain, path, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, data), userAgent, flowInfo, data);
        return CLHttpClientManager.getInstance().perform(request);
    }

    /**
     * Call this before using the overloads without a domain, since REQUEST_DOMAIN starts empty; it
     * also stores dns in mDns.
     */
    public void setRequestDomain(String domain, IDns dns) {
        REQUEST_DOMAIN = domain;
        this.mDns = dns;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTimeout(int requestTimeout) {
        REQUEST_TIMEOUT = requestTimeout;
    }

    @Override
    public String signature(String jsonInfo) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(VIoTConfigCenter.getInstance().getProductSecret(), jsonInfo);
    }

    @Override
    public String signature(String jsonInfo, String productSecret) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(productSecret, jsonInfo);
    }

    @Override
    public String signatureWithMD5(String jsonInfo) {
        return CoreServiceManager.getInstance().signatureWithMD5(VIoTConfigCenter.getInstance().getProductSecret(), jsonInfo);
    }

    @Override
    public String signatureWithMD5V1(String jsonInfo) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(VIoTConfigCenter.getInstance().getProductSecret(), jsonInfo);
    }

}
