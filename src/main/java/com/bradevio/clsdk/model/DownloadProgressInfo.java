/*
 * Immutable snapshot of download progress for one source and channel, created only through parse
 * because the constructor is private.
 */
package com.bradevio.clsdk.model;

public class DownloadProgressInfo {

    private String srcId;
    private long current;
    private long total;
    private int channelNo;

    private DownloadProgressInfo(String srcId, long current, long total, int channelNo) {
        super();
        this.srcId = srcId;
        this.current = current;
        this.total = total;
        this.channelNo = channelNo;
    }

    public static DownloadProgressInfo parse(String srcId, long current, long
            total, int channelNo) {
        return new DownloadProgressInfo(srcId, current, total, channelNo);
    }

    public int getChannelNo() {
        return channelNo;
    }

    /**
     * Returns the value passed as current. No ratio is computed here, and nothing checks that
     * total is nonzero or at least current.
     */
    public long getDownloadedSize() {
        return current;
    }

    public String getSrcId() {
        return srcId;
    }

    public long getTotalSize() {
        return total;
    }
}
