/*
 * Wraps one native stream session: the constructor asks native code to create it from a
 * StreamInfo, and the instance methods then start or stop streaming, fetch events, timelines and
 * images, and send audio talk data and messages. Each instance operation except getStreamInfo
 * takes the instance lock, returns -1 (or "free" for the channel type) while nativeHandle is 0,
 * and otherwise returns the native call's result. The protected cb methods forward to the
 * StreamCallback until DestoryStreamChannel clears it; three of them instead store the owner's
 * answers in private fields. Logging setup, init and version calls are static and shared by all
 * channels.
 */
package nog.stream;

import java.util.concurrent.locks.ReentrantLock;

public class StreamChannel {
    /**
     * Static, so it is shared by every channel and replaced by each InitLog call.
     */
    protected static LogCallback logCallback;
    private byte[] dstDeviceId;
    /**
     * Set by cbOnUpdateIceInfo, which turns a null answer into an empty array.
     */
    private byte[] iceInfo;
    /**
     * ip, port and dstDeviceId hold the owner's answer from cbOnUpdateServerIp, strings encoded in
     * the platform default charset.
     */
    private byte[] ip;
    private boolean isAsync;
    private long nativeHandle;
    private int port;
    /**
     * Held around each nativeHandle check and native call, so DestoryStreamChannel cannot run
     * between another thread's check and its call.
     */
    private ReentrantLock reentrantLock;
    protected StreamCallback streamCallback;
    protected StreamInfo streamInfo;
    /**
     * traceI, traceS and traceT are filled by cbOnTraceInfo from the owner's TraceInfo.
     */
    private boolean traceI;
    private byte[] traceS;
    private byte[] traceT;

    private native int doBeginAudioTalk(int i, int i2, int i3);

    private native int doCreateStream(StreamInfo streamInfo, boolean z);

    private native int doDestoryStream();

    private native int doEndAudioTalk();

    private native String doGetChannelType();

    private native int doGetEventList(long j, long j2, int i, int i2);

    private native int doGetFaceImg(long j, long j2);

    private native int doGetPanorama(int i, int i2, int i3);

    private native int doGetThumbnail();

    private native int doGetTimeLine(long j, long j2);

    private static native int doGetVersion(byte[] bArr);

    private static native int doInit(String str, int i, String str2, int i2);

    private static native void doInitLog(int i);

    private native int doSendAudioTalk(long j, int i, byte[] bArr);

    private native int doSendAudioTalkWithFlush(long j, int i, byte[] bArr, boolean z);

    private native int doSendXmppMsg(byte[] bArr);

    private native int doStartStream(long j, long j2);

    private native int doStopStream();

    private static native int doUnInit();

    static {
        // On Windows nothing is loaded here, and a native method call then fails with
        // UnsatisfiedLinkError unless the library was loaded by other means.
        if (!isWindows()) {
            System.loadLibrary("stream_sdk_jni");
        }
    }

    public static boolean isWindows() {
        // Upper-casing makes the match case-insensitive: an os.name of "Windows Server" contains
        // "WINDOWS" and gives true, while "Linux" gives false.
        if (System.getProperties().getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
            return true;
        }
        return false;
    }

    public static void InitLog(int iLevel, LogCallback callBack) {
        // The callback is stored before doInitLog runs, so it is already in place for cbOnLog;
        // being static, a later call replaces it for every channel.
        logCallback = callBack;
        doInitLog(iLevel);
    }

    public static int UnInit() {
        return doUnInit();
    }

    public static int Init(String srcDeviceId, int mtu, String cappass, int priority) {
        return doInit(srcDeviceId, mtu, cappass, priority);
    }

    public static int GetVersion(byte[] strVersion) {
        return doGetVersion(strVersion);
    }

    /**
     * Reads the shared field once so the null check and the call use the same reference even if
     * InitLog replaces it meanwhile.
     */
    private static void cbOnLog(int iLevel, String log) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.OnLog(iLevel, log);
        }
    }

    /**
     * Runs the native destroy whether or not nativeHandle is already 0, then zeroes the handle.
     */
    protected void finalize() throws Throwable {
        doDestoryStream();
        this.nativeHandle = 0;
        super.finalize();
    }

    /**
     * port starts at 0 and the lock exists even for rejected input; when info is null or IsInvalid
     * is true nothing else is stored, so streamCallback and streamInfo stay null and nativeHandle
     * keeps its default 0, making each operation return -1.
     */
    public StreamChannel(StreamInfo info, StreamCallback callBack) {
        this.port = 0;
        this.reentrantLock = new ReentrantLock();
        if (info != null && !info.IsInvalid()) {
            this.streamCallback = callBack;
            this.streamInfo = info;
            doCreateStream(info, true);
        }
    }

    /**
     * Locks, then calls StartStream(0), which locks again; ReentrantLock lets the same thread
     * re-acquire, raising the hold count to 2, and each level unlocks once, so the lock is free on
     * return.
     */
    public int StartStream() {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = StartStream(0);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int StartStream(long flag) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        // Start position 0, so this matches StartStream(flag, 0).
        int iRet = doStartStream(flag, 0);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int StartStream(long flag, long startPos) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doStartStream(flag, startPos);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int StopStream() {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doStopStream();
        this.reentrantLock.unlock();
        return iRet;
    }

    /**
     * The callback is cleared before the native destroy, so cb methods invoked during or after it
     * become no-ops; zeroing nativeHandle makes later calls return -1 and a second destroy do
     * nothing.
     */
    public void DestoryStreamChannel() {
        this.reentrantLock.lock();
        if (this.nativeHandle != 0) {
            this.streamCallback = null;
            doDestoryStream();
            this.nativeHandle = 0;
        }
        this.reentrantLock.unlock();
    }

    /**
     * Times, page and pageSize pass to native code unchecked, for example page 0 or a start after
     * the end.
     */
    public int GetEventList(long startTime, long endTime, int page, int pageSize) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doGetEventList(startTime, endTime, page, pageSize);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int GetTimeLine(long startTime, long endTime) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doGetTimeLine(startTime, endTime);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int GetThumbnail() {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doGetThumbnail();
        this.reentrantLock.unlock();
        return iRet;
    }

    /**
     * Returns the literal "free" instead of -1 when there is no handle, since the result is a
     * string.
     */
    public String GetChannelType() {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return "free";
        }
        String iRet = doGetChannelType();
        this.reentrantLock.unlock();
        return iRet;
    }

    /**
     * A null message is rejected before taking the lock, returning -1 just as a missing handle
     * does.
     */
    public int SendXmppMsg(byte[] msg) {
        if (msg == null) {
            return -1;
        }
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int result = doSendXmppMsg(msg);
        this.reentrantLock.unlock();
        return result;
    }

    public int SendAudioTalk(long pts, int channel, byte[] microData) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doSendAudioTalk(pts, channel, microData);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int BeginAudioTalk(int channel, int channels, int sample) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doBeginAudioTalk(channel, channels, sample);
        this.reentrantLock.unlock();
        return iRet;
    }

    public int EndAudioTalk() {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doEndAudioTalk();
        this.reentrantLock.unlock();
        return iRet;
    }

    public int SendAudioTalkWithFlush(long pts, int channel, byte[] microData, boolean flush) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doSendAudioTalkWithFlush(pts, channel, microData, flush);
        this.reentrantLock.unlock();
        return iRet;
    }

    /**
     * Takes no lock; returns the StreamInfo given to the constructor, or null when that input was
     * rejected.
     */
    public StreamInfo getStreamInfo() {
        return this.streamInfo;
    }

    public int GetPanorama(int mode, int width, int quality) {
        this.reentrantLock.lock();
        if (this.nativeHandle == 0) {
            this.reentrantLock.unlock();
            return -1;
        }
        int iRet = doGetPanorama(mode, width, quality);
        this.reentrantLock.unlock();
        return iRet;
    }

    /**
     * Each cb forwarder reads streamCallback once into a local, so a concurrent
     * DestoryStreamChannel setting it to null cannot cause a NullPointerException between the
     * check and the call; the forwarders take no lock.
     */
    protected void cbOnError(int iError) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnError(iError);
        }
    }

    protected void cbOnThumbnail(byte[] data) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnThumbnail(data);
        }
    }

    protected void cbOnAllLinkLog(AllLinkLogData allLinkLogData) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnAllLinkLog(allLinkLogData);
        }
    }

    protected void cbOnChannelStatus(int status) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnChannelStatus(status);
        }
    }

    protected void cbOnGetEventThumbnail(byte[] data, byte[] info) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnGetEventThumbnail(data, info);
        }
    }

    /**
     * Asks the owner for server details and caches them rather than returning them; with no
     * callback the fields stay unchanged, which before any update means port 0 and null arrays.
     */
    protected void cbOnUpdateServerIp() {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            StreamCallback.ServerInfo info = callback.OnUpdateServerIp();
            this.port = info.getPort();
            // ServerInfo's constructor turns null into "", but setIp(null) can still leave null,
            // which this branch stores as an empty byte array.
            if (info.getIp() == null) {
                this.ip = "".getBytes();
            } else {
                this.ip = info.getIp().getBytes();
            }
            if (info.getDstDeviceId() == null) {
                this.dstDeviceId = "".getBytes();
            } else {
                this.dstDeviceId = info.getDstDeviceId().getBytes();
            }
        }
    }

    /**
     * Same pattern as cbOnUpdateServerIp for the trace settings: a null string becomes an empty
     * array, and without a callback the fields keep their previous values.
     */
    protected void cbOnTraceInfo() {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            StreamCallback.TraceInfo info = callback.OnTraceInfo();
            this.traceI = info.getI();
            if (info.getS() == null) {
                this.traceS = "".getBytes();
            } else {
                this.traceS = info.getS().getBytes();
            }
            if (info.getT() == null) {
                this.traceT = "".getBytes();
            } else {
                this.traceT = info.getT().getBytes();
            }
        }
    }

    /**
     * After a call with a callback present, iceInfo is never null, because a null answer is
     * replaced by an empty array.
     */
    protected void cbOnUpdateIceInfo() {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            this.iceInfo = callback.OnUpdateIceInfo();
            if (this.iceInfo == null) {
                this.iceInfo = "".getBytes();
            }
        }
    }

    protected void cbOnChannelSwitch(byte[] info) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnChannelSwitch(info);
        }
    }

    protected void cbOnGetEventList(byte[] info) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnGetEventList(info);
        }
    }

    protected void cbOnGetTimeLine(byte[] info) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnGetTimeLine(info);
        }
    }

    protected void cbOnRawData(long pts, int size) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnRawData(pts, size);
        }
    }

    protected void cbOnFaceImg(byte[] img, byte[] imgInfo) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnFaceImg(img, imgInfo);
        }
    }

    protected void cbOnAudioTalkStatus(int status) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnAudioTalkStatus(status);
        }
    }

    protected void cbOnWorklog(byte[] data, byte[] data1) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnWorklog(data, data1);
        }
    }

    protected void cbOnPanorama(byte[] img, byte[] array) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnPanorama(img, array);
        }
    }
}
