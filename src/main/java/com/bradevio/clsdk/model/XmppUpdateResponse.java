/*
 * Reads a device reply from JSON into a response code, a request code, a channel number and, when
 * present, a download size and a total size. The constructor takes the top-level msgContent object
 * and passes it to parseFromJson, which fills the fields. The getters only return them. Any field
 * the JSON lacks keeps its initial default.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class XmppUpdateResponse extends XmppResponse {

    private static final String TAG = "XMPPUPDATERESPONSE";

    /**
     * Same default that parseFromJson uses when the key is missing, so a reply with no msgContent
     * and one with no response key report the same value.
     */
    private int response = -1879048193;
    private int responseRequest = -1;
    private int msgChannelNo = -1;
    private int size;
    private int totalSize;

    public XmppUpdateResponse(String msgid, String messageJson) {
        super(msgid, messageJson);
        // Malformed JSON is logged and swallowed, so construction never fails and every field
        // keeps its initial value.
        try {
            JSONObject body = new JSONObject(messageJson);
            JSONObject msgContent = body.optJSONObject("msgContent");
            parseFromJson(msgContent);
        } catch (Exception e) {
            CLLog.info(TAG, e, "XmppUpdateResponse error");
        }
    }

    public int getChannelNo() {
        return msgChannelNo;
    }

    public int getDownloadSize() {
        return size;
    }

    public int getDownloadTotalSize() {
        return totalSize;
    }

    @Override
    public int getResponse() {
        return response;
    }

    @Override
    public int getResponseRequest() {
        return responseRequest;
    }

    public void parseFromJson(JSONObject obj) {
        if (obj != null) {
            response = obj.optInt("response", -1879048193);
            responseRequest = obj.optInt("responseRequest", -1);
            msgChannelNo = obj.optInt("msgChannelNo", -1);
            CLLog.d(TAG, String.format("%s, %s, %s", response, responseRequest, msgChannelNo));
            JSONObject responseParams = obj.optJSONObject("responseParams");
            if (responseParams != null) {
                // optInt yields 0 for a missing key, so size and totalSize stay 0 when
                // responseParams lacks them or is absent.
                size = responseParams.optInt("size");
                totalSize = responseParams.optInt("totalSize");
                CLLog.d(TAG, String.format("size: %s, totalSize: %s", size, totalSize));
            }
        }
    }
}
