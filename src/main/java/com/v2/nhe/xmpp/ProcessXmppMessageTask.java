/*
 * Parses one camera-category JSON message, picks a model class from the request codes inside
 * "msgContent", and delivers the resulting notification on the Android main thread. start() parses
 * on the calling thread, then posts processMessage through a static Handler bound to the main
 * Looper, so all instances share one queue and the callbacks run in posting order. processMessage
 * maps the model to a MessageType, sometimes replacing the payload with a derived object, and
 * calls notifyCameraMessage.
 */
package com.v2.nhe.xmpp;

import android.os.Handler;
import android.os.Looper;

import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CameraMessageInfo;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.XmppDef;
import com.bradevio.clsdk.model.XmppPtzResponse;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class ProcessXmppMessageTask {
    private static final String TAG = "PROCESSXMPPMESSAGETASK";
    private String fullPeerId;
    private String message;
    /**
     * Created at class load with the main Looper, so every task's result is handled on the UI
     * thread whichever thread called start().
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public ProcessXmppMessageTask(String fullPeerId, String message) {
        this.fullPeerId = fullPeerId;
        this.message = message;
    }

    /**
     * Settings requests are classified first by request code, then by subrequest code, and the
     * first match wins; subrequests 542 and 543 map to AudioStartNotify and AudioFinishNotify. For
     * stub-status requests the payload is replaced by a CameraMessageInfo built from the source id
     * and parameter value.
     */
    private void processMessage(Object msgObj) {
        OnCameraMessageListener.MessageType  type;
        Object data = msgObj;
        if (XmppSettingsRequest.class.isInstance(msgObj)) {
            XmppSettingsRequest xsr = (XmppSettingsRequest) msgObj;
            if (xsr.getRequest() == XmppDef.Request_StubStatus) {
                data = new CameraMessageInfo(xsr.getSrcId(),CameraMessageInfo.MessageType_P2pPlayerStatus,xsr.getParamValue());
                type = OnCameraMessageListener.MessageType.CameraMessage;
            } else if (xsr.getRequest() == XmppDef.Request_UpdatingStatus) {
                type = OnCameraMessageListener.MessageType.UpdatingComplete;
            } else if (xsr.getSubrequest() == XmppDef.Subrequest_CameraFocusOnce || xsr.getSubrequest() == XmppDef.Subrequest_CameraFocusContinues) {
                type = OnCameraMessageListener.MessageType.CameraFocusRegion;
            } else if (xsr.getSubrequest() == XmppDef.Subrequest_CameraZoomOnce || xsr.getSubrequest() == XmppDef.Subrequest_CameraZoomContinues) {
                type = OnCameraMessageListener.MessageType.CameraZoomRegion;
            } else if (xsr.getSubrequest() == XmppDef.Subrequest_AudioTalkStopNotify) {
                type = OnCameraMessageListener.MessageType.AudioTalkStopNotify;
            } else if (xsr.getSubrequest() == 542) {
                type = OnCameraMessageListener.MessageType.AudioStartNotify;
            }  else if (xsr.getSubrequest() == 543) {
                type = OnCameraMessageListener.MessageType.AudioFinishNotify;
            }  else {
                type = OnCameraMessageListener.MessageType.CameraMessage;
            }
        } else {
            // Anything other than a settings request defaults to Setting; an update response with
            // response code 0 becomes DownloadProgress carrying parsed sizes and channel, and any
            // other code becomes UpdatingCamera with the response itself.
            type = OnCameraMessageListener.MessageType.Setting;
            if (XmppUpdateResponse.class.isInstance(msgObj)) {
                data = msgObj;
                if (((XmppUpdateResponse) msgObj).getResponse() == 0) {
                    type = OnCameraMessageListener.MessageType.DownloadProgress;
                    XmppUpdateResponse updateResponse = (XmppUpdateResponse) msgObj;
                    data = DownloadProgressInfo.parse(updateResponse.getSrcId(), updateResponse.getDownloadSize(), updateResponse.getDownloadTotalSize(),updateResponse.getChannelNo());
                } else {
                    type = OnCameraMessageListener.MessageType.UpdatingCamera;
                }
            } else {
                type = OnCameraMessageListener.MessageType.Setting;
            }
        }
        CLMessageManager.getInstance().notifyCameraMessage(type, data, null);
    }

    /**
     * Auto-update responses are matched first by "responseRequest", then the listed "request"
     * codes; everything else is treated as a response and split on "responseSubRequest". Each
     * model gets the whole message plus the last 18 characters of fullPeerId, so a 25-character id
     * keeps characters 7 to 24. A missing "msgContent", an id shorter than 18 characters or bad
     * JSON throws, the exception is logged, and nothing is posted.
     */
    public void start() {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject msgContentJson = json.optJSONObject("msgContent");
            final int respRequest = msgContentJson.optInt("responseRequest");
            final int request = msgContentJson.optInt("request");
            CLLog.d(TAG, "responseReuest: " + respRequest);
            Object tempObj;
            if (respRequest == XmppDef.Request_AutoUpdate) {
                tempObj = new XmppUpdateResponse(fullPeerId.substring(fullPeerId.length() - 18), message);
            } else if (request == XmppDef.Request_UpdatingStatus || request == XmppDef.Request_TurnedOnOff || request == XmppDef.Request_SendCameraAddSucceed || request == XmppDef.Request_StubStatus || request == XmppDef.Request_BatteryMode || request == XmppDef.Request_AccountInfoToStb || request == XmppDef.Request_DoFaceRecognitionFinish || request == XmppDef.Request_DeviceLensMagicZoom || request == XmppDef.Request_BatteryStatus) {
                tempObj = new XmppSettingsRequest(fullPeerId.substring(fullPeerId.length() - 18), message);
            } else {
                msgContentJson = new JSONObject(message);
                int respSubRequest = msgContentJson.optJSONObject("msgContent").optInt("responseSubRequest");
                if (respSubRequest == XmppDef.Subrequest_LensPanPreset) {
                    tempObj = new XmppPtzResponse(fullPeerId.substring(fullPeerId.length() - 18), message);
                } else {
                    tempObj = new XmppSettingsResponse(fullPeerId.substring(fullPeerId.length() - 18), message);
                }
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final Object msgObj = tempObj;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(msgObj);
                }
            });
        } catch (Exception e) {
            CLLog.info(TAG,e,"start() e2");
        }
    }
}
