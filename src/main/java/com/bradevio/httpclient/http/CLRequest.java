/*
 * Holds the data for one HTTP call, built through one of three constructors: a legacy
 * encrypted-data form, a form/upload form, and a RESTful form with signing inputs and a
 * RestfulType. CLHttpClient reads the fields to build the OkHttp request and writes traceId and,
 * when empty, reqId back during that build. mainThread defaults to true, so async results are
 * posted to the main looper unless setMainThread(false) is called first.
 */
package com.bradevio.httpclient.http;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CLRequest {
    /**
     * Not set by any constructor; CLHttpClient fills it while building the request and reads it
     * for trace logging.
     */
    String traceId;
    boolean mainThread = true;
    String bodyData;
    String data;
    String domain;
    String flowInfo;
    HashMap<String, String> formData;
    String path;
    String productKey;
    String reqId;
    String secret;
    /**
     * Left at 0 by every constructor; only setTimestamp changes it, and toString prints it.
     */
    long timestamp;
    String token;
    /**
     * A null type marks a legacy request: CLHttpClient then sends data as a urlencoded POST and
     * adds no signing headers.
     */
    RestfulType type;
    String unencryptData;
    File uploadFile;
    String uploadFileKey;
    String userAgent;

    /**
     * Unlike the other constructors, this one keeps a null path as null. Null userAgent and
     * flowInfo become "", which makes CLHttpClient log them as missing and skip those headers.
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo, String unencryptData) {
        this.domain = domain;
        this.path = path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = null;
        this.uploadFileKey = null;
        this.uploadFile = null;
        this.unencryptData = unencryptData;
    }

    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo, HashMap<String, String> formData, String uploadFileKey, File uploadFile, String reqId) {
        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
    }

    /**
     * Only this constructor sets bodyData, productKey, secret, token and type, which the RESTful
     * branch of CLHttpClient needs to sign the request.
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo, String bodyData,
                     HashMap<String, String> formData, String uploadFileKey, File uploadFile, String reqId,
                     String productKey, String secret, String token, RestfulType type) {
        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.bodyData = bodyData;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
        this.type = type;
    }

    public String getBodyData() {
        return bodyData;
    }

    public String getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

    public HashMap<String, String> getFormData() {
        return formData;
    }

    /**
     * Chooses the text written to the event log: bodyData when it is non-empty, else formData as a
     * JSON object ({"a":"1"} for one entry), else "".
     */
    public String getLogData() {
        if (!TextUtils.isEmpty(bodyData)) {
            return bodyData;
        }
        String str = "";
        if (formData != null) {
            str = new JSONObject(formData).toString();
        }
        return str;
    }

    public String getPath() {
        return path;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSecret() {
        return secret;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public RestfulType getType() {
        return type;
    }

    public String getUnencryptData() {
        return unencryptData;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public void setBodyData(String bodyData) {
        this.bodyData = bodyData;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public void setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(RestfulType type) {
        this.type = type;
    }

    public void setUnencryptData(String unencryptData) {
        this.unencryptData = unencryptData;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Prints unencryptData rather than data or bodyData, and leaves out token, secret and
     * productKey; domain and path are joined with no separator, as in the request URL.
     */
    @Override
    public String toString() {
        Object arr[] = new Object[8];
        arr[0] = domain;
        arr[1] = path;
        arr[2] = unencryptData;
        arr[3] = userAgent;
        arr[4] = flowInfo;
        arr[5] = formData != null ? formData.toString() : null;
        arr[6] = reqId;
        arr[7] = timestamp;
        return String.format("\nurl=%s%s \ndata=%s \nuserAgent=%s \nflowInfo=%s \nformData=%s \nreqId=%s \ntimestamp=%s", arr);
    }
}
