/*
 * Keeps one websocket connection to a relay server through a native TCP buffer proxy and sends
 * device commands over it. Connection setup and teardown are posted as messages to a private
 * handler thread that init creates, so connect, disconnect and reconnect return at once and their
 * steps run one after another in the order they were posted. Most command methods build a request
 * and pass it to sendXmppRequest. That runs a SendCmdMessageTask whose send callback calls
 * sendMessage, and the method then reads the response code or message. The proxy and handle are
 * shared by every thread: send paths hold the read lock of sendLock and teardown holds its write
 * lock.
 */
package com.bradevio.clsdk.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.SendCmdMessageTask;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.XmppManager;
import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.WebsocketParam;
import com.bradevio.clsdk.model.XmppPtzResponse;
import com.bradevio.clsdk.model.XmppRequest;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.model.XmppUpdateRequest;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TCPBufferConfig;
import com.ts.fullrelayjni.TCPBufferProxy;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.ErrorDef;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.elk.ProtoLogQueue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. init must run before any connect, because until then postMessage has no
 * handler and drops every connection request.
 */
public class WebsocketSession implements CLCmdSession {
    private static final String TAG = "WebsocketSession";
    private static final String WEBSOCKET_TYPE = "websocket";
    private static final String LOG_WEBSOCKET_TYPE = "logwebsocket";
    /**
     * Timeout passed to the native send for raw buffers and app messages, and set on requests
     * built by sendMessageTo.
     */
    private static final int SEND_TIMEOUT = 30000;
    /**
     * Volatile so that a thread passing the unsynchronized first check in getInstance sees a fully
     * built object.
     */
    private static volatile WebsocketSession instance = null;
    /**
     * Native connection handle; 0 means none. A connection counts as live only when this is
     * nonzero and proxy is non-null.
     */
    private long handle = 0;
    private TCPBufferProxy proxy;
    private TCPBufferCallback callback;
    private WebsocketParam params;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    /**
     * Readers are the send and update paths, which may run at the same time. The writer is
     * teardown, which waits for in-flight sends to finish before it clears proxy and handle.
     */
    private final ReentrantReadWriteLock sendLock = new ReentrantReadWriteLock();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each building one.
     */
    public static WebsocketSession getInstance() {
        if (null == instance) {
            synchronized (WebsocketSession.class) {
                if (null == instance) {
                    instance = new WebsocketSession();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the parameters and callback that every later login uses, then starts the thread that
     * serialises connection work. Messages are handled one at a time in posting order, so an
     * uninit posted before a login always finishes first.
     */
    public void init(WebsocketParam params, TCPBufferCallback callback) {
        this.params = params;
        this.callback = callback;
        handlerThread = new HandlerThread("WebsocketSessionHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Unknown message codes are ignored. postMessage only sends the three codes
                // defined near the end of the class.
                switch (msg.what) {
                    case MSG_LOGIN:
                        loginWebSocket();
                        break;
                    case MSG_LOGIN_LOG:
                        loginLogWebSocket();
                        break;
                    case MSG_UNINIT:
                        uninitWebSocket();
                        break;
                }
            }
        };
    }

    /**
     * Runs only on the handler thread. It replaces proxy without destroying the previous one, so
     * callers post MSG_UNINIT first, as connect and reconnect do.
     */
    private void loginWebSocket() {
        CLLog.d(TAG, String.format("loginWebSocket start tcpbuffer=[%s], handle=[%s], isValid=[%s]", params.lookupServer,
                handle, isValid()));
        int port = params.lookupServerPort;
        TCPBufferConfig config = new TCPBufferConfig(0, true, params.lookupServer, WEBSOCKET_TYPE,
                port, true, "YOUR_APP_SHARED_SECRET");

        config.setClientInfo(params.account, params.password, params.androidSrcId, params.androidSrcId);
        config.setPrivateIdConf(null, params.unifiedId, params.token);
        config.setPurchaseInfo(params.iniFilePath, "");
        config.setProductInfo(params.productKey);

        proxy = new TCPBufferProxy();
        // Any positive app log level turns native logging on (1) and zero or below turns it off;
        // for example, level 3 gives 1.
        proxy.AM_Tcp_Buffer_Set_Loglevel(CLLog.getLogLevel() > 0 ? 1 : 0);
        // A zero handle means creation failed. In that case the callback is not registered, the
        // log queue is not started, and isValid stays false.
        handle = proxy.AM_Tcp_Buffer_Create(config, params.getWebsocketFlags());
        if (isValid()) {
            proxy.SetWebSocketCB(callback);
            ProtoLogQueue.getInstance().start();
        }
        CLLog.d(TAG, String.format("loginWebSocket end tcpbuffer=[%s], handle=[%s], isValid=[%s]", params.lookupServer,
                handle, isValid()));
    }

    /**
     * Same steps as loginWebSocket, but with the log websocket type, the log flags and an AP mode
     * parameter. It first writes fixed values into the account, password, unifiedId and token
     * fields of the shared params. A later reconnect, which posts MSG_LOGIN with those same
     * params, uses these values until connect stores new ones.
     */
    private void loginLogWebSocket() {
        CLLog.d(TAG, String.format("loginLogWebSocket start tcpbuffer=[%s], handle=[%s], isValid=[%s]", params.lookupServer,
                handle, isValid()));
        int port = params.lookupServerPort;
        params.account = "account";
        params.password = "password";
        params.unifiedId = "unifiedId";
        params.token = "3242525245235252352";
        TCPBufferConfig config = new TCPBufferConfig(0, true, params.lookupServer, LOG_WEBSOCKET_TYPE,
                port, true, "YOUR_APP_SHARED_SECRET");

        config.setClientInfo(params.account, params.password, params.androidSrcId, params.androidSrcId);
        config.setPrivateIdConf(null, params.unifiedId, params.token);
        config.setPurchaseInfo(params.iniFilePath, "");
        config.setProductInfo(params.productKey);
        config.setAPModeParam("YOUR_AP_MODE_KEY", "");

        proxy = new TCPBufferProxy();
        proxy.AM_Tcp_Buffer_Set_Loglevel(CLLog.getLogLevel() > 0 ? 1 : 0);
        handle = proxy.AM_Tcp_Buffer_Create(config, params.getWebsocketLogFlags());
        if (isValid()) {
            proxy.SetWebSocketCB(callback);
            ProtoLogQueue.getInstance().start();
        }

        CLLog.d(TAG, String.format("loginLogWebSocket end tcpbuffer=[%s], handle=[%s], isValid=[%s]", params.lookupServer,
                handle, isValid()));
    }

    /**
     * Can be called repeatedly. When nothing is live it only clears proxy, so it is harmless after
     * a failed login or a previous teardown.
     */
    private void uninitWebSocket() {
        CLLog.d(TAG, String.format("uninit websocket start,isValid=[%s],tcpbuffer=[%s],handle=[%s],instance=[%s]",
                isValid(), params != null ? params.lookupServer : "null", handle, this));
        TCPBufferProxy proxyOld = null;
        long handleNew = 0;
        sendLock.writeLock().lock();
        try {
            if (isValid()) {
                // Local copies so the fields can be cleared before the native destroy call, which
                // runs outside the lock: a callback the destroy waits for may send.
                proxyOld = proxy;
                handleNew = handle;
                handle = 0;
            }
            // Cleared even when handle was 0 (a failed create), so no stale proxy remains.
            proxy = null;
        } finally {
            sendLock.writeLock().unlock();
        }
        // The native destroy and the log-queue stop run only when a live connection was taken
        // above, which matches the start call that each successful login makes.
        if (proxyOld != null) {
            proxyOld.AM_Tcp_Buffer_Destroy(handleNew);
            ProtoLogQueue.getInstance().stop();
        }
        CLLog.d(TAG, String.format("uninit websocket end,tcpbuffer=[%s],handle=[%s],instance=[%s]",
                params != null ? params.lookupServer : "null", handle, this));
    }

    /**
     * Both are needed: proxy is set before the create call and handle is 0 until the create
     * succeeds.
     */
    private boolean isValid() {
        return proxy != null && handle != 0;
    }

    /**
     * Stores the new credentials in params before posting, so the queued login reads them. It then
     * posts a teardown followed by a login, which the handler thread runs in that order.
     */
    @Override
    public void connect(String account, String password, String unifiedId, String token, String productKey, boolean logout) {
        params.account = account;
        params.password = password;
        params.unifiedId = unifiedId;
        params.token = token;
        params.productKey = productKey;
        postMessage(MSG_UNINIT);
        // Example: with logout false and log status on, the log websocket is used; with logout
        // true, the plain websocket is always used.
        postMessage(!logout && VIoTUserInfoCenter.getInstance().isLogStatus() ? MSG_LOGIN_LOG : MSG_LOGIN);
    }

    /**
     * Asynchronous: the connection may still be live when this returns.
     */
    @Override
    public void disconnect() {
        postMessage(MSG_UNINIT);
    }

    /**
     * Always posts the plain login, even if the previous connection was a log websocket, and
     * reuses whatever params currently hold.
     */
    @Override
    public void reconnect() {
        postMessage(MSG_UNINIT);
        postMessage(MSG_LOGIN);
    }

    /**
     * Dropped without notice while no connection is live. The read lock keeps teardown from
     * destroying the handle during the native call.
     */
    @Override
    public void updateRelayIPAndPort(String ip, int port) {
        sendLock.readLock().lock();
        try {
            if (isValid()) {
                proxy.AM_Tcp_Buffer_Update_Relay_Address(handle, ip, port);
            }
        } finally {
            sendLock.readLock().unlock();
        }
    }

    /**
     * Always returns false without sending anything.
     */
    @Override
    public boolean sendData(long p2pHandle, byte[] data, int len, boolean reliable) {
        return false;
    }

    /**
     * Removes queued messages first so a pending login cannot run after teardown. It then stops
     * and joins the thread, so a login already running finishes before uninitWebSocket runs here
     * on the caller's thread.
     */
    @Override
    public void uninit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared, so callers further up still see
                // the interruption.
                Thread.currentThread().interrupt();
            }
            handlerThread = null;
        }
        uninitWebSocket();
        if (null != instance) {
            // A later getInstance builds a fresh object, and that object needs init again before
            // it can connect.
            instance = null;
        }
    }

    /**
     * True once a native create returned a nonzero handle and no teardown has run since; it does
     * not probe the server.
     */
    @Override
    public boolean isConnected() {
        return isValid();
    }

    @Override
    public String getSDKVersion() {
        return proxy.AM_Tcp_Buffer_Get_Version();
    }

    @Override
    public void setNetworkStatus(boolean isReachable) {
        sendLock.readLock().lock();
        try {
            if (isValid()) {
                proxy.AM_Tcp_Buffer_Set_NetworkStatus(isReachable);
            }
        } finally {
            sendLock.readLock().unlock();
        }
    }

    /**
     * Read without the lock; returns 0 when no connection is live.
     */
    @Override
    public long getHandle() {
        return handle;
    }

    /**
     * Null before init has stored params.
     */
    @Override
    public String getServerHost() {
        if (params != null) {
            return params.lookupServer;
        }
        return null;
    }

    /**
     * 0 before init has stored params.
     */
    @Override
    public int getServerPort() {
        if (params != null) {
            return params.lookupServerPort;
        }
        return 0;
    }

    /**
     * Uses the same mapping as the login paths: any positive level becomes 1, anything else
     * becomes 0.
     */
    @Override
    public void setLogLevel(int logLevel) {
        proxy.AM_Tcp_Buffer_Set_Loglevel(logLevel > 0 ? 1 : 0);
    }

    /**
     * Sends the whole array with SEND_TIMEOUT. Returns -1 if the session is not connected or the
     * array is empty.
     */
    @Override
    public int sendData(byte[] data) {
        return sendBufferMsg(data, SEND_TIMEOUT, data.length);
    }

    /**
     * The response returned by sendXmppRequest is dereferenced without a null check.
     */
    @Override
    public int stopAudioPlay(String did) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.stopAudio()).getResponse();
    }

    /**
     * Returns -1 when no connection is live; otherwise returns the native send result. The
     * request's timeout, response flag, session and request id are passed through to the native
     * call unchanged.
     */
    @Override
    public int sendMessage(CLXMsgParam param, IXmppRequest request) {
        int result = -1;
        String strMsg = request.toJsonString();
        CLLog.d(TAG, String.format("send Message, message detail = %s", strMsg));
        sendLock.readLock().lock();
        try {
            // The read lock is held across the native call, so a teardown waits until it returns.
            // For the sub id argument, device type 1 gives -2 whatever its channel, channel 3
            // gives 3, and channel -4 gives -1.
            if (isValid()) {
                // device type 1 is addressed with sub id -2, others by channel number (-1 when unset)
                result = proxy.AM_Tcp_Buffer_Send_Xmpprelaymsg(handle, param.getDeviceId(),
                        strMsg, true, (int) request.getTimeout(), request.needResponse(), request.getSession(),
                        param.getDeviceType() == 1 ? -2 : param.getChannelNo() >= 0 ? param.getChannelNo() : -1,
                        false, 0, "", request.getReqId(), 2);

            } else {
                CLLog.d(TAG, "sendMessage WebsocketSession is not initialized");
            }
        } finally {
            sendLock.readLock().unlock();
        }
        return result;
    }

    /**
     * A non-positive len returns -1 without calling the native send, the same result as when no
     * connection is live.
     */
    private int sendBufferMsg(byte[] buf, int timeoout, int len) {
        int result = -1;
        sendLock.readLock().lock();
        try {
            if (isValid()) {
                if (len > 0) {
                    result = proxy.AM_Tcp_Buffer_Send_Buffermsg(handle, buf, timeoout, len);
                }
            } else {
                CLLog.d(TAG, "sendBufferMsg WebsocketSession is not initialized");
            }
        } finally {
            sendLock.readLock().unlock();
        }
        return result;
    }

    /**
     * Does nothing before init or after uninit, so connection requests made then are lost.
     */
    private void postMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void postMessageDelayed(int what, long time) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, time);
        }
    }

    /**
     * Package-private bridge: the task calls back into sendMessage with the same param, and this
     * returns whatever the task's start produces. Type 2 and the null argument are passed to the
     * task as they are.
     */
    IXmppResponse sendXmppRequest(final CLXMsgParam param, IXmppRequest request) {
        return new SendCmdMessageTask(param, 2, null, new SendCmdMessageTask.ISendCmdCallback() {
            @Override
            public int sendMsg(String did, IXmppRequest request) {
                return sendMessage(param, request);
            }
        }, request).start();
    }

    /**
     * Returns -1 when the task yields no response.
     */
    @Override
    public int setDeviceAlarm(String did, int value) {
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.setDeviceAlarm(value, param.getChannelNo()));
        if (response != null)
            return response.getResponse();
        return -1;
    }

    /**
     * Returns 0 without sending anything to the device.
     */
    @Override
    public int resetDevice(String did) {
        return 0;
    }

    /**
     * Fills sdCardUsage from the first element of a JSON array message. For example,
     * [{"total":"1024","remain":"512"}] gives totalsize 1024 and freesize 512.
     */
    @Override
    public int getSDCardInfo(String did, SDCardInfo.SDCardUsage sdCardUsage) {
        final IXmppResponse response = sendXmppRequest(new CLXMsgParam(did), XmppManager.getSDCardInfo());
        if (response != null) {
            if (response instanceof XmppSettingsResponse) {
                final String msg = ((XmppSettingsResponse) response).getMessage();
                try {
                    JSONArray jsonArray = new JSONArray(msg);
                    JSONObject temp = (JSONObject) jsonArray.get(0);
                    sdCardUsage.totalsize = Long.valueOf(temp.optString("total"));
                    sdCardUsage.freesize = Long.valueOf(temp.optString("remain"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The device's response code is returned even when the message could not be parsed, so
            // sdCardUsage may be left unchanged.
            return response.getResponse();
        }
        return -1;
    }

    @Override
    public int setSDCardRecordMode(String did, int recordMode) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setSDCardRecordMode(recordMode)).getResponse();
    }

    @Override
    public int setSDCardRecordDuration(String did, int duration) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setSDCardRecordDuration(duration)).getResponse();
    }

    /**
     * Returns null on a missing response, a timeout, another response type, or a message without a
     * recordDays array. Otherwise it returns that array's strings, for example ["a","b"] becomes a
     * two-element list.
     */
    @Override
    public List<String> querySDCardEventSummary(String did) {
        List<String> recordDays = null;
        IXmppResponse response = sendXmppRequest(new CLXMsgParam(did), XmppManager.querySDCardEventSummary());
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                String msg = ((XmppSettingsResponse) response).getMessage();
                try {
                    JSONObject json = new JSONObject(msg);
                    JSONArray array = json.optJSONArray("recordDays");
                    if (array != null) {
                        recordDays = GsonUtils.gsonToList(array.toString(), String[].class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return recordDays;
    }

    @Override
    public int querySDCardEventThumbnail(String did, int type, List<String> list) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.querySDCardEventThumbnail(type, list)).getResponse();
    }

    @Override
    public int deleteSDCardEvent(String did, List<String> list) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.deleteSDCardEvent(list)).getResponse();
    }

    /**
     * Unlike the plain SD card setters, this passes the parsed device id and channel into the
     * request.
     */
    @Override
    public int formatSDCard(String did) {
        CLXMsgParam param = new CLXMsgParam(did);
        return sendXmppRequest(param, XmppManager.formatSDCard(param.getDeviceId(), param.getChannelNo())).getResponse();
    }

    /**
     * Returns the raw message text, or null on a missing response, a timeout, or a response that
     * is not a settings response.
     */
    @Override
    public String getSubDeviceBattery(String did) {
        String battery = null;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.getSubDeviceBattery(param.getDeviceId()));
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                try {
                    battery = ((XmppSettingsResponse) response).getMessage();
                } catch (Exception e) {
                }
            }
        }
        return battery;
    }

    /**
     * Same rules as getSubDeviceBattery: raw message text, or null on a missing response, a
     * timeout or another response type.
     */
    @Override
    public String getDoorbellPowerStatus(String did) {
        String powerStatus = null;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.getDoorbellPowerStatus(param.getDeviceId(), param.getChannelNo()));
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                try {
                    powerStatus = ((XmppSettingsResponse) response).getMessage();
                } catch (Exception e) {
                }
            }
        }
        return powerStatus;
    }

    /**
     * Logs and returns the raw message. Returns null on a missing response, a timeout or another
     * response type.
     */
    @Override
    public String getDeviceLiveCount(String did) {
        String liveCount = null;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.getDeviceLiveCount(param.getChannelNo()));
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                final XmppSettingsResponse settingsResponse = (XmppSettingsResponse) response;
                CLLog.d(TAG, "getDeviceLiveCount response is " + settingsResponse.getMessage());
                liveCount = settingsResponse.getMessage();
            }
        }
        return liveCount;
    }

    /**
     * Same rules as getDeviceLiveCount, applied to the Wi-Fi strength request.
     */
    @Override
    public String getWifiStrength(String did) {
        String wifiStrength = null;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.getWifiStrength(param.getChannelNo()));
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                final XmppSettingsResponse settingsResponse = (XmppSettingsResponse) response;
                CLLog.d(TAG, "getWifiStrength response is " + settingsResponse.getMessage());
                wifiStrength = settingsResponse.getMessage();
            }
        }
        return wifiStrength;
    }

    /**
     * Defaults to an empty string rather than null. For example, the message {"value":"12,34"}
     * gives "12,34", and a message without that key also gives "".
     */
    @Override
    public String getGpsLocation(String did) {
        String value = "";
        final IXmppResponse response = sendXmppRequest(new CLXMsgParam(did), XmppManager.getGpsLocation(did));
        if (response != null && response instanceof XmppSettingsResponse) {
            final String msg = ((XmppSettingsResponse) response).getMessage();
            if (msg != null) {
                try {
                    JSONObject json = new JSONObject(msg);
                    value = json.optString("value");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Returns 0, not -1, when the task yields no response.
     */
    @Override
    public int setDeviceFrighten(String did, List<BeanAct> list) {
        int result = 0;
        CLXMsgParam param = new CLXMsgParam(did);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.setDeviceFrighten(list, param.getChannelNo()));
        if (response != null) {
            return response.getResponse();
        }
        return result;
    }

    /**
     * The String argument params hides the params field inside this method. Returns 0 when the
     * task yields no response.
     */
    @Override
    public int setDeviceSnapshot(String did, String params, int ts, int picUpload, boolean isSet) {
        int result = 0;
        CLXMsgParam param = new CLXMsgParam(did);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.setDeviceSnapshot(params, ts, picUpload, isSet, param.getChannelNo()));
        if (response != null)
            result = response.getResponse();
        return result;
    }

    /**
     * The response is passed to GetCameraWiFiListResult.parse as it is, whatever its type.
     */
    @Override
    public GetCameraWiFiListResult getCameraWiFiList(String did) {
        CLXMsgParam param = new CLXMsgParam(did);
        return GetCameraWiFiListResult.parse(sendXmppRequest(param, XmppManager.getCameraWiFiList(param.getDeviceId(), param.getChannelNo())));
    }

    /**
     * Sets the request timeout to 0 before sending.
     */
    @Override
    public int setCameraWiFiInfo(String did, CLXDeviceWifiInfo cameraWiFiInfo) {
        CLXMsgParam param = new CLXMsgParam(did);
        XmppRequest request = XmppManager.setCameraWiFiInfo(param.getDeviceId(), cameraWiFiInfo, param.getChannelNo());
        request.setTimeout(0);
        return sendXmppRequest(param, request).getResponse();
    }

    @Override
    public int switchLed(String did, final int status) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.switchLed(status)).getResponse();
    }

    @Override
    public int setMotionSensitivity(String did, final int value) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setMotionSensitivity(value)).getResponse();
    }

    @Override
    public int setAntiflickerFrequency(String did, final int value) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setAntiflickerFrequency(value)).getResponse();
    }

    @Override
    public int setImageRotate(String did, final int mode) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setImageRotate(mode)).getResponse();
    }

    @Override
    public int setCameraFocus(String did, VIoTZoomType zoomType, final int min, final int max) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setCameraFocus(did, zoomType, min, max)).getResponse();
    }

    @Override
    public int setBinocularZoom(String did, final double zoom) {
        CLXMsgParam param = new CLXMsgParam(did);
        return sendXmppRequest(param, XmppManager.setBinocularZoom(param.getDeviceId(), zoom)).getResponse();
    }

    @Override
    public int setCameraZoom(String did, VIoTZoomType zoomValue, final int min, final int max) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setCameraZoom(did, zoomValue, min, max)).getResponse();
    }

    @Override
    public int resetCameraZoomAndFocus(String did) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.resetCameraZoomAndFocus(did)).getResponse();
    }

    /**
     * Returns -1 unless the response code is 0. On 0 it casts the response to XmppResponse and
     * narrows its long value to int.
     */
    @Override
    public int setDeviceAcoustoOptic(String did, final int status) {
        int result = -1;
        CLXMsgParam param = new CLXMsgParam(did);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.setDeviceAcoustoOptic(status, param.getChannelNo()));
        if (response != null && response.getResponse() == 0) {
            XmppResponse resposnse = (XmppResponse) response;
            XmppResponse.MessageContent.ResponseParams responseParams = resposnse.getResponseParams();
            if (responseParams != null) {
                result = (int) responseParams.getValue();
            }
        }
        return result;
    }

    /**
     * The response is discarded, so the caller gets no result.
     */
    @Override
    public void setDeviceCall(String did, int status) {
        CLXMsgParam param = new CLXMsgParam(did);
        sendXmppRequest(param, XmppManager.getDeviceCall(status, param.getChannelNo()));

    }

    /**
     * Returns {pan, tilt} only when the code is 0 and PTZ info is present; returns null otherwise.
     */
    @Override
    public int[] getPtzPosition(String did) {
        CLXMsgParam param = new CLXMsgParam(did);
        int values[] = new int[2];
        final IXmppResponse response = sendXmppRequest(param, XmppManager.getPtzPosition(param.getDeviceId(), param.getChannelNo()));
        if (response.getResponse() == 0) {
            XmppPtzResponse ptzResponse = (XmppPtzResponse) response;
            if (ptzResponse.getPtzInfo() != null) {
                values[0] = ptzResponse.getPtzInfo().getPan();
                values[1] = ptzResponse.getPtzInfo().getTilt();
                return values;
            }
        }
        return null;
    }

    @Override
    public int setPtzPosition(String did, CLXPTZType type, int direction, int[] values) {
        CLXMsgParam param = new CLXMsgParam(did);
        return sendXmppRequest(param, XmppManager.setPtzPosition(param.getDeviceId(), type, direction, values, param.getChannelNo())).getResponse();
    }

    /**
     * Returns -1 when the task yields no response.
     */
    @Override
    public int setDevicePTZAutoCruise(String did, boolean status) {
        int result = -1;
        CLXMsgParam param = new CLXMsgParam(did);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.getDevicePTZAutoCruise(status, param.getChannelNo()));
        if (response != null)
            result = response.getResponse();
        return result;
    }

    /**
     * Returns the raw response so the caller can read fields beyond the code.
     */
    @Override
    public IXmppResponse setDeviceSelfDef(String did, Object data) {
        CLXMsgParam param = new CLXMsgParam(did);
        return sendXmppRequest(param, XmppManager.setDeviceSelfDef(data, param.getChannelNo()));
    }

    /**
     * Wraps type, action and data in a settings request with the channel number and SEND_TIMEOUT,
     * then returns the raw response.
     */
    @Override
    public IXmppResponse sendMessageTo(String did, final int type, final int action, Object data) {
        CLXMsgParam param = new CLXMsgParam(did);
        XmppRequest request = new XmppSettingsRequest(type, action, data, param.getChannelNo());
        request.setTimeout(SEND_TIMEOUT);
        return sendXmppRequest(param, request);
    }

    /**
     * Returns the raw response built for the parsed device id, level and channel.
     */
    @Override
    public IXmppResponse captureDeviceLog(String did, int level) {
        CLXMsgParam param = new CLXMsgParam(did);
        return sendXmppRequest(param, XmppManager.deviceLog(param.getDeviceId(), level, param.getChannelNo()));
    }

    /**
     * Returns the message text, or null on a missing response, a timeout or another response type.
     */
    @Override
    public String getCurAudioInfo(String did) {
        final IXmppResponse response = sendXmppRequest(new CLXMsgParam(did), XmppManager.getCurAudioInfo());
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT) {
            if (response instanceof XmppSettingsResponse) {
                return ((XmppSettingsResponse) response).getMessage();
            }
        }
        return null;
    }

    @Override
    public int panorama(String did, final int speed, final int direction, final int distance) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.panorama(speed, direction, distance)).getResponse();
    }

    /**
     * Handler message codes, dispatched by the handler created in init.
     */
    private static final int MSG_LOGIN = 1;
    private static final int MSG_LOGIN_LOG = 2;
    private static final int MSG_UNINIT = 3;

    @Override
    public int setPirStatus(String did, int status) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setPirStatus(status)).getResponse();
    }

    @Override
    public int setPirSensitivity(String did, int value) {
        return sendXmppRequest(new CLXMsgParam(did), XmppManager.setPirSensitivity(value)).getResponse();
    }


    /**
     * Returns 0 when the task yields no response.
     */
    @Override
    public int syncDoorLockInfo(String did) {
        int result = 0;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.syncDoorLockInfo(param.getDeviceId()));
        if (response != null)
            result = response.getResponse();
        return result;
    }

    /**
     * Returns 0 when the task yields no response.
     */
    @Override
    public int setDoorLockPassword(String did, String value) {
        int result = 0;
        CLXMsgParam param = new CLXMsgParam(did);
        IXmppResponse response = sendXmppRequest(param, XmppManager.setDoorLockPassword(param.getDeviceId(), value));
        if (response != null)
            result = response.getResponse();
        return result;
    }

    /**
     * These control calls go through sendAppMessage, not the request task, and pass msgId through
     * unchanged.
     */
    @Override
    public int gbPTZCtrl(String patchUrl, int serial, int action, String msgId) {
        return sendAppMessage(XmppManager.getGBPTZCtrl(patchUrl, serial, action), msgId);
    }

    @Override
    public int gbMediaCtrl(String patchUrl, double action, String msgId) {
        return sendAppMessage(XmppManager.getGBMediaCtrl(patchUrl, action), msgId);
    }

    @Override
    public int gbSendStartPlay(String patchUrl, String msgId) {
        return sendAppMessage(XmppManager.getGBStarPlay(patchUrl), msgId);
    }

    /**
     * Returns the response value only when the code is 0 and params are present; returns -1
     * otherwise. The url is used as the device id.
     */
    @Override
    public long get4GSIMFlowBytesCurMonth(String url) {
        long flowBytes = -1;
        final IXmppResponse response = sendXmppRequest(new CLXMsgParam(url), XmppManager.get4GFlowBytesCurMonth(url));
        if (response != null && response.getResponse() == 0) {
            final XmppResponse.MessageContent.ResponseParams responseParams = ((XmppResponse) response).getResponseParams();
            if (responseParams != null) {
                flowBytes = responseParams.getValue();
            }
        }
        return flowBytes;
    }

    /**
     * Same rules as get4GSIMFlowBytesCurMonth: the value on code 0 with params present, -1
     * otherwise.
     */
    @Override
    public long get4GSignalStrength(String url) {
        long figure = -1;
        final IXmppResponse response = sendXmppRequest(new CLXMsgParam(url), XmppManager.get4GSignalStrength(url));
        if (response != null && response.getResponse() == 0) {
            final XmppResponse.MessageContent.ResponseParams responseParams = ((XmppResponse) response).getResponseParams();
            if (responseParams != null) {
                figure = responseParams.getValue();
            }
        }
        return figure;
    }

    /**
     * Returns null without contacting the device.
     */
    @Override
    public Map<Integer, String> getDeviceConfig(String url, List<Integer> configsKey) {
        return null;
    }

    /**
     * Returns 0 without contacting the device.
     */
    @Override
    public int updateDeviceConfig(String url, int configsKey, String val) {
        return 0;
    }

    /**
     * Returns 0 without contacting the device.
     */
    @Override
    public int updateDeviceConfigBatch(String url, Map<Integer, String> configs) {
        return 0;
    }

    /**
     * Returns -1 when the task yields no response.
     */
    @Override
    public int setDevicePTZAutoCruisePos(String url, List<PtzPositionInfo> list) {
        int result = -1;
        CLXMsgParam param = new CLXMsgParam(url);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.getDevicePTZAutoCruisePos(list, param.getChannelNo()));
        if (response != null)
            result = response.getResponse();
        return result;
    }

    /**
     * Returns 0 without contacting the device.
     */
    @Override
    public int setApWifiPassword(String ssid, String password, String productKey) {
        return 0;
    }

    /**
     * Returns 0 without contacting the device.
     */
    @Override
    public int setApSystemTime(String version, int timeZone, int timeInterval) {
        return 0;
    }

    /**
     * Returns 0 without contacting the device.
     */
    @Override
    public int updateApDevicePassword(String did, String oldPassword, String newPassword) {
        return 0;
    }

    /**
     * The response is dereferenced without a null check.
     */
    @Override
    public int clearDemolitionsAlarm(String did) {
        CLXMsgParam param = new CLXMsgParam(did);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.clearDemolitionsAlarm(param.getDeviceId(), param.getChannelNo()));
        return response.getResponse();
    }

    /**
     * The response is dereferenced without a null check.
     */
    @Override
    public int bindGateway(String url, String MainDeviceID) {
        CLXMsgParam param = new CLXMsgParam(url);
        final IXmppResponse response = sendXmppRequest(param, XmppManager.bindGateway(param.getDeviceId(), MainDeviceID, param.getChannelNo()));
        return response.getResponse();
    }

    /**
     * The action argument is set as the request timeout before sending.
     */
    @Override
    public int startCameraUpdate(String url, String serverUrl, int port, String fileName, String verPre, int action) {
        CLXMsgParam param = new CLXMsgParam(url);
        XmppRequest request = new XmppUpdateRequest(serverUrl, port, fileName, verPre, param.getChannelNo());
        request.setTimeout(action);
        final IXmppResponse response = sendXmppRequest(param, request);
        return response.getResponse();
    }

    /**
     * Public entry point for raw app messages. It returns the native result while connected and -1
     * otherwise, with SEND_TIMEOUT as the timeout.
     */
    public int sendAppMessage(String message, String msgId) {
        sendLock.readLock().lock();
        try {
            if (isValid()) {
                return proxy.AM_Tcp_Buffer_Send_APP_Message(handle, message, SEND_TIMEOUT, msgId);
            } else {
                CLLog.d(TAG, "sendAppMessage WebsocketSession is not valid");
            }
        } finally {
            sendLock.readLock().unlock();
        }
        return -1;
    }

    /**
     * Sends the anti-tamper action with value 0. Returns -1 when the task yields no response.
     */
    @Override
    public int stopAntiTamper(String did) {
        int result = -1;
        IXmppResponse response = sendXmppRequest(new CLXMsgParam(did), XmppManager.actionAntiTamper(0));
        if (null != response) {
            result = response.getResponse();
        }
        return result;
    }

    /**
     * Sends a JSON app message directly under the read lock, bypassing the request task. Returns
     * -1 when no connection is live.
     */
    @Override
    public int wakeupDevice(String did, int type) {
        CLXMsgParam param = new CLXMsgParam(did);
        int result;
        sendLock.readLock().lock();
        try {
            if (isValid()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("wake_up", param.getDeviceId());
                    json.put("channel_no", param.getChannelNo());
                    // The type goes out as a string, so type 2 becomes "type":"2".
                    json.put("type", "" + type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CLLog.d(TAG, json.toString());
                // Uses a fixed 50000 timeout instead of SEND_TIMEOUT, and an empty message id.
                result = proxy.AM_Tcp_Buffer_Send_APP_Message(handle, json.toString(), 50000, "");
            } else {
                result = -1;
            }
        } finally {
            sendLock.readLock().unlock();
        }
        return result;
    }
}
