/*
 * Holds paging and time-range inputs for a clip query keyed by an int did.
 */
package com.bradevio.cldevicedata;

public class VIoTQueryClipParams {
    int did;
    long endTime;
    /**
     * Defaults to 100; setPageSize stores any int, including zero or negative, unchecked.
     */
    int pageSize = 100;
    long startTime;

    public int getDid() {
        return did;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
