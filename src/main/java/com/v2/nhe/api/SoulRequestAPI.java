/*
 * Builds JSON bodies for three calls to the server given by mDns.getSoulServer and sends each
 * through requestAsync, which delivers the result to a ResultCallback. Each body wraps its payload
 * under a top-level "data" key. The static factory is the only way to create an instance, and it
 * supplies the IDns that every call reads.
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.v2.nhe.api.model.GlobalCheckResult;
import com.v2.nhe.api.model.GlobalConfigResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

public class SoulRequestAPI extends ApiRequestWrapper {

    public static SoulRequestAPI createDnsRequest(IDns iDns) {
        return new SoulRequestAPI(iDns);
    }

    /**
     * Stores the IDns in the inherited mDns field, which all three requests use to find the
     * server.
     */
    private SoulRequestAPI(IDns iDns) {
        mDns = iDns;
    }

    private static final String URL_REGION_ALL = "/region/all/list";

    /**
     * The body is {"data":{}}, so the region list request carries no parameters.
     */
    public void getRegionInfo(ResultCallback<RegionDescResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_REGION_ALL, valueObject.toString(), 1, callback);
    }

    private static final String URL_GLOBAL_CHECK = "/global/attr/check";

    /**
     * The body has the shape
     * {"data":{"checkData":[{"list":[{"key":"AppPackage","value":packageName}]}]}}, with one check
     * holding one attribute.
     */
    public void getGlobalCheck(String packageName, ResultCallback<GlobalCheckResult> callback) {
        JSONObject requestObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        try {
            JSONArray checkArray = new JSONArray();
            requestObject.put("checkData", checkArray);

            JSONObject dataObject = new JSONObject();
            JSONObject attrObject = new JSONObject();
            attrObject.put("key", "AppPackage");
            attrObject.put("value", packageName);
            JSONArray attrArray = new JSONArray();
            attrArray.put(attrObject);
            dataObject.put("list", attrArray);
            checkArray.put(dataObject);
            resultObject.put("data", requestObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_GLOBAL_CHECK, resultObject.toString(), 1, callback);
    }

    private static final String URL_GLOBAL_GET = "/global/attr/get";

    /**
     * The caller's array is placed unchanged at data.keys; its contents are not checked here.
     */
    public void getGlobalConfig(JSONArray attrArray, ResultCallback<GlobalConfigResult> callback) {
        JSONObject configObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        try {
            configObject.put("keys", attrArray);
            resultObject.put("data", configObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_GLOBAL_GET, resultObject.toString(), 1, callback);
    }


}
