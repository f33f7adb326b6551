/*
 * Turns notification strings into callbacks on the CLMessageManager singleton. dispatchMessage is
 * the entry point. Types 13 and 24 go straight to their handlers. Every other type is parsed as a
 * JSON envelope whose utopiaNotifyType picks a handler for the inner "notifyString". Most handlers
 * parse a further nested "msg" JSON string, switch on its "action", build a model object plus a
 * string map of extras, and notify the listeners; some also clear the device's entry in
 * CloudManager's region cache. Every JSON error is printed and swallowed, so a malformed message
 * ends with no callback rather than an exception.
 */
package app.message;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CamCameraModel;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.MessageOnline;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.CameraInfo;

import app.iot.devices.DeviceManagerProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there are no fields, so each call works only from the string it is
 * given plus the manager singletons.
 */
public class CameraMessageReceiver {


    /**
     * Reached for utopiaNotifyType 8; optString yields an empty string for a missing key, and a
     * non-JSON input is only printed.
     */
    public static void parseReasonAndCode(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            String reason = jsonObject.optString("reason");
            String code = jsonObject.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached for utopiaNotifyType 0. Folds the status and upgrade attributes into one state and
     * sends a single CameraMessage with request id 1816. It sends nothing if neither attribute
     * parsed. Example: status value {"value":3} alone gives state 3. Adding upgrade {"status":1}
     * turns it into 5. An upgrade attribute with status 0 alone leaves the default state 1.
     */
    public static void handleSettingsAttributes(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            JSONArray jsonArray = jsonObject.optJSONArray("attributes");
            String did = jsonObject.optString("entity");
            if (jsonArray != null) {
                boolean hasAttr = false;
                // Default used when no status attribute is present or it lacks a "value" key.
                int state = 1;
                int upgradeStatus = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws if an element is not an object; that escapes to the
                    // outer catch and drops the whole message, even if earlier attributes had
                    // parsed.
                    JSONObject jsonAttr = jsonArray.getJSONObject(i);
                    int key = jsonAttr.optInt("key");
                    // Each attribute value is itself JSON text; the empty default fails to parse
                    // below, so that attribute is skipped.
                    String jsValue = jsonAttr.optString("value", "");
                    if (key == SettingAttributeModel.AttributeId_Status.getId()) {
                        // An inner try lets one unparsable attribute be skipped without losing the
                        // others; a repeated key simply overwrites the earlier result.
                        try {
                            JSONObject jsonValue = new JSONObject(jsValue);
                            state = jsonValue.optInt("value", 1);
                            hasAttr = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (key == SettingAttributeModel.AttributeId_Upgrade.getId()) {
                        try {
                            JSONObject jsonValue = new JSONObject(jsValue);
                            upgradeStatus = jsonValue.optInt("status", 0);
                            hasAttr = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (hasAttr) {
                    // an upgrade in progress is reported as state 5
                    state = upgradeStatus == 1 ? 5 : state;
                    // The same 1816 request id and message type are used by handleCameraRequest,
                    // so listeners see both paths in one shape.
                    XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(1816, state, did);
                    CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CameraMessage, xmppSettingsRequest, null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached for utopiaNotifyType 2. The "msg" field is a JSON string parsed a second time; a
     * missing "msg" gives an empty string, which fails to parse and ends in the catch. Actions are
     * matched ignoring case; any other action sends nothing.
     */
    private static void handleAccountMessage(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            String jsInnerStr = jsonObject.optString("msg");

            JSONObject jsonInnerObject = new JSONObject(jsInnerStr);
            String action = jsonInnerObject.optString("action");
            if ("changePassword".equalsIgnoreCase(action)) {
                HashMap<String, String> userInfo = new HashMap<>();
                String unifiedId = jsonInnerObject.optString("unifiedId");

                CLLog.d("MessageReceiver", "invoke callback for change password");
                // The payload is an empty string and the extras map is sent empty.
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.ChangePassword, "", userInfo);
            } else if ("closeAccount".equalsIgnoreCase(action)) {
                HashMap<String, String> userInfo = new HashMap<>();
                String unifiedId = jsonInnerObject.optString("unifiedId");
                int uid = jsonInnerObject.optInt("uid");

                CLLog.d("MessageReceiver", String.format("uid = %s  invoke callback for account remove: %s", uid, unifiedId));
                // Here the unifiedId string is the payload; the extras map is again empty.
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.RemoveAccount, unifiedId, userInfo);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached for utopiaNotifyType 3 and 201. The first action that matches wins, and only when
     * none does is "msgCategory" checked for camera sub-requests. evtDataFrom is read from the
     * outer envelope, not the inner message, and is used only in that last branch.
     */
    public static void handleCameraEvent(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            String jsInnerStr = jsonObject.optString("msg");
            String evtDataFrom = jsonObject.optString("evtDataFrom");

            JSONObject jsonInnerObject = new JSONObject(jsInnerStr);
            String action = jsonInnerObject.optString("action");
            if ("offline".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String timestamp = jsonInnerObject.optString("timestamp");
                String channelNo = jsonInnerObject.optString("channelNo");

                CLLog.d("MessageReceiver", String.format("invoke callback for CameraOffline did: %s , channelNo: %s", did, channelNo));
                // An offline event carries no address, so ip is empty and port 0.
                MessageOnline messageOnline = new MessageOnline(did, "", 0, timestamp, channelNo);
                // The device id is passed twice, together with the manager's own online-camera map
                // and listener, with false marking the device offline.
                CLMessageManager.getInstance().notifyCameraOnlineStatus(did, did, messageOnline, false, CLMessageManager.getInstance().getOnlineCameraMap(), CLMessageManager.getInstance().getMessageListener());
            } else if ("online".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                String channelNo = jsonInnerObject.optString("channelNo");

                CLLog.d("MessageReceiver", String.format("invoke callback for CameraOnline did: %s , channelNo: %s", did, channelNo));
                MessageOnline messageOnline = new MessageOnline(did, ip, port, timestamp, channelNo);
                // The region cache entry is cleared before listeners are told the device is
                // online, so it is already gone when any callback runs.
                CloudManager.getInstance().clearRegionCache(did);
                CLMessageManager.getInstance().notifyCameraOnlineStatus(did, did, messageOnline, true, CLMessageManager.getInstance().getOnlineCameraMap(), CLMessageManager.getInstance().getMessageListener());
            } else if ("sleepOn".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                // The sleepOn, sleepOff, doorbell_active, doorbell_pir, app_wakeup and demolitions
                // branches all build the same MessageDoorbellActive plus a channelNo/msgChannelNo
                // map and differ only in message type; optString gives empty strings for missing
                // keys, and optInt gives port 0.
                Map<String, String> sleepMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                sleepMap.put("channelNo", channelNo);
                sleepMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for sleepOn did: %s", did));
                MessageDoorbellActive messageSleepOn = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellSleepOn, messageSleepOn, sleepMap);
            } else if ("sleepOff".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                Map<String, String> sleepOffMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                sleepOffMap.put("channelNo", channelNo);
                sleepOffMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for sleepOff did: %s", did));
                MessageDoorbellActive messageSleepOff = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellSleepOff, messageSleepOff, sleepOffMap);

            } else if ("cancelShare".equalsIgnoreCase(action)) {
                String deviceId = jsonInnerObject.optString("deviceid");
                // cancelShare carries no address; its payload is the bare device id string.
                Map<String, String> extra = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                extra.put("channelNo", channelNo);
                extra.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for cancel share deviceId: %s", deviceId));
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CancelShare, deviceId, extra);
            } else if ("doorbell_active".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                Map<String, String> activeMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                activeMap.put("channelNo", channelNo);
                activeMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for doorbellActive did: %s", did));
                MessageDoorbellActive messageActive = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellActive, messageActive, activeMap);
            } else if ("doorbell_pir".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                Map<String, String> pirMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                pirMap.put("channelNo", channelNo);
                pirMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for doorbellPir did: %s", did));
                MessageDoorbellActive messagePir = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellPIR, messagePir, pirMap);
            } else if ("app_wakeup".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                Map<String, String> wakeupMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                wakeupMap.put("channelNo", channelNo);
                wakeupMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for doorbellWakeup did: %s", did));
                MessageDoorbellActive messageWakeup = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellWakeup, messageWakeup, wakeupMap);
            } else if ("abnormalLogin".equalsIgnoreCase(action)) {
                CLLog.d("MessageReceiver", String.format("invoke callback for abnormalLogin"));
                // The raw inner JSON text is passed as the payload, not parsed fields, and no
                // extras are sent.
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AbnormalLogin, jsInnerStr, null);
            } else if ("demolitions".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                Map<String, String> demolitionsMap = new HashMap<>();
                String channelNo = jsonInnerObject.optString("channelNo");
                String msgChannelNo = jsonInnerObject.optString("msgChannelNo");
                demolitionsMap.put("channelNo", channelNo);
                demolitionsMap.put("msgChannelNo", msgChannelNo);

                CLLog.d("MessageReceiver", String.format("invoke callback for doorbellDemolitions did: %s", did));
                MessageDoorbellActive messageDemolitions = new MessageDoorbellActive(did, ip, port, timestamp);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellDemolitions, messageDemolitions, demolitionsMap);
            } else if ("regionChange".equalsIgnoreCase(action)) {
                String deviceId = jsonInnerObject.optString("deviceid");
                String timestamp = jsonInnerObject.optString("timestamp");
                String currentRegion = jsonInnerObject.optString("currentRegion");
                // Unlike the doorbell branches, the extras repeat the device id and add the
                // timestamp and new region.
                Map<String, String> extra = new HashMap<>();
                extra.put("deviceId", deviceId);
                extra.put("timestamp", timestamp);
                extra.put("currentRegion", currentRegion);

                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.RegionChange, deviceId, extra);
                // Here the cache is cleared after the listeners are notified, the reverse of the
                // online branch.
                CloudManager.getInstance().clearRegionCache(deviceId);
            } else if ("cam_call".equalsIgnoreCase(action)) {
                String did = jsonInnerObject.optString("deviceid");
                String ip = jsonInnerObject.optString("ip");
                int port = jsonInnerObject.optInt("port");
                String timestamp = jsonInnerObject.optString("timestamp");
                String channelNo = jsonInnerObject.optString("channelNo");

                CLLog.d("MessageReceiver", String.format("invoke callback for camCall did: %s", did));
                // The call model takes channelNo directly, so no extras map is sent.
                CamCameraModel camCamera = new CamCameraModel(did, ip, port, timestamp, channelNo);
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CamCall, camCamera, null);

            } else if ("answer".equalsIgnoreCase(action) || "hang_up".equalsIgnoreCase(action)) {
                // One branch serves both answer and hang_up, and the listener tells them apart by
                // the "action" extra.
                String deviceId = jsonInnerObject.optString("deviceid");
                String doorbellAction = jsonInnerObject.optString("action");
                String timestamp = jsonInnerObject.optString("timestamp");

                Map<String, String> extra = new HashMap<>();
                extra.put("deviceId", deviceId);
                extra.put("action", doorbellAction);
                // The key is "timeStamp" with a capital S, unlike "timestamp" in the regionChange
                // extras, so listeners must read each type's own key.
                extra.put("timeStamp", timestamp);
                CLLog.d("MessageReceiver", String.format("invoke callback for doorbellAnswer action: %s, did: %s", doorbellAction, deviceId));
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DoorbellAction, deviceId, extra);
            } else if ("camera".equalsIgnoreCase(jsonInnerObject.optString("msgCategory"))) {
                // Dispatch depends only on subRequest. optInt gives 0 for a missing key, which
                // matches no branch. Codes 234, 542 and 543 need a requestParams object and pass
                // it serialized. Code 549 passes the whole inner message instead. Example:
                // msgContent {"subRequest":549} sends WhiteLightNotify carrying the full inner
                // JSON text. Any other code sends nothing.
                JSONObject msgContent = jsonInnerObject.optJSONObject("msgContent");
                if (msgContent != null) {
                    int request = msgContent.optInt("request");
                    int subRequest = msgContent.optInt("subRequest");
                    JSONObject requestParams = msgContent.optJSONObject("requestParams");
                    if (subRequest == 234 && requestParams != null) {
                        XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(evtDataFrom, requestParams.toString());
                        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AudioTalkStopNotify, xmppSettingsRequest, null);
                    }else if (subRequest == 542 && requestParams != null) {
                        XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(evtDataFrom, requestParams.toString());
                        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AudioStartNotify, xmppSettingsRequest, null);
                    } else if (subRequest == 543 && requestParams != null) {
                        XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(evtDataFrom, requestParams.toString());
                        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AudioFinishNotify, xmppSettingsRequest, null);
                    } else if (subRequest == 549) {
                        XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(evtDataFrom, jsonInnerObject.toString());
                        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.WhiteLightNotify, xmppSettingsRequest, null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The string argument is not read; listeners get an empty payload and null extras.
     */
    public static void notifyMaxPlaybackLimit(String mNotifyString) {
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.MaxPlaybackLimit, "", null);
    }


    /**
     * Entry point. Types 13 and 24 skip envelope parsing because their strings are handled as they
     * are. For any other type the envelope must be JSON, and its notifyString is itself JSON text
     * passed to the chosen handler. Example: {"notifyString":"{...}","utopiaNotifyType":6} goes to
     * handleDeviceUpdate. A type such as 4 matches no branch and is dropped silently.
     */
    public static void dispatchMessage(int messageType, String mNotifyString) {
        if (messageType == 13) {
            handleCamCallFromCache(mNotifyString);
        } else if (messageType == 24) {
            notifyMaxPlaybackLimit(mNotifyString);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(mNotifyString);
                String noticeMessage = jsonObject.optString("notifyString");
                long notifyTime = jsonObject.optLong("notifyTime");
                int utopiaNotifyType = jsonObject.optInt("utopiaNotifyType");
                int utopiaNotifyTypeId = jsonObject.optInt("utopiaNotifyTypeId");


                // optInt returns 0 when utopiaNotifyType is missing or not numeric, so such
                // envelopes are routed here as attribute changes.
                if (utopiaNotifyType == 0) {
                    //处理消息类型为0的通知，针对摄像机属性状态的改变
                    handleSettingsAttributes(noticeMessage);
                } else if (8 == utopiaNotifyType) {
                    parseReasonAndCode(noticeMessage);
                } else if (3 == utopiaNotifyType || 201 == utopiaNotifyType) {
                    // Both codes share one handler, which decides by the inner "action".
                    handleCameraEvent(noticeMessage);
                } else if (6 == utopiaNotifyType) {//处理消息类型为6的通知
                    handleDeviceUpdate(noticeMessage);
                } else if (2 == utopiaNotifyType) {
                    handleAccountMessage(noticeMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only request 1816 with a params object is acted on; any other request is ignored. A missing
     * "value" gives 0 here, while handleSettingsAttributes defaults its state to 1.
     */
    private static void handleCameraRequest(String did, int request, int subRequest, JSONObject jsonObject) {
        if (request == 1816 && jsonObject != null) {
            int state = jsonObject.optInt("value");
            XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(1816, state, did);
            CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CameraMessage, xmppSettingsRequest, null);
        }
    }

    /**
     * Reached for utopiaNotifyType 6. Like the other handlers, it parses the nested "msg" string
     * and switches on its action: delete, insert, insert_error, and then the camera category.
     * Device ids inside "msg" use the key "deviceid", while the camera branch uses the outer
     * "actDeviceId".
     */
    public static void handleDeviceUpdate(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            String jsInnerStr = jsonObject.optString("msg");
            String actDeviceId = jsonObject.optString("actDeviceId");
            int actWebcamDid = jsonObject.optInt("actWebcamDid");

            JSONObject jsonInnerObject = new JSONObject(jsInnerStr);
            String action = jsonInnerObject.optString("action");
            if ("delete".equalsIgnoreCase(action)) {
                String deviceId = jsonInnerObject.optString("deviceid");
                Map<String, String> extra = new HashMap<>();
                String did = jsonInnerObject.optString("did");
                extra.put("did", did);

                CLLog.d("MessageReceiver", String.format("invoke callback for delete deviceId: %s", deviceId));
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DeleteCamera, deviceId, extra);
                // delete and insert both clear the region cache after the listeners are notified.
                CloudManager.getInstance().clearRegionCache(deviceId);
            } else if ("insert".equalsIgnoreCase(action)) {
                String deviceId = jsonInnerObject.optString("deviceid");
                Map<String, String> extra = new HashMap<>();
                String imei = jsonInnerObject.optString("imei");
                String did = jsonInnerObject.optString("did");
                extra.put("imei", imei);
                extra.put("did", did);

                CLLog.d("MessageReceiver", String.format("invoke callback for insert did: %s", deviceId));
                // The new device's imei and did travel in the extras, and the device id is the
                // payload.
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AddNewCamera, deviceId, extra);
                CloudManager.getInstance().clearRegionCache(deviceId);
            } else if ("insert_error".equalsIgnoreCase(action)) {
                String errorcode = jsonInnerObject.optString("errorcode");
                Map<String, String> extra = new HashMap<>();
                String imei = jsonInnerObject.optString("imei");
                String did = jsonInnerObject.optString("did");
                String deviceid = jsonInnerObject.optString("deviceid");
                extra.put("imei", imei);
                extra.put("did", did);
                extra.put("deviceid", deviceid);

                CLLog.d("MessageReceiver", String.format("invoke callback for add new camera error: %s", errorcode));
                // Unlike the other branches, the payload is the whole parsed JSONObject, so
                // listeners can read errorcode from it; here errorcode is only logged.
                CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AddNewCameraError, jsonInnerObject, extra);
            } else if ("camera".equalsIgnoreCase(jsonInnerObject.optString("msgCategory"))) {
                JSONObject msgContent = jsonInnerObject.optJSONObject("msgContent");
                if (msgContent != null) {
                    int request = msgContent.optInt("request");
                    int subRequest = msgContent.optInt("subRequest");
                    JSONObject requestParams = msgContent.optJSONObject("requestParams");
                    // The device id comes from the outer envelope and is an empty string if
                    // missing; requestParams may be null, which handleCameraRequest checks.
                    handleCameraRequest(actDeviceId, request, subRequest, requestParams);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached for messageType 13, whose string is a flat JSON object with no envelope. webcamDid
     * is read as a long and compared as text against each known camera's did, ignoring case, and
     * the first match gets the CamCall. Example: webcamDid 12345 is compared as "12345". A missing
     * or non-numeric value becomes 0 and is compared as "0". The model uses the camera's source id
     * and occurTime as its timestamp, with an empty ip, port 0 and no channel.
     */
    private static void handleCamCallFromCache(String mNotifyString) {
        try {
            JSONObject jsonObject = new JSONObject(mNotifyString);
            String action = jsonObject.optString("action");
            long occurTime = jsonObject.optLong("occurTime");
            long deviceId = jsonObject.optLong("webcamDid");
            if ("cam_call".equalsIgnoreCase(action)) {
                List<CameraInfo> cameraInfos = DeviceManagerProvider.getInstance().listCameras();
                // With no cameras listed, or with no did matching, the call is dropped without any
                // notification.
                if (null == cameraInfos || cameraInfos.isEmpty()) {
                    return;
                }
                for (CameraInfo camera : cameraInfos) {
                    if (String.valueOf(deviceId).equalsIgnoreCase(camera.getDid())) {
                        CLLog.d("MessageReceiver", String.format("invoke callback for camCall did: %s", deviceId));
                        CamCameraModel camCamera = new CamCameraModel(camera.getSrcId(), "", 0, String.valueOf(occurTime), "");
                        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CamCall, camCamera, null);
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
