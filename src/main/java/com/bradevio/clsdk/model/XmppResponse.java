/*
 * Parses a JSON device message into a header (session, sequence, timestamp, category) and a nested
 * MessageContent that carries the response code, the request it answers and a ResponseParams
 * value. One constructor reads an incoming reply together with its sender id. The other builds a
 * response from a request's JSON and a code supplied by the caller. Parse failures are logged and
 * leave the field defaults in place, so the getters still return values for malformed input.
 * toString prefers the raw received text and falls back to a rebuilt JSON summary.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppResponse implements IXmppResponse {

    private static final String TAG = "XMPPRESPONSE";

    private String srcId;
    private int msgSession;
    private int msgSequence;
    private long msgTimestamp;
    private String msgCategory;
    /**
     * Raw text passed to the first constructor; toString returns it verbatim when it is non-empty.
     */
    private String message;
    private MessageContent msgContent = new MessageContent();

    /**
     * Missing numeric keys become 0, and a missing msgTimeStamp becomes the parse time. If the
     * text is not valid JSON, the JSONObject constructor throws before srcId is assigned, so srcId
     * stays null even though from was given.
     */
    public XmppResponse(String from, String responseMsgJsonStr) {
        message = responseMsgJsonStr;

        try {
            JSONObject jsonObj = new JSONObject(responseMsgJsonStr);
            srcId = from;
            msgSession = jsonObj.optInt("msgSession");
            msgSequence = jsonObj.optInt("msgSequence");
            msgTimestamp = jsonObj.optLong("msgTimeStamp", System.currentTimeMillis());
            msgCategory = jsonObj.optString("msgCategory");
            JSONObject msgContentObj = jsonObj.optJSONObject("msgContent");
            msgContent.parseFromJson(msgContentObj);
            CLLog.d(TAG, String.format("%s, %s, %s, %s, %s", srcId, msgSession, msgSequence, msgTimestamp, msgCategory));
        } catch (Exception e) {
            CLLog.info(TAG, e, "XmppResponse construct exception");
        }
    }

    /**
     * Represents a reply locally from the request that caused it. The response code comes from the
     * argument, and the request and subrequest come from the request's "request" and "subRequest"
     * keys. srcId and message stay null, so toString rebuilds the JSON.
     */
    public XmppResponse(int response, String descJsonStr){
        try {
            JSONObject jsonObj = new JSONObject(descJsonStr);
            msgSession = jsonObj.optInt("msgSession");
            msgSequence = jsonObj.optInt("msgSequence");
            msgTimestamp = jsonObj.optLong("msgTimeStamp", System.currentTimeMillis());
            msgCategory = jsonObj.optString("msgCategory");
            JSONObject msgContentObj = jsonObj.optJSONObject("msgContent");
            msgContent.parseFromRequestJson(response, msgContentObj);
            CLLog.d(TAG, String.format("%s, %s, %s, %s, %s", srcId, msgSession, msgSequence,
                    msgTimestamp, msgCategory));
        } catch (Exception e) {
            CLLog.info(TAG, e, "XmppResponse construct exception");
        }
    }

    @Override
    public int getResponse() {
        return msgContent.getResponse();
    }

    public MessageContent.ResponseParams getResponseParams() {
        if (msgContent == null) {
            return null;
        }
        return msgContent.responseParams;
    }

    @Override
    public int getResponseRequest() {
        return msgContent.getResponseRequest();
    }

    @Override
    public int getResponseSubrequest() {
        return msgContent.getResponseSubrequest();
    }

    @Override
    public int getSequence() {
        return msgSequence;
    }

    @Override
    public int getSession() {
        return msgSession;
    }

    public String getSrcId() {
        return srcId;
    }

    @Override
    public String toString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msgSession", msgSession);
            jsonObj.put("msgSequence", msgSequence);
            jsonObj.put("msgTimestamp", msgTimestamp);
            jsonObj.put("srcId", srcId);
            jsonObj.put("msgContent", msgContent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(message) ? jsonObj.toString() : message;
    }

    public static class MessageContent {
        /**
         * Kept when the content object or its "response" key is absent; getResponse returns it
         * unchanged.
         */
        private int response = -1879048193;
        private int responseRequest = -1;
        private int responseSubreqeust = -1;

        private ResponseParams responseParams = new ResponseParams();

        public int getResponse() {
            return response;
        }

        public int getResponseRequest() {
            return responseRequest;
        }

        public int getResponseSubrequest() {
            return responseSubreqeust;
        }

        /**
         * Reads the response, responseRequest and responseParams but not the subrequest, so
         * responses from the first constructor report -1 from this class's getResponseSubrequest.
         * A null object leaves every default in place.
         */
        public void parseFromJson(JSONObject jsonObj) {
            if (jsonObj != null) {
                response = jsonObj.optInt("response", -1879048193);
                responseRequest = jsonObj.optInt("responseRequest", -1);
                JSONObject paramObj = jsonObj.optJSONObject("responseParams");
                responseParams.parseFromJson(paramObj);
            }
            CLLog.d(TAG, String.format("%s", responseRequest));
        }

        /**
         * Only a non-null object changes anything; with null, response keeps its default even
         * though a code was passed in.
         */
        public void parseFromRequestJson(int response, JSONObject jsonObj){
            if (jsonObj != null) {
                this.response = response;
                responseRequest = jsonObj.optInt("request", -1);
                responseSubreqeust = jsonObj.optInt("subRequest", -1);
            }
        }

        @Override
        public String toString() {
            // Yields the params value as text: "0" when no responseParams object was parsed, and
            // "-1" when the object was present without a "value" key.
            return responseParams == null ? "-1" : (responseParams.value + "");
        }

        public static class ResponseParams {
            private long value;

            public long getValue() {
                return value;
            }

            /**
             * A null object leaves value at 0. A "value" that optLong cannot convert to a number
             * also falls back to -1.
             */
            public void parseFromJson(JSONObject paramObj) {
                if (paramObj == null) {
                    return;
                }
                value = paramObj.optLong("value", -1);
            }

            /**
             * The int argument widens to long without loss.
             */
            public void setValue(int value){
                this.value = value;
            }
        }
    }
}
