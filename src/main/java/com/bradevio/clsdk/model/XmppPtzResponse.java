/*
 * Reads a PTZ reply. The constructor parses the content string, takes the object under msgContent,
 * and fills a ResponseContent with the response code, the request and the subrequest. It also
 * reads a pan and tilt position when the reply is a get or a preset. The overridden getters return
 * these parsed values. A parse failure is printed and leaves the defaults: -1 for request and
 * subrequest, ErrorDef.RESPONSE_UNKNOWN for the code, and a null position.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.ErrorDef;

import org.json.JSONObject;

public class XmppPtzResponse extends XmppResponse{

    private ResponseContent msgcontent = new ResponseContent();

    public XmppPtzResponse(String sequence, String content) {
        super(sequence, content);
        try {
            // If msgContent is missing, optJSONObject gives null, which parse accepts by keeping
            // its defaults.
            JSONObject jsonContent = new JSONObject(content);
            JSONObject jsonMsgContent = jsonContent.optJSONObject(XmppMessageManager.MessageContent);
            msgcontent.parse(jsonMsgContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getResponse() {
        return msgcontent.getResponse();
    }

    @Override
    public int getResponseRequest() {
        return msgcontent.getResponseRequest();
    }

    @Override
    public int getResponseSubrequest() {
        return msgcontent.getResponseSubrequest();
    }

    public PtzPositionInfo getPtzInfo() {
        return msgcontent.getPtzInfo();
    }

    private class ResponseContent {
        private final String logTag = "MessageContent";
        // default response code when none has been parsed
        private int response = ErrorDef.RESPONSE_UNKNOWN;
        private int responseRequest = XmppDef.Request_Unknown;
        private int responseSubrequest = XmppDef.Subrequest_Unknown;
        private PtzPositionParser positionParser = new PtzPositionParser();

        public void parse(JSONObject json) {
            if(json != null){
                response = json.optInt(XmppMessageManager.ResponseCode, ErrorDef.RESPONSE_UNKNOWN);
                responseRequest = json.optInt(XmppMessageManager.ResponseRequest, XmppDef.Request_Unknown);
                responseSubrequest = json.optInt(XmppMessageManager.ResponseSubrequest, XmppDef.Subrequest_Unknown);
                // A position is read for any Request_Get reply or any reply with
                // Subrequest_LensPanPreset; other replies leave getPtzInfo returning null.
                if(responseRequest == XmppDef.Request_Get || responseSubrequest == XmppDef.Subrequest_LensPanPreset){
                    JSONObject responseParams = json.optJSONObject(XmppMessageManager.ResponseParams);
                    positionParser.parse(responseParams);
                }
            }
            // This logs even when json is null, in which case it shows the default values.
            CLLog.d(logTag, String.format("%s, %s", response, responseRequest));
        }

        public int getResponse() {
            return response;
        }

        public int getResponseRequest() {
            return responseRequest;
        }

        public int getResponseSubrequest() {
            return responseSubrequest;
        }

        public PtzPositionInfo getPtzInfo() {
            return positionParser.getPosition();
        }

    }

    private class PtzPositionParser {

        private PtzPositionInfo position;

        public PtzPositionInfo getPosition(){
            return position;
        }

        /**
         * A null json leaves the earlier position in place, which is null on first use; missing
         * pan or tilt keys read as 0.
         */
        public void parse(JSONObject json){
            if(json != null){
                position = new PtzPositionInfo();
                position.setPan(json.optInt(XmppMessageManager.MessageParamPtzPan));
                position.setTilt(json.optInt(XmppMessageManager.MessageParamPtzTilt));
            }
        }
    }
}
