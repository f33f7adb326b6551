/*
 * Wraps one native stream session described by a VEntryInfo, a smaller counterpart of
 * StreamChannel offering only thumbnail requests and channel-type queries. Operations return -1,
 * or "free" for the channel type, while nativeHandle is 0. Events reach the StreamCallback through
 * the cb forwarders until DestoryStreamChannel clears it. Unlike StreamChannel, no lock surrounds
 * the handle checks and native calls.
 */
package nog.stream;

public class VEntryStreamChannel {
    private byte[] iceInfo;
    private byte[] ip;
    private boolean isAsync;
    private long nativeHandle = 0;
    private int port = 0;
    protected StreamCallback streamCallback;
    protected VEntryInfo streamInfo;

    private native int doCreateVEntryStream(VEntryInfo vEntryInfo);

    private native void doDestoryVEntryStream();

    private native String doGetVEntryChannelType();

    private native int doThumbnailReq(VEntryThumbnailInfoReq vEntryThumbnailInfoReq);

    /**
     * Runs the native destroy without checking nativeHandle, then zeroes it.
     */
    protected void finalize() throws Throwable {
        doDestoryVEntryStream();
        this.nativeHandle = 0;
        super.finalize();
    }

    /**
     * Rejected input (null or IsInvalid true) stores nothing and creates no native stream, leaving
     * nativeHandle 0 so each operation returns -1; the native return value is not checked.
     */
    public VEntryStreamChannel(VEntryInfo info, StreamCallback callBack) {
        if (info != null && !info.IsInvalid()) {
            this.streamCallback = callBack;
            this.streamInfo = info;
            doCreateVEntryStream(info);
        }
    }

    /**
     * Clears the callback before the native destroy so later cb calls are no-ops; a handle of 0
     * makes a repeat call do nothing.
     */
    public void DestoryStreamChannel() {
        if (this.nativeHandle != 0) {
            this.streamCallback = null;
            doDestoryVEntryStream();
            this.nativeHandle = 0;
        }
    }

    public int GetThumbnail(VEntryThumbnailInfoReq info) {
        if (this.nativeHandle == 0) {
            return -1;
        }
        return doThumbnailReq(info);
    }

    public String GetChannelType() {
        if (this.nativeHandle == 0) {
            return "free";
        }
        return doGetVEntryChannelType();
    }

    public VEntryInfo getStreamInfo() {
        return this.streamInfo;
    }

    protected void cbOnChannelStatus(int iStatus) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnChannelStatus(iStatus);
        }
    }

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

    protected void cbOnChannelSwitch(byte[] array) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnChannelSwitch(array);
        }
    }

    protected void cbOnRawData(long pts, int len) {
        StreamCallback callback = this.streamCallback;
        if (callback != null) {
            callback.OnRawData(pts, len);
        }
    }
}
