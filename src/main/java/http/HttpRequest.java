/*
 * Mutable request value object that NheHttpClient reads to build OkHttp calls and to fill log and
 * report records. Most fields are package-private and are set only through the constructors;
 * NheHttpClient also reads path directly. During building, requestId is filled in when empty and
 * traceId is set, so the same object carries those ids into later logging and error reporting.
 */
package http;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * Used for multipart extra parts or a form body, and as a JSON fallback in getBodyOrFormData.
     */
    HashMap<String, String> formData;
    String path;
    String baseUrl;
    String data;
    String body;
    String userAgent;
    String flowInfo;

    String bodyType;
    String fileFieldName;
    File file;
    String requestId;
    String accessKey;
    String shareId;
    String signKey;
    String userToken;
    int requestVersion = 1;
    String traceId;
    /**
     * When true, async results and errors are posted to the main looper instead of running on the
     * OkHttp thread.
     */
    boolean callOnMainThread = true;

    /**
     * Defaults shareId to "", so NheHttpClient sends no shareId header for requests built this
     * way.
     */
    public HttpRequest(String baseUrl, String path, String bodyType, String userAgent, String flowInfo, String body, String fileFieldName, File file,
                       String requestId, int requestVersion, String accessKey, String signKey, String userToken) {
        this(baseUrl, path, bodyType, userAgent, flowInfo, body, fileFieldName, file, requestId, requestVersion, accessKey, signKey, userToken, "");
    }

    public HttpRequest(String baseUrl, String path, String bodyType, String userAgent, String flowInfo, String body, String fileFieldName, File file,
                       String requestId, int requestVersion, String accessKey, String signKey, String userToken, String shareId) {
        this.baseUrl = baseUrl;
        // Null path, userAgent and flowInfo become "", so baseUrl + path never contains "null" and
        // the empty checks skip those headers.
        this.path = path == null ? "" : path;
        this.bodyType = bodyType;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.body = body;
        this.fileFieldName = fileFieldName;
        this.file = file;
        this.requestId = requestId;
        this.requestVersion = requestVersion;
        this.accessKey = accessKey;
        this.signKey = signKey;
        this.userToken = userToken;
        this.shareId = shareId;
    }

    public String getBody() {
        return body;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

    public HashMap<String, String> getFormData() {
        return formData;
    }

    /**
     * Body wins when non-empty; otherwise formData is serialized as JSON, e.g. {"a":"1"}; with
     * neither, "". Used as the request payload in error reports.
     */
    public String getBodyOrFormData() {
        if (!TextUtils.isEmpty(body)) return body;
        if (formData != null) return new JSONObject(formData).toString();
        return "";
    }

    public String getPath() {
        return path;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestVersion() {
        return requestVersion;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getShareId() {
        return shareId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTraceId() {
        return traceId;
    }

    public File getFile() {
        return file;
    }

    public String getFileFieldName() {
        return fileFieldName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isCallOnMainThread() {
        return callOnMainThread;
    }

    public void setCallOnMainThread(boolean callOnMainThread) {
        this.callOnMainThread = callOnMainThread;
    }

    /**
     * NheHttpClient calls this when no id was given, storing a generated one.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Set during request building from the current trace context, then reused when reporting
     * failures.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return String.format("\nurl=%s%s \ndata=%s \nuserAgent=%s \nflowInfo=%s \nformData=%s \nreqId=%s \nbodyData=%s",
                baseUrl,
                path,
                data,
                userAgent,
                flowInfo,
                formData != null ? formData.toString() : null,
                requestId,
                body);
    }
}
