/*
 * Builds a fixed update message with request code 4097 that carries a download url, a service
 * type, a new version and a checksum for one channel. The constructor stores the arguments, and
 * toJsonString writes them under msgContent on top of the inherited header.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class XmppUpdateRequest extends XmppRequest {

    /**
     * 0, the same as the base class default.
     */
    private static final int DEFAULT_TIMEOUT = 0;
    private static final String TAG = "XmppUpdateRequest";
    private UpdateRequestContent msgContent = new UpdateRequestContent();

    public XmppUpdateRequest(String url, int serviceType, String newServiceVersion, String checksum, int channelNo) {
        super();
        super.setTimeout(DEFAULT_TIMEOUT);
        msgContent.request = 4097;
        msgContent.params.url = url;
        msgContent.params.serviceType = serviceType;
        msgContent.params.newServiceVersion = newServiceVersion;
        msgContent.params.checksum = checksum;
        msgContent.channelNo = channelNo;
    }

    @Override
    public int getRequest() {
        return msgContent.request;
    }

    @Override
    public String toJsonString() {
        JSONObject json = super.toJsonObject();
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("serviceType", msgContent.params.serviceType);
            requestObj.put("newServiceVersion", msgContent.params.newServiceVersion);
            requestObj.put("url", msgContent.params.url);
            requestObj.put("checkSum", msgContent.params.checksum);
            // The checksum goes out under both "checkSum" and "checksum"; a null checksum, url or
            // version adds no key.
            requestObj.put("checksum", msgContent.params.checksum);

            JSONObject msgContentObj = new JSONObject();
            msgContentObj.put("request", msgContent.request);
            msgContentObj.put("requestParams", requestObj);
            // Channel numbers below -1, e.g. -2, leave out msgChannelNo; -1 and above are sent.
            if (msgContent.channelNo >= -1) {
                msgContentObj.put("msgChannelNo", msgContent.channelNo);
            }
            json.put("msgContent", msgContentObj);
        } catch (Exception e) {
            CLLog.info(TAG, e, "toJsonString error");
        }
        return json.toString();
    }

    private class UpdateRequestContent {
        private int request = -1;
        private int channelNo = -2;

        private UpdateParams params = new UpdateParams();
    }

    private class UpdateParams {
        private String url;
        private String newServiceVersion;
        private String checksum;
        private int serviceType;
    }
}
