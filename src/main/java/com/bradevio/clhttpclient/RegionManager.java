/*
 * Keeps a process-wide list of region descriptions behind a lazily created singleton and finds one
 * entry by its region string. setRegionInfoList swaps the whole list, so lookups see whatever list
 * was set last.
 */
package com.bradevio.clhttpclient;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;

public class RegionManager {
    private final static String TAG = "RegionManager";
    private volatile static RegionManager instance;
    private List<RegionDescResult.RegionInfoList> regionInfoList = new ArrayList<>();

    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan returning the first entry whose getRegion equals the argument. An empty region,
     * a null or empty list, or no match all give null. For example, with entries for regions A
     * then B, asking for B returns the second entry.
     */
    public RegionDescResult.RegionInfoList getRegionInfo(String region) {
        CLLog.d(TAG, "getRegionInfo region is " + region);
        if (TextUtils.isEmpty(region)) {
            return null;
        }
        if (regionInfoList != null && regionInfoList.size() != 0) {
            for (int i = 0; i < regionInfoList.size(); i++) {
                // This local shadows the field, which is why the list is read through
                // this.regionInfoList.
                RegionDescResult.RegionInfoList regionInfoList = this.regionInfoList.get(i);
                if (TextUtils.equals(region, regionInfoList.getRegion())) {
                    CLLog.d(TAG, "getRegionInfo regionInfoList is exist");
                    return regionInfoList;
                }
            }
            CLLog.d(TAG, "getRegionInfo regionInfoList is not exist");
        } else {
            CLLog.d(TAG, "getRegionInfo regionInfoList is null || size == 0");
        }

        return null;
    }

    public List<RegionDescResult.RegionInfoList> getRegionInfoList() {
        return regionInfoList;
    }

    public void setRegionInfoList(List<RegionDescResult.RegionInfoList> regionInfoList) {
        CLLog.d(TAG, "setRegionInfoList , regionList is null ? " + (regionInfoList == null));
        // A null list is accepted, and getRegionInfo then treats it like an empty one.
        this.regionInfoList = regionInfoList;
    }
}
