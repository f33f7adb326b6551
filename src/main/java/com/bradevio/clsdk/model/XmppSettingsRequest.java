/*
 * Builds and parses settings messages. Each outgoing constructor chains to the request-only
 * constructor, which sets a 60 * 1000 timeout and the request code, and then fills
 * SettingsRequestContent and its SettingsRequestParams. toJsonString adds msgContent (request,
 * subRequest, channel, bid and the result of buildParams) to the inherited header. The (srcId,
 * json) constructor goes the other way: it reads a received request into the same structures,
 * where getters such as getPersonId and getWhiteLightStatus expose it. The inner classes are
 * non-static and read the outer msgContent, so the request and subrequest must be set before the
 * params are filled or built.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsRequest extends XmppRequest {

    /**
     * Milliseconds, matching the three-minute note for subrequest 87, which triples this to
     * 180000.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;
    private static final String TAG = "XmppSettingsRequest";
    /**
     * Set only by the (req, value, srcId) and (srcId, json) constructors; toJsonString never
     * writes it.
     */
    private String srcId;
    private SettingsRequestContent msgContent = new SettingsRequestContent();

    public XmppSettingsRequest(int req) {
        super();
        super.setTimeout(DEFAULT_TIMEOUT);
        msgContent.request = req;
    }

    public XmppSettingsRequest(int req, int sub) {
        this(req);
        if (sub == 87) {
            //超时3分钟
            super.setTimeout(DEFAULT_TIMEOUT * 3);
        }
        // The constructors that chain here call params.setValue afterwards, and setValue branches
        // on this subrequest, so it must already be in place.
        msgContent.subRequest = sub;
    }

    public XmppSettingsRequest(int req, int sub, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
    }

    /**
     * Setting pan and tilt makes buildParams take the PTZ branch. That branch is checked before
     * personId and before every subrequest branch, so the value of sub does not change what is
     * sent.
     */
    public XmppSettingsRequest(int req, int sub, int pan, int tilt, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.pan = pan;
        msgContent.params.tilt = tilt;
    }

    /**
     * mode is stored as angle and status as stand; buildParams writes stand and angle only in its
     * subrequest 153 branch.
     */
    public XmppSettingsRequest(int req, int sub, final int zoneValue, final int mode,
                        final int status, int channelNo) {
        this(req, sub);
        msgContent.params.value = zoneValue;
        msgContent.params.angle = mode;
        msgContent.params.stand = status;
        msgContent.channelNo = channelNo;
    }

    /**
     * When ptz is false, pan and tilt keep Integer.MIN_VALUE, so buildParams skips the PTZ branch
     * and the pan and tilt arguments are ignored.
     */
    public XmppSettingsRequest(int req, int sub, int pan, int tilt, String bid, boolean ptz, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.bid = bid;
        if (ptz) {
            msgContent.params.pan = pan;
            msgContent.params.tilt = tilt;
        }
    }


    /**
     * A non-null wifi wins over every other branch in buildParams, so only bssid, ssid, encryption
     * and the password (as "key") are sent.
     */
    public XmppSettingsRequest(int req, int sub, CLXDeviceWifiInfo wifi, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.wifiInfo = wifi;
    }

    /**
     * action is written only by the buildParams branches for subrequests 229 to 232.
     */
    public XmppSettingsRequest(int req, int sub, XmppSettingsModel xmppSettingsModel, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.value = xmppSettingsModel.getValue();
        msgContent.params.action = xmppSettingsModel.getAction();
    }

    /**
     * Goes through setValue, so for subrequest 18, or for Request_DoEnforce with subrequest 1, the
     * value is sent as the timezone instead.
     */
    public XmppSettingsRequest(int req, int sub, Object value, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.setValue(value);
    }

    /**
     * Serialized only for subrequest 223, and only when no earlier branch of buildParams matches.
     */
    public XmppSettingsRequest(int req, int sub, List<BeanAct> beanAct, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.actions = beanAct;
    }

    /**
     * rawParams becomes requestParams only through the final else of buildParams, so any earlier
     * matching branch hides it.
     */
    public XmppSettingsRequest(int req, int sub, JSONObject jsonObject, int channelNo) {
        this(req, sub);
        msgContent.channelNo = channelNo;
        msgContent.params.rawParams = jsonObject;
    }

    /**
     * Chains with subrequest -1, so setValue always stores into value here and never into
     * timezone.
     */
    public XmppSettingsRequest(int req, Object value, String srcId) {
        this(req, -1);
        this.srcId = srcId;
        msgContent.params.setValue(value);

    }

    /**
     * Does not chain to this(req). The timeout stays at the base default of 0, and request,
     * subrequest and channel keep -1 unless the JSON supplies them. Parse errors are logged and
     * leave those defaults.
     */
    public XmppSettingsRequest(String srcId, String contentJsonString) {
        this.srcId = srcId;

        try {
            JSONObject jsonObj = new JSONObject(contentJsonString);
            JSONObject msgContentObj = jsonObj.optJSONObject("msgContent");
            msgContent.parseFromJson(msgContentObj);
        } catch (Exception e) {
            CLLog.info(TAG, e, "XmppSettingsRequest");
        }
    }

    /**
     * Fixed to Request_Set and subrequest 163; a null list still produces {"pos": []}.
     */
    public XmppSettingsRequest(List<PtzPositionInfo> ptzPositionInfoList, int channelNo) {
        this(XmppDef.Request_Set, 163);
        msgContent.channelNo = channelNo;
        msgContent.params.ptzPositions = ptzPositionInfoList;
    }

    public Object getParamValue() {
        return msgContent.params.value;
    }

    public String getPersonId() {
        // Filled only when a received request is Request_DoFaceRecognitionFinish; otherwise it is
        // null.
        return msgContent.params.personId;
    }

    @Override
    public int getRequest() {
        return msgContent.getRequest();
    }

    public String getSrcId() {
        return srcId;
    }

    @Override
    public int getSubrequest() {
        return msgContent.getSubRequest();
    }

    /**
     * Filled only from a received Request_BatteryStatus with subrequest 549; otherwise it is 0.
     */
    public int getWhiteLightStatus() {
        return msgContent.params.status;
    }

    @Override
    public String toJsonString() {
        // Starts from the inherited header and adds msgContent. A null bid or a null buildParams
        // result adds no key, because JSONObject.put with a null value removes the mapping.
        JSONObject jsonObj = super.toJsonObject();
        try {
            JSONObject msgContentObj = new JSONObject();
            msgContentObj.put("request", msgContent.request);
            msgContentObj.put("subRequest", msgContent.subRequest);
            // The default of -1 is still sent; only -2 leaves the key out.
            if (msgContent.channelNo != -2) {
                //为 -2 时不发送通道号
                msgContentObj.put("msgChannelNo", msgContent.channelNo);
            }

            msgContentObj.put("bid", msgContent.bid);
            msgContentObj.put("requestParams", msgContent.params.buildParams());
            jsonObj.put("msgContent", msgContentObj);
        } catch (Exception e) {
            CLLog.info(TAG, e, "toJsonString");
        }
        return jsonObj.toString();
    }

    /**
     * Non-static, so SettingsRequestParams reaches it through the outer msgContent field.
     */
    private class SettingsRequestContent {
        private int request = -1;
        private int subRequest = -1;

        private int channelNo = -1;
        private String bid;

        private SettingsRequestParams params = new SettingsRequestParams();

        public int getRequest() {
            return request;
        }

        /**
         * request and subRequest are assigned before params.parseFromJson, which branches on them
         * through the outer msgContent. In the other order, the params would be parsed under the
         * -1 defaults.
         */
        public void parseFromJson(JSONObject jsonObj) {
            if (jsonObj == null) {
                return;
            }
            request = jsonObj.optInt("request", -1);
            subRequest = jsonObj.optInt("subRequest", -1);
            channelNo = jsonObj.optInt("msgChannelNo", -1);
            bid = jsonObj.optString("bid");
            JSONObject paramObj = jsonObj.optJSONObject("requestParams");
            params.parseFromJson(paramObj);
        }

        public int getSubRequest() {
            return subRequest;
        }
    }

    private class SettingsRequestParams {
        private CLXDeviceWifiInfo wifiInfo = null;
        private List<PtzPositionInfo> ptzPositions = null;
        private List<BeanAct> actions = null;
        private Object value;
        private int action;
        private String personId;
        /**
         * Integer.MIN_VALUE means unset; buildParams sends PTZ params when either coordinate
         * differs from it.
         */
        private int pan = Integer.MIN_VALUE;
        private int tilt = Integer.MIN_VALUE;
        private int stand;
        private int angle;
        private int reason;
        private int status;
        private String timezone; //时区

        private JSONObject rawParams;
        private String path;
        private String name;

        /**
         * Returns the first matching shape in a fixed order: wifi, the audio playback request,
         * pan/tilt, personId, a JSONObject value with a non-zero step, then the subrequest
         * branches, then rawParams or value with timezone. An earlier match hides later ones: a
         * subrequest 163 request with pan set sends pan and tilt, not its positions. Any exception
         * is logged and null is returned.
         */
        Object buildParams() {
            try {
                if (wifiInfo != null) {
                    JSONObject wifiObj = new JSONObject();
                    wifiObj.putOpt("bssid", wifiInfo.getBssid());
                    wifiObj.putOpt("ssid", wifiInfo.getSsid());
                    wifiObj.putOpt("encryption", wifiInfo.getEncryption());
                    wifiObj.putOpt("key", wifiInfo.getPassword());
                    return wifiObj;
                }else if(msgContent.request == XmppDef.Request_PlayCameraAudio){
                    JSONObject object = new JSONObject();
                    object.put("path", path);
                    object.put("name", name);
                    return object;
                } else if (pan > Integer.MIN_VALUE || tilt > Integer.MIN_VALUE) {
                    JSONObject ptzObj = new JSONObject();
                    ptzObj.put("pan", pan);
                    ptzObj.put("tilt", tilt);
                    return ptzObj;
                } else if (!TextUtils.isEmpty(personId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("personID", personId);
                    return jsonObject;
                } else if (value != null && value instanceof JSONObject && ((JSONObject)value).optInt("step") != 0){
                    CLLog.i("SLIDEPTZ", "the request toJsonString, step = " + Integer.toString(((JSONObject)value).optInt("step")));
                    return value;
                }else if (msgContent.getSubRequest() == 98) {//特定接口的特殊处理
                    // Subrequest 98 sends value as the whole requestParams, whatever its type; a
                    // null value leaves requestParams out.
                    return value;
                } else if (msgContent.subRequest == 128) {
                    JSONObject jsonObject = new JSONObject();
                    // For 128, value is sent as "appid"; putOpt drops either key when its value is
                    // null.
                    jsonObject.putOpt("appid", value);
                    jsonObject.putOpt("timezone", timezone);
                    return jsonObject;
                }else if (msgContent.subRequest == 163) {
                    JSONArray posObj = new JSONArray();

                    if (ptzPositions != null) {
                        for (PtzPositionInfo bean : ptzPositions) {
                            JSONObject bo = new JSONObject();
                            bo.putOpt("id", bean.getId());
                            bo.putOpt("pan", bean.getPan());
                            bo.putOpt("tilt", bean.getTilt());
                            posObj.put(bo);
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("pos", posObj);
                    return jsonObject;
                } else if (msgContent.subRequest == 223) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray actObj = new JSONArray();

                    if (actions != null) {
                        for (BeanAct bean : actions) {
                            JSONObject bo = new JSONObject();
                            // md is written only for entries of type 2; tm and tp are written for
                            // every entry.
                            if (bean.getTp() == 2) {
                                bo.putOpt("md", bean.getMd());
                            }
                            bo.putOpt("tm", bean.getTm());
                            bo.putOpt("tp", bean.getTp());
                            actObj.put(bo);
                        }
                    }
                    jsonObject.putOpt("act", actObj);
                    return jsonObject;
                } else if (msgContent.subRequest == 153) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("value", value);
                    jsonObject.putOpt("stand", stand);
                    jsonObject.putOpt("angle", angle);

                    return jsonObject;
                } else if (msgContent.subRequest == 71) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("value", value);
                    // len counts the characters of value's string form, e.g. "abc" gives len 3.
                    // With a null value, neither key is written.
                    if(null != value){
                        jsonObject.putOpt("len", value.toString().length());
                    }
                    return jsonObject;
                }else if (msgContent.subRequest == 513) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("key", value);
                    return jsonObject;
                } else if (msgContent.subRequest == 232 || msgContent.subRequest == 230) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("action", action);
                    return jsonObject;
                } else if (msgContent.subRequest == 231 || msgContent.subRequest == 229) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("action", action);
                    jsonObject.putOpt("value", value);
                    return jsonObject;
                } else if (msgContent.subRequest == 234) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("reason", reason);
                    return jsonObject;
                }
                else {
                    // rawParams takes precedence over the value/timezone pair in this fallback.
                    if (rawParams != null) {
                        return rawParams;
                    } else {
                        JSONObject valueObj = new JSONObject();
                        valueObj.putOpt("value", value);
                        valueObj.putOpt("timezone", timezone);
                        return valueObj;
                    }
                }
            } catch (Exception e) {
                CLLog.info(TAG, e, "parseParams");
            }
            return null;
        }

        /**
         * For subrequest 18, or Request_DoEnforce with subrequest 1, the value's String.valueOf
         * text goes into timezone (null becomes "null") and value stays unset. Anything else goes
         * to value. The request codes must already be set on msgContent.
         */
        void setValue(Object value) {
            if (msgContent.getSubRequest() == 18 || (msgContent.getRequest() == XmppDef.Request_DoEnforce && msgContent.getSubRequest() == 1)) {
                this.timezone = String.valueOf(value);
            } else {
                this.value = value;
            }
        }

        void parseFromJson(JSONObject jsonObj) {
            if (jsonObj == null) {
                return;
            }
            if (msgContent.request == XmppDef.Request_DoFaceRecognitionFinish) {
                personId = jsonObj.optString("personID");
            } else if (msgContent.request == -268435455) {
                // Stores a two-element String array of the account, then the password; missing
                // keys become empty strings.
                value = new String[]{jsonObj.optString("account"), jsonObj.optString("password")};
            } else if (msgContent.request == XmppDef.Request_BatteryStatus) {
                // Subrequests 229 to 232 read value and action, the same fields that buildParams
                // writes for them.
                if (msgContent.subRequest == 231 ||
                        msgContent.subRequest == 232 ||
                        msgContent.subRequest == 229 ||
                        msgContent.subRequest == 230) {
                    value = jsonObj.opt("value");
                    action = jsonObj.optInt("action");
                } else if (msgContent.subRequest == 234) {
                    reason = jsonObj.optInt("reason");
                } else if (msgContent.subRequest == 549) {
                    status = jsonObj.optInt("status", 0);
                } else {
                    // Any other battery subrequest keeps the whole params object as its JSON text
                    // in value.
                    value = jsonObj.toString();
                    CLLog.d(TAG, "Request_BatteryStatus value is " + value);
                }

            } else {
                // Missing pan or tilt keep the unset sentinel. path and name are sent only for
                // request 1825.
                value = jsonObj.opt("value");
                action = jsonObj.optInt("action");
                pan = jsonObj.optInt("pan", Integer.MIN_VALUE);
                tilt = jsonObj.optInt("tilt", Integer.MIN_VALUE);
                // With a null fallback, an absent path or name stays null, and buildParams then
                // writes no key for it.
                path = jsonObj.optString("path", null);
                name = jsonObj.optString("name", null);
            }
        }
    }
}
