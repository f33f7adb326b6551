/*
 * Base for one recorded video section. It stores the download server, VRS server and channel, and
 * subclasses supply the key, id and times. getServer picks the VRS server whenever one is set.
 */
package com.v2.nhe.model;

import android.text.TextUtils;

public abstract class SectionInfo {

    public static final long Channel_Qvga = 1;
    public static final long Channel_720p = 2;
    protected String vrsServer;
    protected long channelid = Channel_720p;

    protected String downloadServer;

    public SectionInfo(String downloadServer, String vrsServer, long channelid) {
        this.downloadServer = downloadServer;
        this.vrsServer = vrsServer;
        this.channelid = channelid;
    }

    public abstract String getC_Key();

    public abstract long getEndTime();

    public abstract String getSectionId();

    /**
     * A non-empty VRS server wins; for example a VRS server of "" or null returns downloadServer
     * instead.
     */
    public String getServer() {
        if (!TextUtils.isEmpty(vrsServer)) {
            return vrsServer;
        }
        else {
            return downloadServer;
        }
    }

    public abstract long getStartTime();

    public String getVrsServer() {
        return vrsServer;
    }

    public abstract boolean isEdge();

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }
}
