/*
 * Wraps native P2P functions in static methods, so all state here is per process rather than per
 * instance. Init, InitLog, UpdateIceInfo, OnRecvSignalMsg and UnInit pass straight to native calls
 * with no checks of their own. The cb methods forward to whichever P2PCallback or LogCallback is
 * currently stored and do nothing when none is set.
 */
package nog.stream;

public class P2PEngine {
    protected static P2PCallback _callback = null;
    private static byte[] iceInfo;
    protected static LogCallback logCallback = null;
    private static long nativeHandle = 0;

    private static native int doInit(String str, int i, String str2, int i2);

    private static native int doInitLog(int i);

    private static native int doOnRecvSignalMsg(int i, String str, int i2);

    private static native int doUnInit();

    private static native int doUpdateIceInfo(String str);

    protected void finalize() {
    }

    public static void cbOnSendSignalMsg(byte[] dstId, byte[] msg, int msgLen, byte[] sign, int signLen) {
        P2PCallback callback = _callback;
        if (callback != null) {
            callback.OnSendSignalMsg(dstId, msg, msgLen, sign, signLen);
        }
    }

    /**
     * Keeps the callback's answer in the private static iceInfo instead of returning it; a null
     * answer is stored as null.
     */
    public static void cbOnUpdateIce() {
        P2PCallback callback = _callback;
        if (callback != null) {
            iceInfo = callback.OnUpdateIce();
        }
    }

    private static void cbOnLog(int iLevel, String log) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.OnLog(iLevel, log);
        }
    }

    public static void UpdateIceInfo(String iceInfo) {
        doUpdateIceInfo(iceInfo);
    }

    public static void InitLog(int iLevel, LogCallback callBack) {
        logCallback = callBack;
        doInitLog(iLevel);
    }

    public static int Init(String srcDeviceId, int mtu, String cappass, int priority) {
        return doInit(srcDeviceId, mtu, cappass, priority);
    }

    /**
     * Only sets the shared static callback, so constructing a second engine replaces the first
     * one's callback for every caller.
     */
    public P2PEngine(P2PCallback callBack) {
        _callback = callBack;
    }

    public static void OnRecvSignalMsg(int channelId, String signMsg, int signMsgLen) {
        doOnRecvSignalMsg(channelId, signMsg, signMsgLen);
    }

    public static void UnInit() {
        doUnInit();
    }
}
