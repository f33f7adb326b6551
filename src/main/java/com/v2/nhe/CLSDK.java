/*
 * Provides the SDK's single entry point: a singleton built by init() that loads native libraries,
 * sets up storage, DNS, flow info, HTTP clients, the session router with its relay lookups,
 * statistics and log hooks, and then refreshes the global domain list. Static members hold state
 * shared across instances: the auto-DNS callback and retry count, the login listener and the
 * handler. Relay addresses are resolved on demand through callbacks that native buffers invoke,
 * and native buffer events come back through the two inner callback classes. Those classes route
 * each event to message processing, hole punching, relay refresh or event logging. The auto-DNS
 * and directional-flow options must be set before init() because the constructor reads them.
 */
package com.v2.nhe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import bribedor.im.sdk.IMClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ServerAddresses;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.RelayInjectHelper;
import com.bradevio.clsdk.WebSocketSessionParam;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.clsdk.session.HolePunchManager;
import com.bradevio.clsdk.session.WebsocketSession;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.ts.fullrelayjni.AudioBufferProxy;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TCPBufferProxy;
import com.zallenex.mdc.filter.imp.Oper;
import com.v2.nhe.api.APIManager;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.api.model.GetGlobalDomainsResult;
import com.v2.nhe.api.model.GlobalConfigResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.dispatch.IVIoTUserLoginListener;
import com.v2.nhe.common.dispatch.VIoTDispatcher;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.LocaleUtils;
import com.v2.nhe.common.utils.MD5Utils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.NetworkManager;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.dns.ServerConfigWrapper;
import com.v2.nhe.elk.CLStatistic;
import com.v2.nhe.elk.CLStatisticSender;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.RelayServerMessage;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.DnsDomain;
import com.v2.nhe.model.DnsDomainInfos;
import com.v2.nhe.model.StreamStrategy;
import com.v2.nhe.model.VIoTSessionCmdMsg;
import com.v2.nhe.model.VIoTTCPBufferMsg;
import com.v2.nhe.player.CLXPlayer;
import com.v2.nhe.xmpp.MessageProcessor;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.IOpenModule;
import com.v2.proxy.nhe.SDKProtocolBase;

import device.protocol.ImWrapper;

import http.ApiException2;
import http.HttpClientManager;
import http.ResultCallback;

import util.ProtoFormatter;

import java.net.HttpURLConnection;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nog.stream.LogCallback;
import nog.stream.StreamChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK对外接口类
 */
public final class CLSDK extends BaseSDK implements SDKProtocolBase {

    /**
     * Log tag for the outer class; each inner callback class declares its own TAG, which hides
     * this one inside it.
     */
    private static final String TAG = "NNHESDKHESDK";

    /**
     * Only cleared by uninit(), which also removes any pending messages before dropping the
     * reference.
     */
    private static UIHandler handler;
    /**
     * Retry count passed to CLDNS.updateGlobalDomains when the constructor runs; enableAutoDns can
     * change it, but only calls made before init() take effect.
     */
    private static int sRetryTimes = 3;
    /**
     * Set through enableAutoDns; whether it is non-null at construction decides the first argument
     * of updateGlobalDomains, and it is read again each time a DNS result arrives.
     */
    private static CLXSDKInitCallback mCLXSDKInitCallback;

    /**
     * Registered with VIoTDispatcher in the constructor and removed in uninit(), so login events
     * reach the SDK only while it is initialized.
     */
    private static IVIoTUserLoginListener listener = new IVIoTUserLoginListener() {
        // Passes scene 2, so updateRegion returns at once and does not wait on its latch, keeping
        // the login callback from blocking.
        @Override
        public void onLoginSuccess() {
            //当用户登录成功时，需要去获取其拥有的地区信息列表
            updateRegion(2);
        }

        // Runs the static logout(), which logs out the cloud session and clears queued messages.
        @Override
        public void onLogoutSuccess() {
            logout();
        }

        @Override
        public void onLoginError() {

        }
    };

    static {
        // Runs once, when the class is first initialized, so every native library below is loaded
        // before any static method or the constructor can touch the native layers.
        CLXSoLoader.loadLibrary("mv5_platform");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("p2pEngine");
        CLXSoLoader.loadLibrary("stream_sdk_jni");
        CLXSoLoader.loadLibrary("streambuffer");
        CLXSoLoader.loadLibrary("nheprotobuf");
        CLXSoLoader.loadLibrary("audrecbuffer");
    }

    /**
     * Application context, assigned only after the SN check passes; if the constructor returns
     * early it stays null.
     */
    private Context mContext;

    /**
     * Volatile so the double-checked locking in init() publishes a fully constructed object to
     * other threads.
     */
    private static volatile CLSDK instance;

    /**
     * Performs the whole setup in a fixed order: the network monitor, directories and DNS come
     * first because later steps read the files directory and domain list. Flow info and config
     * follow, then the HTTP clients, the relay lookups, the session router, statistics, the domain
     * refresh and the log hooks.
     */
    private CLSDK(final Context context, String productKey, String productSecret, CLDNS.ServerEnv serverEnv) {

        // Stores the product key and secret in the base class before anything else, because later
        // steps read them back through SuperSDK.
        super(productKey, productSecret);

        try {
            // Reads the app's manifest meta-data to get the SN value checked below.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String sn = appInfo.metaData.getString("SN");
            // When this check trips, the constructor logs and returns with no subsystem set up;
            // init() still stores the instance, so getInstance() succeeds on a half-built object.
            if (!TextUtils.isEmpty(sn) && !sn.equalsIgnoreCase("")) {
                CLLog.e(TAG, "error: SN not match");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package also aborts setup the same way, leaving mContext null.
            e.printStackTrace();
            return;
        }

        mContext = context;
        CLLog.d(TAG, String.format("SDK version=[%s]", getSdkVersion()));

        //初始化网络状态监听器
        NetworkManager.init(context);
        //初始化文件管理器
        NHEDirectoryUtils.init(context);
        // 初始化DNS
        CLDNS.init(NHEDirectoryUtils.getAppFilesDir(), serverEnv);
        Oper.getInstance().init(0L, null);

        // ProInt and StgInt are the international environments; this flag picks the DNS set, the
        // copied server files, the domestic locale flag and, later, which domain list is used.
        boolean isInternationalDNS = (serverEnv == CLDNS.ServerEnv.ProInt
                || serverEnv == CLDNS.ServerEnv.StgInt);
        //把配置文件和资源文件拷贝到指定的目录
        initServerFiles(context, true, isInternationalDNS);

        // Player library loading and file copying run on a worker thread, so init() returns before
        // they finish and player use immediately after init() can race with them.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //加载播放器so
                CLXPlayer.loadPlayerLibraries();
                //初始化Player文件
                initPlayerFiles(context, true);
                //初始化fullrelay文件
                initFullrelayFiles(context, true);
            }
        });

        //-------------- 获取应用信息 start ------------------ //
        LocaleUtils.setIsDomestic(!isInternationalDNS);
        // Must run before initConfig below, which reads the flow info and user agent that this
        // call fills in.
        FlowUtils.init(context, "Android_SDK", LocaleUtils.getLocale(), "");
        VIoTConfigCenter.getInstance().initConfig(SuperSDK.getProductKey(), SuperSDK.getProductSecret(),
                FlowUtils.getFlowInfo(mContext), FlowUtils.mUserAgent, SessionDef.getSelfSrcId(mContext));
        // -------------- 初始化网络请求框架    start ----------------- //
        APIManager.getInstance().init();
        // Both HTTP client managers get the same domain list; the boolean is true only for the two
        // production environments, Pro and ProInt.
        if (serverEnv == CLDNS.ServerEnv.Pro || serverEnv == CLDNS.ServerEnv.ProInt) {
            // 正式服
            CLHttpClientManager.init(CLDNS.getDomainList(), true, BaseSDK.dnsSelector);
            HttpClientManager.init(CLDNS.getDomainList(), true, BaseSDK.dnsSelector);
        } else {
            CLHttpClientManager.init(CLDNS.getDomainList(), false, BaseSDK.dnsSelector);
            HttpClientManager.init(CLDNS.getDomainList(), false, BaseSDK.dnsSelector);
        }
        // ------------- 初始化网络请求框架    end ------------------ //

        //添加监听器
        VIoTDispatcher.getInstance().addUserLoginListener(listener);

        //通过esd查询NHE设备所在当前区域Relay的IPPort信息
        RelayInjectHelper.init(new SessionDef.IGetLogonServerInfo() {
            @Override
            public int getP2PChannel() {
                // Channel 0 identifies this lookup; the session router's lookup below reports
                // channel 1.
                return 0;
            }

            // Gives up with an empty string when no network is active. Otherwise it calls the esd
            // relay lookup synchronously on the caller's thread and returns its result as JSON,
            // with the arguments reordered to stream id, phone id, product key, uoid, record type.
            @Override
            public String getRelayIpPort(String productKey, String uoid, int recordType, String phoneId, String streamId) {
                if (!NetworkManager.isNetworkActive(context)) {
                    return "";
                }
                String relayInfo = GsonUtils.toJson(APIManager.getInstance().getEsdAPI()
                        .getRelayIpInfoList(
                                streamId,
                                phoneId,
                                productKey,
                                uoid,
                                recordType,
                                null));
                CLLog.d(TAG, String.format("getRelayIpPort result = %s", relayInfo));
                return relayInfo;
            }
        });

        // 初始化会话路由
        CLSessionRouter.getInstance().init(context, SuperSDK.getProductKey(), CLDNS.getRealDnsPath(),
                NHEDirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini", CLDNS.getLookupServer(), SuperSDK.isEnableDirFlow(),
                new SessionDef.IGetLogonServerInfo() {

                    @Override
                    public int getP2PChannel() {
                        // Channel 1 marks lookups made through the session router, as opposed to
                        // the channel 0 injector above.
                        return 1;
                    }

                    /**
                     * 把 productKey、channelNo、deviceId 通过 esd 转化为服务器的 IP Port
                     * @param productKey    产品 key
                     * @param channelNo     通道号
                     * @param deviceId      设备 id
                     * @param playerChannel 通道 id
                     * @return relayinfo
                     */
                    @Override
                    public String getRelayIpPort(String productKey, String channelNo, int cateId, String deviceId, String playerChannel) {
                        // Uses isNetworkConnected rather than the isNetworkActive check of the
                        // first lookup; an empty string tells the caller no relay is available.
                        if (!NetworkManager.isNetworkConnected(context)) {
                            return "";
                        }

                        // 获取 relay 服务器信息
                        String relayInfo = GsonUtils.toJson(APIManager.getInstance().getEsdAPI()
                                .getRelayIpInfoList(
                                        playerChannel,
                                        deviceId,
                                        productKey,
                                        channelNo,
                                        cateId,
                                        null));
                        // The JSON string returned is whatever GsonUtils makes of the API result,
                        // so a null result still goes back as its JSON form rather than as an
                        // empty string.
                        CLLog.d(TAG, String.format("getRelayIpPort result = %s", relayInfo));
                        return relayInfo;
                    }
                }, new CLWebsocketCallback(), new CLTCPBufferCallback()
        );

        // 打点初始化
        CLStatistic.init(mContext, SessionDef.getSelfSrcId(mContext), "4.2.0.177.2-89b229ffb", 0,
                new CLStatisticSender() {
                    // Returns -1 only when the bytes are not a valid relay message; otherwise the
                    // converted work log is uploaded and 0 is returned, even if conversion
                    // produced an empty string.
                    @Override
                    public int sendLog(byte[] buffer) {
                        try {
                            RelayServerMessage.RelayMessage message = RelayServerMessage.RelayMessage.parseFrom(buffer);
                            ImWrapper.getInstance().uploadWorkLog(extractWorkLogPropertiesToJson(message));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            return -1;
                        }
                        return 0;
                    }

                    @Override
                    public int sendTraceLog(String sessionId, long timestamp, String log) {
                        // Both paths report HTTP 200, so the statistics layer sees success whether
                        // the trace log was uploaded or skipped.
                        if (Oper.getInstance().getTraceInfoProxy().isIgnore()) {
                            return HttpURLConnection.HTTP_OK;
                        }
                        ImWrapper.getInstance().uploadTraceLog(sessionId, timestamp, log);
                        return HttpURLConnection.HTTP_OK;
                    }

                    // Returns an empty string for a null message, an empty JSON form, or any error
                    // while reading device_log.appactions, including either key being absent.
                    private String extractWorkLogPropertiesToJson(RelayServerMessage.RelayMessage message) {
                        if (message == null) {
                            return "";
                        }
                        String relayServerMsgStr = ProtoFormatter.toJson(message);
                        if (TextUtils.isEmpty(relayServerMsgStr)) {
                            return "";
                        }

                        JSONObject msgJSON;
                        try {
                            msgJSON = new JSONObject(relayServerMsgStr);
                            JSONObject device_log = msgJSON.getJSONObject("device_log");
                            JSONArray appactions = device_log.getJSONArray("appactions");
                            // Each appaction's properties list of key/value objects is folded into
                            // one object. For example
                            // [{"key":"a","value":"1"},{"key":"b","value":"2"}] becomes
                            // propertiesJson {"a":"1","b":"2"}.
                            for (int i = 0; i < appactions.length(); i++) {
                                JSONObject appaction = appactions.getJSONObject(i);
                                //将所有的 properties 合并为 json
                                JSONObject properties = new JSONObject();
                                JSONArray propertiesJONArray = appaction.getJSONArray("properties");
                                for (int j = 0; j < propertiesJONArray.length(); j++) {
                                    JSONObject property = propertiesJONArray.getJSONObject(j);
                                    // A missing key or value becomes an empty string, and a
                                    // repeated key keeps the last value because put overwrites.
                                    String key = property.optString("key", "");
                                    String value = property.optString("value", "");
                                    properties.put(key, value);
                                }
                                appaction.put("propertiesJson", properties);
                                // Removing the original array after adding propertiesJson leaves
                                // each appaction with only the merged form.
                                appaction.remove("properties");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                        return msgJSON.toString();
                    }
                });

        // Fixed at construction: a callback set later through enableAutoDns still receives results
        // in onResult but does not change this flag.
        boolean isCallbackSet;
        if (mCLXSDKInitCallback == null) {
            isCallbackSet = false;
        } else {
            isCallbackSet = true;
        }
        CLDNS.updateGlobalDomains(isCallbackSet, sRetryTimes, new CLDNS.CLDNSDataSource() {
            @Override
            public List<DnsDomain> getDnsDomains() {
                // 获取伪随机数，为 MD5
                String uuid = MD5Utils.md5(System.currentTimeMillis() + "");
                // The MD5 of the current time in milliseconds serves as a per-request id; the
                // "all" scope asks for every domain group.
                GetGlobalDomainsResult result = APIManager.getInstance().getDnsRequestAPI()
                        .getGlobalDomains(uuid, SessionDef.getSelfSrcId(mContext),
                                "4.2.0.177.2-89b229ffb", new String[]{"all"});
                // Any failed or partial response returns null, which updateGlobalDomains receives
                // from this data source.
                if (result != null && result.getCode() == HttpURLConnection.HTTP_OK && result.getData() != null
                        && result.getData().getAddresses() != null) {
                    DnsDomainInfos dnsDomainInfos = result.getData().getAddresses();
                    // Recomputed from the captured serverEnv so the abroad list goes to ProInt and
                    // StgInt and the China list to every other environment.
                    boolean isInternationalDNS = (serverEnv == CLDNS.ServerEnv.ProInt || serverEnv == CLDNS.ServerEnv.StgInt);
                    return isInternationalDNS ? dnsDomainInfos.getAbroad() : dnsDomainInfos.getChina();
                }
                return null;
            }

            // Reads the static callback at call time, so a result that arrives after uninit() or
            // before any callback is set is only logged.
            @Override
            public void onResult(boolean success, List<DnsDomain> list) {
                CLLog.d(TAG, "onResult method start success : " + success + " list size : " + (list == null ? 0 : list.size()));
                if (mCLXSDKInitCallback != null) {
                    mCLXSDKInitCallback.onResult(success, list);
                }
                CLLog.d(TAG, "onResult method end interface is null : " + (mCLXSDKInitCallback == null));
            }
        });
        //StreamSDK 日志回调
        StreamChannel.InitLog(2, new LogCallback() {
            @Override
            public void OnLog(int level, String log) {
                CLLog.d(TAG, String.format("StreamChannel log: level = %s, log info = %s", level, log));
            }
        });
        //IM 日志回调
        IMClient.InitLog(2, new bribedor.im.sdk.LogCallback() {
            @Override
            public void OnLog(int level, String log) {
                CLLog.d(TAG, String.format("IMClient log: level = %s, info = %s", level, log));
            }
        });
        //QuicLog init
        CLSessionRouter.getInstance().initQuiclog();
        // Hands the context to the IM wrapper and then resets it to the logged-out state, so no
        // earlier session carries into the new instance.
        ImWrapper.getInstance().setContext(context);
        ImWrapper.getInstance().onLogout();
    }

    /**
     * Only stores the callback and retry count; call it before init(), since the constructor reads
     * both when it starts the domain refresh.
     */
    public static void enableAutoDns(CLXSDKInitCallback callback, int retryTimes) {
        CLLog.d(TAG, "enableAutoDns callback : " + (callback == null) + " retryTimes : " + retryTimes);
        mCLXSDKInitCallback = callback;
        sRetryTimes = retryTimes;
    }

    /**
     * Stored in SuperSDK and read by the constructor when it initializes the session router, so it
     * must be set before init().
     */
    public static void enableDirectionalFlow(boolean flow) {
        SuperSDK.setEnableDirFlow(flow);
    }

    public static void enableSoLoader(boolean enable) {
        CLXSoLoader.enableSoLoder(enable);
    }

    /**
     * 获取SDK实例
     *
     * @return {@link CLSDK}
     */
    public static CLSDK getInstance() {
        // Throws until init() has run, and again after uninit() resets the instance to null.
        if (instance == null) {
            throw new IllegalStateException("Not initialized yet!!!");
        }
        return instance;
    }

    /**
     * Asks the lookup server for the device's extra info. When the device is offline or unknown
     * and its first listed region differs from the given region, it rebuilds the cached region
     * data. It then queries again through that region's lookup server and returns the result as
     * JSON, or null when no lookup server is found.
     */
    private String getRelayInfo(String lookupServer, String token, String region, String deviceId) {
        IRelay relay = CLInvocationHandler.getRelay();
        IOpenModule openModule = CLInvocationHandler.getOpenModule();
        NHEDeviceInfo deviceInfo = relay.getDeviceExtraInfo(lookupServer, token, deviceId);
        GetRelayIpInfoListResult result = GetRelayIpInfoListResult.parse(deviceId, deviceInfo);
        CLLog.d(TAG, "getRelayInfo info is null ? " + (deviceInfo == null));
        boolean regionChanged = false;
        // 设备不在线时检查设备所在区域是否变化
        if (deviceInfo == null || deviceInfo.getData() == null || deviceInfo.getData().getOnlineStatus() == 0) {
            // The region list is fetched only in the offline or unknown case; an online device
            // keeps the first result unchanged.
            DeviceRegionResult regionResult = openModule.createDeviceData().getCdn().getRegionListV2(deviceId, 0, 0L);
            if (regionResult != null && regionResult.getData() != null && regionResult.getData().size() > 0) {
                DeviceRegionResult.BeanData firstRegion = regionResult.getData().get(0);
                // Only the first entry is compared; for example, region "r1" against a first entry
                // of "r2" triggers the refresh, while a match leaves the cache untouched.
                if (firstRegion != null && !TextUtils.equals(region, firstRegion.getRegion())) {
                    CLLog.d(TAG, "getRelayInfo region change");
                    // The device's cached region is cleared and replaced by the first entry before
                    // the region map is rebuilt, so getNowRegionMap below returns the new region.
                    CloudManager.getInstance().clearRegionCache(deviceId);
                    CloudManager.getInstance().putNowRegionMap(deviceId, firstRegion.getRegion());
                    Map<String, List<RegionInfo>> regionMap = CloudManager.getInstance().getRegionMap();
                    List<RegionInfo> regionInfos = new ArrayList<>();
                    for (DeviceRegionResult.BeanData beanData : regionResult.getData()) {
                        // Entries without server addresses are dropped, so the stored list can be
                        // shorter than the response, or even empty.
                        if (beanData.getServerAddresses() != null) {
                            ServerAddresses serverAddresses = beanData.getServerAddresses();
                            RegionInfo regionInfo = new RegionInfo(beanData.getRegion(), serverAddresses.getCdsServer(),
                                    beanData.getStartTime(), beanData.getEndTime(), serverAddresses.getCdsServer(),
                                    serverAddresses.getVrsServer(), serverAddresses.getVrmServer(),
                                    beanData.getSupportEdge() == 1);
                            regionInfos.add(regionInfo);
                        }
                    }
                    // Replaces any earlier list stored for this device in the shared region map.
                    regionMap.put(deviceId, regionInfos);
                    regionChanged = true;
                }
            }
        }
        if (regionChanged) {
            String nowRegion = CloudManager.getInstance().getNowRegionMap(deviceId);
            String newLookupServer = "";
            try {
                // Any exception in this chain, such as an unknown region, leaves the lookup server
                // empty and makes the method return null.
                newLookupServer = RegionManager.getInstance().getRegionInfo(nowRegion).getServerAddresses().getLookupServer();
            } catch (Exception e) {
                // 区域信息缺失时按空处理
            }
            if (TextUtils.isEmpty(newLookupServer)) {
                return null;
            }
            NHEDeviceInfo newDeviceInfo = relay.getDeviceExtraInfo(newLookupServer, token, deviceId);
            CLLog.d(TAG, "getRelayInfo info is null ? " + (newDeviceInfo == null));
            result = GetRelayIpInfoListResult.parse(deviceId, newDeviceInfo);
        }
        // In the unchanged case this returns the first query's result.
        return GsonUtils.toJson(result);
    }

    /**
     * 初始化SDK
     *
     * @param context       {@link Context}
     * @param productKey    产品key {@link String}
     * @param productSecret 产品密钥 {@link String}
     * @param env           Android 客户:ServerEnv.Pro：正式服,
     *                      ServerEnv.Stg:预发布服,
     *                      ServerEnv.Dev 开发服
     *                      海外: ServerEnv.ProInt：正式服,
     *                      ServerEnv.StgInt:预发布服,
     *                      国内客户:ServerEnv.Pro：正式服,
     *                      ServerEnv.Stg:预发布服,
     *                      ServerEnv.Dev 开发服
     * @return 初始化结果
     */
    public static boolean init(final Context context, String productKey, String productSecret, CLDNS.ServerEnv env) {

        // Rejects a null context or env and an empty key or secret before taking the lock.
        if (context == null || TextUtils.isEmpty(productKey) || TextUtils.isEmpty(productSecret) || null == env) {
            throw new InvalidParameterException("Params can not be null or empty.");
        }

        // Double-checked locking: only the first successful call builds the instance and returns
        // true; later calls log a warning and return false without touching the existing instance.
        if (null == instance) {
            synchronized (CLSDK.class) {
                if (null == instance) {
                    // The application context is stored instead of the caller's, so an Activity
                    // passed in is not held by the singleton.
                    instance = new CLSDK(context.getApplicationContext(), productKey, productSecret, env);
                    return true;
                }
            }
        }
        CLLog.w(TAG, "Initialize failed: already initialized");
        return false;
    }

    /**
     * Called from the login listener on logout.
     */
    private static void logout() {
        CLLog.d(TAG, "logout");
        CloudManager.getInstance().logoutCloud();
        CLMessageManager.getInstance().clear();
    }

    // 目前是否能获取 mac 地址，callback 可能为 null
    public static void setPrivacyConfigCallback(final NHEPrivacyConfigCallback callback) {
        // A null callback is allowed and makes the answer false, so MAC address use stays off
        // until a callback says otherwise.
        ClSDKUtils.setPrivacyConfigCallback(new ClSDKUtils.PrivacyConfigCallback() {
            @Override
            public boolean isCanUseMacAddress() {
                return callback != null && callback.isCanUseMacAddress();
            }
        });
    }

    /**
     * 反初始化SDK
     */
    public static void uninit() {
        // Pending messages are removed before the handler is dropped, so no queued toast or exit
        // step runs after uninit().
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        NetworkManager.release();
        //删除监听器
        VIoTDispatcher.getInstance().removeUserLoginListener(listener);
        // Cleared before the subsystems are torn down; getInstance() throws from this point on,
        // and a later init() can build a new instance.
        instance = null;

        CLMessageManager.getInstance().clear();
        CloudManager.getInstance().uninit();
        CLSessionRouter.getInstance().uninit();

        //打点关闭
        CLStatistic.unit();
        CLHttpClientManager.getInstance().uninit();
        ServerConfigWrapper.getInstance().uninit();
    }

    /**
     * 更新隐私状态
     */
    public static void updatePrivacyConfig(Context context) {
        // Clearing the cached flow info forces FlowUtils.init to fetch it again, so the initConfig
        // call below picks up the new privacy state rather than the old string.
        FlowUtils.mFlowInfo = "";//flowid每次都需要重新走组件获取
        //重新获取流控盒子里的信息缓存起来
        FlowUtils.init(context, "Android_SDK", LocaleUtils.getLocale(), "");
        VIoTConfigCenter.getInstance().initConfig(SuperSDK.getProductKey(), SuperSDK.getProductSecret(),
                FlowUtils.getFlowInfo(context), FlowUtils.mUserAgent, SessionDef.getSelfSrcId(context));
        // 更新 sdk 中所有需要更新的状态参数
        CLSessionRouter.getInstance().updateSystemParam(context);
        // Runs last so the log manager gets the source id read after the system params were
        // updated.
        ProtoLogManager.updateDeviceInfo(SessionDef.getSelfSrcId(context));
    }

    /**
     * Fetches the user's region list and stores it in RegionManager. Scene 1 blocks the caller for
     * up to 5 seconds waiting for the answer, while any other scene, such as 2 from the login
     * listener, returns right after starting the request.
     */
    private static void updateRegion(int scene) {
        //获取用户拥有的地区信息列表，scene 为 1 时最多等待 5 秒
        final CountDownLatch latch = new CountDownLatch(1);
        CLLog.d(TAG, "updateRegion start , " + scene);
        APIManager.getInstance().getSoulRequestAPI().getRegionInfo(new ResultCallback<RegionDescResult>() {
            @Override
            public void onError(ApiException2 ex) {
                CLLog.d(TAG, "updateRegion onError");
                // The latch is counted down on error as well, so a scene-1 caller is released at
                // once instead of waiting out the full 5 seconds.
                latch.countDown();
            }

            @Override
            public void onResult(RegionDescResult r) {
                CLLog.d(TAG, "updateRegion onResult");
                // A null result, a non-200 code or missing data leaves the previously stored
                // region list in place.
                if (null != r) {
                    if (r.getCode() == HttpURLConnection.HTTP_OK) {
                        RegionDescResult.BeanData beanData = r.getData();
                        if (null != beanData) {
                            CLLog.d(TAG, "login callback setRegionInfoList");
                            //RegionManager中可得到了各个地区信息
                            RegionManager.getInstance().setRegionInfoList(beanData.getRegionInfoList());
                        }
                    }
                }
                latch.countDown();
            }
        });
        if (scene == 1) {
            try {
                // A timeout is ignored and the method returns without the data; an interrupt is
                // only logged, and the thread's interrupt flag is not restored.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a multi-line report with one "Name: version" line for each native component and the
     * app SDK, each preceded by a newline.
     */
    public static String getSDKVersion() {
        byte[] buf = new byte[64];
        StreamChannel.GetVersion(buf);
        // 未找到结束符时版本号按空处理
        int len = 0;
        // The stream version is a C string in a 64-byte buffer. A zero at index 5 gives a
        // 5-character version, while a buffer with no zero leaves len at 0 and the version empty.
        for (int i = 0; i < 64; i++) {
            if (buf[i] == 0) {
                len = i;
                break;
            }
        }
        String streamVersion = new String(buf, 0, len);
        //VIDEOPLAYER
        String videoPlayerVersion = NKRMediaPlayer.getSDKVersion();
        String tcpBufferVersion = TCPBufferProxy.AM_Tcp_Buffer_Get_Version();
        String audioBufferVersion = AudioBufferProxy.AM_Audio_Buffer_Get_Version();
        String imVersion = IMClient.Version();
        String appSdkVersion = BaseSDK.sdkVersion;
        return "\nVideoPlayer: " + videoPlayerVersion +
                "\nTcpBuffer: " + tcpBufferVersion +
                "\nAudioBuffer: " + audioBufferVersion +
                "\nStreamSDK: " + streamVersion +
                "\nIMSDK: " + imVersion +
                "\nAppSDK: " + appSdkVersion +
                "\n";
    }

    @Override
    public IDeviceData createDeviceData() {
        // Always returns null from this class.
        return null;
    }

    /**
     * Requests five global config keys in one call and applies each returned value to the shared
     * config singletons; a failed request or a value that does not parse leaves the earlier
     * settings in place.
     */
    private void globalConfig() {
        JSONArray jsonArray = new JSONArray();
        // The same key names are matched in the result handler below, exactly for InitConfig and
        // ignoring case for the rest.
        jsonArray.put("InitConfig");
        jsonArray.put("androidApp_camera_ver_map");
        jsonArray.put("userDimensionConfig");
        jsonArray.put("logLevel");
        jsonArray.put("logWebsocket");

        APIManager.getInstance().getSoulRequestAPI().getGlobalConfig(jsonArray, new ResultCallback<GlobalConfigResult>() {
            @Override
            public void onError(ApiException2 ex) {
            }

            @Override
            public void onResult(GlobalConfigResult r) {
                if (r != null && r.getData() != null) {
                    List<GlobalConfigResult.BeanList> lists = r.getData().getList();
                    if (lists != null && lists.size() > 0) {
                        for (GlobalConfigResult.BeanList l : lists) {
                            String key = l.getKey();
                            String value = l.getValue();
                            if ("InitConfig".equals(key)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // The value is in seconds: a missing field defaults to 12 * 60
                                    // * 60 = 43200 seconds, stored below as 43,200,000
                                    // milliseconds.
                                    long thirdRefreshTime = jsonObject.optLong("thirdRefreshTime", 12 * 60 * 60);//43200秒 缺失补上
                                    VIoTUserInfoCenter.getInstance().setRefreshTokenInterval(thirdRefreshTime * 1000);//转化为毫秒
                                } catch (Exception e) {
                                }
                            }
                            // 缓存设备sdk版本映射
                            if ("androidApp_camera_ver_map".equalsIgnoreCase(key)) {
                                try {
                                    JSONArray jsonArray = new JSONArray(value);
                                    CloudManager.getInstance().setDeviceSdkMap(jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 是否进行进行个人及share修改
                            if ("userDimensionConfig".equalsIgnoreCase(key)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // Both flags default to false when absent from the config
                                    // object.
                                    boolean primary = jsonObject.optBoolean("primary", false);
                                    boolean share = jsonObject.optBoolean("share", false);
                                    VIoTUserInfoCenter.getInstance().setPrimary(primary);
                                    VIoTUserInfoCenter.getInstance().setShare(share);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if ("logLevel".equalsIgnoreCase(key)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // A missing level field sets level 0.
                                    int level = jsonObject.optInt("level", 0);
                                    VIoTUserInfoCenter.getInstance().setLogLevel(level);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if ("logWebsocket".equalsIgnoreCase(key)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // This status is what HandleTCPBufferCBInternal checks before
                                    // it fills in relay addresses locally for devices when no user
                                    // is logged in.
                                    boolean status = jsonObject.optBoolean("status", false);
                                    VIoTUserInfoCenter.getInstance().setLogStatus(status);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Both methods only forward to the shared HTTP client manager, so registered callbacks outlive
     * this instance until removed or until uninit().
     */
    public void addOnFailureCallback(CLOnFailureCallback callback) {
        CLHttpClientManager.getInstance().addOnFailureCallback(callback);
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        CLHttpClientManager.getInstance().removeOnFailureCallback(callback);
    }

    /**
     * Non-static inner class, so each handler keeps a reference to the CLSDK that created it and
     * can call its uploadWebsocketLog.
     */
    public class CLWebsocketCallback implements TCPBufferCallback {

        private static final String TAG = "CLWebsocketCallback";

        @Override
        public void HandleTCPBufferCB(int status, String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCB msg=[%s]", msg));
        }

        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon msg=[%s]", msg));
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            boolean checked = MessageProcessor.processTCPBufferCommon(msg, TAG);
            if (!checked) {
                MessageProcessor.processConnectionMessage(msg, TAG);
            }
            uploadWebsocketLog(msg);
        }

        @Override
        public void HandleTCPBufferCBType(int type, int status, String buff, byte[] msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBType msg=[%s]", buff));
        }

        @Override
        public void HandleTCPBufferCBUserData(int type, long msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData msg=[%s]", type));
        }

        @Override
        public void HandleTCPBufferCBInternal(final int type, final String msg) {
            // 消息中带有 token，不输出消息内容
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s]", type));
            if (type == 0 && !TextUtils.isEmpty(msg)) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    final String deviceId = jsonObject.optString("deviceid");
                    final String channelname = jsonObject.optString("channelname");
                    final String channelno = jsonObject.optString("channelno");
                    final String token = jsonObject.optString("token");
                    //策略开关符合并且未登陆，对设备进行灰度
                    if (TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken())
                            && VIoTUserInfoCenter.getInstance().isLogStatus() && deviceId.toLowerCase().startsWith("andrc")) {
                        String websocketServerKey = ServerConfigWrapper.getInstance().getWebsocketServerKey();
                        JSONObject object = new JSONObject();
                        object.put("sdkCode", 0);
                        // The server key is a comma-separated list of host:port pairs, and one is
                        // chosen at random. For example "h1:80,h2:81" gives index 0 or 1, and
                        // choosing 1 yields relayhost "h2" and relayport "81".
                        if (!TextUtils.isEmpty(websocketServerKey)) {
                            String relayhost[] = websocketServerKey.split(",");
                            Random random = new Random();
                            int relayArryIndex = random.nextInt(relayhost.length);
                            String json = String.format("{\n" +
                                    "    \"failflag\":\"0\",\n" +
                                    "    \"failmsg\":\"success\",\n" +
                                    "    \"relayhost\":\"%s\",\n" +
                                    "    \"publicIpV6\":\"\",\n" +
                                    "    \"relayport\":\"%s\",\n" +
                                    "    \"type\":0\n" +
                                    "}", relayhost[relayArryIndex].split(":")[0], relayhost[relayArryIndex].split(":")[1]);

                            // Parsing the built JSON into AssignRelayIpResult and serializing it
                            // again gives sdkData the same shape as a real esd response.
                            AssignRelayIpResult result = new Gson().fromJson(json, AssignRelayIpResult.class);
                            object.put("sdkData", GsonUtils.toJson(result));
                        }
                        // Sent even when the server key is empty, in which case the update carries
                        // only sdkCode 0 and no sdkData.
                        WebsocketSession.getInstance().updateRelayIPAndPort(object.toString(), -1);
                    } else {
                        APIManager.getInstance().getEsdAPI().assignRelayIp(token, channelname, channelno, deviceId, new CLCallback<AssignRelayIpResult>() {
                            @Override
                            public void onResponse(AssignRelayIpResult result) {
                                if (result != null) {
                                    // Host and port are stored before the update is built, so they
                                    // stay set even if the failflag parse below fails and no
                                    // update is sent.
                                    WebSocketSessionParam.getInstance().setIp(result.getRelayhost());
                                    WebSocketSessionParam.getInstance().setPort(result.getRelayport());

                                    JSONObject object = new JSONObject();
                                    try {
                                        // A failflag equal to the busy code maps to the busy sdk
                                        // code; any other number maps to 0, and a non-numeric
                                        // failflag throws, is caught and sends nothing.
                                        if (Integer.parseInt(result.getFailflag()) == StreamStrategy.BUSY_CODE) {
                                            object.put("sdkCode", StreamStrategy.ASSIGN_RELAY_IP_BUSY);
                                            object.put("sdkData", GsonUtils.toJson(result));
                                        } else {
                                            object.put("sdkCode", 0);
                                            object.put("sdkData", GsonUtils.toJson(result));
                                        }
                                        WebsocketSession.getInstance().updateRelayIPAndPort(object.toString(), -1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
     * Wraps a websocket message as an APP_CMD event with cmd -1 and type 2 and passes it to the
     * event manager with an empty request id.
     */
    private void uploadWebsocketLog(String msg) {
        VIoTSessionCmdMsg object = (VIoTSessionCmdMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_CMD);
        object.setCmd(-1);
        object.setType(2);
        object.setRes(GsonUtils.fromJson(msg, JsonObject.class));
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_CMD, object, "");
    }

    /**
     * Handles events from the TCP buffer used by the session router. After its own processing it
     * forwards common and typed messages to FullRelayProxy so that layer's listeners also receive
     * them.
     */
    private class CLTCPBufferCallback implements TCPBufferCallback {

        private static final String TAG = "CLTCPBufferCallback";

        @Override
        public void HandleTCPBufferCB(int statusCode, String msg) {
            CLLog.d(TAG, "HandleTCPBufferCB result: " + statusCode);
            FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(msg, statusCode);
        }

        /**
         * Only non-empty messages are processed here, but the forward to FullRelayProxy below
         * happens for every message, including empty or null ones.
         */
        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon, data=[%s]", msg));
            if (!TextUtils.isEmpty(msg)) {
                boolean checked = MessageProcessor.processTCPBufferCommon(msg, TAG);
                if (!checked) {
                    MessageProcessor.processConnectionMessage(msg, TAG);
                }
            }
            FullRelayProxy.getInstance().notifyTCPBufferCommonMsg(msg);
        }

        @Override
        public void HandleTCPBufferCBInternal(int type, String msg) {
            // 收到TCPBuffer的internal消息，由SDK自行处理
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s], data = [%s]", type, msg));
            // Type 1 means the buffer wants a fresh relay address; the message is used as the
            // stream id and the router requests a new address from esd.
            if (type == 1) {
                // 这里是TCPBuffer需要向esd获取最新的relay地址消息，直接取streamid参数请求esd重新刷新buffer里的relay地址
                CLSessionRouter.getInstance().startUpdateRelayIpPort(msg, null);
            }
        }

        @Override
        public void HandleTCPBufferCBType(int type, int status, String msg, byte[] user_buffer) {
            // 收到TCPBuffer的分类消息，由SDK自行处理
            CLLog.d(TAG, String.format("HandleTCPBufferCBType, type=[%s],code=[%s],data=[%s]", type, status, msg));
            // At most one of these branches runs for a given type, and the message is forwarded to
            // FullRelayProxy afterwards whatever the type.
            if (type == FullRelayProxy.FullRelayProxyCallback.MessageType_NewP2P_Channel_Status) {
                // TCPBuffer收到新P2P通道的状态消息
                HolePunchManager.getInstance().handleNewP2PChannelStatusMsg(status, msg);
            } else if (type == FullRelayProxy.FullRelayProxyCallback.MessageType_NewP2P_Channel_RTT) {
                // TCPBuffer收到新P2P通道的rtt消息
                HolePunchManager.getInstance().handleNewP2PChannelRTTMsg(status, msg);
            } else if (type == FullRelayProxy.FullRelayProxyCallback.MessageType_TCPBuffer_Log_Report) {
                // TCPBuffer返回的通道日志上报
                uploadTcpBufferLog(status, msg);
            }
            FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(type, status, msg, user_buffer);
        }

        @Override
        public void HandleTCPBufferCBUserData(int status, long userData) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData, type=[%s], code=[%s] ", status, userData));
        }
    }

    /**
     * The status from a log-report event arrives here as type, and only value 2 is uploaded. If
     * the message is not valid JSON the event is still sent, with a null request id and no msg
     * set.
     */
    private void uploadTcpBufferLog(int type, String msg) {
        CLLog.d(TAG, String.format("uploadTcpBufferLog, type = %s, data = %s", type, msg));
        if (type != 2) {
            return;
        }
        VIoTTCPBufferMsg object = (VIoTTCPBufferMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_BUFFER);
        String reqid = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            reqid = jsonObject.optString("reqid");
            object.setMsg(GsonUtils.fromJson(jsonObject.optString("data"), JsonObject.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_BUFFER, object, reqid);
    }

    /**
     * Runs on the main looper. Each message shows a long toast and schedules another message one
     * second later; the count starts at 10, so the tenth handling logs the error code and ends the
     * process with exit code 0.
     */
    private static class UIHandler extends Handler {
        private Context mContext;
        private int count = 0;

        public UIHandler(Context context) {
            super(Looper.getMainLooper());
            // The initial 0 is overwritten here, so the countdown always starts from 10 handled
            // messages.
            count = 10;
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {

            Toast.makeText(mContext.getApplicationContext(), "Initialization exception, error code is 59001", Toast.LENGTH_LONG).show();
            sendEmptyMessageDelayed(0, 1000);

            count--;

            if (count == 0) {
                CLLog.e(TAG, "Initialization exception, error code is 59001");
                Runtime.getRuntime().exit(0);
            }
        }
    }
}
