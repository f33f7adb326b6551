package bribedor.im.sdk;

public class IMClient {
    static {
        // Runs once when the class is initialized, so every native method below can link. If
        // loading fails, UnsatisfiedLinkError is thrown before any client exists.
        System.loadLibrary("rtm_sdk_jni");
    }

    /**
     * 根据appId，imAddress和regionId构造IM客户端
     *
     * @param imAddress
     * @param appId
     * @param regionId
     * @param token
     * @return
     */
    public static IMClient create(String imAddress, int appId, String regionId, String token) {
        // The constructor turns a null address, region or token into an empty string; appId is
        // passed on unchanged.
        return new IMClient(imAddress, appId, regionId, token);
    }

    /**
     * 根据imAddress和fixedRegionId构造IM客户端
     * @param imAddress
     * @param fixedRegionId
     * @return
     */
    public static IMClient create(String imAddress, String fixedRegionId) {
        // Uses init2, which takes a fixed region id in place of appId and token.
        return new IMClient(imAddress, fixedRegionId);
    }

    /**
     * 根据imAddress构造IM客户端
     *
     * @param imAddress
     * @return
     */
    public static IMClient instance(String imAddress) {

        // Despite the name, each call builds a new client; nothing is cached or shared.
        return new IMClient(imAddress);
    }

    /**
     * 连接到服务端指定服务器
     *
     * @param im
     * @param reserved
     */
    public void Connect(String im, byte[] reserved, ConnectionCallback callback) {
        // The callback is stored before the native connect so that it is in place when native code
        // reports status. A null callback would make OnConnection throw.
        connectionCallback = callback;
        // Native code never gets null here: a null address becomes an empty string and null
        // reserved becomes a zero-length array.
        connect(im == null ? "" : im, reserved == null ? "".getBytes() : reserved);
    }

    /**
     * 断开连接
     */
    public void DisConnect() {
        disConnect();
    }

    /**
     * 重置状态
     */
    public void Reset() {
        reset();
    }

    /**
     * 退出 IM 系统
     */
    public void Logout() {
        logout();
    }

    /**
     * 销毁实例
     */
    public void Destroy() {
        // finalize also calls the native destroy when the collector reclaims this object.
        destroy();
    }

    /**
     * 获取指定regionId连接的cid
     */
    public long GetCidByRegionId(String region_id) {
        return getCidByRegionId(region_id);
    }

    /**
     * 获取下一个可用的发送seq
     */
    public long GetNextSendSeq() {
        return getNextSendSeq();
    }

    /**
     * 发送消息
     *
     * @param routeId
     * @param cmdId
     * @param seq
     * @param data
     */
    public void SendMessage(int routeId, int cmdId, long seq, String fixedRegionId, byte[] data, int userData) {
        // With null data, nothing reaches native code, so the call does nothing.
        if (data == null) return;
        // A null region id is passed as an empty string; the other arguments go through unchecked.
        sendMessage(routeId, cmdId, seq, fixedRegionId == null ? "" : fixedRegionId, data, userData);
    }

    /**
     * Same as SendMessage, but the target is chosen by edge id instead of region id.
     */
    public void SendMessageByEdgeId(int routeId, int cmdId, long seq, int edgeId, byte[] data, int userData) {
        if (data == null) return;
        sendMessageByEdgeId(routeId, cmdId, seq, edgeId, data, userData);
    }

    /**
     * ＷＳ心跳发送周期
     *
     * @param value
     */
    public void SetHeartbeatInterval(double value) {
        setHeartbeatInterval(value);
    }

    /**
     * 心跳超时的次数阀值
     *
     * @param value
     */
    public void SetHeartbeatTimeoutTimesThreshold(int value) {
        setHeartbeatTimeoutTimesThreshold(value);
    }

    /**
     * 连接超时时间
     *
     * @param value
     */
    public void SetConnectTimeout(double value) {
        setConnectTimeout(value);
    }

    /**
     * 重连周期
     *
     * @param value
     */
    public void SetReconnectInterval(double value) {
        setReconnectInterval(value);
    }


    /**
     * 设置消息接收回调
     *
     * @param sink
     */
    public void SetOnReceiveMessage(MessageCallback sink) {
        // Passing null stops delivery, because OnMessage skips a null listener.
        messageCallback = sink;
    }

    /**
     * 设置获取 ＩＭ token 的更新回调
     *
     * @param sink
     */
    public void SetOnRefreshIMToken(RefreshIMTokenCallback sink) {
        // With null, OnRefreshIMToken returns false and leaves the stored token as it was.
        refreshIMTokenCallback = sink;
    }

    /**
     * 设置发送结果回调
     *
     * @param sink
     */
    public void SetOnSendResult(SendCallback sink) {
        sendCallback = sink;
    }

    /**
     * 设置更新ImAddress的回调
     *
     * @param sink
     */
    public void SetOnUpdateDeviceRelatedIMAddress(UpdateDeviceRelatedIMAddressCallback sink) {
        // With null, OnUpdateDeviceRelatedIMAddress returns false and leaves the address and
        // region unchanged.
        updateDeviceRelatedIMAddressCallback = sink;
    }

    /**
     * With null, OnUpdateEdgeRelatedIMAddress returns false and leaves the address and region
     * unchanged.
     */
    public void SetOnUpdateEdgeRelatedIMAddress(UpdateEdgeRelatedIMAddressCallback sink) {
        updateEdgeRelatedIMAddressCallback = sink;
    }

    /**
     * 获取sdk版本号
     *
     * @return SDK版本号
     */
    public static String Version() {
        return version();
    }

    /**
     * 初始化SDK的日志相关配置
     *
     * @param level
     * @param cb
     */
    public static void InitLog(int level, LogCallback cb) {
        // The log callback is static, so all clients share it and each call replaces it. It is
        // stored before logInit so that log lines emitted during init can be delivered.
        logCallback = cb;
        logInit(level);
    }


    /**
     * The constructors are private and are reached only through create and instance.
     */
    private IMClient(String imAddress, String fixedRegionId) {
        init2(imAddress == null ? "" : imAddress, fixedRegionId == null ? "" : fixedRegionId);
    }

    private IMClient(String imAddress, int appId, String regionId, String token) {
        init(imAddress == null ? "" : imAddress, appId, regionId == null ? "" : regionId, token == null ? "" : token);
    }

    private IMClient(String imAddress) {
        init3(imAddress == null ? "" : imAddress);
    }


    @Override
    protected void finalize() throws Throwable {
        // Releases the native side when the object is finalized, then runs Object's finalize.
        destroy();
        super.finalize();
    }

    // Native
    private static native String version();

    private static native void logInit(int level);

    /**
     * The three init variants match the three constructors and receive strings in which nulls are
     * already replaced.
     */
    private native void init2(String imAddress, String fixedRegionId);

    private native void init3(String imAddress);

    private native void init(String imAddress, int appId, String regionId, String token);

    private native void connect(String im, byte[] reserved);

    private native void disConnect();

    private native void reset();

    private native void logout();

    private native void destroy();

    private native void sendMessage(int routeId, int cmdId, long seq, String fixedRegionId, byte[] data, int userData);

    private native void sendMessageByEdgeId(int routeId, int cmdId, long seq, int edgeId, byte[] data, int userData);

    private native void setHeartbeatInterval(double value);

    private native void setHeartbeatTimeoutTimesThreshold(int value);

    private native void setConnectTimeout(double value);

    private native void setReconnectInterval(double value);

    private native long getCidByRegionId(String region_id);

    private native long getNextSendSeq();


    // Callback
    private static void OnLog(int level, String content) {
        // Static, so native code can call it without an instance. Lines are dropped while no
        // callback is set.
        if (logCallback != null) {
            logCallback.OnLog(level, content);
        }
    }

    private void OnConnection(IMClient client, int status, long totalReconnectTimes, byte[] reserved) {
        // Needs Connect to have stored a callback first; there is no null check here.
        connectionCallback.OnConnection(client, status, totalReconnectTimes, reserved);
    }


    private boolean OnUpdateDeviceRelatedIMAddress(IMClient client, String fixedRegionId) {
        // Returning false signals that no listener exists, and the stored address and region are
        // left untouched.
        if (updateDeviceRelatedIMAddressCallback == null) {
            return false;
        } else {
            IMAddressInfo imAddressInfo = updateDeviceRelatedIMAddressCallback.OnUpdateDeviceRelatedIMAddress(client, fixedRegionId);
            // A null result keeps the previous values, while a returned info overwrites both
            // fields, even with nulls.
            if (imAddressInfo != null) {
                this.imAddress = imAddressInfo.getImAddress();
                this.regionId = imAddressInfo.getRegionId();
            }
            // Nulls become empty strings. For example, an info with address "a" and a null region
            // leaves imAddress as "a" and regionId as "".
            if (this.imAddress == null) {
                this.imAddress = "";
            }
            if (this.regionId == null) {
                this.regionId = "";
            }
            return true;
        }
    }

    private boolean OnUpdateEdgeRelatedIMAddress(IMClient client, int appId) {
        // Same flow as the device hook, but keyed by appId instead of a region id.
        if (updateEdgeRelatedIMAddressCallback == null) {
            return false;
        }
        IMAddressInfo imAddressInfo = updateEdgeRelatedIMAddressCallback.OnUpdateEdgeRelatedIMAddress(client, appId);
        if (imAddressInfo != null) {
            imAddress = imAddressInfo.getImAddress();
            regionId = imAddressInfo.getRegionId();
        }
        if (imAddress == null) {
            imAddress = "";
        }
        if (regionId == null) {
            regionId = "";
        }
        return true;
    }

    private boolean OnRefreshIMToken(IMClient client) {
        if (refreshIMTokenCallback == null) {
            return false;
        }
        // The returned token replaces the stored one. True is returned whenever a listener exists,
        // even if it returned null.
        token = refreshIMTokenCallback.OnRefreshIMToken(client);
        if (token == null) {
            token = "";
        }
        return true;
    }

    private void OnMessage(IMClient client, Message message) {
        // Incoming messages are dropped while no listener is set.
        if (messageCallback != null) {
            messageCallback.OnMessage(client, message);
        }
    }

    private void OnSendResult(IMClient client, int errCode, Message message, int userData) {
        // Send results are dropped while no listener is set.
        if (sendCallback != null) {
            sendCallback.OnSendResult(client, errCode, message, userData);
        }
    }


    // Member
    private long mObject;

    /**
     * Written only by the address hooks; never null after a hook with a listener has run.
     */
    private String imAddress;

    private String regionId;

    /**
     * Written only by OnRefreshIMToken; never null after it runs with a listener set.
     */
    private String token;

    private static LogCallback logCallback;

    private ConnectionCallback connectionCallback;

    private UpdateDeviceRelatedIMAddressCallback updateDeviceRelatedIMAddressCallback;

    private UpdateEdgeRelatedIMAddressCallback updateEdgeRelatedIMAddressCallback;

    private MessageCallback messageCallback;

    private RefreshIMTokenCallback refreshIMTokenCallback;

    private SendCallback sendCallback;


}
