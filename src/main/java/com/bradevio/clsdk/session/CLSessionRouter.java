/*
 * Builds, caches and refreshes the stream and command sessions used to reach devices, and runs the
 * one-time P2P setup once server addresses and a login are both available. init fills the shared
 * RouterParam, posts a message to a private HandlerThread and registers a login listener. The
 * message resolves the STUN/TURN host names and then calls initSession; a login success or error
 * also reaches initSession through connect, and whichever gets there first with a usable source id
 * performs the setup. The get*Session methods build string keys from ids, stream channel and
 * channel number, reuse a cached session only if it passes the feature and validity checks, and
 * otherwise replace it in the StreamSessionBuffer. The update* and remove methods rebuild keys
 * from the fixed names "720p" and "qvga" to reach live sessions, most of them while holding the
 * buffer's own lock. Call getInstance and init before login; uninit tears everything down and
 * drops the singleton.
 */
package com.bradevio.clsdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.GetRelayIpPortManager;
import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.console.CLXSessionConsoleDataSource;
import com.bradevio.clsdk.console.CLXSessionConsoleDataSourceGb;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.RouterParam;
import com.bradevio.clsdk.model.SessionParam;
import com.bradevio.clsdk.model.StreamResultInfo;
import com.bradevio.clsdk.model.TcpBufferParam;
import com.bradevio.clsdk.model.WebsocketParam;
import com.bradevio.clsdk.p2p.EdgeP2pHoleManager;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.dispatch.IVIoTUserLoginListener;
import com.v2.nhe.common.dispatch.VIoTDispatcher;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.model.StreamStrategy;
import com.v2.proxy.nhe.SharedTokenManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import device.protocol.NheQuicAp;
import device.protocol.ImWrapper;
import device.protocol.QuicManager;
import device.protocol.WrapperManager;

import nog.stream.StreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CLSessionRouter {
    /**
     * use relay server select channel
     */
    public static final int CHANNEL_RELAY = 0;
    /**
     * use p2p channel to transfer data
     */
    public static final int CHANNEL_P2P = 1;
    /**
     * server auto select channel
     */
    public static final int CHANNEL_AUTO = 2;

    private static final String TAG = "CLSessionRouter";
    /**
     * Only message the private handler acts on; init posts it once per init call.
     */
    private static final int MSG_PARSE_SERVER_IP = 0x01;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built router; uninit sets
     * it back to null.
     */
    private static volatile CLSessionRouter instance;

    /**
     * Shared settings written by init, connectWithParams, setToken and updateSystemParam and read
     * whenever a TcpBufferParam or StreamInfo is built, so later writes affect only sessions
     * created afterwards.
     */
    private RouterParam routerParam = new RouterParam();
    /**
     * Session cache keyed by strings such as id_channel_channelNo[_token]; callers synchronize on
     * this object around each lookup, close and add so that check-then-replace is not interleaved.
     */
    private StreamSessionBuffer<CLStreamSession> sessionBuffer = new StreamSessionBuffer<CLStreamSession>();

    /**
     * Callbacks handed in by init and kept for the socket and TCP-buffer setup paths.
     */
    private TCPBufferCallback wsCallback;
    private TCPBufferCallback tcpCallback;

    /**
     * Dedicated looper thread created in the constructor and quit by uninit; parseServerIp runs on
     * it.
     */
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    /**
     * Read without a lock on initSession's fast path, but every write happens under the
     * CLSessionRouter.class lock (initSession, disconnect, uninit).
     */
    private volatile boolean initialized = false;

    private boolean dirFlow = false;
    /**
     * Set by init from SessionDef; initQuic passes it on, so an initQuic call before init passes
     * null.
     */
    private String selfSrcId;
    /**
     * Created in init; until then startUpdateRelayIpPort does nothing.
     */
    private GetRelayIpPortManager ipPortManager;
    /**
     * Plain public field behind setP2PChannel/getP2PChannel; it starts at 0, the value of
     * CHANNEL_RELAY.
     */
    public int p2pChannel;
    private String cachedString;
    private int cachedInt;

    /**
     * The thread is started before the Handler is bound to its looper; parseServerIp can wait up
     * to five seconds for DNS, and that wait happens on this thread rather than on the caller of
     * init.
     */
    private CLSessionRouter() {
        handlerThread = new HandlerThread("CLSessionRouterThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Any other message code is ignored.
                if (msg.what == MSG_PARSE_SERVER_IP) {
                    parseServerIp();
                }
            }
        };
    }

    /**
     * Pairs with the removeUserLoginListener call in uninit; the listener then drives connect,
     * disconnect and the QUIC setup.
     */
    private void registerLoginListener() {
        VIoTDispatcher.getInstance().addUserLoginListener(loginListener);
    }

    /**
     * Double-checked on initialized: the unlocked check skips the lock once setup is done, and the
     * locked check stops two callers (the "connect" and "parseServerIP" paths) from both running
     * it. Setup is also skipped while androidSrcId contains the twelve-zero run; updateSystemParam
     * can replace the id so a later call succeeds. It uses whatever SessionParam STUN/TURN values
     * are current at that moment.
     */
    private void initSession(String from) {
        if (!initialized) {
            synchronized (CLSessionRouter.class) {
                if (!initialized && !routerParam.androidSrcId.contains("000000000000")) {
                    // initialized is set only after both setup calls return, so an exception from
                    // either leaves it false and the next caller retries the whole setup.
                    initStreamSession(from);
                    EdgeP2pHoleManager.getInstance().init(SessionParam.stunServer, SessionParam.stunServerPort, SessionParam.turnServer, SessionParam.turnServerPort);
                    initialized = true;
                    CLLog.d(TAG, String.format("initSession end from %s", from));
                } else {
                    CLLog.d(TAG, String.format("skip initSession from %s，init = %s, androidSrcId = %s", from, initialized, routerParam.androidSrcId));
                }
            }
        } else {
            // Fast path taken after setup has completed; it only logs and does not take the lock.
            CLLog.d(TAG, String.format("skip initSession from %s，init = %s, androidSrcId = %s", from, initialized, routerParam.androidSrcId));
        }
    }

    /**
     * Pushes the current cloud token to cached sessions of one device. The key is deviceId_720p,
     * plus _channelNo when it parses to a number >= 0, plus _shareId when non-empty: deviceId
     * "d1", channelNo "2", shareId "" gives "d1_720p_2". The same JSON goes to that key, to key +
     * "_download" and to deviceId_qvga[_channelNo][_shareId].
     */
    private void updateRelayToken(String deviceId, String shareId, String channelNo) {
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String streamName = "720p";
                String streamFlag = deviceId + "_" + streamName;
                try {
                    if (!TextUtils.isEmpty(channelNo)) {
                        // A non-numeric channelNo throws here and is swallowed, leaving the key
                        // without a channel part: "abc" gives "d1_720p".
                        int channelN = Integer.valueOf(channelNo);
                        if (channelN >= 0) {
                            streamFlag = streamFlag + "_" + channelNo;
                        }
                    }
                } catch (Exception ignore) {
                }
                if (!TextUtils.isEmpty(shareId)) {
                    streamFlag = streamFlag + "_" + shareId;
                }
                CLLog.d(TAG, "updateRelayToken streamFlag is " + streamFlag);
                CLLog.d(TAG, "updateRelayToken streamBuffer is " + sessionBuffer.toString());
                CLStreamSession session = sessionBuffer.getExist(streamFlag);
                boolean execute = false;
                // Body sent with setConfig(4, ...) to every matching session; put failures are
                // ignored and the object is sent as built.
                JSONObject tokenJson = new JSONObject();
                try {
                    tokenJson.put("cloudtoken", VIoTUserInfoCenter.getInstance().getToken());
                    tokenJson.put("dstdeviceid", deviceId);
                } catch (Exception ignore) {
                }
                // execute counts only the 720p and qvga hits, so a download-only match still logs
                // the skip message.
                if (session != null) {
                    CLLog.d(TAG, "updateRelayToken tcpbuffer from streamBuffer " + streamFlag);
                    session.setConfig(4, tokenJson.toString());
                    execute = true;
                }
                CLStreamSession downloadSession = sessionBuffer.getExist(streamFlag + "_download");
                if (downloadSession != null) {
                    CLLog.d(TAG, "downloadStream exist");
                    downloadSession.setConfig(4, tokenJson.toString());
                }
                String streamNameQvga = "qvga";
                String streamFlagQvga = deviceId + "_" + streamNameQvga;
                // Unlike the 720p key, the qvga key appends channelNo whenever it is non-empty,
                // without parsing it.
                if (!TextUtils.isEmpty(channelNo)) {
                    streamFlagQvga = streamFlagQvga + "_" + channelNo;
                }
                if (!TextUtils.isEmpty(shareId)) {
                    streamFlagQvga = streamFlagQvga + "_" + shareId;
                }

                CLStreamSession sessionQvga = sessionBuffer.getExist(streamFlagQvga);
                if (sessionQvga != null) {
                    CLLog.d(TAG, "updateRelayToken tcpbuffer from streamBuffer " + streamFlagQvga);
                    sessionQvga.setConfig(4, tokenJson.toString());
                    execute = true;
                }
                if (!execute) {
                    CLLog.d(TAG, "updateRelayToken skips because tcpbuffer does not exist yet:" + deviceId);
                }
            }
        } else {
            CLLog.d(TAG, "updateRelayToken streamBuffer is null");
        }
    }

    /**
     * Overwrites account, password, unified id and token every time, but keeps the productKey from
     * init when the given one is empty; then asks initSession to run from the "connect" path.
     */
    private void connectWithParams(String account, String password, String unifiledId, String token, String productKey, boolean withToken) {
        this.routerParam.account = account;
        this.routerParam.password = password;
        this.routerParam.unifiedId = unifiledId;
        this.routerParam.token = token;
        if (!TextUtils.isEmpty(productKey)) {
            this.routerParam.productKey = productKey;
        }
        initSession("connect");
    }

    /**
     * Always returns true. A data source with a product key supplies everything including that
     * key; one without a key supplies only credentials and keeps routerParam's key; with no data
     * source the values come from VIoTUserInfoCenter, which is what the login listener uses.
     */
    private boolean connect(CLXSessionConsoleDataSourceGb dataSource, boolean withToken) {
        String account;
        String password;
        String unifiedId;
        String token;
        CLLog.d(TAG, String.format("connect, data source = %s", dataSource));

        if (dataSource != null) {
            if (!TextUtils.isEmpty(dataSource.getProductKey())) {
                connectWithParams(dataSource.getAccount(), dataSource.getPassword(), dataSource.getUnifiledId(),
                        dataSource.getToken(), dataSource.getProductKey(), withToken);
                return true;
            }

            account = dataSource.getAccount();
            password = dataSource.getPassword();
            unifiedId = dataSource.getUnifiledId();
            token = dataSource.getToken();
        } else {
            account = VIoTUserInfoCenter.getInstance().getAccount();
            password = VIoTUserInfoCenter.getInstance().getPassword();
            unifiedId = VIoTUserInfoCenter.getInstance().getUnifiedId();
            token = VIoTUserInfoCenter.getInstance().getToken();
        }

        connectWithParams(account, password, unifiedId, token, "", withToken);
        return true;
    }

    /**
     * Resolves the STUN and TURN host names on a ThreadManager worker and waits up to five seconds
     * here. A failed lookup leaves that array slot null and a timeout or other exception leaves
     * both IPs empty; in either case SessionParam keeps its old value. initSession is called
     * whatever the outcome, so setup never depends on DNS succeeding.
     */
    private void parseServerIp() {
        boolean updateIP = false;
        String stunServer = CLDNS.getNewStunServer();
        String stunServerIP = "";
        String turnServer = CLDNS.getNewReTurnServer();
        String turnServerIP = "";
        Future f = ThreadManager.getInstance().execute(new Callable<String[]>() {
            @Override
            public String[] call() {
                String[] ip = new String[2];
                try {
                    ip[0] = InetAddress.getByName(stunServer).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                try {
                    ip[1] = InetAddress.getByName(turnServer).getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return ip;
            }
        });
        try {
            // f.get with a timeout throws TimeoutException after five seconds; the worker may
            // still be resolving, but its result is no longer read.
            String[] ip = (String[]) f.get(5, TimeUnit.SECONDS);
            stunServerIP = ip[0];
            turnServerIP = ip[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(stunServerIP)) {
            if (!"0.0.0.0".equals(stunServerIP) && !SessionParam.stunServer.equals(stunServerIP)) {
                SessionParam.stunServer = stunServerIP;
                updateIP = true;
            }
        }
        if (!TextUtils.isEmpty(turnServerIP)) {
            if (!"0.0.0.0".equals(turnServerIP) && !SessionParam.turnServer.equals(turnServerIP)) {
                SessionParam.turnServer = turnServerIP;
                updateIP = true;
            }
        }
        CLLog.d(TAG, String.format("parse Stun:%s:%s, ReTurn:%s:%s, needUpdate:%s", stunServer, stunServerIP,
                turnServer, turnServerIP, updateIP));
        initSession("parseServerIP");
    }

    private void initTcpBuffer(String from) {
        CLLog.d(TAG, String.format("initTcpBuffer start from %s", from));
        TcpBufferSession.initTcpbuffer(SessionParam.stunServer, SessionParam.stunServerPort, SessionParam.turnServer, SessionParam.turnServerPort,
                tcpCallback);
        CLLog.d(TAG, String.format("initTcpBuffer end from %s", from));
    }

    private void initWebSocket(String from) {
        CLLog.d(TAG, String.format("initWebSocket start from %s", from));
        WebsocketParam sessionParam = new WebsocketParam(routerParam, routerParam.lookupServer,
                routerParam.lookupServerPort);
        WebsocketSession.getInstance().init(sessionParam, wsCallback);
        CLLog.d(TAG, String.format("initWebSocket end from %s", from));

    }

    /**
     * Runs only inside initSession while the class lock is held, with the current SessionParam
     * STUN/TURN hosts and ports.
     */
    private void initStreamSession(String from) {
        CLLog.d(TAG, String.format("initStreamSession start from %s", from));
        VIoTStreamSession.initP2PSession(SessionParam.stunServer, SessionParam.stunServerPort, SessionParam.turnServer, SessionParam.turnServerPort);
        CLLog.d(TAG, String.format("initStreamSession end from %s", from));
    }

    /**
     * Same class lock as initSession, disconnect and uninit. After uninit has cleared instance,
     * the next call builds a new router with a new handler thread, and that router needs init
     * again.
     */
    public static CLSessionRouter getInstance() {
        if (instance == null) {
            synchronized (CLSessionRouter.class) {
                if (instance == null) {
                    instance = new CLSessionRouter();
                }
            }
        }
        return instance;
    }

    /**
     * The address must be set before connectWithToken, which uses it.
     */
    public void connectApIm(String serverIp, int serverPort, String token) {
        NheQuicAp.getInstance().setIpAndPort(serverIp, serverPort);
        NheQuicAp.getInstance().connectWithToken(token);
    }

    /**
     * Clearing the buffer afterwards makes the next get*Session call build fresh sessions;
     * routerParam keeps its credentials and token.
     */
    public void disconnect() {
        // Under the same lock as initSession, so the next login runs the P2P setup again.
        synchronized (CLSessionRouter.class) {
            EdgeP2pHoleManager.getInstance().uninit();
            initialized = false;
        }
        if (sessionBuffer != null) {
            sessionBuffer.clear();
        }
    }

    public void disconnectApIm() {
        NheQuicAp.getInstance().disconnect();
    }

    /**
     * get CmdTCPSession
     */
    public CLCmdSession getCmdTCPSession(String srcId, int channelType, String serverIP, String port,
                                         int streamType, String streamName, String token, boolean bPlayBack, String uuid,
                                         String fps, String netparam, CLXSessionConsoleDataSource dataSource, String loginId, int channel) {
        // Builds the cache key from loginId when present, else srcId, then the value of
        // getStreamChannel, then _channel when channel >= 0: srcId "d1", channel 0 gives
        // "d1_<stream channel>_0"; channel -1 drops the suffix.
        CLLog.d(TAG, String.format("getTCPSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", loginId, srcId, channel));
        CLCmdSession cmdSession = null;
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String key;
                if (!TextUtils.isEmpty(loginId)) {
                    key = channel >= 0 ? loginId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + channel
                            : loginId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType);
                } else {
                    key = channel >= 0 ? srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + channel
                            : srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType);
                }

                // Lookup, close and replacement all happen under the sessionBuffer lock, so two
                // callers for one key cannot both build a session.
                CLLog.e(TAG, "getTCPSession streamFlag is " + key);
                CLStreamSession session = sessionBuffer.getExist(key);
                if (session != null) {
                    boolean checked = false;
                    // feature bit 8 must match whether a uuid was given
                    if (!TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 8
                            || TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 0) {
                        checked = true;
                    }
                    CLLog.d(TAG, String.format("getTCPSession from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s],isValid=[%s]",
                            key, checked, session.getSessionFeature(), !TextUtils.isEmpty(uuid), session.isValid()));
                    // A cached entry is reused only if it also passes isValid and is a
                    // CLCmdSession; otherwise closeItem is called on that key (its result only
                    // logged) and a new session is built.
                    if (checked && session.isValid() && session instanceof CLCmdSession) {
                        return (CLCmdSession) session;
                    } else {
                        CLLog.d(TAG, String.format("closeStream TCPSession from streamBuffer=[%s],suc=[%s]", key, sessionBuffer.closeItem(key)));
                    }
                }
                CLLog.d(TAG, "getTCPSession from new " + key);
                TcpBufferParam tcpBufferParams;
                // With a data source, both the credentials and the token come from it and the
                // token argument is ignored; without one, routerParam credentials are combined
                // with the token argument.
                if (dataSource != null) {
                    tcpBufferParams = new TcpBufferParam(routerParam, dataSource.getAccount(),
                            dataSource.getPassword(), dataSource.getUnifiledId(), routerParam.arcConfigFilePath, srcId,
                            channelType, serverIP, port, streamType, streamName, dataSource.getToken(),
                            routerParam.flowInfo, bPlayBack, uuid, fps, netparam, loginId, channel);
                } else {
                    tcpBufferParams = new TcpBufferParam(routerParam, routerParam.account, routerParam.password,
                            routerParam.unifiedId, routerParam.arcConfigFilePath, srcId, channelType, serverIP, port,
                            streamType, streamName, token, routerParam.flowInfo, bPlayBack, uuid, fps, netparam, loginId, channel);

                }
                TcpBufferSession tcpBufferSession = new TcpBufferSession(tcpBufferParams);
                CLLog.d(TAG, "getTCPSession addWhenNew streamFlag is " + key);
                // The new session is stored under the same key, so the next call with the same ids
                // and flags finds it.
                sessionBuffer.addWhenNew(key, tcpBufferSession);
                cmdSession = tcpBufferSession;
            }
        }
        return cmdSession;
    }

    /**
     * Delegates to getWebsocketSession, so both return the same singleton.
     */
    public CLCmdSession getCommandSession() {
        return getWebsocketSession();
    }

    /**
     * Always uses routerParam credentials and a download-specific flow info, and keys on srcId
     * only, with "download" as the last part: "d1_<stream channel>_0_download". A cached entry is
     * returned without the feature or validity checks and without locking the buffer; the
     * TcpBufferParam is built even when the cached one is returned.
     */
    public CLStreamSession getDownloadSession(Context context, String srcId, int channelType, String serverIP,
                                              String port, int streamType, String streamName, String token, boolean bPlayBack, String uuid,
                                              String fps, String netparam, CLXSessionConsoleDataSource dataSource, String loginId, int channel) {
        TcpBufferParam tcpBufferParams = new TcpBufferParam(routerParam, routerParam.account, routerParam.password,
                routerParam.unifiedId, routerParam.arcConfigFilePath, srcId, channelType, serverIP, port, streamType,
                streamName, token, FlowUtils.getFlowInfoDownload(context), bPlayBack, uuid, fps, netparam,
                loginId, channel);
        String key = channel >= 0 ? srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + channel + "_"
                + "download" : srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + "download";
        CLStreamSession item = sessionBuffer.getExist(key);
        if (item != null) {
            return item;
        } else {
            CLStreamSession cmdSession = new TcpBufferSession(tcpBufferParams);
            sessionBuffer.addWhenNew(key, cmdSession);
            return cmdSession;
        }
    }

    public int getP2PChannel() {
        return this.p2pChannel;
    }


    /**
     * 获取实时流会话
     */
    public CLStreamSession getRealStreamSession(boolean isLive, boolean bPlayback, boolean playSDCard,
                                                boolean isSupportNewP2P, String deviceId, int channelType,
                                                String streamName, String relayIP, int port, String token,
                                                String streamId, String loginToken, String loginId, int channel, boolean relaySDCard,
                                                String uuid, String fps, String netparam, CLXSessionConsoleDataSource dataSource,
                                                String strategy, String strStrategy, String sessionToken, boolean multiList) {
        // In playback mode only SD-card playback continues, and only when relaySDCard or
        // isSupportNewP2P is true; bPlayback true, playSDCard true and both flags false returns
        // null. Live requests always continue.
        CLLog.e(TAG, "getStreamSession bPlayback : " + bPlayback + " ,isPlaySDCard : " + playSDCard
                + " ,sdCardRelay : " + relaySDCard + " ,isSupportNewP2P : " + isSupportNewP2P + " ,deviceId : " + deviceId);
        CLStreamSession streamSession = null;
        // playback only goes on for SD card playback over relay or new P2P
        if (bPlayback) {
            if (playSDCard) {
                CLLog.d(TAG, String.format("getStreamSession playSDCard, deviceId=[%s], supportNewP2P=[%s]", deviceId, isSupportNewP2P));
                if (relaySDCard || isSupportNewP2P) {
                } else {
                    return streamSession;
                }
            } else {
                return streamSession;
            }
        }
        // Arguments map by position: channelType fills streamType, relayIP the server IP, token
        // the streamName slot, streamId the token that drives the share-token lookup and key
        // suffix, and isLive the bPlayBack flag.
        streamSession = getStreamSession(deviceId, channelType, relayIP, port, token, streamId, isLive, uuid, fps,
                netparam, dataSource, loginId, channel, strategy, strStrategy, sessionToken, multiList);
        return streamSession;
    }

    /**
     * getStreamSession
     */
    public CLStreamSession getStreamSession(String deviceId, int streamType, String serverIP, int port,
                                            String streamName, String token, boolean bPlayBack, String uuid,
                                            String fps, String netparam, CLXSessionConsoleDataSource dataSource,
                                            String loginId, int channel, String strategy, String strStrategy,
                                            String sessionToken, boolean multiList) {
        // Same lookup-or-replace pattern as getTCPSession, but it builds a VIoTStreamSession from
        // a StreamInfo and can add a share token to the key.
        CLLog.d(TAG, String.format("getStreamSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", loginId, deviceId, channel));
        CLStreamSession cmdSession = null;
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                // One-element array so the worker thread can hand its result back to this method.
                final String[] shareToken = {""};
                if (!TextUtils.isEmpty(token)) {
                    // The share token is fetched on a pool thread and awaited for at most one
                    // second; on timeout or interrupt shareToken stays "" and the StreamInfo is
                    // built without a token. The wait happens while sessionBuffer is locked, so
                    // other buffer operations on this router queue behind it.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            shareToken[0] = SharedTokenManager.getSharedToken(deviceId, token, sessionToken, multiList);
                            countDownLatch.countDown();
                        }
                    });
                    try {
                        countDownLatch.await(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String key;
                if (!TextUtils.isEmpty(loginId)) {
                    key = channel >= 0 ? loginId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType) + "_" + channel : loginId
                            + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType);
                } else {
                    key = channel >= 0 ? deviceId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType) + "_" + channel
                            : deviceId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, streamType);
                }
                // A non-empty token becomes part of the key, so the same device and channel
                // fetched with different tokens are cached separately.
                if (!TextUtils.isEmpty(token)) {
                    key = key + "_" + token;
                }
                CLLog.e(TAG, "getStreamSession streamFlag is " + key);
                CLStreamSession session = sessionBuffer.getExist(key);
                if (session != null) {
                    boolean checked = false;
                    if (!TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 8
                            || TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 0) {
                        checked = true;
                    }
                    CLLog.d(TAG, String.format("getStreamSession from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s], isValid=[%s]", key,
                            checked, session.getSessionFeature(), !TextUtils.isEmpty(uuid), session.isValid()));
                    // Unlike getCmdTCPSession there is no type check; any cached session that
                    // passes the feature and validity checks is returned.
                    if (checked && session.isValid()) {
                        return session;
                    } else {
                        CLLog.d(TAG, String.format("closeStream StreamSession from streamBuffer=[%s],suc=[%s]", key, sessionBuffer.closeItem(key)));
                    }
                }

                CLLog.d(TAG, "getStreamSession from new " + key);
                StreamInfo streamInfo = new StreamInfo();
                // Missing source id, destination id or product key only logs a warning; the
                // StreamInfo field is then left unset.
                if (!TextUtils.isEmpty(routerParam.androidSrcId)) {
                    streamInfo.strSrcDeviceId = routerParam.androidSrcId;
                } else {
                    CLLog.w(TAG, "getStreamSession strSrcDeviceId is null");
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    streamInfo.strDstDeviceId = deviceId;
                } else {
                    CLLog.w(TAG, "getStreamSession strDstDeviceId is null");
                }

                if (!TextUtils.isEmpty(routerParam.productKey)) {
                    streamInfo.strProductKey = routerParam.productKey;
                } else {
                    CLLog.w(TAG, "getStreamSession strProductKey is null");
                }
                // When a token argument was given, only the fetched share token is used and
                // routerParam.token is not a fallback; without a token argument, routerParam.token
                // (set by connect or setToken) is used.
                if (!TextUtils.isEmpty(token)) {
                    if (TextUtils.isEmpty(shareToken[0])) {
                        CLLog.w(TAG, "getStreamSession strShareToken is null");
                    } else {
                        streamInfo.strToken = shareToken[0];
                    }
                } else {
                    if (TextUtils.isEmpty(routerParam.token)) {
                        CLLog.w(TAG, "getStreamSession strToken is null");
                    } else {
                        streamInfo.strToken = routerParam.token;
                    }
                }
                streamInfo.strServerIp = serverIP;
                streamInfo.iServerPort = port;
                // The strategy strings are copied only when non-empty, otherwise StreamInfo keeps
                // its own values.
                if (!TextUtils.isEmpty(strategy)) {
                    streamInfo.strStrategy = strategy;
                }
                if (!TextUtils.isEmpty(strStrategy)) {
                    streamInfo.strStrategyPlayback = strStrategy;
                }
                streamInfo.iMode = 2;
                // Stream types 3, 4 and 5 get iType 8 and the relay pre-connect log line; any
                // other type gets 2. streamType 4 gives 8, streamType 1 gives 2.
                if (streamType == 3 || streamType == 4 || streamType == 5) {
                    streamInfo.iType = 8;
                    CLLog.d(TAG, String.format("Device adds PRE_CONNECT for relay, device id = %s, channelno = %s", deviceId, channel));
                } else {
                    streamInfo.iType = 2;
                }
                cmdSession = new VIoTStreamSession(multiList, streamInfo);
                CLLog.d(TAG, "getStreamSession addWhenNew streamFlag is " + key + ", isValid = " + !streamInfo.IsInvalid());
                // Cached even when streamInfo reports itself invalid; the log line records that
                // state.
                sessionBuffer.addWhenNew(key, cmdSession);
            }
        }
        return cmdSession;
    }

    /**
     * get TCPSession
     */
    public CLStreamSession getTCPSession(String srcId, int channelType, String relayIP, String port,
                                         int streamType, String streamName, String token, boolean bPlayBack, String uuid,
                                         String fps, String netparam, CLXSessionConsoleDataSource dataSource, String loginId, int channel) {
        // Same key and reuse rules as getCmdTCPSession, but any valid CLStreamSession is accepted
        // and the token argument is used even when a data source supplies the credentials.
        CLLog.d(TAG, String.format("getTCPSession relaySrcId=[%s],srcId=[%s],channelNo=[%s]", loginId, srcId, channel));
        CLStreamSession streamSession = null;
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String key;
                if (!TextUtils.isEmpty(loginId)) {
                    key = channel >= 0 ? loginId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + channel
                            : loginId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType);
                } else {
                    key = channel >= 0 ? srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType) + "_" + channel
                            : srcId + "_" + TcpBufferParam.getStreamChannel(bPlayBack, channelType);
                }
                CLLog.e(TAG, "getTCPSession streamFlag is " + key);
                CLStreamSession session = sessionBuffer.getExist(key);
                if (session != null) {
                    boolean checked = false;
                    if (!TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 8
                            || TextUtils.isEmpty(uuid) && (session.getSessionFeature() & 8) == 0) {
                        checked = true;
                    }
                    CLLog.d(TAG, String.format("getTCPSession from streamBuffer=[%s],checked=[%s],feature=[%s],iv2=[%s],isValid=[%s]",
                            key, checked, session.getSessionFeature(), !TextUtils.isEmpty(uuid), session.isValid()));
                    if (checked && session.isValid()) {
                        return session;
                    } else {
                        CLLog.d(TAG, String.format("closeStream TCPSession from streamBuffer=[%s],suc=[%s]", key, sessionBuffer.closeItem(key)));
                    }
                }
                CLLog.d(TAG, "getTCPSession from new " + key);
                TcpBufferParam tcpBufferParams;
                if (dataSource != null) {
                    tcpBufferParams = new TcpBufferParam(routerParam, dataSource.getAccount(),
                            dataSource.getPassword(), dataSource.getUnifiledId(), routerParam.arcConfigFilePath, srcId,
                            channelType, relayIP, port, streamType, streamName, token, routerParam.flowInfo, bPlayBack,
                            uuid, fps, netparam, loginId, channel);
                } else {
                    tcpBufferParams = new TcpBufferParam(routerParam, routerParam.account, routerParam.password,
                            routerParam.unifiedId, routerParam.arcConfigFilePath, srcId, channelType, relayIP, port,
                            streamType, streamName, token, routerParam.flowInfo, bPlayBack, uuid, fps,
                            netparam, loginId, channel);

                }
                streamSession = new TcpBufferSession(tcpBufferParams);
                CLLog.d(TAG, "getTCPSession addWhenNew streamFlag is " + key);
                sessionBuffer.addWhenNew(key, streamSession);
            }
        }
        return streamSession;
    }

    /**
     * Returns the WebsocketSession singleton without checking that the router has been
     * initialised.
     */
    public CLCmdSession getWebsocketSession() {
        return WebsocketSession.getInstance();
    }

    /**
     * Fills routerParam first, with the lookup port fixed at 443, because the posted message and
     * later sessions read it. The DNS step runs later on the handler thread, so init returns
     * before initSession has run. The login listener is registered last. Calling init on a router
     * whose uninit has run would hit the nulled handler; take a fresh one from getInstance
     * instead.
     */
    public void init(Context context, String productKey, String iniFilePath,
                     String arcConfigFile, String lookupServer, boolean enableDirFlow, SessionDef.IGetLogonServerInfo
                             iGetServerInfo, TCPBufferCallback wsCallback, TCPBufferCallback tcpCallback) {
        CLLog.d(TAG, "CLSessionRouter init method enter");
        selfSrcId = SessionDef.getSelfSrcId(context);
        routerParam.androidSrcId = selfSrcId;
        routerParam.productKey = productKey;
        routerParam.iniFilePath = iniFilePath;
        routerParam.arcConfigFilePath = arcConfigFile;
        routerParam.lookupServer = lookupServer;
        routerParam.lookupServerPort = 443;
        routerParam.flowInfo = FlowUtils.getFlowInfo(context);

        this.wsCallback = wsCallback;
        this.tcpCallback = tcpCallback;
        this.dirFlow = enableDirFlow;
        handler.sendEmptyMessage(MSG_PARSE_SERVER_IP);
        ipPortManager = new GetRelayIpPortManager(iGetServerInfo);

        registerLoginListener();
        CLLog.d(TAG, "CLSessionRouter init method exit");
    }

    /**
     * Needs selfSrcId from init; onLoginSuccess calls this before QuicManager.connect.
     */
    public void initQuic() {
        QuicManager.getInstance().init(selfSrcId);
        WrapperManager.getInstance().init(null);
    }

    public void initQuicAp() {
        NheQuicAp.getInstance().init(null);
    }

    public void initQuiclog() {
        ImWrapper.getInstance().initFromRelay(null);
    }

    public boolean isEnableDirFlow() {
        return dirFlow;
    }

    /**
     * Pairs with initQuicAp and connectApIm on the same NheQuicAp singleton.
     */
    public void releaseApIm() {
        NheQuicAp.getInstance().release();
    }

    /**
     * Closes only the 720p entry keyed as in updateRelayToken: "d1", shareId "s", channelNo "1"
     * closes "d1_720p_1_s". The qvga and download entries for that device stay cached.
     */
    public void removeCacheSession(String deviceId, String shareId, String channelNo) {
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String streamName = "720p";
                String streamFlag = deviceId + "_" + streamName;
                try {
                    if (!TextUtils.isEmpty(channelNo)) {
                        int channelN = Integer.valueOf(channelNo);
                        if (channelN >= 0) {
                            streamFlag = streamFlag + "_" + channelNo;
                        }
                    }
                } catch (Exception ignore) {
                }
                if (!TextUtils.isEmpty(shareId)) {
                    streamFlag = streamFlag + "_" + shareId;
                }
                CLLog.d(TAG, "removeCacheSession streamFlag is " + streamFlag);
                CLLog.d(TAG, "removeCacheSession streamBuffer is " + sessionBuffer.toString());
                CLStreamSession session = sessionBuffer.getExist(streamFlag);
                boolean execute = false;
                if (session != null) {
                    CLLog.d(TAG, String.format("removeCacheSession closeStream tcpbuffer from streamBuffer=[%s],suc=[%s]",
                            streamFlag, sessionBuffer.closeItem(streamFlag)));
                    execute = true;
                }
                if (!execute) {
                    CLLog.d(TAG, "removeCacheSession skips because tcpbuffer does not exist yet:" + deviceId);
                }
            }
        }
    }

    /**
     * Forwarded to the WebsocketSession singleton only; cached stream sessions are not told.
     */
    public void setNetworkStatus(boolean status) {
        getWebsocketSession().setNetworkStatus(status);
    }

    /**
     * Plain write with no synchronization; readers on other threads get no visibility guarantee.
     */
    public void setP2PChannel(int p2pChannel) {
        this.p2pChannel = p2pChannel;
    }

    /**
     * Later sessions read routerParam.token when no token argument or data source token applies.
     * Returns true whenever routerParam is non-null.
     */
    public boolean setToken(String token) {
        if (routerParam != null) {
            routerParam.token = token;
            return true;
        } else {
            CLLog.e(TAG, "set token failed because it was not initialized.");
        }
        return false;
    }

    /**
     * Does nothing before init has created ipPortManager or when result is empty; JSON that does
     * not parse is caught and changes nothing. channelno defaults to -1 when absent.
     */
    public void startUpdateRelayIpPort(String result, CLCallback<StreamResultInfo> callback) {
        //update relay token and ip, port
        if (ipPortManager != null) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    String deviceId = object.optString("deviceid");
                    String streamName = object.optString("streamname");
                    String channelName = object.optString("channelname");
                    int channelNo = object.optInt("channelno", -1);
                    String shareId = object.optString("shareid");
                    String token = object.optString("token");
                    CLLog.d(TAG, "deviceId : " + deviceId + ", streamname : " + streamName +
                            " , channelname : " + channelName + " , channelno : " + channelNo + " , shareid : " + shareId);

                    // When the stored cloud token is non-empty and differs from the one in result,
                    // only the token is pushed to cached sessions and no relay address is fetched;
                    // otherwise (including an empty stored token) a new relay address is
                    // requested.
                    if (!TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken()) && !VIoTUserInfoCenter.getInstance().getToken().equals(token)) {
                        updateRelayToken(deviceId, shareId, String.valueOf(channelNo));
                    } else {
                        ipPortManager.start(deviceId, streamName, channelName, channelNo, shareId, token, new CLCallback() {
                            @Override
                            public void onResponse(Object resultCallback) {
                                handleRelayResult((StreamResultInfo) resultCallback);
                            }

                            public void handleRelayResult(StreamResultInfo resultCallback) {
                                CLLog.d(TAG, String.format("get relay ip and port result: %s", resultCallback));
                                JSONObject sdkObj = new JSONObject();
                                try {
                                    String stringResult = resultCallback.getResult();
                                    JSONObject jsonObjectResult = new JSONObject(stringResult);
                                    // sdkCode becomes GET_RELAY_IP_BUSY when either code or
                                    // failflag equals BUSY_CODE, else 0; missing fields read as 0.
                                    // The raw result travels along as sdkData.
                                    int receivedCode = jsonObjectResult.optInt("code", 0);
                                    int failFlag = jsonObjectResult.optInt("failflag", 0);
                                    if (receivedCode == StreamStrategy.BUSY_CODE || failFlag == StreamStrategy.BUSY_CODE) {
                                        sdkObj.put("sdkCode", StreamStrategy.GET_RELAY_IP_BUSY);
                                    } else {
                                        sdkObj.put("sdkCode", 0);
                                    }
                                    sdkObj.put("sdkData", resultCallback.getResult());
                                    // The wrapped JSON is passed in the ip slot with port -1, and
                                    // the channel number goes back as a string, so -1 becomes
                                    // "-1".
                                    updateRelayIPAndPort(resultCallback.getDeviceId(), resultCallback.getShareId(), sdkObj.toString(), -1, String.valueOf(channelNo));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Teardown order: P2P hole manager, login listener, cached sessions, then the handler
     * (dropping a pending parse message) and its thread, then the P2P session with initialized
     * reset under the class lock. The router is left with a null handler and must not be reused;
     * instance is cleared so getInstance builds a new one.
     */
    public void uninit() {
        EdgeP2pHoleManager.getInstance().uninit();
        VIoTDispatcher.getInstance().removeUserLoginListener(loginListener);
        if (sessionBuffer != null) {
            sessionBuffer.uninit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        synchronized (CLSessionRouter.class) {
            VIoTStreamSession.unInitP2PSession();
            initialized = false;
        }
        instance = null;
    }

    /**
     * Keys here are only deviceId_720p and deviceId_qvga, with no channel or share id, so sessions
     * cached with those suffixes are not reached.
     */
    @Deprecated
    public void updateApModeParam(String deviceId, String sessionKey, int sendpts, String verifyKey, String ivkey) {
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String streamName = "720p";
                String streamFlag = deviceId + "_" + streamName;
                CLStreamSession session = sessionBuffer.getExist(streamFlag);
                boolean execute = false;
                if (session != null) {
                    CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + streamFlag);
                    session.updateApModeParam(sessionKey, sendpts, verifyKey, ivkey);
                    execute = true;
                }
                String streamNameQvga = "qvga";
                String streamFlagQvga = deviceId + "_" + streamNameQvga;
                CLStreamSession sessionQvga = sessionBuffer.getExist(streamFlagQvga);
                if (sessionQvga != null) {
                    CLLog.d(TAG, "updateApModeParam tcpbuffer from streamBuffer " + streamFlagQvga);
                    sessionQvga.updateApModeParam(sessionKey, sendpts, verifyKey, ivkey);
                    execute = true;
                }

                if (!execute) {
                    CLLog.d(TAG, "updateApModeParam skips because tcpbuffer does not exist yet:" + deviceId);
                }
            }
        } else {
            CLLog.d(TAG, "updateApModeParam streamBuffer is null");
        }
    }

    /**
     * The key has no channel part; isDownload picks the target. With deviceId "d1" and shareId
     * "s", false updates "d1_720p_s", true updates "d1_720p_download_s", where the share id comes
     * after "download" unlike in updateRelayIPAndPort. execute is only set on the non-download
     * branch.
     */
    public void updateGbRelayData(String deviceId, String shareId, String result, boolean isDownload) {
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String streamName = "720p";
                String streamFlag = deviceId + "_" + streamName;
                if (!TextUtils.isEmpty(shareId)) {
                    streamFlag = streamFlag + "_" + shareId;
                }
                CLLog.d(TAG, "updateGbRelayData streamFlag is " + streamFlag);
                CLLog.d(TAG, "updateGbRelayData streamBuffer is " + sessionBuffer.toString());
                CLStreamSession session = sessionBuffer.getExist(streamFlag);
                boolean execute = false;
                if (!isDownload) {
                    if (session != null) {
                        CLLog.d(TAG, "updateGbRelayData tcpbuffer from streamBuffer " + streamFlag);
                        CLLog.d(TAG, "updateGbRelayData tcpbuffer data : " + result);
                        execute = true;
                        session.setConfig(4, result);
                    }
                }
                String downloadDirFlag = deviceId + "_" + streamName + "_" + "download";
                if (!TextUtils.isEmpty(shareId)) {
                    downloadDirFlag = downloadDirFlag + "_" + shareId;
                }
                CLStreamSession downloadSession = sessionBuffer.getExist(downloadDirFlag);
                if (isDownload) {
                    if (downloadSession != null) {
                        CLLog.d(TAG, "downloadStream exist");
                        downloadSession.setConfig(4, result);
                    }
                }
                if (!execute) {
                    CLLog.d(TAG, "updateGbRelayData skips because tcpbuffer does not exist yet:" + deviceId);
                }
            }
        } else {
            CLLog.d(TAG, "updateGbRelayData streamBuffer is null");
        }
    }

    /**
     * updateRelayIPAndPort
     */
    public void updateRelayIPAndPort(String deviceId, String shareId, String ip, int port, String channelNo) {
        if (sessionBuffer != null) {
            synchronized (sessionBuffer) {
                String streamName = "720p";
                String streamFlag = deviceId + "_" + streamName;
                try {
                    // 判断ChannelNo是否为“”以及是否大于等于0
                    if (!TextUtils.isEmpty(channelNo)) {
                        int channel = Integer.valueOf(channelNo);
                        if (channel >= 0) {
                            streamFlag = streamFlag + "_" + channelNo;
                        }
                    }
                } catch (Exception ignore) {
                }

                if (!TextUtils.isEmpty(shareId)) {
                    streamFlag = streamFlag + "_" + shareId;
                }
                CLLog.d(TAG, "updateRelayIPAndPort streamFlag is " + streamFlag);
                CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is " + sessionBuffer.toString());
                CLStreamSession session = sessionBuffer.getExist(streamFlag);
                boolean execute = false;
                if (session != null) {
                    CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + streamFlag);
                    CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + ip + " port" + port);
                    session.updateRelayIPAndPort(ip, port);
                    execute = true;
                }
                String downloadDirFlag = streamFlag + "_" + "download";
                CLStreamSession downloadSession = sessionBuffer.getExist(downloadDirFlag);
                if (downloadSession != null) {
                    CLLog.d(TAG, "downloadStream exist");
                    downloadSession.updateRelayIPAndPort(ip, port);
                }

                String streamNameQvga = "qvga";
                String streamFlagQvga = deviceId + "_" + streamNameQvga;

                // 判断ChannelNo是否为“”
                if (!TextUtils.isEmpty(channelNo)) {
                    streamFlagQvga = streamFlagQvga + "_" + channelNo;
                }

                CLStreamSession sessionQvga = sessionBuffer.getExist(streamFlagQvga);
                if (sessionQvga != null) {
                    CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer from streamBuffer " + streamFlagQvga);
                    CLLog.d(TAG, "updateRelayIPAndPort tcpbuffer ip : " + ip + " port" + port);
                    sessionQvga.updateRelayIPAndPort(ip, port);
                    execute = true;
                }

                if (!execute) {
                    CLLog.d(TAG, "updateRelayIPAndPort skips because tcpbuffer does not exist yet:" + deviceId);
                }
            }
        } else {
            CLLog.d(TAG, "updateRelayIPAndPort streamBuffer is null");
        }
    }

    /**
     * Later get*Session calls and initSession's source-id check read the new values; sessions
     * already cached keep what they were built with.
     */
    public void updateSystemParam(Context context) {
        routerParam.androidSrcId = SessionDef.getSelfSrcId(context);
        routerParam.flowInfo = FlowUtils.getFlowInfo(context);
    }

    /**
     * Created with the router and registered by init. Login success runs connect (and with it
     * initSession) before initQuic and the QUIC and wrapper connects; login error still runs
     * connect and initSession. Logout runs disconnect before releasing the wrapper and QUIC
     * managers.
     */
    IVIoTUserLoginListener loginListener = new IVIoTUserLoginListener() {
        @Override
        public void onLoginSuccess() {
            connect(null, true);
            initQuic();
            QuicManager.getInstance().connect();
            WrapperManager.getInstance().connect();
            ImWrapper.getInstance().onLogin();
        }

        @Override
        public void onLoginError() {
            connect(null, false);
        }

        @Override
        public void onLogoutSuccess() {
            disconnect();
            WrapperManager.getInstance().release();
            QuicManager.getInstance().release();
            ImWrapper.getInstance().onLogout();
        }
    };

}
