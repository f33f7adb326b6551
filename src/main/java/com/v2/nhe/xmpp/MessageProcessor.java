/*
 * Routes JSON messages pushed to the app into typed notifications on the CLMessageManager
 * singleton. processTCPBufferCommon unwraps a relayed payload, picks a sender id and hands both to
 * processCommonMessage. processCommonMessage first forwards the raw text, then parses it and runs
 * at most one handler, chosen by the "type", "action" and "eventType" fields in a fixed priority
 * order. Each handler copies selected fields into a params map or model object and calls
 * notifyCameraMessage or notifyCameraOnlineStatus; some also clear the CloudManager region cache
 * or a cached session for the device. Messages in the "camera" category go to
 * ProcessXmppMessageTask, and all members are static, so the class keeps no state of its own.
 */
package com.v2.nhe.xmpp;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CamCameraModel;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.MessageOnline;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.v2.nhe.common.CLLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProcessor {
    public static final String TAG = "MessageProcessor";

    /**
     * Reads the camera id from "unifiedId" rather than the "deviceid" key the other handlers use;
     * optString yields an empty string for any missing field, so an absent id reaches the listener
     * as "".
     */
    private static void processAccountRemove(JSONObject json, String crlf) {
        String cameraId = json.optString("unifiedId");
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        CLLog.d(TAG, String.format("%s  invoke callback for account remove: %s", crlf, cameraId));
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.RemoveAccount, cameraId, params);
    }

    /**
     * Passes the device's "imei" field on as "serialNumber", and after listeners are notified
     * drops the CloudManager region cache entry for that device id.
     */
    private static void processActionAdd(JSONObject json, String crlf) {
        String deviceIdString = json.optString(DEVICE_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        params.put("serialNumber", json.optString("imei"));
        CLLog.d(TAG, String.format("%s invoke callback for insert did: %s", crlf, deviceIdString));
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AddNewCamera, deviceIdString, params);
        CloudManager.getInstance().clearRegionCache(deviceIdString);
    }

    /**
     * Sends the whole parsed JSONObject, not just an id, as the notification payload; the error
     * code is read only for the log line.
     */
    private static void processActionAddError(JSONObject json, String crlf) {

        String errorCode = json.optString("errorcode");
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        CLLog.d(TAG, String.format("%s invoke callback for add new camera error: %s", crlf, errorCode));
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.AddNewCameraError, json, params);
    }

    private static void processActionCancelShare(JSONObject json, String crlf) {
        String deviceIdString = json.optString(DEVICE_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        CLLog.d(TAG, String.format("%s invoke callback for cancel share deviceId: %s", crlf, deviceIdString));
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CancelShare, deviceIdString, params);
    }

    /**
     * Removes the CLSessionRouter cached session for the device before listeners are notified,
     * then clears its region cache; the empty string and "-1" are fixed arguments to
     * removeCacheSession.
     */
    private static void processActionDelete(JSONObject json, String crlf) {
        String deviceIdString = json.optString(DEVICE_ID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        CLLog.d(TAG, String.format("%s invoke callback for delete deviceId: %s", crlf, deviceIdString));
        CLSessionRouter.getInstance().removeCacheSession(deviceIdString, "", "-1");
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.DeleteCamera, deviceIdString, params);
        CloudManager.getInstance().clearRegionCache(deviceIdString);
    }

    /**
     * Called only for event types 302 and 303: builds a settings request with code 1816 whose
     * value is 1 for 302 and 0 otherwise, so 303 gives 0; the id comes from camel-case "deviceId",
     * not "deviceid".
     */
    private static void processTurnOnOffMessage(int eventType, JSONObject json) {
        XmppSettingsRequest request;
        request = new XmppSettingsRequest(1816, eventType == ACTION_TURN_ON_EVENT_TYPE ? 1
                : 0, json.optString("deviceId"));
        CLMessageManager.getInstance().notifyCameraMessage(
                OnCameraMessageListener.MessageType.CameraMessage, request, null);
    }

    /**
     * Packs the caller's id, ip, port, timestamp and channel into a CamCameraModel; a missing
     * "port" becomes 0 through optInt.
     */
    private static void processCamCallMessage(JSONObject json, String crlf) {

        String cameraId = json.optString(DEVICE_ID);
        String ip = json.optString("ip");
        int port = json.optInt("port");
        String timestamp = json.optString("timestamp");
        String channelNo = json.optString("channelNo");
        CLLog.d(TAG, String.format("%s invoke callback for camCall did: %s , channelNo: %s", crlf, cameraId, channelNo));
        CamCameraModel cc = new CamCameraModel(cameraId, ip, port, timestamp, channelNo);
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.CamCall, cc, null);
    }

    /**
     * Reports the camera as offline by passing false together with the manager's own online-camera
     * map and listener; the camera id is given as both the first and second argument.
     */
    private static void processCameraOffline(JSONObject json, String crlf) {
        String cameraId = json.optString(DEVICE_ID);
        final String ip = json.optString("ip");
        final int port = json.optInt("port");
        String timestamp = json.optString("timestamp");
        String channelNo = json.optString("channelNo");
        CLLog.d(TAG, String.format("%s invoke callback for CameraOffline did: %s , channelNo: %s", crlf, cameraId, channelNo));
        final MessageOnline messageOnline = new MessageOnline(cameraId, ip, port, timestamp, channelNo);
        CLMessageManager.getInstance().notifyCameraOnlineStatus(cameraId, cameraId, messageOnline, false, CLMessageManager.getInstance().getOnlineCameraMap(), CLMessageManager.getInstance().getMessageListener());
    }

    /**
     * Same fields as the offline path, but clears the region cache for the camera before reporting
     * it online with true.
     */
    private static void processCameraOnline(JSONObject json, String crlf) {
        String cameraId = json.optString(DEVICE_ID);
        final String ip = json.optString("ip");
        final int port = json.optInt("port");
        String timestamp = json.optString("timestamp");
        String channelNo = json.optString("channelNo");
        CLLog.d(TAG, String.format("%s invoke callback for CameraOnline did: %s , channelNo: %s", crlf, cameraId, channelNo));
        final MessageOnline messageOnline = new MessageOnline(cameraId, ip, port, timestamp, channelNo);
        CloudManager.getInstance().clearRegionCache(cameraId);
        CLMessageManager.getInstance().notifyCameraOnlineStatus(cameraId, cameraId, messageOnline, true, CLMessageManager.getInstance().getOnlineCameraMap(), CLMessageManager.getInstance().getMessageListener());
    }

    /**
     * Delivers the account's "username" as the payload, with the channel fields in params.
     */
    private static void processChPWD(JSONObject json, String crlf) {
        CLLog.d(TAG, String.format("%s invoke callback for change password", crlf));
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        String username = json.optString("username");
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.ChangePassword, username, params);
    }


    /**
     * Forwards the unparsed text with its sender id, so raw-message listeners see every message,
     * including ones that fail to parse or match no action.
     */
    private static void processOriginMessageString(String fromId, final String msg, String crlf) { //event message
        CLLog.d(TAG, String.format("%s invoke callback for event msg=[%s]", crlf, msg));
        CLMessageManager.getInstance().notifyCameraOriginMessage(fromId, msg);
    }

    private static void processRawMessageEvent(OnCameraMessageListener.MessageType type, String msg, String crlf) { //event message
        CLLog.d(TAG, String.format("%s invoke callback for event type=[%s],msg=[%s]", crlf, type, msg));
        CLMessageManager.getInstance().notifyCameraMessage(type, msg, null);
    }

    /**
     * Public entry for connection-state text; the text is not parsed, only passed on as the
     * payload of a ConnectionState notification.
     */
    public static void processConnectionMessage(String msg, String crlf) {
        CLLog.d(TAG, String.format("%s invoke callback for connection state msg=[%s]", crlf, msg));
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.ConnectionState, msg, null);
    }

    /**
     * Passes the raw message string, not the parsed object, as the payload.
     */
    private static void processKickOffLine(String json) {
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.KickOffLine, json, null);
    }

    /**
     * Shared by the doorbell active, PIR, wakeup, sleep on, sleep off and demolitions actions;
     * only the message type differs. Channel fields go into params, while the
     * MessageDoorbellActive model holds id, ip, port and timestamp.
     */
    private static void processDoorbellMsg(JSONObject json, OnCameraMessageListener.MessageType type, String crlf) {

        String cameraId = json.optString(DEVICE_ID);
        final String ip = json.optString("ip");
        final int port = json.optInt("port");
        String timestamp = json.optString("timestamp");
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelNo", json.optString("channelNo"));
        params.put("msgChannelNo", json.optString("msgChannelNo"));
        CLLog.d(TAG, String.format("%s invoke callback for Doorbell %s did: %s", crlf, type, cameraId));
        final MessageDoorbellActive messageOnline = new MessageDoorbellActive(cameraId, ip, port, timestamp);
        CLMessageManager.getInstance().notifyCameraMessage(type, messageOnline, params);
    }

    /**
     * Used for both "answer" and "hang_up"; listeners tell them apart by the "action" entry in
     * params. The keys here are "deviceId", "action" and "timeStamp", not the channel keys used by
     * the other handlers.
     */
    private static void processDoorbellAction(JSONObject json, OnCameraMessageListener.MessageType type, String trim) {
        String cameraId = json.optString(DEVICE_ID);
        final String action = json.optString("action");
        final String timestamp = json.optString("timestamp");
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", cameraId);
        params.put("action", action);
        params.put("timeStamp", timestamp);
        CLLog.d(TAG, String.format("%s invoke callback for insert did: %s", trim, cameraId));
        CLMessageManager.getInstance().notifyCameraMessage(type, cameraId, params);

    }


    /**
     * Sends a RegionChange notification with the new region taken from "currentRegion", then
     * clears the region cache for the device.
     */
    private static void processRegionChange(JSONObject json, OnCameraMessageListener.MessageType type, String crlf) {
        String cameraId = json.optString(DEVICE_ID);
        String timestamp = json.optString("timestamp");
        String regionId = json.optString("currentRegion");
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", cameraId);
        params.put("timestamp", timestamp);
        params.put("currentRegion", regionId);
        CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.RegionChange, cameraId, params);
        CloudManager.getInstance().clearRegionCache(cameraId);
    }


    /**
     * Branch order matters: a "type" of "kickOffline" wins over everything, action names are
     * compared case-insensitively so "Online" and "online" both match, and the numeric eventType
     * (-1 when absent, which matches no code) is tested alongside the action for online, offline,
     * insert and delete. Any exception, malformed JSON included, is caught and logged, so such a
     * message produces only the raw-text notification.
     */
    public static void processCommonMessage(String msg, String fromId, String crlf) {
        // Runs before parsing so the raw text reaches listeners even when new JSONObject throws.
        processOriginMessageString(fromId, msg, crlf);
        try {
            JSONObject json = new JSONObject(msg);
            String action = json.optString("action");
            json.optString("server");
            String msgType = json.optString("type");
            int eventType = json.optInt("eventType", -1);
            // Exact, case-sensitive comparison, unlike the action checks below.
            if (KICK_OFF_LINE.equals(msgType)) {
                processKickOffLine(msg);
            } else if (ACTION_ONLINE.equalsIgnoreCase(action) || eventType == ACTION_ONLINE_EVENT_TYPE) {
                processCommonEventTypeMessage(eventType, json);
                processCameraOnline(json, crlf);
            } else if (ACTION_OFFLINE.equalsIgnoreCase(action) || eventType == ACTION_OFFLINE_EVENT_TYPE) {
                processCommonEventTypeMessage(eventType, json);
                processCameraOffline(json, crlf);
            } else if (ACTION_DOORBELL_ACTIVE.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellActive, crlf);
            } else if (ACTION_DOORBELL_PIR.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellPIR, crlf);
            } else if (ACTION_DOORBELL_WAKEUP.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellWakeup, crlf);
            } else if (ACTION_ANSWER.equalsIgnoreCase(action) || ACTION_HANG_UP.equalsIgnoreCase(action)) {
                processDoorbellAction(json, OnCameraMessageListener.MessageType.DoorbellAction, crlf);
            } else if (ACTION_SLEEP_ON.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellSleepOn, crlf);
            } else if (ACTION_SLEEP_OFF.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellSleepOff, crlf);
            } else if (ACTION_DOORBELL_DEMOLITIONS.equalsIgnoreCase(action)) {
                processDoorbellMsg(json, OnCameraMessageListener.MessageType.DoorbellDemolitions, crlf);
            } else if (ACTION_REGION_CHANGE.equalsIgnoreCase(action)) {
                processRegionChange(json, OnCameraMessageListener.MessageType.RegionChange, crlf);
            } else if (ACTION_ADD.equalsIgnoreCase(action) || eventType == ACTION_ADD_EVENT_TYPE) {
                processCommonEventTypeMessage(eventType, json);
                processActionAdd(json, crlf);
            } else if (ACTION_ADD_ERROR.equalsIgnoreCase(action)) {
                processActionAddError(json, crlf);
            } else if (ACTION_DELETE.equalsIgnoreCase(action) || eventType == ACTION_DELETE_EVENT_TYPE) {
                processCommonEventTypeMessage(eventType, json);
                processActionDelete(json, crlf);
            } else if (ACTION_CANCEL_SHARE.equalsIgnoreCase(action)) {
                processActionCancelShare(json, crlf);
            } else if (ACTION_CHPWD.equalsIgnoreCase(action)) {
                processChPWD(json, crlf);
            } else if (ACTION_REMOVE_ACCOUNT.equalsIgnoreCase(action)) {
                processAccountRemove(json, crlf);
            } else if (ACTION_ABNORNAL_LOGIN.equalsIgnoreCase(action)) {
                processRawMessageEvent(OnCameraMessageListener.MessageType.AbnormalLogin, msg, crlf);
            } else if (eventType == ACTION_TURN_ON_EVENT_TYPE || eventType == ACTION_TURN_OFF_EVENT_TYPE) {
                processTurnOnOffMessage(eventType, json);
            } else if (ACTION_CAM_CALL.equalsIgnoreCase(action)) {
                processCamCallMessage(json, crlf);
            } else if ("camera".equalsIgnoreCase(json.optString("msgCategory"))) {
                new ProcessXmppMessageTask(fromId, msg).start();
            } else {
                CLLog.w(TAG, String.format("%s unsupported action: %s", crlf, action));
            }
        } catch (Exception e) {
            CLLog.info(TAG, e, "processCommonMessage occur unexpected exception");
        }
    }

    /**
     * Rewrites the message in place for codes 200, 201, 300 and 301: "deviceId" is copied into
     * "deviceid" and "startTime" into "timestamp", the keys the handlers read. optString returns
     * "" for a missing source, which is non-null, so putOpt still stores it and overwrites the
     * target with "". Any other code, including -1, leaves the object unchanged.
     */
    private static void processCommonEventTypeMessage(int eventType, JSONObject msg)
            throws JSONException {
        if (eventType == ACTION_ONLINE_EVENT_TYPE || eventType == ACTION_OFFLINE_EVENT_TYPE
                || eventType == ACTION_ADD_EVENT_TYPE || eventType == ACTION_DELETE_EVENT_TYPE) {
            msg.putOpt(DEVICE_ID, msg.optString("deviceId"));
            msg.putOpt("timestamp", msg.optString("startTime"));
        }
    }


    /*
    This method will process common message.
     */
    public static boolean processTCPBufferCommon(String msg, String crlf) {
        // Returns true only when the outer JSON carries a non-empty "relayxmppmsg" string; that
        // inner text, not the outer message, is what gets dispatched.
        try {
            JSONObject msgJson = new JSONObject(msg);
            String relayxmppmsg = msgJson.optString(RELAY_XMPP_MSG);
            if (!TextUtils.isEmpty(relayxmppmsg)) {
                JSONObject relayxmppmsgJson = new JSONObject(relayxmppmsg);
                String peerId = relayxmppmsgJson.optString(DEVICE_ID);
                // The sender id is picked in order: the inner "deviceid" if it starts with
                // "xxxxS_", else the outer "eventfrom" if it does, else the outer "deviceid"
                // whatever its value. For example, inner deviceid "ABC" with eventfrom "xxxxS_1"
                // gives "xxxxS_1".
                boolean isProvisionMsg = !TextUtils.isEmpty(peerId) && peerId.startsWith("xxxxS_");
                if (!isProvisionMsg) {
                    peerId = msgJson.optString(EVENT_FROM);
                    isProvisionMsg = !TextUtils.isEmpty(peerId) && peerId.startsWith("xxxxS_");
                    if (!isProvisionMsg) {
                        peerId = msgJson.optString(DEVICE_ID);
                    }
                }
                // processCommonMessage catches its own exceptions, so once dispatch begins this
                // method returns true.
                processCommonMessage(relayxmppmsg, peerId, crlf);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Action values are matched case-insensitively against the "action" field, and the integer
     * codes below are matched against "eventType".
     */
    private static final String RELAY_XMPP_MSG = "relayxmppmsg";
    private static final String ACTION_ONLINE = "online";
    private static final String ACTION_OFFLINE = "offline";
    private static final String ACTION_DOORBELL_ACTIVE = "doorbell_active";
    private static final String ACTION_DOORBELL_PIR = "doorbell_pir";
    private static final String ACTION_ANSWER = "answer";
    private static final String ACTION_HANG_UP = "hang_up";
    private static final String ACTION_REGION_CHANGE = "regionChange";
    private static final String ACTION_ADD = "insert";
    private static final String ACTION_ADD_ERROR = "insert_error";
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_CANCEL_SHARE = "cancelShare";
    private static final String ACTION_CHPWD = "changePassword";
    private static final String ACTION_DOORBELL_WAKEUP = "app_wakeup";
    private static final String ACTION_SLEEP_ON = "sleepOn";
    private static final String ACTION_SLEEP_OFF = "sleepOff";
    private static final String ACTION_REMOVE_ACCOUNT = "closeAccount";
    private static final String ACTION_ABNORNAL_LOGIN = "abnormalLogin";
    private static final String ACTION_CAM_CALL = "cam_call";
    private static final String ACTION_DOORBELL_DEMOLITIONS = "demolitions";
    private static final int ACTION_ONLINE_EVENT_TYPE = 200;
    private static final int ACTION_OFFLINE_EVENT_TYPE = 201;
    private static final int ACTION_ADD_EVENT_TYPE = 300;
    private static final int ACTION_DELETE_EVENT_TYPE = 301;
    private static final int ACTION_TURN_ON_EVENT_TYPE = 302;
    private static final int ACTION_TURN_OFF_EVENT_TYPE = 303;
    /**
     * Both keys are lowercase; camel-case "deviceId" is a different field, read from event-type
     * messages.
     */
    private static final String EVENT_FROM = "eventfrom";
    private static final String DEVICE_ID = "deviceid";
    private static final String KICK_OFF_LINE = "kickOffline";
}
