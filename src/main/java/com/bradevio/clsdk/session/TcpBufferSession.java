/*
 * Wraps one native TCP buffer handle and exposes it as both a stream session and a device command
 * session. The constructor turns a TcpBufferParam into a TCPBufferConfig and creates the handle.
 * Almost every later call checks isValid (proxy set and handle non-zero) before reaching the
 * proxy, and returns -1 or does nothing otherwise. Device commands parse the cmd string into a
 * CLXMsgParam and build a request through XmppManager. sendRequest then hands the request to a
 * SendCmdMessageTask, whose callback reaches sendMessage and the native relay-message call. Live
 * start, live stop and teardown are posted to the optional StreamSessionBuffer when one is set.
 * destroyTcpBuffer zeroes the handle, after which every proxy call is skipped.
 */
package com.bradevio.clsdk.session;

import android.text.TextUtils;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.SendCmdMessageTask;
import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.XmppManager;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.TcpBufferParam;
import com.bradevio.clsdk.model.XmppPtzResponse;
import com.bradevio.clsdk.model.XmppRequest;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.model.XmppUpdateRequest;
import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.ts.fullrelayjni.APModeParam;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TCPBufferConfig;
import com.ts.fullrelayjni.TCPBufferProxy;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.ErrorDef;
import com.v2.nhe.common.utils.GsonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the native proxy, its handle, relay address, channel mode and AP-mode IV for one device
 * source id.
 */
public class TcpBufferSession extends CLAbstractStreamSession implements CLCmdSession {
    private static final String logTag = "TcpBufferSession";
    private static final String presetValue = "0P7Z4VfPa27R0N2T1YaD8T8H414D160S1T1X6I2IeJ1R7N5G7I7M0L4D6511247E";
    public static int ipv6 = 0;
    /**
     * Shared by every instance of this class, so at most one talker object exists per process;
     * created by the first beginAudioTalk and cleared by endAudioTalk only after both its stop and
     * uninit calls succeed.
     */
    private static Object audioTalker = null;
    private TCPBufferProxy proxy;
    /**
     * Native handle returned by AM_Tcp_Buffer_Create; zero means creation returned nothing usable
     * or destroyTcpBuffer has already run, and isValid treats both cases as invalid.
     */
    private long handle;
    private String relayHost;
    private int relayPort;
    private String streamChannel;
    private String srcId;
    /**
     * Ordinal of SessionDef.EuChannelMode, or -1 until startLiveStream stores one; read by
     * getSessionFeature and isViaNewP2P and passed to every native playback start and stop.
     */
    private int channelMode = -1; // EuChannelMode
    /**
     * Copied from param.iv2 in the constructor; a non-empty value means AP-mode parameters were
     * given to the config, and getSessionFeature adds bit 0x08 for it.
     */
    private String apIv;
    /**
     * When set, live start, live stop and teardown are posted to this buffer instead of running on
     * the calling thread.
     */
    private StreamSessionBuffer sessionBuffer = null;

    /**
     * Builds the native configuration field by field, creates the handle, then enables stream
     * callbacks; the callback call is skipped when creation returned a zero handle.
     */
    public TcpBufferSession(TcpBufferParam param) {
        srcId = param.srcId;
        int sharemode = param.getShareMode();
        String deviceId = param.androidSrcId;
        relayHost = param.relayHost;
        relayPort = param.relayPort;
        streamChannel = TcpBufferParam.getStreamChannel(param.isMulti, param.cameraModel);

        TCPBufferConfig config;
        // With both sn and key2 present, the relay host is used unchanged and the device id fills
        // all four client-info slots; otherwise lookupServer is appended to the relay host and the
        // account and password are used instead.
        if (!TextUtils.isEmpty(param.sn) && !TextUtils.isEmpty(param.key2)) {
            config = new TCPBufferConfig(sharemode, true, param.relayHost, streamChannel, param.relayPort, true, param.sn);
            config.setClientInfo(deviceId, deviceId, deviceId, deviceId);
        } else {
            config = new TCPBufferConfig(sharemode, true, param.relayHost + param.lookupServer, streamChannel, param.relayPort, true, param.sn);
            config.setClientInfo(param.account, param.password, deviceId, deviceId);
        }
        config.setPrivateIdConf(srcId, param.unifiedId, param.token);
        config.setPurchaseInfo(param.iniFilePath, "");
        config.setProductInfo(param.productKey);
        config.setFlowinfo(param.flowInfo);

        // A negative channelNo keeps multichannel off and passes -1; for example channelNo 2 turns
        // multichannel on and passes 2.
        int chl = -1;
        if (param.channelNo >= 0) {
            config.setMultichannel(true);
            chl = param.channelNo;
        }
        config.setChannelno(chl);

        {
            // AP-mode key and IV are set only when iv2 is non-empty; key2 is passed whether or not
            // it is empty.
            apIv = param.iv2;
            if (!TextUtils.isEmpty(apIv))
                config.setAPModeParam(param.key2, param.iv2);
        }
        config.setDeskey(param.sn);

        proxy = new TCPBufferProxy();
        // Any positive CLLog level turns native logging on as level 1, and zero or below turns it
        // off.
        TCPBufferProxy.AM_Tcp_Buffer_Set_Loglevel(CLLog.getLogLevel() > 0 ? 1 : 0);
        // A zero handle here leaves the session invalid, so every later proxy call is skipped and
        // getters return -1 or null.
        handle = proxy.AM_Tcp_Buffer_Create(config, param.getFlags());
        CLLog.d(logTag, "init tcpbuffer " + srcId + " handle = " + handle);
        // Must follow the create call, because setStreamCallbackEnabled does nothing until the
        // handle is non-zero.
        setStreamCallbackEnabled(true);
    }

    public static void initTcpbuffer(String host, int port, String clientId, int flags, TCPBufferCallback callback) {
    }

    public static void uninitTcpbuffer() {
    }

    /**
     * Runs the request through a SendCmdMessageTask that is given this session and the count 3.
     * Its callback sends with the outer msgParam, so the device id the task passes to the callback
     * is not used. The value of start() is the response that callers read.
     */
    IXmppResponse sendRequest(final CLXMsgParam msgParam, IXmppRequest request) {
        return new SendCmdMessageTask(msgParam, 3, this, new SendCmdMessageTask.ISendCmdCallback() {
            @Override
            public int sendMsg(String deviceId, IXmppRequest request) {
                return sendMessage(msgParam, request);
            }
        }, request).start();
    }

    /**
     * The parameter is the audio buffer's handle and this.handle is the session's handle; both go
     * to the native call, which the field qualifier keeps apart.
     */
    @Override
    public void addAudioBuf(long handle) {
        if (isValid())
            proxy.AM_Tcp_Buffer_Add_Audiobuffer(this.handle, handle);
    }

    /**
     * Looks up the talker class by name through reflection. On the first call it creates the
     * shared instance and runs init with the channel and session. On every call it runs start with
     * the session, then passes the talker's native handle to addAudioBuf. A reflection failure is
     * printed and swallowed, so the talk begun in super proceeds without an audio buffer.
     */
    @Override
    public void beginAudioTalk(String account, int channelNo, long session) {
        super.beginAudioTalk(account, channelNo, session);
        try {
            Class<?> clz = Class.forName("com.v2.nhe.fullrelay.AudioTalker");
            if (audioTalker == null) {
                audioTalker = clz.newInstance();
                Method init = clz.getDeclaredMethod("init", new Class[]{int.class, long.class});
                init.invoke(audioTalker, new Object[]{channelNo, session});
            }
            Method start = clz.getDeclaredMethod("start", new Class[]{long.class});
            start.invoke(audioTalker, new Object[]{session});

            Method method = clz.getDeclaredMethod("getAudioTalkerHandle", new Class[]{});
            // The reflected result is cast to Long and unboxed, so the talker's handle getter must
            // return a long value.
            addAudioBuf((Long) method.invoke(audioTalker, new Object[]{}));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the file path to the native side for sending; the log line is written even when the
     * session is invalid and nothing was sent.
     */
    @Override
    public void beginSendAudioData(String filePath) {
        if (isValid())
            proxy.AM_Tcp_Buffer_Add_Audiofile(handle, filePath);

        CLLog.d(logTag, String.format("TcpBufferSession beginSendAudioData tcpbuffer=[%s],handle=[%s],path=[%s]", getSrcId(), handle, filePath));
    }

    /**
     * Same pattern as most command methods: parse cmd for device id and channel, build the
     * request, send it, and return the response code read from the task's result.
     */
    @Override
    public int bindGateway(String cmd, String gatewayId) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.bindGateway(msgParam.getDeviceId(), gatewayId, msgParam.getChannelNo());
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public IXmppResponse captureDeviceLog(String cmd, int period) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.deviceLog(msgParam.getDeviceId(), period, msgParam.getChannelNo());
        return sendRequest(msgParam, request);
    }

    @Override
    public int clearDemolitionsAlarm(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.clearDemolitionsAlarm(msgParam.getDeviceId(), msgParam.getChannelNo());
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public void connect(String relayList, String recordList, String deviceId, String sn, String deskey, boolean isOldSncode) {

    }

    @Override
    public int deleteSDCardEvent(String cmd, List<String> commIds) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        // The request is built from commIds alone; the device and channel reach the send only
        // through msgParam.
        XmppRequest request = XmppManager.deleteSDCardEvent(commIds);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public void disconnect() {

    }

    /**
     * The audio buffer is detached from the native handle before the talker is stopped and
     * uninitialised. If any reflection step fails, audioTalker stays set, and the next
     * beginAudioTalk skips init and only calls start.
     */
    @Override
    public void endAudioTalk() {
        super.endAudioTalk();
        removeAudioBuf();

        if (audioTalker != null)
            try {
                Class<?> clz = Class.forName("com.v2.nhe.fullrelay.AudioTalker");
                Method stop = clz.getDeclaredMethod("stop", new Class[]{});
                stop.invoke(audioTalker, new Object[]{});

                Method uninit = clz.getDeclaredMethod("uninit", new Class[]{});
                uninit.invoke(audioTalker, new Object[]{});
                audioTalker = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
    }

    @Override
    public int formatSDCard(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.formatSDCard(msgParam.getDeviceId(), msgParam.getChannelNo());
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Sent as a plain app message, not through sendRequest, so there is no retry task; the result
     * is the native return, or -1 when invalid.
     */
    @Override
    public int gbMediaCtrl(String deviceId, double speed, String sessionId) {
        String str = XmppManager.getGBMediaCtrl(deviceId, speed);
        return sendAppMessage(str, sessionId);
    }

    @Override
    public int gbPTZCtrl(String deviceId, int cmd, int speed, String sessionId) {
        String str = XmppManager.getGBPTZCtrl(deviceId, cmd, speed);
        return sendAppMessage(str, sessionId);
    }

    @Override
    public int gbSendStartPlay(String deviceId, String sessionId) {
        String str = XmppManager.getGBStarPlay(deviceId);
        return sendAppMessage(str, sessionId);
    }

    /**
     * The request is built from the raw cmd string. The stored value comes back only when the
     * response code is 0 and response params exist; a null response, a non-zero code or missing
     * params give -1. A code-0 response is cast to XmppResponse.
     */
    @Override
    public long get4GSIMFlowBytesCurMonth(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        IXmppRequest request = XmppManager.get4GFlowBytesCurMonth(cmd);
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            if (response.getResponse() == 0) {
                XmppResponse.MessageContent.ResponseParams params = ((XmppResponse) response).getResponseParams();
                if (params != null) {
                    return params.getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Same response handling as get4GSIMFlowBytesCurMonth: the params value on code 0, else -1.
     */
    @Override
    public long get4GSignalStrength(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        IXmppRequest request = XmppManager.get4GSignalStrength(cmd);
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            if (response.getResponse() == 0) {
                XmppResponse.MessageContent.ResponseParams params = ((XmppResponse) response).getResponseParams();
                if (params != null) {
                    return params.getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the native camera time, or -1 when the session is invalid.
     */
    @Override
    public long getCameraTime() {
        if (isValid())
            return proxy.AM_Tcp_Buffer_Get_IPCameTime(handle);
        return -1;
    }

    @Override
    public GetCameraWiFiListResult getCameraWiFiList(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        IXmppRequest request = XmppManager.getCameraWiFiList(msgParam.getDeviceId(), msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        return GetCameraWiFiListResult.parse(response);
    }

    /**
     * Returns the raw settings message whenever a settings response arrives that is not a timeout,
     * even if its code signals another error. A null response, a timeout or another response type
     * gives null.
     */
    @Override
    public String getCurAudioInfo(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getCurAudioInfo();
        IXmppResponse response = sendRequest(msgParam, request);

        String msg = null;
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
            msg = xmppSettingsResponse.getMessage();
        }
        return msg;
    }

    @Override
    public int getCurrentFaceImage(int faceId, int index) {
        if (isValid())
            return proxy.AM_Tcp_Buffer_Get_Face_Image(handle, faceId, index);
        return -1;
    }

    @Override
    public Map<Integer, String> getDeviceConfig(String deviceId, List<Integer> configId) {
        return null;
    }

    @Override
    public String getDeviceLiveCount(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getDeviceLiveCount(msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);

        String msg = null;
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
            msg = xmppSettingsResponse.getMessage();
            CLLog.d(logTag, "getDeviceLiveCount response is " + msg);
        }
        return msg;
    }

    /**
     * Same rule as getCurAudioInfo; any exception while reading the message also leaves the result
     * null.
     */
    @Override
    public String getDoorbellPowerStatus(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getDoorbellPowerStatus(msgParam.getDeviceId(), msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);

        String msg = null;
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            try {
                XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
                msg = xmppSettingsResponse.getMessage();
            } catch (Exception e) {
            }
        }
        return msg;
    }

    /**
     * Parses the settings message as JSON and returns its "value" string. optString makes a
     * missing key return "". A null response, another response type, a null message or bad JSON
     * all return "" as well.
     */
    @Override
    public String getGpsLocation(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getGpsLocation(cmd);
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            if (response instanceof XmppSettingsResponse) {
                XmppSettingsResponse locationResponse = (XmppSettingsResponse) response;
                String msg = locationResponse.getMessage();
                if (msg != null) {
                    try {
                        JSONObject msgObj = new JSONObject(msg);
                        return msgObj.optString("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    @Override
    public long getHandle() {
        return handle;
    }

    /**
     * Decimal text of the native handle, for example 0 becomes "0".
     */
    @Override
    public String getHandleS() {
        return handle + "";
    }

    /**
     * On a code-0 PTZ response with position info, slot 0 holds pan and slot 1 holds tilt. Any
     * other outcome returns null, and the array allocated above is then discarded.
     */
    @Override
    public int[] getPtzPosition(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        int[] ret = new int[2];
        XmppRequest request = XmppManager.getPtzPosition(msgParam.getDeviceId(), msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response.getResponse() == 0 && response instanceof XmppPtzResponse) {
            XmppPtzResponse ptzResponse = (XmppPtzResponse) response;
            if (ptzResponse.getPtzInfo() != null) {
                ret[0] = ptzResponse.getPtzInfo().getPan();
                ret[1] = ptzResponse.getPtzInfo().getTilt();
                return ret;
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Expects the settings message to be a JSON array whose first object carries "total" and
     * "remain" as numeric strings, which fill info. The response code is returned whether parsing
     * succeeds or hits a JSONException, and info is left unchanged on the exception. Only a null
     * response returns -1.
     */
    @Override
    public int getSDCardInfo(String cmd, SDCardInfo.SDCardUsage info) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getSDCardInfo();
        IXmppResponse response = sendRequest(msgParam, request);

        if (response != null) {
            if (response instanceof XmppSettingsResponse) {
                XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
                String msg = xmppSettingsResponse.getMessage();
                try {
                    JSONArray jsonArray = new JSONArray(msg);
                    JSONObject object = (JSONObject) jsonArray.get(0);
                    // A missing key yields optString's empty string, and Long.valueOf rejects that
                    // with a NumberFormatException, which the JSONException handler below does not
                    // catch.
                    info.totalsize = Long.valueOf(object.optString("total"));
                    info.freesize = Long.valueOf(object.optString("remain"));
                    return response.getResponse();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return response.getResponse();
                }
            } else {
                return response.getResponse();
            }
        }
        return -1;
    }

    /**
     * The native call fills outParam; the result stays -1 when the session is invalid, and the log
     * line is written in both cases.
     */
    @Override
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String responseId) {
        int ret = -1;
        if (isValid())
            ret = proxy.AM_Tcp_Buffer_Get_Timeline_Section_List(handle, inParam, outParam, responseId);
        CLLog.d(logTag, String.format("getSDCardTimeLineSectionList tcpbuffer=[%s],handle=[%s],ret=[%s]", getSrcId(), handle, ret));
        return ret;
    }

    @Override
    public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String responseId) {
        int ret = -1;
        if (isValid())
            ret = proxy.AM_Tcp_Buffer_Get_Timeline_Event_List(handle, inParam, outParam, responseId);
        CLLog.d(logTag, String.format("getSDCardTimelineEventList tcpbuffer=[%s],handle=[%s],ret=[%s]", getSrcId(), handle, ret));
        return ret;
    }

    /**
     * Static native query, so it works even before the handle exists or after it is destroyed.
     */
    @Override
    public String getSDKVersion() {
        return TCPBufferProxy.AM_Tcp_Buffer_Get_Version();
    }

    @Override
    public String getServerHost() {
        return relayHost;
    }

    @Override
    public int getServerPort() {
        return relayPort;
    }

    /**
     * Builds bit flags: 0x04 for any of the three P2P channel modes, 0x01 for relay, and 0x08 when
     * an AP IV is present. For example, relay mode with an IV gives 0x01 | 0x08 = 0x09, and mode
     * -1 before streaming with no IV gives 0.
     */
    @Override
    public int getSessionFeature() {
        int value = 0;
        if (channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_DYNAMIC.ordinal() || channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_DIRECT.ordinal() || channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_RETURN.ordinal()) {
            value |= 0x04;
        } else if (channelMode == SessionDef.EuChannelMode.CHANNELMODE_RELAY.ordinal()) {
            value |= 0x01;
        }
        if (!TextUtils.isEmpty(apIv))
            value |= 0x08;
        return value;
    }

    @Override
    public String getSrcId() {
        return srcId;
    }

    /**
     * Same rule as getDoorbellPowerStatus, but the request carries only the device id and no
     * channel.
     */
    @Override
    public String getSubDeviceBattery(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getSubDeviceBattery(msgParam.getDeviceId());
        IXmppResponse response = sendRequest(msgParam, request);

        String msg = null;
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            try {
                XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
                msg = xmppSettingsResponse.getMessage();
            } catch (Exception e) {
            }
        }
        return msg;
    }

    /**
     * An invalid session calls back at once with null data. Otherwise the native call runs
     * synchronously on the caller's thread, and whatever byte array it returns, null included,
     * goes to the callback.
     */
    @Override
    public void getThumbnail(int IncludeH264, int thumbType, String responseId, IThumbnailCallback callback) {
        if (!isValid()) {
            if (callback != null) {
                callback.onThumbnail(-1, srcId, null, null);
            }
            return;
        }

        CLLog.d(logTag, "getThumbnail tcpbuffer " + getSrcId() + " handle = " + handle);
        byte[] data = proxy.AM_Tcp_Buffer_Get_Thumbnail(handle, IncludeH264, thumbType, null, responseId);
        if (callback != null) {
            callback.onThumbnail(-1, srcId, data, null);
        }
    }

    @Override
    public String getWifiStrength(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getWifiStrength(msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);

        String msg = null;
        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
            msg = xmppSettingsResponse.getMessage();
            CLLog.d(logTag, "getWifiStrength response is " + msg);
        }
        return msg;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Both checks are needed, because destroyTcpBuffer clears both the handle and the proxy.
     */
    @Override
    public boolean isValid() {
        return proxy != null && handle != 0;
    }

    /**
     * True only for the three P2P modes, so it is false before startLiveStream has stored a mode.
     */
    @Override
    public boolean isViaNewP2P() {
        if (channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_DYNAMIC.ordinal() || channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_DIRECT.ordinal() || channelMode == SessionDef.EuChannelMode.CHANNELMODE_P2P_RETURN.ordinal()) {
            return true;
        }
        return false;
    }

    @Override
    public int panorama(String cmd, int speed, int mode, int panorCycle) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.panorama(speed, mode, panorCycle);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Passes the P2P info string to the native pre-setup; an invalid session only logs.
     */
    @Override
    public void preSetupP2PChannel(String newP2pInfo) {
        if (isValid()) {
            CLLog.d(logTag, String.format("HolePunch start newP2P,srcId=[%s],handle=[%s]", getSrcId(), handle));
            proxy.AM_Tcp_Buffer_Pre_Setup_P2P_Channel(handle, newP2pInfo);
        } else {
            CLLog.d(logTag, "TcpBufferSession is invalid");
        }
    }

    /**
     * Reads the "recordDays" array from the settings message and turns it into a list of strings
     * through GsonUtils. A null response, a timeout, another response type, a missing array or bad
     * JSON all give null.
     */
    @Override
    public List<String> querySDCardEventSummary(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.querySDCardEventSummary();
        IXmppResponse response = sendRequest(msgParam, request);

        if (response != null && response.getResponse() != ErrorDef.RESPONSE_TIMEOUT && (response instanceof XmppSettingsResponse)) {
            XmppSettingsResponse xmppSettingsResponse = (XmppSettingsResponse) response;
            try {
                JSONObject msgObjt = new JSONObject(xmppSettingsResponse.getMessage());
                JSONArray jsonArrayArray = msgObjt.optJSONArray("recordDays");
                if (jsonArrayArray == null)
                    return null;
                return GsonUtils.gsonToList(jsonArrayArray.toString(), String[].class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int querySDCardEventThumbnail(String cmd, int eventType, List<String> timeList) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.querySDCardEventThumbnail(eventType, timeList);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Returns the native read count, or -1 when the session is invalid.
     */
    @Override
    public int readStreamData(ByteBuffer readBuffer, int maxSize) {
        return readData(readBuffer, maxSize);
    }

    @Override
    public void reconnect() {

    }

    /**
     * Detaches whatever audio buffer addAudioBuf attached; skipped when the session is invalid.
     */
    @Override
    public void removeAudioBuf() {
        if (isValid())
            proxy.AM_Tcp_Buffer_Remove_Audiobuffer(handle);
    }

    @Override
    public int resetCameraZoomAndFocus(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.resetCameraZoomAndFocus(cmd);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int resetDevice(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.resetDevice();
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Sends a raw string message with timeout value 30000 and the given session id; returns -1 and
     * logs when the session is invalid.
     */
    public int sendAppMessage(String msg, String sessionId) {
        int ret = -1;
        if (isValid()) {
            ret = proxy.AM_Tcp_Buffer_Send_APP_Message(handle, msg, 30000, sessionId);
        } else {
            CLLog.d(logTag, "sendAppMessage WebsocketSession is not valid");
        }
        return ret;
    }

    @Override
    public int sendData(byte[] data) {
        return 0;
    }

    @Override
    public boolean sendData(long handle, byte[] data, int len, boolean isAudio) {
        return false;
    }

    /**
     * Unpacks the request into plain values for the native call; the long timeout is narrowed to
     * int by the cast.
     */
    @Override
    public int sendMessage(CLXMsgParam msgParam, IXmppRequest request) {
        return sendMessage(msgParam.getDeviceId(), request.toJsonString(), (int) request.getTimeout(), request.needResponse(),
                request.getSession(), request.getReqId(), request.getChannelType());
    }

    /**
     * Passes fixed values for the remaining native arguments, namely true, -1, false, 0 and "",
     * and the given request id and channel type.
     */
    public int sendMessage(String deviceId, String message, int timeout, boolean needResponse, int session, String reqId, int channelType) {
        if (isValid()) {
            CLLog.d(logTag, "TcpBufferSession sendMessage deviceId : " + deviceId + " channelType : " + channelType);
            return proxy.AM_Tcp_Buffer_Send_Xmpprelaymsg(handle, deviceId, message, true, timeout, needResponse, session, -1, false, 0, "", reqId, channelType);
        }
        CLLog.d(logTag, "TcpBufferSession is not initialized");
        return -1;
    }

    /**
     * Builds a settings request for the given id, value and channel type, and sets its timeout to
     * 30000 in place of the default.
     */
    @Override
    public IXmppResponse sendMessageTo(String msg, int settingId, int channelType, Object value) {
        CLXMsgParam msgParam = new CLXMsgParam(msg);
        XmppSettingsRequest xmppSettingsRequest = new XmppSettingsRequest(settingId, channelType, value, msgParam.getChannelNo());
        xmppSettingsRequest.setTimeout(30000);
        return sendRequest(msgParam, xmppSettingsRequest);
    }

    @Override
    public int setAntiflickerFrequency(String cmd, int mode) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setAntiflickerFrequency(mode);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setApSystemTime(String cmd, int tUnixTime, int tTimeZone) {
        return 0;
    }

    @Override
    public int setApWifiPassword(String cmd, String newName, String newPassword) {
        return 0;
    }

    @Override
    public int setBinocularZoom(String cmd, double speed) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setBinocularZoom(msgParam.getDeviceId(), speed);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setCameraFocus(String deviceId, VIoTZoomType focusModel, int value, int speed) {
        CLXMsgParam msgParam = new CLXMsgParam(deviceId);
        XmppRequest request = XmppManager.setCameraFocus(deviceId, focusModel, value, speed);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setCameraWiFiInfo(String cmd, CLXDeviceWifiInfo infoItem) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setCameraWiFiInfo(msgParam.getDeviceId(), infoItem, msgParam.getChannelNo());
        // The timeout is set to 0 before sending, in place of the value the request was built
        // with.
        request.setTimeout(0);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setCameraZoom(String deviceId, VIoTZoomType zoomModel, int value, int speed) {
        CLXMsgParam msgParam = new CLXMsgParam(deviceId);
        XmppRequest request = XmppManager.setCameraZoom(deviceId, zoomModel, value, speed);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setConfig(int configType, String value) {
        int ret = -1;
        if (isValid())
            ret = proxy.AM_Tcp_Buffer_Set_Config(handle, configType, value);
        CLLog.d(logTag, String.format("TcpBufferSession setConfig tcpbuffer=[%s],handle=[%s],ret=[%s]", getSrcId(), handle, ret));
        return ret;
    }

    /**
     * Unlike most setters, returns the response params value narrowed to int, not the response
     * code. A null response, a non-zero code or missing params give -1.
     */
    @Override
    public int setDeviceAcoustoOptic(String cmd, int mode) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDeviceAcoustoOptic(mode, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null && response.getResponse() == 0) {
            XmppResponse.MessageContent.ResponseParams params = ((XmppResponse) response).getResponseParams();
            if (params != null) {
                return (int) params.getValue();
            }
        }
        return -1;
    }

    /**
     * Returns -1 when the task yields a null response; setDeviceFrighten, setDeviceSnapshot,
     * setDoorLockPassword and syncDoorLockInfo return 0 in that case.
     */
    @Override
    public int setDeviceAlarm(String cmd, int mode) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDeviceAlarm(mode, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return -1;
    }

    /**
     * The response is not read, so success or failure is not reported to the caller.
     */
    @Override
    public void setDeviceCall(String cmd, int width) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getDeviceCall(width, msgParam.getChannelNo());
        sendRequest(msgParam, request);
    }

    @Override
    public int setDeviceFrighten(final String cmd, List<BeanAct> msgList) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDeviceFrighten(msgList, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return 0;
    }

    @Override
    public int setDevicePTZAutoCruise(String cmd, boolean mode) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getDevicePTZAutoCruise(mode, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return -1;
    }

    @Override
    public int setDevicePTZAutoCruisePos(String cmd, List<PtzPositionInfo> msgList) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.getDevicePTZAutoCruisePos(msgList, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return -1;
    }

    @Override
    public IXmppResponse setDeviceSelfDef(String cmd, Object obj) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDeviceSelfDef(obj, msgParam.getChannelNo());
        return sendRequest(msgParam, request);
    }

    @Override
    public int setDeviceSnapshot(String cmd, String snapId, int width, int height, boolean isFacePic) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDeviceSnapshot(snapId, width, height, isFacePic, msgParam.getChannelNo());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return 0;
    }

    @Override
    public int setDoorLockPassword(String cmd, String item) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setDoorLockPassword(msgParam.getDeviceId(), item);
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return 0;
    }

    @Override
    public int setImageRotate(String cmd, int setting) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setImageRotate(setting);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Collapses the level the same way the constructor does: any positive level becomes 1,
     * anything else 0. It affects native logging for every instance.
     */
    @Override
    public void setLogLevel(int level) {
        TCPBufferProxy.AM_Tcp_Buffer_Set_Loglevel(level > 0 ? 1 : 0);
    }

    @Override
    public int setMotionSensitivity(String cmd, int motionSensitivity) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setMotionSensitivity(motionSensitivity);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public void setNetworkStatus(boolean good) {
    }

    @Override
    public int setPirSensitivity(String cmd, int pirSensitivity) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setPirSensitivity(pirSensitivity);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setPirStatus(String cmd, int pirStatus) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setPirStatus(pirStatus);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Here the first argument is parsed as the message param, so its device id and channel feed
     * the request.
     */
    @Override
    public int setPtzPosition(String deviceId, CLXPTZType ptzType, int speed, int[] ptzValue) {
        CLXMsgParam msgParam = new CLXMsgParam(deviceId);
        XmppRequest request = XmppManager.setPtzPosition(msgParam.getDeviceId(), ptzType, speed, ptzValue, msgParam.getChannelNo());
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setSDCardRecordDuration(String cmd, int duration) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setSDCardRecordDuration(duration);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int setSDCardRecordMode(String cmd, int mode) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.setSDCardRecordMode(mode);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Must be set before startLiveStream, stopLiveStream or uninit for those calls to run on the
     * buffer's thread.
     */
    @Override
    public void setSessionBuffer(StreamSessionBuffer sessionBuffer) {
        this.sessionBuffer = sessionBuffer;
    }

    @Override
    public void setStreamCallbackEnabled(boolean enable) {
        if (isValid())
            proxy.AM_Tcp_Buffer_Set_Callback(handle, enable);
    }

    @Override
    public int startCameraUpdate(String cmd, String url, int remoteUid, String fileName, String fileMd5, int updateType) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppUpdateRequest request = new XmppUpdateRequest(url, remoteUid, fileName, fileMd5, msgParam.getChannelNo());
        // The updateType argument is stored as the request timeout.
        request.setTimeout(updateType);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * channelMode is stored at once on the calling thread, so getSessionFeature and isViaNewP2P
     * reflect it before the posted start runs. The String handle parameter is forwarded as a
     * playback argument; the native call uses the long this.handle.
     */
    @Override
    public void startLiveStream(int channelMode, final long start, final long end, final String handle, final String param) {
        this.channelMode = channelMode;
        if (sessionBuffer != null) {
            sessionBuffer.post(new Runnable() {
                @Override
                public void run() {
                    startPlayback(start, end, handle, param);
                }
            });
        } else {
            CLLog.d(logTag, "startLiveStream streamBuffer is null");
            startPlayback(start, end, handle, param);
        }
    }

    @Override
    public int stopAntiTamper(String cmd) {
        // Builds the anti-tamper action with argument 0 before parsing cmd; the order of the two
        // has no effect because neither uses the other.
        XmppRequest request = XmppManager.actionAntiTamper(0);
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return -1;
    }

    @Override
    public int stopAudioPlay(String deviceId) {
        XmppRequest request = XmppManager.stopAudio();
        CLXMsgParam msgParam = new CLXMsgParam(deviceId);
        return sendRequest(msgParam, request).getResponse();
    }

    /**
     * Goes through the same buffer as startLiveStream when one is set, otherwise stops inline.
     */
    @Override
    public void stopLiveStream() {
        if (sessionBuffer != null) {
            sessionBuffer.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayback();
                }
            });
        } else {
            CLLog.d(logTag, "stopLiveStream streamBuffer is null");
            stopPlayback();
        }
    }

    @Override
    public int stopSDCardSectionQuery() {
        int ret = -1;
        if (isValid())
            ret = proxy.AM_Tcp_Buffer_Stop_SDCard_Query(handle);
        CLLog.d(logTag, String.format("stopSDCardSectionQuery tcpbuffer=[%s],handle=[%s],ret=[%s]", getSrcId(), handle, ret));
        return ret;
    }

    @Override
    public void stopSendAudioData() {
        if (isValid())
            proxy.AM_Tcp_Buffer_Remove_Audiofile(handle);
        CLLog.d(logTag, String.format("TcpBufferSession stopSendAudioData tcpbuffer=[%s],handle=[%s]", getSrcId(), handle));
    }

    @Override
    public int switchLed(String cmd, int mode) {
        XmppRequest request = XmppManager.switchLed(mode);
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        return sendRequest(msgParam, request).getResponse();
    }

    @Override
    public int syncDoorLockInfo(String cmd) {
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        XmppRequest request = XmppManager.syncDoorLockInfo(msgParam.getDeviceId());
        IXmppResponse response = sendRequest(msgParam, request);
        if (response != null) {
            return response.getResponse();
        }
        return 0;
    }

    /**
     * Destruction goes through the same buffer as live start and stop when one is set, otherwise
     * it runs inline on the caller's thread.
     */
    @Override
    public void uninit() {
        if (sessionBuffer != null) {
            sessionBuffer.post(new Runnable() {
                @Override
                public void run() {
                    destroyTcpBuffer();
                }
            });
        } else {
            CLLog.d(logTag, "Uninit streamBuffer is null");
            destroyTcpBuffer();
        }

    }

    @Override
    public int updateApDevicePassword(String cmd, String newName, String newPassword) {
        return 0;
    }

    /**
     * Copies the server, port, IV and key into an APModeParam for the native update. The logged
     * result stays -1 when the session is invalid. apIv is not updated here, so getSessionFeature
     * still reflects the IV given at construction.
     */
    @Override
    public void updateApModeParam(String serverName, int serverPort, String iv, String deskey) {
        int ret = -1;
        if (isValid()) {
            APModeParam param = new APModeParam();
            param.servername = serverName;
            param.port = serverPort;
            param.iv = iv;
            param.key = deskey;

            ret = proxy.AM_Tcp_Buffer_Update_APMode_Param(handle, param);
        }
        CLLog.d(logTag, String.format("updateApModeParam ret=[%s],srcId=[%s], streamSession=[%s], handle=[%s], tcpBufferProxy [%s]", ret, getSrcId(), this, handle, proxy));
    }

    @Override
    public int updateDeviceConfig(String deviceId, int configType, String config) {
        return 0;
    }

    @Override
    public int updateDeviceConfigBatch(String deviceId, Map<Integer, String> configMap) {
        return 0;
    }

    /**
     * Passes the combined host and port string with its timeout to the native side; the relayHost
     * and relayPort fields keep their constructor values.
     */
    @Override
    public void updateRelayIPAndPort(String HostAndPort, int iTimeout) {
        if (isValid())
            proxy.AM_Tcp_Buffer_Update_Relay_Address(handle, HostAndPort, iTimeout);
        CLLog.d(logTag, String.format("updateRelayIPAndPort srcId:[%s], streamSession:[%s], handle=[%s], tcpBufferProxy [%s]", getSrcId(), this, handle, proxy));
    }

    /**
     * Builds a JSON app message with the device id under "wake_up", the channel under "channel_no"
     * and the lock type as a string under "type"; for example type 2 becomes "2". It is sent
     * directly with timeout value 50000 and an empty session id, bypassing the retry task, and
     * returns -1 when invalid.
     */
    @Override
    public int wakeupDevice(final String cmd, final int elecLockType) {
        int ret = -1;
        CLXMsgParam msgParam = new CLXMsgParam(cmd);
        if (isValid()) {
            JSONObject object = new JSONObject();
            try {
                object.put("wake_up", msgParam.getDeviceId());
                object.put("channel_no", msgParam.getChannelNo());
                object.put("type", elecLockType + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CLLog.d(logTag, object.toString());
            ret = proxy.AM_Tcp_Buffer_Send_APP_Message(handle, object.toString(), 50000, "");
        }
        return ret;
    }

    /**
     * Stops playback first, while the handle is still valid. The handle is then copied to a local
     * and the field zeroed, so isValid is false from here on. Callbacks are disabled before the
     * native destroy. Returns the destroy result, or -1 when the handle was already zero or the
     * proxy was null, so a second call only logs and returns -1.
     */
    private int destroyTcpBuffer() {
        stopPlayback();
        CLLog.d(logTag, String.format("Uninit start srcId=[%s], channel=[%s], handle=[%s], session:[%s]", srcId, streamChannel, handle, this));
        int ret = -1;
        if (handle != 0) {
            // This local shadows the field for the rest of the block, so the native calls below
            // use the saved value while the field is already 0.
            long handle = this.handle;
            this.handle = 0;
            if (proxy != null) {
                proxy.AM_Tcp_Buffer_Set_Callback(handle, false);
                ret = proxy.AM_Tcp_Buffer_Destroy(handle);
            }
            proxy = null;
        }
        CLLog.d(logTag, String.format("Uninit end  ret=[%s], srcId=[%s], channel=[%s], session=[%s]", ret, srcId, streamChannel, this));
        return ret;
    }


    /**
     * Reads up to len bytes from the native stream into the buffer and logs the count; returns -1
     * when the session is invalid.
     */
    private int readData(ByteBuffer byteBuffer, int len) {
        if (isValid()) {
            int ret = proxy.AM_Tcp_Read_Data(handle, byteBuffer, len);
            CLLog.d(logTag, "innerReadStream readFrame length : " + ret);
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * Starts native playback with flag true, the time range, the stored channel mode and the
     * caller's string handle and parameter; the native call uses the long this.handle.
     */
    private void startPlayback(long start, long end, String handle, String param) {
        CLLog.d(logTag, String.format("startLiveStream start [%s] channel [%d], start=[%s], end=[%s],handle=[%s],pbParam=[%s],streamSession:[%s]", getSrcId(), channelMode, start, end, this.handle, param, this));
        if (isValid())
            proxy.AM_Tcp_Buffer_Start_Playback(this.handle, true, start, end, channelMode, handle, param);
        CLLog.d(logTag, String.format("startLiveStream end [%s] channel [%d],handle=[%s], streamSession:[%s]", getSrcId(), channelMode, this.handle, this));
    }

    /**
     * Stopping reuses the native start call with flag false, zero times and null strings, keeping
     * the stored channel mode.
     */
    private void stopPlayback() {
        CLLog.d(logTag, String.format("stopLiveStream start.[%s], streamSession:[%s], handle=[%s], tcpBufferProxy [%s]", getSrcId(), this, handle, proxy));
        if (isValid())
            proxy.AM_Tcp_Buffer_Start_Playback(handle, false, 0, 0, channelMode, null, null);
        CLLog.d(logTag, String.format("stopLiveStream end.[%s], streamSession:[%s],channel [%d]", getSrcId(), this, channelMode));
    }
}
