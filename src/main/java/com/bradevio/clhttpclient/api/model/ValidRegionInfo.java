/*
 * Caches a list of RegionInfo objects together with the millisecond timestamp of its last refresh.
 * isExpired reports staleness once 300000 ms (five minutes) have passed since that timestamp.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.ArrayList;
import java.util.List;

public class ValidRegionInfo {
    private static final long EXP = 300000;
    private long refreshTime;
    private final List<RegionInfo> regionInfos;

    public ValidRegionInfo(long refreshTime) {
        this.refreshTime = refreshTime;
        this.regionInfos = new ArrayList<>();
    }

    public List<RegionInfo> getRegionInfos() {
        return this.regionInfos;
    }

    /**
     * If refreshTime is 1,000,000 and now is 1,300,000, the difference is 300,000, so the cache is
     * expired. A refreshTime at or after now is never expired.
     */
    public boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long refreshTime = this.refreshTime;
        return refreshTime < currentTimeMillis && currentTimeMillis - refreshTime >= EXP;
    }

    /**
     * Appends to the existing list rather than replacing it, so repeated calls accumulate entries.
     * A null argument makes addAll throw NullPointerException.
     */
    public void setRegionInfos(List<RegionInfo> list) {
        this.regionInfos.addAll(list);
    }

    public void updateRefreshTime() {
        this.refreshTime = System.currentTimeMillis();
    }
}
