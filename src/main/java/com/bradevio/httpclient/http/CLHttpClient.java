/*
 * Builds one OkHttp client per instance with 60-second timeouts, TLS settings chosen by Android
 * API level, a DnsSelector and two interceptors, and turns each CLRequest into an OkHttp Request
 * in buildOkRequest. perform runs the call on the caller's thread and returns a filled CLResponse.
 * performAsync enqueues the call and hands the same kind of CLResponse to an InnerCallback, on the
 * main looper when the request asks for it. Both paths use fillResponse for HTTP results; on
 * errors they build a JSON failure message, pass it to the registered failure callbacks and write
 * trace and event logs. buildOkRequest must run first for a request, because it stores the trace
 * id and request id that the later logging reads.
 */
package com.bradevio.httpclient.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.SHAUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTAPIReqMsg;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

import http.DomainFallbackInterceptor;
import http.FullLinkInterceptor;

/**
 * Sends CLRequest objects through one OkHttp client, either blocking via perform or on OkHttp's
 * dispatcher via performAsync, and reports failures to the trace and event logs and to the failure
 * callbacks.
 */
public class CLHttpClient implements IBaseHttpClient {

    private static final String TAG = "NHEHttpClient";

    private static final int TIMEOUT_SECONDS = 60;

    /**
     * Header name that carries the request id from CLRequest.getReqId, or a freshly generated one.
     */
    private static String TRACE_ID_HEADER = "msgTraceId";

    /**
     * Stays null if building the client in the constructor throws; perform then fails inside its
     * try block and returns the -1 failure message.
     */
    private OkHttpClient client;

    /**
     * Bound to the main looper rather than the constructing thread, so an instance can be created
     * on any thread and still deliver callbacks on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners for failures; duplicates and nulls are rejected by addOnFailureCallback, and
     * notifyFailure calls them in insertion order.
     */
    private List<CLOnFailureCallback> failureCallbacks = new ArrayList<>();

    /**
     * isThree picks createSecureClient, otherwise createClient. Any exception is only logged,
     * leaving client null.
     */
    public CLHttpClient(List<String> certFilePaths, boolean isThree, DnsSelector.Mode mode) {

        try {
            if (isThree) {
                client = createSecureClient(certFilePaths, mode);
            } else {
                client = createClient(mode);
            }
        } catch (Exception e) {
            CLLog.e(TAG, "create CLHttpClient error " + e.getMessage());
        }
    }

    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the platform's default trust
     * store. Only the first manager is returned, and only if it is an X509TrustManager; otherwise
     * IllegalStateException is thrown, which configureTls12 catches.
     */
    private static X509TrustManager getDefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore)null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if(trustManagers != null && trustManagers.length >= 1 && trustManagers[0] instanceof X509TrustManager) {
            return (X509TrustManager)trustManagers[0];
        } else {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
    }

    /**
     * Applies only on API 16 through 21 (JELLY_BEAN up to, but not including, LOLLIPOP_MR1); on
     * other levels the builder comes back untouched. On those levels the socket factory is wrapped
     * in Tls12SocketFactory over a TLSv1.2 context, and the connection specs are replaced with
     * MODERN_TLS alone, overriding the list the caller set.
     */
    private OkHttpClient.Builder configureTls12(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                X509TrustManager trustManager = getDefaultTrustManager();
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);
                ConnectionSpec cs = (new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)).build();
                builder.connectionSpecs(Collections.singletonList(cs));
            } catch (Exception e) {
                CLLog.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e);
            }
        }

        return builder;
    }

    /**
     * Below API 22 the spec keeps MODERN_TLS's own version list; from API 22 on it is limited to
     * TLS 1.2. CLEARTEXT is listed too, so plain http URLs are accepted. Application interceptors
     * run in the order they are added: FullLinkInterceptor first, then DomainFallbackInterceptor.
     */
    private OkHttpClient createClient(DnsSelector.Mode mode) {
        ConnectionSpec spec;
        if (Build.VERSION.SDK_INT < 22) {
            spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        } else {
            spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
        }
        ConnectionPool connectionPool = new ConnectionPool();
        connectionPool.evictAll(); // 清空连接池
        return configureTls12(new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT))
                .dns(new DnsSelector(mode))
                .addInterceptor(new FullLinkInterceptor())
                .addInterceptor(new DomainFallbackInterceptor())
        ).build();
    }

    /**
     * Builds a client with the same timeouts, connection specs, DNS selector and interceptors as
     * createClient. certFilePaths only appears in the debug log, where a null list is reported as
     * size -1.
     */
    private OkHttpClient createSecureClient(List<String> certFilePaths, DnsSelector.Mode mode) {
        CLLog.d(TAG, "create secure client with domain size:" + (certFilePaths == null ? -1 : certFilePaths.size()));

        ConnectionSpec spec;
        if (Build.VERSION.SDK_INT < 22) {
            spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        } else {
            spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
        }

        ConnectionPool connectionPool = new ConnectionPool();
        connectionPool.evictAll(); // 清空连接池
        return configureTls12(new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT))
                .dns(new DnsSelector(mode))
                .addInterceptor(new FullLinkInterceptor())
                .addInterceptor(new DomainFallbackInterceptor())
        ).build();
    }

    /**
     * Method and body are set in stages, and each later call replaces the earlier one. First, a
     * typed request gets a JSON body from bodyData for PUT, DELETE or POST, while an untyped one
     * gets a form-urlencoded POST of data. Then a multipart upload, or a form body or GET query
     * built from formData, overrides it. A RuntimeException thrown here, for example from
     * Request.Builder.url on an invalid URL, is caught by perform and performAsync.
     */
    private Request buildOkRequest(CLRequest request) {
        Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (TextUtils.isEmpty(request.getDomain())) {
            CLLog.e(TAG, "domain is null");
        }
        if (TextUtils.isEmpty(request.getPath())) {
            CLLog.w(TAG, "path is null");
        }
        requestBuilder.url(request.getDomain() + request.getPath());

        if (request.getType() != null) {
            if (RestfulType.PUT.equals(request.getType())) {
                requestBuilder.put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBodyData()));
            } else if (RestfulType.DELETE.equals(request.getType())) {
                requestBuilder.delete(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBodyData()));
            } else if (RestfulType.POST.equals(request.getType())) {
                requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBodyData()));
            }
        } else {
            requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), request.getData()));
        }

        if (!TextUtils.isEmpty(request.getUserAgent())) {
            requestBuilder.addHeader("User-Agent", request.getUserAgent());
        } else {
            CLLog.e(TAG, "User-Agent is null");
        }

        if (!TextUtils.isEmpty(request.getFlowInfo())) {
            requestBuilder.addHeader("FLOWINFO", request.getFlowInfo());
        } else {
            CLLog.w(TAG, "FLOWINFO is null");
        }

        // Only typed (RESTful) requests get the access-key, token, time and signature headers;
        // untyped requests skip them all.
        if (request.getType() != null) {
            if (!TextUtils.isEmpty(request.getProductKey())) {
                requestBuilder.addHeader("Accept-AccessKey", request.getProductKey());
                CLLog.d(TAG, "Accept-AccessKey " + request.getProductKey());
            } else {
                CLLog.w(TAG, "Accept-AccessKey is null");
            }

            if (!TextUtils.isEmpty(request.getToken())) {
                requestBuilder.addHeader("token", request.getToken());
                CLLog.d(TAG, "token is set");
            } else {
                CLLog.w(TAG, "token is null");
            }

            // The same millisecond value goes into Accept-Time and into the signature, so the
            // server can recompute the sign from the header.
            long time = System.currentTimeMillis();
            requestBuilder.addHeader("Accept-Time", String.valueOf(time));
            CLLog.d(TAG, "Accept-Time " + time);

            String sign = SHAUtils.generateSign(
                    request.getProductKey(),
                    String.valueOf(time),
                    request.getPath(),
                    request.getSecret(),
                    request.getBodyData()
            );
            requestBuilder.addHeader("Accept-Sign", sign);
            CLLog.d(TAG, "Accept-Sign " + sign);
        }

        // The trace id is saved on the request here because traceResponse reads it later in
        // fillResponse and in the failure paths.
        try {
            JSONObject muScionObject = new JSONObject();
            TraceResult traceResult = Oper.getInstance().getTraceInfoProxy();
            muScionObject.put("t", traceResult.getTraceId());
            muScionObject.put("s", "");
            muScionObject.put("i", traceResult.isIgnore());
            request.setTraceId(traceResult.getTraceId());
            requestBuilder.addHeader("U-mdc-ctx", muScionObject.toString());
            CLLog.d(TAG, "U-mdc-ctx " + muScionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Writing the generated id back to the request makes toString and the debug logs show the
        // same id that was sent in the header.
        String traceId = request.getReqId();
        if (TextUtils.isEmpty(traceId)) {
            traceId = ProtoLogManager.generateRequestId();
            request.setReqId(traceId);
        }
        requestBuilder.addHeader(TRACE_ID_HEADER, traceId);

        // An upload needs both a file and a non-empty key. The file is sent as text/plain
        // alongside any formData fields, and the multipart POST replaces any body set earlier.
        if (request.getUploadFile() != null && !TextUtils.isEmpty(request.getUploadFileKey())) {
            File uploadFile = request.getUploadFile();
            multipartBuilder.addFormDataPart(request.getUploadFileKey(), uploadFile.getName(),
                    RequestBody.create(MediaType.parse("text/plain"), uploadFile));
            if (request.getFormData() != null) {
                for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.post(multipartBuilder.build());
        } else if (TextUtils.isEmpty(request.getData()) && request.getFormData() != null) {

            HashMap<String, String> hashMap = request.getFormData();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            if (request.getType() != null) {
                if (RestfulType.GET.equals(request.getType())) {
                    requestBuilder.url(request.getDomain() + request.getPath());
                    HttpUrl.Builder httpBuilder = HttpUrl.parse(request.getDomain() + request.getPath()).newBuilder();
                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                    requestBuilder.url(httpBuilder.build());

                    // Switches the method to GET and clears the body, since GET requests cannot
                    // carry one.
                    requestBuilder.get();
                }
            } else {
                requestBuilder.post(formBuilder.build());
            }

        }
        return requestBuilder.build();
    }

    /**
     * Runs on whichever thread found the failure: the caller's thread for perform, OkHttp's
     * callback thread for performAsync.
     */
    private void notifyFailure(int code, String message) {
        if (failureCallbacks.size() > 0) {
            for (CLOnFailureCallback callback : failureCallbacks) {
                callback.onFailure(code, message);
            }
        }
    }

    /**
     * sdkCode is set to 0 only when there is a response. Any status of 401 or above is treated as
     * a failure: the body is not read, and the message becomes {"failflag":404,"code":404} for a
     * 404, which is also sent to the failure callbacks and to both logs. Any lower status,
     * including 400, stores the body text. Reading the body can throw IOException, which callers
     * must handle.
     */
    final void fillResponse(CLRequest request, Response clientResponse, CLResponse response) throws IOException {

        if (clientResponse != null) {
            response.setSdkCode(0);
            int responseCode = clientResponse.code();
            String responseMsg = clientResponse.message();
            response.setCode(responseCode);

            // if HTTP status code is error, 401, 402, 403, etc, should set fail info automatically
            if (responseCode >= 401) {
                JSONObject responseObject = new JSONObject();
                try {
                    responseObject.put("failflag", responseCode);
                    responseObject.put("code", responseCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                response.setMessage(responseObject.toString());
                notifyFailure(responseCode, responseObject.toString());

                traceResponse(request.getTraceId(), responseCode, responseCode, responseMsg);

                traceRequest(
                        request.getDomain() + request.getPath(),
                        request.getLogData(),
                        responseObject.toString(),
                        responseCode
                );
            } else {
                if (clientResponse.body() != null) {
                    response.setMessage(clientResponse.body().string());
                }
            }
        }
    }

    /**
     * Posts to the main looper, so the runnable runs later, after the current method has returned.
     */
    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Writes a trace-log entry keyed by traceId; code and tempCode go to separate fields, and
     * every caller here passes the same value for both.
     */
    private void traceResponse(String traceId, int code, int tempCode, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "rsp");
            object.put("code", tempCode);
            object.put("rspCode", code);
            object.put("msg", msg);
            VIoTGPManager.getInstance().onTraceLog(
                    VIoTGPManager.ACTIONTYPE.APP_HTTP,
                    traceId, object.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one APP_HTTP event carrying the URL, the request log data, the failure message and a
     * code. The code differs by path: the HTTP status from fillResponse, -2 from perform's
     * exception path and -1 from performAsync's onFailure.
     */
    private void traceRequest(String url, String body, String res, int code) {
        VIoTAPIReqMsg mesg = (VIoTAPIReqMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_HTTP);
        mesg.setUrl(url);
        mesg.setBody(GsonUtils.fromJson(body, JsonObject.class));
        mesg.setRes(GsonUtils.fromJson(res, JsonObject.class));
        mesg.setCode(code);
        mesg.setEndTm(System.currentTimeMillis());
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP,
                mesg, "");
    }

    /**
     * A null callback, or one already in the list, is logged and ignored, so each listener is
     * notified at most once per failure.
     */
    public void addOnFailureCallback(CLOnFailureCallback callback) {
        if (callback == null) {
            CLLog.e(TAG, "callback is null");
            return;
        }
        if (failureCallbacks.contains(callback)) {
            CLLog.w(TAG, "callback is already added");
            return;
        }
        failureCallbacks.add(callback);
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread. If building the
     * request fails, an empty CLResponse is returned without notifying anyone. Otherwise the
     * response is always closed after fillResponse, even if reading the body throws.
     */
    @Override
    public CLResponse perform(CLRequest request) {
        CLResponse response = new CLResponse();

        Request okRequest = null;
        try {
            okRequest = buildOkRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "perform convert to request error " + e.getMessage());
        }

        if (okRequest == null) {
            CLLog.e(TAG, "perform, okRequest is null");
            return response;
        }

        try {
            Response clientResponse = client.newCall(okRequest).execute();
            try {
                fillResponse(request, clientResponse, response);
            } finally {
                if (clientResponse != null) {
                    clientResponse.close();
                }
            }

            if (clientResponse != null) {
                String log = String.format("requestSync: %s\nresponse: %s\nbody: %s", request.toString(),
                        clientResponse.toString(), response.getMessage());
                CLLog.d(TAG, log);
            } else {
                CLLog.d(TAG, String.format("requestSync， response is null， request：%s", request.toString()));
            }
        } catch (Exception e) {
            String error = String.format("requestSync error， exception: %s， request：%s", e.getMessage(), request.toString());
            CLLog.e(TAG, error);

            JSONObject responseObject = new JSONObject();
            try {
                responseObject.put("msg", e.getMessage());
                responseObject.put("failmsg", e.getMessage());
                responseObject.put("failflag", -1);
                responseObject.put("code", -1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            response.setSdkCode(0);
            response.setMessage(responseObject.toString());
            notifyFailure(-1, responseObject.toString());

            traceResponse(request.getTraceId(), -1, -1, e.getMessage());

            traceRequest(
                    request.getDomain() + request.getPath(),
                    request.getLogData(),
                    responseObject.toString(),
                    -2
            );
        }
        return response;
    }

    /**
     * The InnerCallback gets a CLResponse on every path that reaches it: empty if the request
     * could not be built, a failure message from onFailure, or the filled response. Delivery is
     * posted to the main looper when request.isMainThread() is true, and otherwise runs on the
     * thread that reached it.
     */
    @Override
    public void performAsync(final CLRequest request, final InnerCallback callback) {
        final CLResponse responseChannel = new CLResponse();
        Request okRequest = null;
        try {
            okRequest = buildOkRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "performAsync convert to request error " + e.getMessage());
        }

        if (okRequest == null) {
            if (callback != null) {
                if (request.isMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(responseChannel);
                        }
                    });
                } else {
                    callback.onResponse(responseChannel);
                }
            }
            return;
        }
        // Whichever of onFailure or onResponse OkHttp invokes, it runs on an OkHttp dispatcher
        // thread, not the caller's.
        client.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLLog.d(TAG, String.format("requestAsync error: %s, request: %s", e.toString(), request.toString()));

                JSONObject responseObject = new JSONObject();
                try {
                    responseObject.put("msg", e.getMessage());
                    responseObject.put("failmsg", e.getMessage());
                    responseObject.put("failflag", -1);
                    responseObject.put("code", -1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                responseChannel.setSdkCode(0);
                responseChannel.setMessage(responseObject.toString());
                notifyFailure(-1, responseObject.toString());

                traceResponse(request.getTraceId(), -1, -1, e.getMessage());

                traceRequest(
                        request.getDomain() + request.getPath(),
                        request.getLogData(),
                        responseObject.toString(),
                        -1
                );

                if (callback != null) {
                    if (request.isMainThread()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(responseChannel);
                            }
                        });
                    } else {
                        callback.onResponse(responseChannel);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Without a callback the response is closed without being read or logged. An
                // IOException from fillResponse is reported to the callback as a failure.
                if (callback != null) {
                    try {
                        fillResponse(request, response, responseChannel);
                    } catch (IOException e) {
                        // A body-read failure goes through the same failure path as a network
                        // error, so the callback still receives exactly one response; the finally
                        // block closes the response when this return runs.
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    String log;
                    if (response != null) {
                        log = String.format("requestAsync: %s\nresponse: %s\nbody: %s", request.toString(),
                                response.toString(), responseChannel.getMessage());
                    } else {
                        log = String.format("responseAsync: null");
                    }
                    CLLog.d(TAG, log);

                    if (request.isMainThread()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(responseChannel);
                            }
                        });
                    } else {
                        callback.onResponse(responseChannel);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Removes the listener if present; a null or unknown callback is only logged.
     */
    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        if (callback == null) {
            CLLog.e(TAG, "callback is null");
            return;
        }
        if (failureCallbacks.contains(callback)) {
            failureCallbacks.remove(callback);
        } else {
            CLLog.e(TAG, "callback is not added");
        }
    }
}
