/*
 * Extends the base response parse with settings-specific fields. After the superclass reads the
 * header, the same msgContent is read again for the response code, the request and
 * "responseSubRequest", and these fields back overridden getters. Depending on the request, it
 * then fills either a wifi scan list or message with the raw responseParams text. toString returns
 * the original JSON whenever it is non-empty.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;
import android.util.Base64;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsResponse extends XmppResponse {

    private static final String TAG = "XMPPSETTINGSRESPONSE";
    private List<CLXDeviceWifiInfo> wifiList;
    /**
     * Separate from the superclass's private message field; it holds the responseParams text or,
     * through parseJsonParam, decoded text.
     */
    private String message;
    private int response = -1879048193;
    private int responseRequest = -1;
    private int responseSubrequest = -1;
    private String toString;

    public XmppSettingsResponse(String srcId, String json) {
        super(srcId, json);
        // Saved before parsing, so toString can return the original text even when parsing fails.
        toString = json;
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONObject msgContentObj = jsonObj.optJSONObject("msgContent");
            parseFromJson(msgContentObj);
        } catch (Exception e) {
            CLLog.info(TAG, e, "XmppSettingsResponse error");
        }
    }

    private void parseFromJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        response = jsonObj.optInt("response", -1879048193);
        responseRequest = jsonObj.optInt("responseRequest", -1);
        responseSubrequest = jsonObj.optInt("responseSubRequest", -1);
        CLLog.d(TAG, String.format("%s, %s", response, responseRequest));

        // Java binds && tighter than ||, so the second test reads as (Set and 152) or any Get,
        // NewGet or SDCardEventSummary. A Get with subrequest 16 is caught first and fills the
        // wifi list instead of message.
        if (responseRequest == XmppDef.Request_Get && responseSubrequest == 16) {
            JSONArray responseParamsArray = jsonObj.optJSONArray("responseParams");
            parseWifiListFromJsonArray(responseParamsArray);
        } else if (responseRequest == XmppDef.Request_Set && responseSubrequest == 152 ||
                responseRequest == XmppDef.Request_Get || responseRequest == XmppDef.Request_NewGet ||
                responseRequest == XmppDef.Request_SDCardEventSummary) {
            // optString turns an object or array into its JSON text, and gives "" when the key is
            // missing.
            String responseParams = jsonObj.optString("responseParams");
            message = responseParams;
        }
    }

    /**
     * Decodes the "value" field as Base64 without line wrapping and stores the UTF-8 text in
     * message; an empty or missing value leaves message unchanged.
     */
    private void parseJsonParam(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        String encodedValue = jsonObj.optString("value");
        if (!TextUtils.isEmpty(encodedValue)) {
            try {
                byte[] bytes = Base64.decode(encodedValue, Base64.NO_WRAP);
                message = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CLLog.info(TAG, e, "ResponseParams parseFromJsonn() error");
            }
        }
    }

    /**
     * A null array leaves wifiList null. Otherwise a new list is built: entries that are not
     * objects are skipped, and missing fields become empty strings or 0.
     */
    private void parseWifiListFromJsonArray(JSONArray responseParamsArray) {
        if (responseParamsArray == null) {
            return;
        }
        wifiList = new ArrayList<>();
        for (int i = 0; i < responseParamsArray.length(); i++) {
            JSONObject jsonObj = responseParamsArray.optJSONObject(i);
            if (jsonObj == null) {
                continue;
            }
            String bssid = jsonObj.optString("bssid");
            String ssid = jsonObj.optString("ssid");
            int signal = jsonObj.optInt("signal");
            String encryption = jsonObj.optString("encryption");
            int bConnected = jsonObj.optInt("bConnected");

            CLXDeviceWifiInfo wifiInfo = new CLXDeviceWifiInfo(bssid, ssid, signal, encryption, bConnected);

            wifiList.add(wifiInfo);
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getResponse() {
        return response;
    }

    @Override
    public int getResponseRequest() {
        return responseRequest;
    }

    @Override
    public int getResponseSubrequest() {
        return responseSubrequest;
    }

    public List<CLXDeviceWifiInfo> getWifiList() {
        return wifiList;
    }

    @Override
    public String toString() {
        // Returns "" rather than null when the constructor received null or empty text.
        return TextUtils.isEmpty(toString) ? "" : toString;
    }
}
