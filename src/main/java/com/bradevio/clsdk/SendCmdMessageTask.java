/*
 * Sends one command request to a device, turns the outcome into a single IXmppResponse and reports
 * it as an APP_CMD protocol event. start() registers messageListener with CLMessageManager and
 * hands the request to the ISendCmdCallback. When the request has a positive timeout, start() then
 * blocks on the request object's monitor. handleCameraMessage, reached through the listener,
 * stores a matching reply in the shared response field and wakes that wait. The request object is
 * the lock for both sides.
 */
package com.bradevio.clsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.TcpBufferSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.ErrorDef;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTSessionCmdMsg;

import java.util.Map;

public class SendCmdMessageTask {
    private static final String TAG = "SendCmdMessageTask";

    /**
     * Set by the listener path and by start(); the listener and the waiting branch of start()
     * touch it only while holding the request monitor.
     */
    private IXmppResponse response;
    private CLCmdSession cmdSession;
    private IXmppRequest request;
    private CLXMsgParam param;
    private CLStreamSession streamSession;
    private ISendCmdCallback callback;
    private int sessionType;
    private Handler handler;

    public SendCmdMessageTask(CLXMsgParam param, int sessionType, TcpBufferSession streamSession, ISendCmdCallback callback, IXmppRequest request) {
        this.param = param;
        this.callback = callback;
        this.sessionType = sessionType;
        this.request = request;
        this.streamSession = streamSession;
        // Main-looper handler, used only to delay publishing Setting replies by 500 ms.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only onCameraMessage acts; online and offline notices are ignored.
     */
    final OnCameraMessageListener messageListener = new OnCameraMessageListener() {
        @Override
        public void onCameraMessage(MessageType messageType, Object receiveMSG, Map<String, String> transtype) {
            handleCameraMessage(messageType, receiveMSG);
        }

        @Override
        public void onCameraOnline(String srcID, String requestID, Object receiveMSG) {

        }

        @Override
        public void onCameraOffline(String srcId, String requestId, Object receiveMsg) {

        }
    };

    private void handleCameraMessage(OnCameraMessageListener.MessageType messageType, Object receiveMSG) {
        // Setting replies count only when they are IXmppResponse instances carrying the same
        // session and request identifiers as the outgoing request, so replies to other commands
        // are ignored.
        if (messageType == OnCameraMessageListener.MessageType.Setting && receiveMSG != null && receiveMSG instanceof IXmppResponse) {
            IXmppResponse xmppResponse = (IXmppResponse) receiveMSG;

            if (request.getSession() == xmppResponse.getSession()
                    && request.getRequest() == xmppResponse.getResponseRequest()) {
                // Publication is delayed 500 ms; with a 3000 ms timeout, a reply arriving at 2800
                // ms is published at 3300 ms, after start() has already returned RESPONSE_TIMEOUT.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (request) {
                            response = xmppResponse;
                            request.notifyAll();
                        }
                    }
                }, 500);
            }
        } else if (messageType == OnCameraMessageListener.MessageType.UpdatingCamera && XmppUpdateResponse.class.isInstance(receiveMSG)) {
            synchronized (request) {//no need check session and request.
                // Unlike Setting replies, this is published immediately, with no 500 ms delay.
                response = (XmppUpdateResponse) receiveMSG;
                request.notifyAll();
            }
        } else if (messageType == OnCameraMessageListener.MessageType.DownloadProgress &&
                DownloadProgressInfo.class.isInstance(receiveMSG)) {
            DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) receiveMSG;
            // Any download progress from the same device, compared case-insensitively, counts as
            // success: the result is a code-0 XmppResponse echoing the request JSON, not the
            // progress data.
            if (param.getDeviceId().equalsIgnoreCase(downloadProgressInfo.getSrcId())) {
                synchronized (request) {
                    response = new XmppResponse(0, request.toJsonString());
                    request.notifyAll();
                }
            }
        }
    }

    /**
     * Returns 4097 without sending when the device id is empty or there is no request. Otherwise
     * it returns one of these: the device reply, a code-0 echo for asynchronous requests,
     * RESPONSE_TIMEOUT, or the nonzero send code.
     */
    public IXmppResponse start() {
        if (TextUtils.isEmpty(param.getDeviceId()) || request == null) {
            return new XmppResponse(4097, "device id or request is null");
        }

        String requestString = request.toJsonString();
        CLLog.d(TAG, "start cmd start message : " + requestString);
        // Created before sending, so the click time marks the start of the command and setEndTm
        // later bounds its duration.
        VIoTSessionCmdMsg protocolMessage = (VIoTSessionCmdMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_CMD);
        protocolMessage.setClackTm(System.currentTimeMillis());

        // Stays -1 when no callback is set, which leads to the error branch and becomes the
        // response code.
        int sendResult = -1;

        // Registered before sending so a reply that returns quickly is not missed.
        CLMessageManager.getInstance().addMessageListener(messageListener);
        if (callback != null) {
            sendResult = callback.sendMsg(param.getDeviceId(), request);
        }
        if (sendResult == 0) {
            long timeout = request.getTimeout();
            if (timeout <= 0) {//async
                // Asynchronous requests do not wait; success is reported as soon as the send is
                // accepted.
                response = new XmppResponse(0, requestString);
            } else {//sync
                try {
                    synchronized (request) {
                        CLLog.d(TAG, String.format("start to wait timeout=[%s]", timeout));
                        // Skips the wait when a reply was stored before the lock was taken, since
                        // its notifyAll has already happened and the wait would run the full
                        // timeout.
                        if (response == null) {
                            request.wait(timeout);
                        }
                    }
                } catch (Exception e) {
                    CLLog.info(TAG, e, "IXmppResponse start() error");
                } finally {
                    // no response arrived before the timeout
                    if (response == null) {
                        response = new XmppResponse(ErrorDef.RESPONSE_TIMEOUT, requestString);
                    }
                }
            }
        } else {
            response = new XmppResponse(sendResult, requestString);
        }
        boolean isSettings = response instanceof XmppSettingsResponse;
        // The response is serialized and parsed back into a JsonObject so it can be embedded in
        // the event.
        protocolMessage.setRes(GsonUtils.fromJson(response.toString(), JsonObject.class));
        protocolMessage.setCmd(request.getRequest());
        protocolMessage.setSubcmd(request.getSubrequest());
        protocolMessage.setEndTm(System.currentTimeMillis());
        protocolMessage.setDid(param.getDeviceId());
        // The event type is 4 for a stream session via new P2P, 3 for any other stream session, 2
        // when sessionType is 2 without a stream, and 0 otherwise.
        if (streamSession != null) {
            protocolMessage.setType(streamSession.isViaNewP2P() ? 4 : 3);
        } else if (sessionType == 2) {
            protocolMessage.setType(2);
        } else {
            protocolMessage.setType(0);
        }
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_CMD, protocolMessage, ProtoLogManager.generateRequestId());
        // Unregistered on every path reaching here, including timeouts and send failures.
        CLMessageManager.getInstance().removeMessageListener(messageListener);
        CLLog.d(TAG, String.format("Send xmpp message task end, result: response=[%s], request=[%s], subrequest=[%s]",
                response.getResponse(), response.getResponseRequest(), response.getResponseSubrequest()));

        return response;
    }

    /**
     * Returns 0 when the message was handed off; any other value comes back to the caller as the
     * response code.
     */
    public interface ISendCmdCallback {
        int sendMsg(String deviceId, IXmppRequest request);
    }
}
