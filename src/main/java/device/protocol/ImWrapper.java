/*
 * Keeps one SDK client connection that uploads trace and work logs and routes the messages it
 * receives. initFromRelay builds a private handler thread whose message 0 asks the address
 * provider for an entry address, creates a client there and connects. scheduleReconnect posts that
 * message after 10 s, and restartConnection (run on login and logout) disconnects and posts it at
 * once. A successful connection stores the connection id, applies any stored trace filter and
 * starts the log queue. initFromRelay must run before doConnect, which posts to the handler when
 * no client exists, and setContext must run before connecting, since the credentials read the
 * context.
 */
package device.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import app.callback.SessionListener;
import app.message.CameraMessageReceiver;

import bribedor.im.sdk.ConnectionCallback;
import bribedor.im.sdk.IMClient;
import bribedor.im.sdk.MessageCallback;
import bribedor.im.sdk.SendCallback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.bradevio.v4.http.api.model.LookupAddressResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.UserHelper;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v2.nhe.common.utils.CommonUtils;
import com.v2.nhe.elk.ProtoLogQueue;
import com.v2.nhe.proto.IMCommon;
import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;
import com.v2.proxy.nhe.CLInvocationHandler;

import device.util.AuthParams;
import util.ProtoFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImWrapper extends DeviceCommandBase implements QuicWrapper {
    private IMClient client;
    /**
     * Negative until a connection succeeds, and applyTraceFilter does nothing while it is below
     * zero. disconnect does not reset it, so it keeps the last connection's id.
     */
    private long clientId = -1;
    private Context context = null;
    private ImAddressProvider addressProvider;
    private List<SessionListener> listeners;
    /**
     * Set true only by the connection callback on code 0, and cleared by a failed callback or
     * disconnect. isConnected also requires a client.
     */
    private boolean connected = false;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * The last filter received with command 3024. disconnect and createClient leave it in place,
     * so the next successful connection applies it again.
     */
    private IMCore.TraceFilter traceFilter;

    private ImWrapper() {}

    /**
     * Each call starts a new thread and replaces the listener list and the handler. The handler's
     * message 0 runs on that thread.
     */
    private synchronized void initialize(ImAddressProvider imAddressProvider) {
        CLLog.d("NHEQuicLog", String.format("init params, quic sdk version = %s", IMClient.Version()));
        this.addressProvider = imAddressProvider;
        this.listeners = new ArrayList<>();
        this.handlerThread = new HandlerThread("NHEQuicWrapperHandlerThread");
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0:
                        // Creation fails only on an empty address. In that case createClient has
                        // already posted a retry 10 s later, so no connect is tried here.
                        if (createClient(addressProvider.provideAddress())) {
                            connect();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 启动trace的过滤规则
     */
    private void applyTraceFilter() {
        // Both the connection callback and the 3024 handler call this, so whichever of connection
        // id and filter arrives second triggers the init. Until both exist it returns quietly.
        if (clientId < 0 ||
                traceFilter == null ||
                traceFilter.getParam() == null) {
            return;
        }
        CLLog.d("NHEQuicLog", String.format("start TraceFilter param  init, mCid = %s, mTraceFilter =%s",
                clientId, traceFilter));
        Oper.getInstance().init(clientId, new Oper.ConfigParam(
                traceFilter.getOpenTrace(),
                traceFilter.getOpenFilterType(),
                traceFilter.getParam().getPeriod(),
                traceFilter.getParam().getValue(),
                ""));
        CLLog.d("NHEQuicLog", "end TraceFilter param start init");
    }

    /**
     * Dropping a pending message 0 first keeps a delayed retry from running a second
     * create-and-connect after this immediate one.
     */
    private void restartConnection() {
        disconnect();
        if (handler != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds a head from the current time, a fresh sequence and Oper's trace id and ignore flag,
     * then wraps the log as JSON. It sends with type 1, command 3017 and timeout 0, and returns
     * the DeviceNotifyRsp of the ResponseHolder the task yields.
     */
    public ServerCommon.DeviceNotifyRsp uploadTraceLog(String appLogType, long ts, String message) {
        // The sequence comes from the client, or is 0 when no client has been created yet.
        long seq = nextSequence();
        TraceResult traceInfoProxy = Oper.getInstance().getTraceInfoProxy();
        IMCommon.TraceReq traceInfo = IMCommon.TraceReq.newBuilder()
                .setT(traceInfoProxy.getTraceId())
                .setI(traceInfoProxy.isIgnore())
                .build();

        IMCommon.HeadReq headReq = IMCommon.HeadReq.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setSeq(seq)
                .setTrace(traceInfo).build();
        JSONObject content = new JSONObject();
        try {
            content.put("t", appLogType);
            content.put("dt", ts);
            // message must be JSON text, and it is nested as {"data": ...} under key m. If parsing
            // fails, the catch leaves only t and dt in the content.
            JSONObject data = new JSONObject().put("data", new JSONObject(message));
            content.put("m", data);
            // The device id is added as hex only when non-zero; for example, 255 becomes "ff".
            if (VIoTUserInfoCenter.getInstance().getDid() != 0) {
                content.put("c", Long.toHexString(VIoTUserInfoCenter.getInstance().getDid()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMCore.TraceLog traceLog = IMCore.TraceLog.newBuilder()
                .setHead(headReq)
                .addContent(content.toString())
                .build();
        String messageForLog = ProtoFormatter.format(traceLog);
        CLLog.d("NHEQuicLog", String.format("uploadTraceLog, data : [%s]", messageForLog));
        ResponseHolder response = (ResponseHolder) sendRequest(1, 3017, seq, traceLog.getHead().getTrace().getT(), "", traceLog.toByteArray(), messageForLog, 0);
        return response.getDeviceNotifyRsp();
    }

    /**
     * Uses the same head and send path as uploadTraceLog, but adds the content string unchanged
     * and sends command 3011.
     */
    public ServerCommon.DeviceNotifyRsp uploadWorkLog(String content) {
        long seq = nextSequence();
        TraceResult traceInfoProxy = Oper.getInstance().getTraceInfoProxy();
        IMCommon.TraceReq traceInfo = IMCommon.TraceReq.newBuilder()
                .setT(traceInfoProxy.getTraceId())
                .setI(traceInfoProxy.isIgnore())
                .build();

        IMCommon.HeadReq headReq = IMCommon.HeadReq.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setSeq(seq)
                .setTrace(traceInfo).build();
        IMCore.WorkLog worklog = IMCore.WorkLog.newBuilder()
                .setHead(headReq)
                .addContent(content)
                .build();
        String messageForLog = ProtoFormatter.format(worklog);
        CLLog.d("NHEQuicLog", String.format("uploadWorkLog, data : [%s]", messageForLog));
        ResponseHolder response = (ResponseHolder) sendRequest(1, 3011, seq, worklog.getHead().getTrace().getT(), "", worklog.toByteArray(), messageForLog, 0);
        return response.getDeviceNotifyRsp();
    }

    /**
     * The task calls getNetworkState to perform the send. It returns -1 without sending when there
     * is no client or no data; otherwise it sends under the client lock and returns 0. Locking on
     * the client orders sends against disconnect, which holds the same lock while detaching
     * callbacks.
     */
    @Override
    public ApiResponse sendRequest(int typ, int cmd, long seq, String traceId, String dst, byte[] data, String txt, int timeout) {
        return new SendImMessageTask("NHEQuicLog", timeout, seq, new SendImMessageTask.Callback2() {
            @Override
            public void onStart() {
            }

            @Override
            public int getNetworkState() {
                CLLog.i("NHEQuicLog", String.format("imclient sendmessage info ,isValid = %s, routeId = %s,cmdId = %s, sendSeq = %s, dstUserId = %s, data = %s, timeoutMs = %s", isConnected(), typ, cmd, seq, dst, data, timeout));
                if (client == null || data == null) {
                    return -1;
                }
                synchronized (client) {
                    if (client != null) {
                        client.SendMessage(typ, cmd, seq, dst, data, timeout);
                    }
                    return 0;
                }
            }

            @Override
            public void onResult(String traceId, String errInfo) {
            }
        }).execute();
    }

    /**
     * Delegates to the client so sequences follow its counter. With no client yet, every caller
     * gets 0.
     */
    @Override
    public long nextSequence() {
        return client != null ? client.GetNextSendSeq() : 0;
    }

    public void connect() {
        connectTo("");
    }

    /**
     * A non-empty address replaces the current client with one on that address before connecting,
     * while an empty one reuses the current client. createClient cannot fail here because the
     * address was already checked.
     */
    public void connectTo(String newAddress) {
        if (!TextUtils.isEmpty(newAddress)) {
            disconnect();
            createClient(newAddress);
        }
        doConnect(newAddress, true);
    }

    /**
     * Without a client this only posts message 0, so the handler thread creates one and calls back
     * into connect; an already connected client returns at once. Otherwise the token is the stored
     * one when logged in, or else a login credential built from product key, secret, timestamp,
     * nonce and the MAC written as "0:<mac>". The payload reuses the same timestamp and nonce.
     */
    public void doConnect(String newAddress, boolean use_default_address) {
        CLLog.d("NHEQuicLog", "connect start");
        if (client == null) {
            CLLog.d("NHEQuicLog", "connect error, mIMClient is null");
            handler.sendEmptyMessage(0);
            return;
        }

        if (isConnected()) {
            return;
        }

        String token = VIoTUserInfoCenter.getInstance().getToken();
        String productKey = VIoTConfigCenter.getInstance().getProductKey();
        String productSecret = VIoTConfigCenter.getInstance().getProductSecret();
        String timestamp = System.currentTimeMillis() + "";
        String nonce = CommonUtils.getUUID();
        String mac = String.format("0:%s", ClSDKUtils.getMacAddress(context));
        if (!UserHelper.isLogin()) {
            token = AuthParams.buildLoginCredential(context, productKey, productSecret, timestamp, nonce, mac);
        }
        String params = AuthParams.buildAuthPayload(productKey, timestamp, nonce);
        client.Connect(token, params.getBytes(), new ConnectionCallback() {
                    @Override
                    public void OnConnection(IMClient imClient, int errorCode, long cid, byte[] bytes) {
                        String message = new String(bytes);
                        CLLog.d("NHEQuicLog", String.format("On connection, code = %s, msg = %s", errorCode, message));
                        if (errorCode == 0) {
                            connected = true;
                            clientId = cid;
                            applyTraceFilter();
                            if (listeners != null) {
                                for (SessionListener sessionListener : listeners) {
                                    sessionListener.onOpen(errorCode, message);
                                }
                            }
                            ProtoLogQueue.getInstance().start();
                        } else {
                            connected = false;
                        }
                    }
                }
        );
    }

    /**
     * An empty address schedules a retry in 10 s and returns false. Otherwise this replaces the
     * client field and registers receive and send-result callbacks; connectTo disconnects the old
     * client before calling it.
     */
    boolean createClient(String newAddress) {
        if (TextUtils.isEmpty(newAddress)) {
            CLLog.d("NHEQuicLog", "create session failed because connector info is null");
            scheduleReconnect();
            return false;
        }
        client = IMClient.create(newAddress, AuthParams.getAuthInfo(context));
        client.SetReconnectInterval(4);

        client.SetOnReceiveMessage(new MessageCallback() {
            @Override
            public void OnMessage(IMClient imClient, bribedor.im.sdk.Message message) {
                // Every non-null message goes to MessageDispatcher after the command checks below,
                // 3001 and 3024 included. Parse errors are caught, so dispatch still happens.
                if (message != null) {
                    CLLog.d("NHEQuicLog", String.format("On message, data = %s", new String(message.getData())));
                    // 3001 carries a server command, 3024 a new trace filter
                    if (3001 == message.getCmdId()) {
                        try {
                            // Parses the payload as IMServerCmd and passes its type and data
                            // string to CameraMessageReceiver.
                            IMCore.IMServerCmd serverCmd = IMCore.IMServerCmd.parseFrom(message.getData());
                            CLLog.d("NHEQuicLog", String.format("LogIm receiveData : [%s]", ProtoFormatter.format(serverCmd)));
                            String data = serverCmd.getData();
                            CameraMessageReceiver.dispatchMessage(serverCmd.getType(), data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (3024 == message.getCmdId()) {
                        try {
                            // A new filter replaces the stored one and is applied at once if a
                            // connection id exists.
                            traceFilter = IMCore.TraceFilter.parseFrom(message.getData());
                            applyTraceFilter();
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                    MessageDispatcher.getInstance().dispatch(message);
                } else {
                    CLLog.d("NHEQuicLog", "Receive message, but message info is null");
                }
            }
        });

        client.SetOnSendResult(new SendCallback() {
            @Override
            public void OnSendResult(IMClient imClient, int errCode, bribedor.im.sdk.Message message, int status) {
                CLLog.d("NHEQuicLog", String.format("On send message result, errCode = %s", errCode));
            }
        });
        return true;
    }

    /**
     * Stops the log queue first, then detaches both callbacks and disconnects under the client
     * lock. The client field is kept, so isConnected turns false through the flag while
     * nextSequence still reads the old client.
     */
    public void disconnect() {
        CLLog.d("NHEQuicLog", "disconnect start");
        ProtoLogQueue.getInstance().stop();
        if (client != null) {
            synchronized (client) {
                client.SetOnReceiveMessage(null);
                client.SetOnSendResult(null);
                client.DisConnect();
            }
        }
        connected = false;
        CLLog.d("NHEQuicLog", "disconnect end");
    }

    /**
     * Sets up the handler with a provider that asks the relay for a log address, using the user
     * token when logged in and the unlogged request otherwise. It returns an empty string when
     * there is no relay, result or address, which makes createClient schedule a retry. It allows
     * the log queue to save its cache file only when an address was found.
     */
    public void initFromRelay(String relayAddress) {
        initialize(new ImAddressProvider() {
            @Override
            public String provideAddress() {
                IRelay relay = CLInvocationHandler.getRelay();

                if (relay == null) {
                    return "";
                }
                LookupAddressResult result;
                if (UserHelper.isLogin()) {
                    result = relay.assignLogImAddress("log", VIoTUserInfoCenter.getInstance().getToken());
                } else {
                    result = relay.assignUnLoginLogImAddress("log", "");
                }
                if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getImEntryAddress())) {
                    ProtoLogQueue.getInstance().setAllowSaveLogCacheFile(false);
                    return "";
                }
                ProtoLogQueue.getInstance().setAllowSaveLogCacheFile(true);
                return result.getData().getImEntryAddress();
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return client != null && connected;
    }

    public void onLogin() {
        restartConnection();
    }

    public void onLogout() {
        restartConnection();
    }

    /**
     * Replaces any pending message 0 with one due in 10 * 1000 = 10000 ms. Before initialize there
     * is no handler, so nothing is scheduled.
     */
    public void scheduleReconnect() {
        CLLog.d("NHEQuicLog", "reconnect");
        if (handler != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, 10 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * Lazy holder idiom: the instance is built when SingletonHolder is first loaded, which happens
     * on the first call here.
     */
    public static ImWrapper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static volatile ImWrapper instance = new ImWrapper();
    }
}
