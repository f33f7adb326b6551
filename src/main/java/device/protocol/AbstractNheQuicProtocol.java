/*
 * Sends device and server commands over an IM client session and relays what that session
 * receives. init(deviceId) must run first: it stores the device id, creates the listener list and
 * starts a handler thread. On that thread, message 0 rebuilds the client through
 * createClientSession and then connects with the stored token, so connect and connectWithToken
 * only post to it. Most request methods take a sequence from nextSequence, build a DeviceNotifyReq
 * (sent with cmd id 1005) or a DeviceTransReq (sent with 3003), log its formatted form and pass
 * the bytes to sendRequest, which runs a SendImMessageTask with the given timeout. Incoming
 * messages and send results arrive through callbacks installed on the client, which feed the
 * camera receiver, the message dispatcher and the registered SessionListeners. disconnect drops
 * the callbacks and the token but keeps the client object, while release also destroys the client
 * and stops the handler thread.
 */
package device.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.SessionListener;
import app.message.CameraMessageReceiver;
import bribedor.im.sdk.ConnectionCallback;
import bribedor.im.sdk.IMClient;
import bribedor.im.sdk.Message;
import bribedor.im.sdk.MessageCallback;
import bribedor.im.sdk.RefreshIMTokenCallback;
import bribedor.im.sdk.SendCallback;

import com.bradevio.clsdk.model.BeanAct;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.proto.IMCommon;
import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;

import util.ProtoFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractNheQuicProtocol extends DeviceCommandBase implements QuicAccess {

    /**
     * Log tag. The constructor replaces it with a non-empty getTag() value, and init also uses it
     * as the handler thread's name.
     */
    private String tag = "AbstractNHEQuicProtocol";
    /**
     * Default wait in milliseconds passed to sendRequest; sdCardFormat waits six times this,
     * 120000 ms.
     */
    private static final int TIMEOUT = 20000;

    /**
     * Current client. It is null before the handler has built one and after release. Calls into it
     * are wrapped in synchronized (client) blocks, and the block in releaseClient sets it back to
     * null.
     */
    private IMClient client;

    /**
     * Set to true only by the connection callback on error code 0, and cleared by that callback on
     * other codes, by releaseClient and by disconnect. isConnected also requires a client.
     */
    private boolean connected = false;

    /**
     * Created in init and set to null in release, so addListener and removeListener do nothing
     * outside that span. Both lock on this while changing it.
     */
    private List<SessionListener> listeners;

    /**
     * Runs on handlerThread's looper; message what 0 means rebuild the client and connect.
     */
    private Handler handler;

    private HandlerThread handlerThread;

    //connection info
    private String token;

    //device related
    private String deviceId;


    public AbstractNheQuicProtocol() {
        // getTag() is an abstract call made before any subclass field initializers have run, so a
        // value kept in a subclass field is not yet visible here. An empty or null result keeps
        // the default tag.
        if (!TextUtils.isEmpty(getTag())) {
            tag = getTag();
        }
    }

    /**
     * Detaches the receive, address-update and send-result callbacks before disconnecting, so the
     * old client can no longer call into this object. It then destroys the client and nulls the
     * field; with no client it does nothing.
     */
    private void releaseClient() {
        if (client != null) {
            synchronized (client) {
                client.SetOnReceiveMessage(null);
                client.SetOnUpdateDeviceRelatedIMAddress(null);
                client.SetOnUpdateEdgeRelatedIMAddress(null);
                client.SetOnSendResult(null);

                client.DisConnect();
                connected = false;

                client.Destroy();
                client = null;
            }
        }
    }

    /**
     * Builds a fresh client for a new session. Any previous client is torn down first, the
     * subclass supplies the new one, and the token-refresh, receive and send-result callbacks are
     * installed on it. Returns false only when createClient yields null, which the handler answers
     * with scheduleReconnect.
     */
    private boolean createClientSession() {
        CLLog.d(tag, "create IMClient session");

        releaseClient();

        client = createClient();
        if (client != null) {
            client.SetReconnectInterval(4.0);
            // When the library asks for a new token it gets the one currently held by the user
            // info center, or an empty string when none is stored. The token field given to
            // connectWithToken is not consulted here.
            client.SetOnRefreshIMToken(new RefreshIMTokenCallback() {
                @Override
                public String OnRefreshIMToken(IMClient c) {
                    String tk = VIoTUserInfoCenter.getInstance().getToken();
                    if (!TextUtils.isEmpty(tk)) {
                        return tk;
                    }
                    return "";
                }
            });
            client.SetOnReceiveMessage(new MessageCallback() {
                @Override
                public void OnMessage(IMClient client, Message message) {
                    // A null message is only logged. A non-null one is logged, possibly routed to
                    // the camera receiver when its cmd id is 3001, and then passed to
                    // MessageDispatcher in every case.
                    if (message != null) {
                        CLLog.d(tag, String.format("On message, routeId = %s, cmdId = %s, seq = %s, data = %s",
                                message.getRouteId(),
                                message.getCmdId(),
                                message.getSeq(),
                                message.getData().toString()));

                        // Only cmd id 3001 is parsed as an IMServerCmd for the camera receiver. A
                        // parse failure is printed and swallowed, and the message still reaches
                        // the dispatcher below.
                        if (3001 == message.getCmdId()) {
                            try {
                                IMCore.IMServerCmd devices = IMCore.IMServerCmd.parseFrom(message.getData());
                                CLLog.d(tag, String.format("%s receiveData : [%s]", tag, ProtoFormatter.format(devices)));
                                // with a device id set, only commands of type 24 are passed on
                                if (!TextUtils.isEmpty(deviceId)) {
                                    if (24 == devices.getType()) {
                                        CameraMessageReceiver.dispatchMessage(devices.getType(), devices.getData());
                                    }

                                } else {
                                    CameraMessageReceiver.dispatchMessage(devices.getType(), devices.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Every non-null message reaches the dispatcher, including 3001 messages
                        // already handed to the camera receiver above.
                        MessageDispatcher.getInstance().dispatch(message);
                    } else {
                        CLLog.d(tag, "Receive message, but message info is null");
                    }
                }
            });
            // Relays each send outcome to every registered listener with the error code and a
            // routeId/cmdId/seq summary. The summary is empty when the library passes no message;
            // with no listener list the outcome is only logged.
            client.SetOnSendResult(new SendCallback() {
                @Override
                public void OnSendResult(IMClient client, int errCode, Message message, int i) {
                    CLLog.d(tag, String.format("On send message result, errCode = %s", errCode));
                    if (listeners != null) {
                        for (SessionListener listener : listeners) {
                            listener.onSendResult(errCode, message != null ? String.format("routeId = %s, cmdId = %s, seq = %s",
                                    message.getRouteId(),
                                    message.getCmdId(),
                                    message.getSeq()) : "");
                        }
                    }
                }
            });
            return true;
        } else {
            //create client failed
            return false;
        }
    }

    /**
     * Starts a DeviceNotifyReq whose head holds the current time in ms, the sequence and a trace
     * made of the id and ignore flag from the trace proxy; the caller sets type and data. The
     * trace id set here is the one each caller later passes to sendRequest for logging.
     */
    private ServerCommon.DeviceNotifyReq.Builder buildNotifyReq(long sequence) {
        TraceResult traceInfo = Oper.getInstance().getTraceInfoProxy();
        IMCommon.TraceReq traceReq = IMCommon.TraceReq.newBuilder().setT(traceInfo.getTraceId()).setI(traceInfo.isIgnore()).build();
        IMCommon.HeadReq headReq = IMCommon.HeadReq.newBuilder().setTimestamp(System.currentTimeMillis()).setSeq(sequence).setTrace(traceReq).build();
        return ServerCommon.DeviceNotifyReq.newBuilder().setHead(headReq);
    }

    /**
     * Builds the same head as buildNotifyReq and adds authorization. An empty or null shareId
     * gives authz type 0 with no authz info; otherwise it gives type 1 and authz info as JSON
     * text. Example: shareId "s1" gives type 1 and info {"shareId":"s1"}.
     */
    private IMCore.DeviceTransReq.Builder buildDeviceTransReq(long sequence, String shareId) {
        TraceResult traceInfo = Oper.getInstance().getTraceInfoProxy();
        IMCommon.TraceReq traceReq = IMCommon.TraceReq.newBuilder().setT(traceInfo.getTraceId()).setI(traceInfo.isIgnore()).build();
        IMCommon.HeadReq headReq = IMCommon.HeadReq.newBuilder().setTimestamp(System.currentTimeMillis()).setSeq(sequence).setTrace(traceReq).build();
        IMCore.DeviceTransReq.Builder builder = IMCore.DeviceTransReq.newBuilder().setHead(headReq);

        // handle scenes where authorization is not required
        if (TextUtils.isEmpty(shareId)) {
            builder.setAuthzType(0);
        } else {
            builder.setAuthzType(1);
            JSONObject authzInfo = new JSONObject();
            try {
                authzInfo.put("shareId", shareId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setAuthzInfo(authzInfo.toString());
        }
        return builder;
    }

    /**
     * Asks for download info of several files in one notify request of type 2020. Each map entry
     * becomes {"storageInfo": value, "extendInfo": key as decimal text}, in the map's iteration
     * order. Example: {7: "a"} gives {"storageInfos":[{"storageInfo":"a","extendInfo":"7"}]}.
     * storageInfos must be non-null: the loop has no null check, and only JSONException is caught.
     */
    public IMCore.MultiFileDownloadInfo getMultiFileDownloadInfo(int type, Map<Integer, String> storageInfos) {
        long sequence = nextSequence();

        JSONObject dataJson = new JSONObject();
        try {
            JSONArray storageInfosJson = new JSONArray();
            for (Map.Entry<Integer, String> entry : storageInfos.entrySet()) {
                int extendInfo = entry.getKey();
                String storageInfo = entry.getValue();
                JSONObject fileInfoJson = new JSONObject()
                        .put("storageInfo", storageInfo)
                        .put("extendInfo", String.valueOf(extendInfo));
                storageInfosJson.put(fileInfoJson);
            }
            dataJson.put("storageInfos", storageInfosJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2020)
                .setData(dataJson.toString())
                .build();

        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("getMultiFileDownloadInfo, data : [%s]", jsonMessage));

        // Target id is "1:" followed by type in lowercase hex. Example: type 26 gives "1:1a", and
        // -1 gives "1:ffffffff" because toHexString treats the int as unsigned.
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(type)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getMultiFileDownloadInfo();
    }

    /**
     * Trans request of type 1007 with no data set, targeted at "1:" plus type in hex; shareId
     * decides the authorization.
     */
    public ResponseHolder getPtzPosition(int type, String platformServerAddress, String shareId) {
        long sequence = nextSequence();
        IMCore.DeviceTransReq transReq = buildDeviceTransReq(sequence, shareId)
                .setType(1007)
                .setTargetId(String.format("1:%s", Integer.toHexString(type)))
                .build();

        String jsonMessage = ProtoFormatter.format(transReq);
        CLLog.d(tag, String.format("getPtzPosition, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, transReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(type)), transReq.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Subclass log tag, read once in the constructor.
     */
    abstract String getTag();

    /**
     * Notify request of type 2008 whose data is buildBaseParams(type, shareId) plus a fresh
     * subscribeId. The subscribeId is a random UUID with its hyphens removed, which leaves 32 hex
     * characters.
     */
    public IMCore.FileDownloadInfo getThumbnail(int type, String shareId) {
        long sequence = nextSequence();
        JSONObject dataJson = buildBaseParams(type, shareId);
        try {
            dataJson.put("subscribeId", UUID.randomUUID().toString().replaceAll("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2008)
                .setData(dataJson.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("getThumbnail, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(type)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getFileDownloadInfo();
    }

    /**
     * Notify request of type 2019 with data {"type": type, "format": format}. Unlike most requests
     * here, it is sent with an empty target id.
     */
    public IMCore.FileUploadInfo getUploadUrl(int type, int format) {
        long sequence = nextSequence();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", type);
            dataJson.put("format", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2019)
                .setData(dataJson.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("getUploadUrl, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), "", req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getFileUploadInfo();
    }

    /**
     * Trans request of type 1012 with no data, targeted at "1:" plus type in hex.
     */
    public ResponseHolder getWifiList(int type, String platformServerAddress, String shareId) {
        long sequence = nextSequence();
        IMCore.DeviceTransReq transReq = buildDeviceTransReq(sequence, shareId)
                .setType(1012)
                .setTargetId(String.format("1:%s", Integer.toHexString(type)))
                .build();

        String jsonMessage = ProtoFormatter.format(transReq);
        CLLog.d(tag, String.format("getWifiList, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, transReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(type)), transReq.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Trans request of type 1031. Its data is the base params plus a 32-character subscribeId, and
     * shareId goes both to buildBaseParams and to the authorization.
     */
    public ResponseHolder getWifiStrength(int type, String platformServerAddress, String shareId) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(type, shareId);
        try {
            data.put("subscribeId", UUID.randomUUID().toString().replaceAll("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq transReq = buildDeviceTransReq(sequence, shareId)
                .setType(1031)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(type)))
                .build();

        String jsonMessage = ProtoFormatter.format(transReq);
        CLLog.d(tag, String.format("getWifiStrength, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, transReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(type)), transReq.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Synchronized so that concurrent init calls cannot interleave their field writes. Each call
     * starts a new HandlerThread and replaces listeners with an empty list, so listeners added
     * before it are dropped.
     */
    public synchronized void init(String deviceId) {

        // deviceId affects two things: connect sends it as custom data, and incoming 3001 commands
        // are filtered to type 24 when it is set.
        this.deviceId = deviceId;

        CLLog.d(tag, String.format("init params, IMClient sdk version = %s",
                IMClient.Version()));

        listeners = new ArrayList<>();

        handlerThread = new HandlerThread(tag);
        handlerThread.start();
        // The handler runs on handlerThread's looper, so client rebuilding and the connect it
        // starts happen off the caller's thread. When no client can be built, it retries 10 s
        // later through scheduleReconnect.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                switch (msg.what) {

                    case 0:
                        if (createClientSession()) {
                            // release must be false here. Passing true would make connectInternal
                            // post message 0 again, and the handler would keep rebuilding the
                            // client without connecting.
                            connectInternal(token, false);
                        } else {
                            scheduleReconnect();
                        }
                        break;
                }
            }
        };
    }

    /**
     * True only after the connection callback has reported error code 0, and only while neither
     * disconnect nor a rebuild has cleared the flag since.
     */
    public boolean isConnected() {
        return client != null && connected;
    }

    /**
     * Trans request of type 1001 with data {"type": accType, "msg": msg}. platformServerAddress is
     * passed to buildDeviceTransReq as its share id, so a non-empty address gives authz type 1
     * with that value in the authz info.
     */
    public IMCore.DeviceTransRsp p2pHole(int domainId, String platformServerAddress, int accType, String msg) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("type", accType);
            data.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, platformServerAddress)
                .setType(1001)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("p2pHole, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * Trans request of type 1026 with data {"value": start, "angle": mode, "stand": speed}, keyed
     * as the code stands.
     */
    public ResponseHolder panorama(int domainId, int start, int mode, int speed, String msg, String shareId) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("value", start);
            data.put("angle", mode);
            data.put("stand", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setAuthzType(0) runs after buildDeviceTransReq, so the request always goes with type 0,
        // even when a non-empty shareId has already placed authz info on the builder.
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setAuthzType(0)
                .setType(1026)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("panorama, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Trans request of type 1006 with {"value": direction}. It returns the ApiResponse from
     * sendRequest as is, without the ResponseHolder cast.
     */
    public ApiResponse ptzContinuous(int domainId, String platformServerAddress, String shareId, int direction) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("value", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1006)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("ptzContinuous, data : [%s]", jsonMessage));
        return sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Same shape as ptzContinuous, but with type 1008.
     */
    public ApiResponse ptzOnce(int domainId, String platformServerAddress, String shareId, int direction) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("value", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1008)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("ptzOnce, data : [%s]", jsonMessage));
        return sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Trans request of type 1009. preset goes under "pan" and speed under "tilt", as the keys
     * stand.
     */
    public ApiResponse ptzPreset(int domainId, String platformServerAddress, String shareId, int preset, int speed) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("pan", preset);
            data.put("tilt", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1009)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("ptzPreset, data : [%s]", jsonMessage));
        return sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Replaces any pending rebuild with one due in 10000 ms, so repeated calls push the rebuild
     * later rather than queue several. Does nothing before init or after release, when handler is
     * null.
     */
    public void scheduleReconnect() {
        CLLog.d(tag, "reconnect");
        if (handler != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, 10000);
        }
    }

    /**
     * Order matters. disconnect first clears the callbacks, token and flag, and then the client is
     * destroyed. Queued handler messages are removed next, so no pending rebuild runs afterwards,
     * and only then is the thread quit. Listeners are cleared last, and addListener does nothing
     * until init runs again.
     */
    public void release() {
        CLLog.d(tag, "release start");
        disconnect();
        if (client != null) {
            synchronized (client) {
                client.Destroy();
                client = null;
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        CLLog.d(tag, "release end");
    }

    /**
     * Locks on this, the same lock used by addListener and the synchronized init.
     */
    public void removeListener(SessionListener listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Trans request of type 1035 to "1:" plus apDomainId in hex. The base params are built with an
     * empty share id, and the request uses authz type 0.
     */
    public IMCore.DeviceTransRsp resetApDevice(int apDomainId, String apId) {

        long sequence = nextSequence();
        JSONObject data = buildBaseParams(apDomainId, "");
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, "")
                .setType(1035)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(apDomainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("resetApDevice, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(apDomainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * Trans request of type 1013 with no data. It waits TIMEOUT * 6 = 120000 ms, the longest wait
     * in this class.
     */
    public ResponseHolder sdCardFormat(int domainId, String platformServerAddress, String shareId) {
        long sequence = nextSequence();
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1013)
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("sdCardFormat, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT * 6);
    }

    /**
     * Trans request of type 1024 whose data is the text of an empty JSONObject, "{}".
     */
    public ResponseHolder sdCardInfo(int domainId, String platformServerAddress, String shareId) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1024)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("sdCardInfo, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Trans request of type 1037 whose data is the base params plus "status" set to
     * acoustoOpticOnOff.
     */
    public ResponseHolder setDeviceAcoustoOptic(int domainId, String platformServerAddress, String shareId, int acoustoOpticOnOff) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            data.put("status", acoustoOpticOnOff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq transReq = buildDeviceTransReq(sequence, shareId)
                .setType(1037)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        String jsonMessage = ProtoFormatter.format(transReq);
        CLLog.d(tag, String.format("setDeviceAcoustoOptic, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, transReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), transReq.toByteArray(), jsonMessage, TIMEOUT);
    }


    /**
     * Same as setDeviceAcoustoOptic, except the type is 1030 and the status value comes from
     * callOnOff.
     */
    public ResponseHolder setDeviceCall(int domainId, String platformServerAddress, String shareId, int callOnOff) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            data.put("status", callOnOff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq transReq = buildDeviceTransReq(sequence, shareId)
                .setType(1030)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        String jsonMessage = ProtoFormatter.format(transReq);
        CLLog.d(tag, String.format("setDeviceCall, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, transReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), transReq.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Builds no request and always returns null.
     */
    public ResponseHolder setActions(int domainId, String platformServerAddress, String shareId, List<BeanAct> actions){
        return null;
    }

    /**
     * Notify request of type 2015 with the base params and a new 32-character subscribeId. It
     * returns the stream access host taken from the response holder.
     */
    public IMCore.StreamAccessHost startAudioTalk(int domainId, String shareId) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            data.put("subscribeId", UUID.randomUUID().toString().replaceAll("-", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2015)
                .setData(data.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("startAudioTalk, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getStreamAccessHost();
    }

    public ResponseHolder getRecordState(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    /**
     * Trans request of type 1034 whose data is the base params plus "utc" = timestamp and "offset"
     * = timezone, both longs; no authorization is used.
     */
    public IMCore.DeviceTransRsp syncApSystemTime(int apDomainId, String apId, long timestamp, long timezone) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(apDomainId, "");
        try {
            data.put("utc", timestamp);
            data.put("offset", timezone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, "")
                .setType(1034)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(apDomainId)))
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("syncApSystemTime, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(apDomainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * Trans request of type 1002 whose data keys are serviceType, newServiceVersion, url and
     * checkSum, filled from the arguments in that order.
     */
    public IMCore.DeviceTransRsp deviceUpgrade(int domainId, String platformServerAddress, String shareId, int serviceType, String newVersion, String url, String checksum) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("serviceType", serviceType);
            data.put("newServiceVersion", newVersion);
            data.put("url", url);
            data.put("checkSum", checksum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1002)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("deviceUpgrade, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * Notify request of type 2016 with the base params and the caller's subscribeId; it returns
     * the DeviceNotifyRsp.
     */
    public ServerCommon.DeviceNotifyRsp stopAudioTalk(int domainId, String shareId, String subscribeId) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            data.put("subscribeId", subscribeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2016)
                .setData(data.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("stopAudioTalk, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceNotifyRsp();
    }

    /**
     * Wraps the send in a SendImMessageTask given the timeout and sequence, and returns what
     * execute() yields. onStart logs the outgoing JSON under the caller's traceId, onResult logs a
     * reply under the trace id the task reports, and getNetworkState performs the send itself.
     */
    @Override
    public ApiResponse sendRequest(int routeId, int cmdId, long seq, final String traceId, final String targetId, final byte[] message, final String jsonMessage, int timeoutMs) {
        return new SendImMessageTask(tag, timeoutMs, seq, new SendImMessageTask.Callback2() {
            @Override
            public void onResult(String traceId, String json) {
                VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_IM, traceId, json);
            }

            @Override
            public void onStart() {
                VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_IM, traceId, jsonMessage);
            }

            @Override
            public int getNetworkState() {
                CLLog.i(tag, String.format("imclient sendmessage info ," +
                                "isValid = %s, " +
                                "routeId = %s," +
                                "cmdId = %s, " +
                                "sendSeq = %s, " +
                                "dstUserId = %s, " +
                                "data = %s, " +
                                "timeoutMs = %s",
                        isConnected(),
                        routeId,
                        cmdId,
                        seq,
                        targetId,
                        message,
                        timeoutMs));

                // Returns -1 without sending when there is no client or no payload. Otherwise the
                // send happens while holding the client's lock, so it cannot overlap
                // releaseClient, disconnect or release on the same client object. The inner check
                // repeats the null test once the lock is held.
                if (client != null && message != null) {
                    synchronized (client) {
                        if (client != null) {
                            client.SendMessage(routeId, cmdId, seq, targetId, message, timeoutMs);
                        }
                        return 0;
                    }
                }
                return -1;
            }
        }).execute();
    }

    /**
     * Adds under the same lock as removeListener, and has no effect before init or after release.
     * Duplicates are kept, so a listener added twice is called twice for each event.
     */
    public void addListener(SessionListener listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Trans request of type 1036 to the AP's target id, with the old and new passwords in the data
     * and authz type 0.
     */
    public IMCore.DeviceTransRsp changePasswordOnAp(int apDomainId, String apId, String oldPwd, String newPwd) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(apDomainId, "");
        try {
            data.put("old", oldPwd);
            data.put("new", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, "")
                .setType(1036)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(apDomainId)))
                .build();
        // the passwords are kept out of the logged form
        String jsonMessage = ProtoFormatter.format(req.toBuilder().setData("").build());
        CLLog.d(tag, String.format("changeApDevicePassword, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(apDomainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * Same as changePasswordOnAp, but with type 1033.
     */
    public IMCore.DeviceTransRsp changeApWifiPassword(int apDomainId, String apId, String oldPwd, String newPwd) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(apDomainId, "");
        try {
            data.put("old", oldPwd);
            data.put("new", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, "")
                .setType(1033)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(apDomainId)))
                .build();
        // the passwords are kept out of the logged form
        String jsonMessage = ProtoFormatter.format(req.toBuilder().setData("").build());
        CLLog.d(tag, String.format("changeApWifiPassword, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(apDomainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceTransRsp();
    }

    /**
     * With a client, the client maps the target id; without one, the base class answers.
     */
    @Override
    public long getDefaultSequence(String targetId) {
        if (client != null) {
            return client.GetCidByRegionId(targetId);
        }
        return super.getDefaultSequence(targetId);
    }

    /**
     * Sequence comes from the client's send counter. With no client it is 0, so every request
     * built before the handler has created a client carries sequence 0.
     */
    @Override
    public long nextSequence() {
        if (client != null) {
            return client.GetNextSendSeq();
        }
        return 0;
    }

    public ResponseHolder getAlarmConfig(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    /** Like getAlarmConfig, these are not asked over this connection: null, which callers take as no answer. */
    public ResponseHolder getAudioInfo(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    public ResponseHolder getDoorbellPowerStatus(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    public ResponseHolder stopAudioPlay(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    public ResponseHolder stopAntiTamper(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    /**
     * Connects with an empty token, which connectInternal replaces with the user info center
     * token.
     */
    public void connect() {
        connectWithToken("");
    }

    /**
     * Always goes through the handler: release=true makes connectInternal post message 0, which
     * rebuilds the client before connecting with this token.
     */
    public void connectWithToken(String token) {
        connectInternal(token, true);
    }

    public void connectInternal(String token, boolean release) {
        // Stored first so that the handler's rebuild, which calls connectInternal with this field,
        // connects with the same token.
        this.token = token;

        CLLog.d(tag, "connect start");
        if (client == null || release) {
            CLLog.d(tag, "connect error, mIMClient is null or destroy = " + release);
            // handler is created only by init and is null after release, so this path needs init
            // to have run.
            handler.sendEmptyMessage(0);
            return;
        }

        // An already connected session is left as is; no second Connect is issued.
        if (isConnected()) return;

        JSONObject custom = null;
        // Only a non-empty deviceId produces custom connect data, the bytes of the JSON text
        // {"deviceId": ...}; otherwise null is passed as custom data.
        if (!TextUtils.isEmpty(deviceId)) {
            custom = new JSONObject();
            try {
                custom.put("deviceId", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Token priority: the argument first, then the user info center token, then an empty
        // string.
        String tk;
        if (!TextUtils.isEmpty(token)) {
            tk = token;
        } else {
            String newToken = VIoTUserInfoCenter.getInstance().getToken();
            if (!TextUtils.isEmpty(newToken)) {
                tk = newToken;
            } else {
                tk = "";
            }
        }
        client.Connect(tk, custom != null ? custom.toString().getBytes() : null, new ConnectionCallback() {
            @Override
            public void OnConnection(IMClient client, int errCode, long l, byte[] message) {
                String msg = new String(message);
                CLLog.d(tag, String.format("On connection, code = %s, msg = %s", errCode, msg));
                // Error code 0 means the session opened: listeners get onOpen with the reply text
                // and connected becomes true. Any other code gives onClose(errCode, "", false) and
                // sets connected to false. Listeners are told before the flag changes, so
                // isConnected called inside onOpen still returns false.
                if (errCode == 0) {
                    if (listeners != null) {
                        for (SessionListener listener : listeners) {
                            listener.onOpen(errCode, msg);
                        }
                    }
                    connected = true;
                } else {
                    if (listeners != null) {
                        for (SessionListener listener : listeners) {
                            listener.onClose(errCode, "", false);
                        }
                    }
                    connected = false;
                }
            }
        });
    }

    /**
     * Supplies the client for each new session. Returning null makes the handler retry later
     * through scheduleReconnect.
     */
    abstract IMClient createClient();

    /**
     * Unlike releaseClient, this keeps the client object and does not destroy it. A later connect
     * still rebuilds it through the handler.
     */
    public void disconnect() {
        CLLog.d(tag, "disconnect start");
        if (client != null) {
            synchronized (client) {
                client.SetOnReceiveMessage(null);
                client.SetOnUpdateDeviceRelatedIMAddress(null);
                client.SetOnUpdateEdgeRelatedIMAddress(null);
                client.SetOnSendResult(null);

                client.DisConnect();
            }
        }
        // Cleared so that a rebuild started later by scheduleReconnect connects with the user info
        // center token instead of an old one.
        token = "";
        connected = false;
        CLLog.d(tag, "disconnect end");
    }

    public ResponseHolder getSirenStatus(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    public ResponseHolder getNightVision(int domainId, String platformServerAddress, String shareId) {
        return null;
    }

    /**
     * Trans request of type 1011. "ssid" and "key" are always present, while "encryption" and
     * "bssid" are added only when non-empty. Example: encryption "" and bssid "aa" give the keys
     * ssid, key and bssid.
     */
    public ResponseHolder switchWifi(int domainId, String platformServerAddress, String shareId, String ssid, String passwd, String encryption, String bssid) {
        long sequence = nextSequence();
        JSONObject data = new JSONObject();
        try {
            data.put("ssid", ssid);
            data.put("key", passwd);
            if (!TextUtils.isEmpty(encryption)) {
                data.put("encryption", encryption);
            }
            if (!TextUtils.isEmpty(bssid)) {
                data.put("bssid", bssid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.DeviceTransReq req = buildDeviceTransReq(sequence, shareId)
                .setType(1011)
                .setData(data.toString())
                .setTargetId(String.format("1:%s", Integer.toHexString(domainId)))
                .build();

        // the wifi key is kept out of the logged form
        String jsonMessage = ProtoFormatter.format(req.toBuilder().setData("").build());
        CLLog.d(tag, String.format("switchWifi, data : [%s]", jsonMessage));
        return (ResponseHolder) sendRequest(1, 3003, sequence, req.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
    }

    /**
     * Notify request of type 2010 sent to "2:" plus domainId in hex rather than "1:". Each map
     * entry becomes {"id": key, "value": value}, and a null map gives an empty "attributes" array.
     */
    public ServerCommon.DeviceNotifyRsp updateCanaryConfig(int domainId, String platformServerAddress, String shareId, Map<Integer, String> map) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            JSONArray attributes = new JSONArray();
            if (map != null) {
                for (Map.Entry<Integer, String> p : map.entrySet()) {
                    JSONObject attributesJsonObj = new JSONObject();
                    attributesJsonObj.put("id", p.getKey());
                    attributesJsonObj.put("value", p.getValue());
                    attributes.put(attributesJsonObj);
                }
            }
            data.put("attributes", attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2010)
                .setData(data.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("updateCanaryConfig, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("2:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceNotifyRsp();
    }

    /**
     * Notify request of type 2009, also sent to the "2:" target prefix, with attributeIds added to
     * the base params.
     */
    public IMCore.CanaryConfig getCanaryConfig(int domainId, String platformServerAddress, String shareId, List<Integer> attributeIds) {
        long sequence = nextSequence();
        JSONObject data = buildBaseParams(domainId, shareId);
        try {
            data.put("attributeIds", attributeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCommon.DeviceNotifyReq req = buildNotifyReq(sequence)
                .setType(2009)
                .setData(data.toString())
                .build();
        String jsonMessage = ProtoFormatter.format(req);
        CLLog.d(tag, String.format("getCanaryConfig, data : [%s]", jsonMessage));
        ApiResponse response = sendRequest(1, 1005, sequence, req.getHead().getTrace().getT(), String.format("2:%s", Integer.toHexString(domainId)), req.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getCanaryConfig();
    }

    /**
     * Sent with cmd id 3026 and an empty target id. The head has no trace set, so the trace id
     * passed on is the protobuf default for that unset field.
     */
    public ServerCommon.DeviceNotifyRsp uploadFile(int fileType, String fileInfo, String extendInfo) {
        long sequence = nextSequence();
        IMCommon.HeadReq headReq = IMCommon.HeadReq
                .newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setSeq(sequence)
                .build();
        IMCore.FileUpload fileUpload = IMCore.FileUpload
                .newBuilder()
                .setHead(headReq)
                .setFileInfo(fileInfo)
                .setType(fileType)
                .setExtendInfo(extendInfo)
                .build();
        String jsonMessage = ProtoFormatter.format(fileUpload);
        CLLog.d(tag, String.format("uploadFile, data : [%s]", jsonMessage));

        ApiResponse response = sendRequest(1, 3026, sequence, fileUpload.getHead().getTrace().getT(), "", fileUpload.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getDeviceNotifyRsp();
    }

    /**
     * Same path as uploadFile, but with cmd id 3025 and an EventTracking that carries the content
     * and an empty extend info.
     */
    public IMCore.EventTracking uploadTrack(String content) {
        long sequence = nextSequence();
        IMCommon.HeadReq headReq = IMCommon.HeadReq
                .newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setSeq(sequence)
                .build();
        IMCore.EventTracking eventTracking = IMCore.EventTracking
                .newBuilder()
                .setHead(headReq)
                .setExtendInfo("")
                .setContent(content)
                .build();
        String jsonMessage = ProtoFormatter.format(eventTracking);
        CLLog.d(tag, String.format("uploadTrack, data : [%s]", jsonMessage));

        ApiResponse response = sendRequest(1, 3025, sequence, eventTracking.getHead().getTrace().getT(), "", eventTracking.toByteArray(), jsonMessage, TIMEOUT);
        return ((ResponseHolder) response).getEventTracking();
    }
}
