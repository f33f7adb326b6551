/*
 * Builds and runs OkHttp calls for HttpRequest objects. It adds signing, timestamp, trace and
 * request-id headers, then reports failures to tracing and event logging. buildRequest turns an
 * HttpRequest into an OkHttp Request. executeSync fills an HttpResponse through parseResponse.
 * executeAsync delivers a string or an HttpException to a callback, on the main thread or the
 * network thread as the request asks. uploadFile is separate: it sends a PUT with a fresh default
 * OkHttp client. The configured client, with its DNS selection and interceptors, is chosen once in
 * the constructor.
 */
package http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.httpclient.http.Tls12SocketFactory;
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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class NheHttpClient {
    private OkHttpClient client;
    /**
     * Bound to the main looper, so it can be created on any thread and still deliver callbacks on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Carries the request id, not the trace id from the trace context.
     */
    private static String traceIdHeader = "msgTraceId";

    /**
     * If client creation throws, the error is logged and client stays null.
     */
    public NheHttpClient(List<String> domains, boolean secure, DnsSelector.Mode mode) {
        new ArrayList<>();
        try {
            if (secure) {
                client = createSecureClient(domains, mode);
            } else {
                client = createDefaultClient(mode);
            }
        } catch (Exception e) {
            CLLog.e("NHEHttpClient", "create HttpClient error " + e.getMessage());
            //ignore exception
        }
    }

    /**
     * Starts with a JSON body and may later replace it with a multipart or form body. Headers are
     * added first, and the signature uses the same timestamp as Accept-Time. The request object is
     * changed here: traceId and, when missing, requestId are written back into it.
     */
    private Request buildRequest(final HttpRequest request) {
        Request.Builder retPost = new Request.Builder();
        MultipartBody.Builder mbBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        retPost.url(request.getBaseUrl() + request.getPath());
        retPost.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBody()));
        // set user agent
        if (!TextUtils.isEmpty(request.getUserAgent())) {
            retPost.addHeader("User-Agent", request.getUserAgent());
        }
        // set flow info
        if (!TextUtils.isEmpty(request.getFlowInfo())) {
            retPost.addHeader("FLOWINFO", request.getFlowInfo());
        }
        retPost.addHeader("Request-Version", String.valueOf(request.getRequestVersion()));
        // Captured once so the Accept-Time header and the signature input agree exactly.
        long current = System.currentTimeMillis();
        retPost.addHeader("Accept-Time", String.valueOf(current));
        if (!TextUtils.isEmpty(request.getAccessKey())) {
            retPost.addHeader("Accept-AccessKey", request.getAccessKey());
        }
        if (!TextUtils.isEmpty(request.getShareId())) {
            retPost.addHeader("shareId", request.getShareId());
        }
        if (!TextUtils.isEmpty(request.getUserToken())) {
            retPost.addHeader("userToken", request.getUserToken());
        }
        // Signs access key, timestamp, path, sign key and raw body together, so changing any
        // header input means changing this call too.
        retPost.addHeader("Accept-Sign", SHAUtils.generateSign(request.getAccessKey(), String.valueOf(current), request.getPath(), request.getSignKey(), request.getBody()));
        //  Oper获取数据
        String ctx = "";
        try {
            JSONObject jsonObject = new JSONObject();
            TraceResult traceResult = Oper.getInstance().getTraceInfoProxy();
            jsonObject.put("t",traceResult.getTraceId());
            jsonObject.put("s","");
            jsonObject.put("i",traceResult.isIgnore());
            request.setTraceId(traceResult.getTraceId());
            ctx = jsonObject.toString();
            retPost.addHeader("U-mdc-ctx",ctx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqId = request.getRequestId();
        // The generated id is stored back so logs and reports for this call share it.
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
            request.setRequestId(reqId);
        }
        retPost.addHeader(traceIdHeader, reqId);

        // An upload needs both a file and a field name. The multipart body then replaces the JSON
        // body, with any form data added as extra parts.
        if (request.getFile() != null && !TextUtils.isEmpty(request.getFileFieldName())) {
            File file = request.getFile();
            // The file part is always sent as text/plain, whatever the file holds.
            mbBuilder.addFormDataPart(request.getFileFieldName(), file.getName(), RequestBody.create(MediaType.parse("text/plain"), file));
            if (request.getFormData() != null) {
                for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                    mbBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            retPost.post(mbBuilder.build());
        } else if (TextUtils.isEmpty(request.getBodyType()) && request.getFormData() != null) {
            for (Map.Entry<String, String> entry : request.getFormData().entrySet()) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
            retPost.post(formBodyBuilder.build());
        }
        return retPost.build();
    }


    /**
     * Initializing with a null KeyStore loads the platform's default trusted certificates. Only
     * the first manager is used, and it must be an X509TrustManager.
     */
    private static X509TrustManager getDefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        TrustManager[] tms = factory.getTrustManagers();
        if (tms == null || tms.length < 1 || !(tms[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(tms));
        }
        return (X509TrustManager) tms[0];
    }

    /**
     * Below API 22 the MODERN_TLS defaults stay; from API 22 on, only TLS 1.2 is allowed.
     * CLEARTEXT is also listed, so plain http URLs work. Application interceptors run in the order
     * added: FullLinkInterceptor, then DomainFallbackInterceptor.
     */
    private OkHttpClient createDefaultClient(DnsSelector.Mode mode) {
        ConnectionSpec cs;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        } else {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
        }

        ConnectionPool connectionPool = new ConnectionPool();
        connectionPool.evictAll();

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                .dns(new DnsSelector(mode))
                .addInterceptor(new FullLinkInterceptor())
                .addInterceptor(new DomainFallbackInterceptor());
        // On API 16 to 21 this may swap in a TLS 1.2 socket factory and replace the connection
        // specs.
        return applyTls12Compat(client).build();
    }

    private OkHttpClient createSecureClient(List<String> domains, DnsSelector.Mode mode) {
        // Logs -1 when no domain list was given.
        CLLog.d("NHEHttpClient", "create secure client with domain size:" + (domains == null ? -1 : domains.size()));
        ConnectionSpec cs;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        } else {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
        }

        ConnectionPool connectionPool = new ConnectionPool();
        connectionPool.evictAll();

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                .dns(new DnsSelector(mode))
                .addInterceptor(new FullLinkInterceptor())
                .addInterceptor(new DomainFallbackInterceptor());
        return applyTls12Compat(client).build();
    }

    /**
     * Any response sets sdkCode to 0. Status 401 or higher becomes a JSON message, e.g. 500 gives
     * {"failflag":500,"code":500}, and is traced and reported with event code -2. Lower statuses,
     * including 400 and 3xx, keep the body text. Reading the body consumes it, so it can be read
     * only once.
     */
    private void parseResponse(HttpRequest request, Response okResponse, HttpResponse response) throws IOException {
        if (okResponse != null) {
            response.setSdkCode(0);
            int code = okResponse.code();
            String message = okResponse.message();
            response.setCode(code);
            if (code >= 401) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("failflag", code);
                    jsonObject.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                response.setMessage(jsonObject.toString());
                reportTraceLog(request.getTraceId(), code, code, message);
                reportHttpEvent(request.getBaseUrl() + request.getPath(), request.getBodyOrFormData(), jsonObject.toString(), -2);
            } else if (okResponse.body() != null) {
                response.setMessage(okResponse.body().string());
            }
        }
    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Builds the HttpException on the thread that delivers it, so the callback sees it either
     * posted to the main looper or directly on the calling thread.
     */
    private void dispatchError(boolean onMainThread, final ResultCallback callback, final int code, final String message, final Throwable throwable) {
        if(onMainThread) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    HttpException httpException = new HttpException(code, message, throwable);
                    callback.onError(httpException);
                }
            });
        } else {
            HttpException httpException = new HttpException(code, message, throwable);
            callback.onError(httpException);
        }
    }

    /**
     * Acts only on API 16 to 21. It installs a TLSv1.2 SSLContext, wrapped in Tls12SocketFactory,
     * with the default trust manager. It then sets MODERN_TLS as the only connection spec, which
     * drops CLEARTEXT. A failure is logged, and the builder is returned as it stood.
     */
    private OkHttpClient.Builder applyTls12Compat(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                X509TrustManager manager = getDefaultTrustManager();
                sc.init(null, new TrustManager[] {manager}, new SecureRandom());
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), manager);
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                builder.connectionSpecs(Collections.unmodifiableList(specs));
            } catch (Exception exc) {
                CLLog.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return builder;
    }

    /**
     * Request and response strings are parsed as JSON objects for the event. Callers pass -1 for
     * transport failures, -2 for sync statuses of 401 and up, and the HTTP status for async ones.
     */
    private void reportHttpEvent(String url, String reqBody, String response, int code) {
        VIoTAPIReqMsg msg = (VIoTAPIReqMsg)VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_HTTP);
        msg.setUrl(url);
        msg.setBody(GsonUtils.fromJson(reqBody, JsonObject.class));
        msg.setRes(GsonUtils.fromJson(response, JsonObject.class));
        msg.setCode(code);
        msg.setEndTm(System.currentTimeMillis());
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, msg, "");
    }

    /**
     * code and rspCode are sent as separate fields; every caller here passes the same value for
     * both.
     */
    private void reportTraceLog(String traceId, int rspCode, int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "rsp");
            jsonObject.put("code", code);
            jsonObject.put("rspCode", rspCode);
            jsonObject.put("msg", message);
            VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_HTTP, traceId, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a non-null HttpResponse and never throws for build or network errors; those
     * are only logged. An sdkCode of -1 therefore means no HTTP response was obtained.
     */
    public HttpResponse executeSync(final HttpRequest request) {
        final HttpResponse response = new HttpResponse();
        Request okRequest = null;
        try {
            okRequest = buildRequest(request);
        } catch (RuntimeException e) {
            CLLog.e("NHEHttpClient", String.format("perform sync, convert to request error = %s, request path = %s",
                    e.getMessage(), request.path));
        }

        if (okRequest == null) {
            CLLog.e("NHEHttpClient", "perform sync, okRequest is null");
            return response;
        }

        try {
            Response okResponse = client.newCall(okRequest).execute();
            //check 401

            parseResponse(request, okResponse, response);
            CLLog.d("NHEHttpClient", (okResponse != null ? String.format("perform sync: \nheader = [%s] request params = [%s]\nresponse = %s\nbody = %s", okRequest.headers().names(), request.toString(), okResponse.toString(), response.getMessage()) : String.format("perform sync， response is null， request：%s", request.toString())));
        } catch (Exception e) {
            CLLog.e("NHEHttpClient", String.format("perform sync error， exception: %s， request：%s", e.getMessage(), request.toString()));
        }
        return response;
    }

    /**
     * The call is enqueued only when both the request built and a callback exists. A build failure
     * with a callback yields code -1 "Params error", and a null callback means nothing is sent.
     */
    public void executeAsync(final HttpRequest request, final RawCallback callback) {
        Request okRequest = null;
        try {
            okRequest = buildRequest(request);
        } catch (RuntimeException e) {
            CLLog.e("NHEHttpClient", String.format("perform async, convert to request error = %s, request path = %s",
                    e.getMessage(), request.path));
        }

        if (okRequest != null && callback != null) {
            client.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure: the JSON error text becomes the HttpException message,
                    // reported with code -1 and delivered with code 283504.
                    CLLog.d("NHEHttpClient", String.format("perform async error: %s, request: %s", e.toString(), request.toString()));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("msg", e.getMessage());
                        jsonObject.put("failmsg", e.getMessage());
                        jsonObject.put("failflag", -1);
                        jsonObject.put("code", -1);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    reportTraceLog(request.getTraceId(), -1, -1, e.getMessage());
                    reportHttpEvent(request.getBaseUrl() + request.getPath(), request.getBodyOrFormData(), jsonObject.toString(), -1);
                    dispatchError(request.isCallOnMainThread(), callback, 283504, jsonObject.toString(), e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    String message = response.message();

                    // Only exactly 200 is success; 201 or 204 take the error path with that status
                    // as the code.
                    if (code == 200) {
                        final String res = response.body().string();
                        CLLog.d("NHEHttpClient", String.format("perform async, header = %s, request params = %s\nresponse = %s ", call.request().headers().names(), request.toString(), res));
                        if (request.isCallOnMainThread()) {
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(res);
                                }
                            });
                        } else {
                            callback.onResult(res);
                        }
                    } else {
                        // Here the body is read only for the log; the error passes the status line
                        // message instead.
                        CLLog.d("NHEHttpClient", String.format("perform async, header = %s, request params = %s\nresponse = %s ", call.request().headers().names(), request.toString(), response.body().string()));
                        // Only 401 and above are traced and reported, so a 400 reaches onError
                        // without any report.
                        if (code >= 401) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("failflag", code);
                                jsonObject.put("code", code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            reportTraceLog(request.getTraceId(), code, code, message);
                            reportHttpEvent(request.getBaseUrl() + request.getPath(), request.getBodyOrFormData(), jsonObject.toString(), code);

                        }
                        dispatchError(request.isCallOnMainThread(), callback, code, response.message(), null);
                    }
                }
            });
            return;
        }

        if (callback != null) {
            dispatchError(request.isCallOnMainThread(), callback, -1, "Params error", null);
        }
    }

    /**
     * Bad arguments and a missing file are reported at once on the caller's thread with code -1.
     * Network results arrive on OkHttp's thread, never posted to main, and success passes the
     * integer 200.
     */
    public void uploadFile(String url, File file, String contentType, RawCallback callback) {
        if (file == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(contentType)) {
            if (callback != null) {
                callback.onError(new ApiException2(-1, "url or file or contentType is null"));
            }
            return;
        }
        boolean exist = file.exists();
        if (!exist) {
            if (callback != null) {
                callback.onError(new ApiException2(-1, "file not exist"));
            }
            return;
        }
        MediaType mediaType = MediaType.parse(contentType);
        RequestBody body = RequestBody.create(mediaType, file);
        Request request = new Request.Builder().url(url).put(body).build();
        // A new default client per upload, without this class's timeouts, DNS selector,
        // interceptors or signed headers.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(new ApiException2(-1, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    if (callback != null) {
                        callback.onResult(200);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new ApiException2(code, response.message()));
                    }
                }
            }
        });
    }
}
