/*
 * Specialises NewDeviceData for VRS storage by sending deletes of recorded timeline data to each
 * VRS server that holds the device's recordings. getRegionListSync reads the device's region list
 * from CloudManager's VRS region cache and refetches it through mCdn when it is missing, empty or
 * expired. getSelectRegionList clips that list to a requested time window. Both delete methods run
 * on ThreadManager's pool and report through the callback, stopping at the first null or non-200
 * result.
 */
package com.bradevio.cldevicedata.impl;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.ValidRegionInfo;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VrsDeviceData extends NewDeviceData {
    private final static String TAG = "VrsDeviceData";

    /**
     * One day in milliseconds (86,400,000); deleteTimelineSection rejects any span longer than
     * this.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public VrsDeviceData(IDns dns) {
        super(dns);
    }

    /**
     * 缓存注意多线程的同步
     */
    private synchronized List<RegionInfo> getRegionListSync(String device) {
        // Both this method and getSelectRegionList synchronize on this instance, so concurrent
        // callers refresh the cache one at a time. An empty device id returns null without
        // touching the cache.
        if (TextUtils.isEmpty(device)) {
            CLLog.d(TAG,"getRegionListSync device is:" + device);
            return null;
        }
        Map<String, ValidRegionInfo> regionInfoCache = CloudManager.getInstance().getVrsRegionMap();
        boolean isContainsDevice = false;
        if (regionInfoCache != null) {
            isContainsDevice = regionInfoCache.containsKey(device);
        }

        List<RegionInfo> regionInfoList = null;
        boolean isNeedRefresh = false;
        if (isContainsDevice) {
            ValidRegionInfo validRegionInfo = regionInfoCache.get(device);
            boolean isExpired = true;
            if (validRegionInfo != null) {
                regionInfoList = validRegionInfo.getRegionInfos();
                isExpired = validRegionInfo.isExpired();
            }
            // A refresh is needed when the cached entry is null, when its list is null or empty,
            // or when the entry reports itself expired.
            if (regionInfoList == null || regionInfoList.isEmpty()) {
                isNeedRefresh = true;
            } else if (isExpired) {
                isNeedRefresh = true;
            }

        } else {
            isNeedRefresh = true;
        }
        CLLog.d(TAG,String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s",
                device, isContainsDevice, isNeedRefresh));
        if (isNeedRefresh) {
            // If the result or its data is null, the possibly expired cached list is returned
            // unchanged. Otherwise the server's list is returned even when empty, but it is
            // cached, stamped with the current time, only when it is non-empty.
            TimelineRegionResult result = mCdn.queryRegionList(device, null);
            if (result != null && result.getData() != null) {
                ValidRegionInfo validRegionInfo = new ValidRegionInfo(
                        System.currentTimeMillis());
                regionInfoList = result.getData().getRegionList();
                if (regionInfoList != null && !regionInfoList.isEmpty()) {
                    validRegionInfo.setRegionInfos(regionInfoList);
                    regionInfoCache.put(device, validRegionInfo);
                }
            }
            CLLog.d(TAG,String.format("getRegionListSync from server:%s,isEmpty:%s,",
                    device, result == null || result.getData() == null));
        }
        return regionInfoList;
    }

    private synchronized List<RegionInfo> getSelectRegionList(String device, long start,
                                                              long end) {
        // An end of -1 means open-ended. Otherwise start must be before end; for example, start
        // 5000 with end 5000 returns null.
        if ((start >= end) && (end != -1)) {
            CLLog.e(TAG,String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]", start, end));
            return null;
        }
        List<RegionInfo> regionInfoList = getRegionListSync(device);

        if (regionInfoList == null || regionInfoList.isEmpty()) {
            CLLog.e(TAG,"getSelectRegionList, region list is null");
            return null;
        }
        List<RegionInfo> selectedRegionInfoList = new ArrayList<>();

        // Uses a clone of the first entry and clips the request to it. An end_time of 0 marks a
        // region still open, so end is capped at now; otherwise end is capped at the region end,
        // and start is raised to the region start. Example: region 1000–5000 with request 500–4000
        // gives 1000–4000.
        if (end == -1 || regionInfoList.size() == 1) {
            if (regionInfoList.get(0) != null) {
                RegionInfo copy = regionInfoList.get(0).clone();
                long regionEndTime = copy.getEnd_time();
                long endTime = end; //保存下end的值，另起变量参与运算
                if (regionEndTime == 0) {
                    long currentTime = System.currentTimeMillis();
                    endTime = currentTime > endTime ? endTime : currentTime;
                } else {
                    endTime = endTime > regionEndTime ? regionEndTime : endTime;
                }
                copy.setEnd_time(endTime);

                long regionStartTime = copy.getStart_time();
                long startTime = start < regionStartTime ? regionStartTime : start;
                copy.setStart_time(startTime);

                selectedRegionInfoList.add(copy);

                CLLog.d(TAG,String.format("getSelectRegionList, only one region = [%s], end = %s", copy.toString(), end));
            }
            return selectedRegionInfoList;
        }
        int totalCount = regionInfoList.size();
        // 起止时间限制在最早的区域开始时间与当前时间之间
        long earliestStartTime = regionInfoList.get(totalCount - 1).getStart_time();
        if (start < earliestStartTime) {
            start = earliestStartTime;
        }
        if (end > System.currentTimeMillis()) {
            end = System.currentTimeMillis();
        }
        // startPosition is the first index whose range (start_time, end_time] contains end, and
        // endPosition is the last index whose range [start_time, end_time) contains start. An
        // end_time of 0 counts as now, and -2 and -1 mark "not found".
        int startPosition = -2;
        long regionEndTime;
        for (int i = 0; i < totalCount; i++) {
            RegionInfo regionInfo = regionInfoList.get(i);

            regionEndTime = regionInfo.getEnd_time();
            if (regionEndTime == 0) {
                regionEndTime = System.currentTimeMillis();
            }

            if (end > regionInfo.getStart_time() && end <= regionEndTime) {
                startPosition = i;
                break;
            }
        }
        int endPosition = -1;
        for (int i = totalCount - 1; i >= 0; i--) {
            RegionInfo regionInfo = regionInfoList.get(i);

            regionEndTime = regionInfo.getEnd_time();
            if (regionEndTime == 0) {
                regionEndTime = System.currentTimeMillis();
            }

            if (start >= regionInfo.getStart_time() && start < regionEndTime) {
                endPosition = i;
                break;
            }
        }
        // If either bound falls outside every region, for instance in a gap between regions, there
        // is nothing to select.
        if (endPosition < 0 || startPosition < 0) {
            return null;
        }
        // When both bounds fall in one region, that region is returned with exactly the requested
        // start and end.
        if (endPosition == startPosition) {
            String cdsUrl = regionInfoList.get(endPosition).getCds_url();
            String region = regionInfoList.get(endPosition).getRegion();
            String cdsServer = regionInfoList.get(endPosition).getCds_server();
            String vrsServer = regionInfoList.get(endPosition).getVrs_server();
            String vrmServer = regionInfoList.get(endPosition).getVrmServer();
            boolean supportEdge = regionInfoList.get(endPosition).isSupportEdge();
            selectedRegionInfoList.add(new RegionInfo(region, cdsUrl, start, end,
                    cdsServer, vrsServer, vrmServer, supportEdge));
        } else if (endPosition > startPosition) {
            for (int i = startPosition; i <= endPosition; i++) {
                if (i == endPosition) {
                    long regionStart = regionInfoList.get(i).getEnd_time();
                    String cdsUrl = regionInfoList.get(i).getCds_url();
                    String region = regionInfoList.get(i).getRegion();
                    String cdsServer = regionInfoList.get(i).getCds_server();
                    String vrsServer = regionInfoList.get(i).getVrs_server();
                    String vrmServer = regionInfoList.get(i).getVrmServer();
                    boolean supportEdge = regionInfoList.get(i).isSupportEdge();
                    selectedRegionInfoList.add(new RegionInfo(region, cdsUrl,
                            start, regionStart, cdsServer, vrsServer, vrmServer, supportEdge));
                } else if (i == startPosition) {
                    long regionEnd = regionInfoList.get(i).getStart_time();
                    String cdsUrl = regionInfoList.get(i).getCds_url();
                    String region = regionInfoList.get(i).getRegion();
                    String cdsServer = regionInfoList.get(i).getCds_server();
                    String vrsServer = regionInfoList.get(i).getVrs_server();
                    String vrmServer = regionInfoList.get(i).getVrmServer();
                    boolean supportEdge = regionInfoList.get(i).isSupportEdge();
                    selectedRegionInfoList.add(new RegionInfo(region, cdsUrl,
                            regionEnd, end, cdsServer, vrsServer, vrmServer, supportEdge));
                } else {
                    long regionStart = regionInfoList.get(i).getStart_time();
                    long regionEnd = regionInfoList.get(i).getEnd_time();
                    String cdsUrl = regionInfoList.get(i).getCds_url();
                    String region = regionInfoList.get(i).getRegion();
                    String cdsServer = regionInfoList.get(i).getCds_server();
                    String vrsServer = regionInfoList.get(i).getVrs_server();
                    String vrmServer = regionInfoList.get(i).getVrmServer();
                    boolean supportEdge = regionInfoList.get(i).isSupportEdge();
                    selectedRegionInfoList.add(new RegionInfo(region, cdsUrl,
                            regionStart, regionEnd, cdsServer, vrsServer, vrmServer, supportEdge));
                }
            }
        }
        return selectedRegionInfoList;
    }

    /**
     * Joins each region's toString with no separator; a null list gives null.
     */
    private String logRegionList(List<RegionInfo> regionInfoList) {
        if (regionInfoList == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (RegionInfo regionInfo : regionInfoList) {
            sb.append(regionInfo.toString());
        }
        return sb.toString();
    }

    @Override
    public void deleteTimelineSection(final String deviceId, String region,
                                      boolean isNeedQueryRegion, final long start, final long end, final int terminalId, final CLCallback<CloudRequestResult> callback) {
        // Without a callback the method returns and queues no work.
        if (callback == null) {
            return;
        }
        final CloudRequestResult requestResult = new CloudRequestResult();
        requestResult.setCode(-1);

        // Rejected on the caller's thread with code 4097 when end is before start or the span
        // exceeds a day; for example, 0 to 86,400,001 is rejected.
        if (end - start > DAY_MS || end < start) {
            requestResult.setCode(4097);
            callback.onResponse(requestResult);
            CLLog.e(TAG,"deleteTimelineSection, Params error");
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The region lookup runs on the pool thread because it may query the server.
                List<RegionInfo> regionInfoList = getSelectRegionList(deviceId, start, end);

                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    requestResult.setCode(-1);
                    requestResult.setError("region is null");
                    callback.onResponse(requestResult);
                    CLLog.e(TAG,"Selected time not in regions");
                    return;
                }

                // Keeps one region per distinct non-empty VRS server, so each server gets a single
                // delete. The order in which servers are visited is not defined.
                Map<String, RegionInfo> vrsServerMap = new HashMap<>();
                for (RegionInfo regionInfo : regionInfoList) {
                    if (vrsServerMap.get(regionInfo.getVrs_server()) != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(regionInfo.getVrs_server())) {
                        continue;
                    }
                    vrsServerMap.put(regionInfo.getVrs_server(), regionInfo);
                }
                CloudRequestResult result = new CloudRequestResult();
                result.setCode(-1);
                for (String key : vrsServerMap.keySet()) {
                    // Each server receives the full requested start and end, not the clipped
                    // per-region times. The first null or non-200 result, null included, is passed
                    // to the callback and ends the loop.
                    result = mCdn.deleteSection(key, "", terminalId, start, end, null);

                    if (result == null) {
                        callback.onResponse(result);
                        return;
                    } else if (result.getCode() != 200) {
                        callback.onResponse(result);
                        return;
                    }
                }
                // Gives the last server's 200 result, or the placeholder code -1 if no region had
                // a VRS server.
                callback.onResponse(result);
            }
        });
    }

    @Override
    public void deleteTimelineWhole(final String deviceId, final int terminalId, final CLCallback<CloudRequestResult> callback) {
        // Without a callback the method returns and queues no work.
        if (callback == null) {
            return;
        }
        final CloudRequestResult requestResult = new CloudRequestResult();
        requestResult.setCode(-1);

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the whole region list with no time clipping.
                List<RegionInfo> regionInfoList = getRegionListSync(deviceId);
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    requestResult.setCode(-1);
                    requestResult.setError("region is null");
                    callback.onResponse(requestResult);
                    CLLog.e(TAG,"regions is null");
                } else {
                    CloudRequestResult result = new CloudRequestResult();
                    // Null regions and regions with an empty VRS server are skipped. Servers are
                    // not de-duplicated here, so a server listed in several regions is asked to
                    // delete several times.
                    for (RegionInfo region : regionInfoList) {
                        if (region == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(region.getVrs_server())) {
                            continue;
                        }

                        String cdn = region.getVrs_server();
                        // Sends terminalId as a string with both times set to 0.
                        result = mCdn.deleteWhole(cdn, String.valueOf(terminalId), 0L, 0L, null);

                        if (result == null) {
                            callback.onResponse(result);
                            return;
                        } else if (result.getCode() != 200) {
                            callback.onResponse(result);
                            return;
                        }
                    }
                    // Reached when every delete returned 200, or when every region was skipped. In
                    // the second case the result is a fresh CloudRequestResult whose code was
                    // never set here.
                    callback.onResponse(result);
                }

            }
        });
    }


}
