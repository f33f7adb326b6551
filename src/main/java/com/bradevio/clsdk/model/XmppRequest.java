/*
 * Holds the header shared by outgoing device messages: a random session, sequence 0, creation time
 * and the category "camera", plus a timeout and a channel type. Subclasses override getRequest and
 * getSubrequest and write their own msgContent on top of toJsonObject. needResponse reads those
 * overrides to decide whether a reply is awaited. The base getters return -1, which matches none
 * of the subrequest codes tested in needResponse.
 */
package com.bradevio.clsdk.model;

import com.bradevio.clsdk.protocol.IXmppRequest;
import com.v2.nhe.common.CLLog;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppRequest implements IXmppRequest {

    private static final String TAG = "XmppRequest";

    /**
     * Drawn once in the constructor and only read afterwards in this class.
     */
    private int msgSession;
    private int msgSequence;
    private long msgTimestamp;
    private String msgCategory;
    /**
     * Stays 0 unless setTimeout is called; subclasses set it in their constructors, e.g. 60 * 1000
     * for settings requests.
     */
    private int timeout = 0;
    private int channelType = 2;

    public XmppRequest() {
        long now = System.currentTimeMillis();
        Random r = new Random();
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the session is never negative.
        // Each instance gets its own draw, but two instances can still get the same value.
        msgSession = r.nextInt(Integer.MAX_VALUE);
        msgSequence = 0;
        msgTimestamp = now;
        msgCategory = "camera";
    }

    /**
     * True only for the seven codes in the switch: 82 returns true, while 83 falls to default and
     * returns false. needResponse uses this, so these codes also await a reply.
     */
    public static boolean isPtzRequest(int subReq) {
        switch (subReq){
            case 5:
            case 24:
            case 7:
            case 11:
            case 12:
            case 82:
            case 81:
                return true;
            default:
                break;
        }
        return false;
    }
    @Override
    public int getChannelType() {
        return channelType;
    }

    @Override
    public String getReqId() {
        return null;
    }

    @Override
    public int getRequest() {
        return -1;
    }

    @Override
    public int getSession() {
        return msgSession;
    }

    @Override
    public int getSubrequest() {
        return -1;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public boolean needResponse() {
        // Ors the overridden subrequest against a fixed code set and the PTZ codes, and the
        // request against three constants. A settings request with subrequest 87 returns true,
        // while one with subrequest -1 depends only on the request constants.
        return getSubrequest() == 16 ||
                getRequest() == XmppDef.Request_AutoUpdate ||
                getSubrequest() == 106 ||
                getSubrequest() == 109 ||
                getSubrequest() == 152 ||
                getSubrequest() == 128 ||
                getSubrequest() == 161 ||
                getSubrequest() == 163 ||
                getSubrequest() == 23 ||
                getSubrequest() == 85 ||
                getSubrequest() == 87 ||
                getSubrequest() == 23 ||
                getSubrequest() == 165 ||
                isPtzRequest(getSubrequest()) ||
                getSubrequest() == 71 ||
                getSubrequest() == 167 ||
                getSubrequest() == 91 ||
                getSubrequest() == 102 ||
                getSubrequest() == 15 ||
                getSubrequest() == 36 ||
                getSubrequest() == 19 ||
                getSubrequest() == 223 ||
                getSubrequest() == 224 ||
                getSubrequest() == 515 ||
                getSubrequest() == 513 ||
                getSubrequest() == 514 ||
                getSubrequest() == 228 ||
                getSubrequest() == 231 ||
                getSubrequest() == 232 ||
                getSubrequest() == 229 ||
                getSubrequest() == 230 ||
                getSubrequest() == 233 ||
                getSubrequest() == 100 ||
                getSubrequest() == 532 ||
                getSubrequest() == 533 ||
                getSubrequest() == 534 ||
                getSubrequest() == 535 ||
                getSubrequest() == 536 ||
                getSubrequest() == 21 ||
                getSubrequest() == 30 ||
                getSubrequest() == 537 ||
                getSubrequest() == 37 ||
                getSubrequest() == 538 ||
                getRequest() == XmppDef.Request_DeleteSdCardEvent ||
                getRequest() == XmppDef.Request_SDCardEventSummary ||
                getSubrequest() == 540 ||
                getSubrequest() == 541;
    }

    @Override
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    @Override
    public void setTimeout(int time) {
        timeout = time;
    }

    /**
     * Writes only the four header fields, with the timestamp under "msgTimeStamp", the key
     * XmppResponse reads back. A JSONException is logged and the partly filled object is still
     * returned.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msgSession", msgSession);
            jsonObj.put("msgSequence", msgSequence);
            jsonObj.put("msgCategory", msgCategory);
            jsonObj.put("msgTimeStamp", msgTimestamp);
        } catch (JSONException e) {
            CLLog.info(TAG, e, "XmppRequest toJsonObject error");
        }
        return jsonObj;
    }


    @Override
    public String toJsonString() {
        // Both subclasses in this document override this to write the header plus msgContent
        // themselves.
        return XmppMessageManager.formatObjectToJson(this);
    }
}
