/*
 * Serves a device's cloud data (timeline sections and events, images, clips, albums, summaries and
 * deletes) on top of one ICdn request object, sending each request to the server recorded for the
 * matching region. Most background calls first get the device's region list. That list comes from
 * the region map held by the CloudManager singleton or, when the map has no usable entry, from a
 * blocking fetch that then fills the map. The list is then cut down to the regions that overlap
 * the requested time window. Work runs on ThreadManager, and results are reported through
 * CLRegionCallback as onDataChanged or onDataError calls, usually followed by onDataComplete.
 * Paged queries keep requesting while the server reports more data and the callback's isContinue
 * allows it, and several methods pass straight through to ICdn without any region lookup.
 */
package com.bradevio.cldevicedata.impl;

import android.text.TextUtils;

import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.TimelineInterval;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.impl.device.Cdn;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckNewAlbumResult;
import com.bradevio.clhttpclient.api.model.ClipStorageResult;
import com.bradevio.clhttpclient.api.model.ClipStorageUsedTime;
import com.bradevio.clhttpclient.api.model.ClipSumResult;
import com.bradevio.clhttpclient.api.model.CloudFileInfo;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.CollectAlbumResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetAlbumListResult;
import com.bradevio.clhttpclient.api.model.GetAlbumPicListResult;
import com.bradevio.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetFrSummaryResult;
import com.bradevio.clhttpclient.api.model.GetImageListResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.StreamRateInfo;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.util.FormatUtil;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.utils.ThreadManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps one ICdn instance for its whole life; methods that need a server take it either from a
 * resolved region's cds url or cds server, or from an abbr or server string the caller supplies.
 */
public class NewDeviceData extends BaseRequestWrapper implements IDeviceData, IBaseConfig {

    private final static String TAG = "NewDeviceData";

    /**
     * Public and non-final, so code outside this class can read or replace the request object that
     * every method here goes through; the constructor sets it once from the given IDns.
     */
    public ICdn mCdn;

    /**
     * Builds the ICdn request object from the same IDns that is stored in mDns, a field not
     * declared in this class.
     */
    public NewDeviceData(IDns dns) {
        mCdn = Cdn.createRequest(dns);
        mDns = dns;
    }

    @Override
    public ICdn getCdn() {
        return mCdn;
    }

    @Override
    public TimelineRegionResult getRegionList(String device, String abbr, CLCallback<TimelineRegionResult> callback) {
        return mCdn.getRegionList(device, abbr, callback);
    }

    /**
     * Returns the device's region list, preferring the shared map and falling back to a server
     * fetch. It is synchronized on this object, and so is the time-window getSelectRegionList that
     * calls it, so region lookups from concurrent worker tasks, including a network fetch on a
     * cache miss, run one at a time. An empty device id returns null without any request.
     */
    private synchronized List<RegionInfo> getRegionListSync(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            // The map belongs to the CloudManager singleton, so lists written here are seen by
            // every other user of it. A null map only turns caching off; the server fetch below
            // still happens.
            Map<String, List<RegionInfo>> regionMap = CloudManager.getInstance().getRegionMap();
            boolean isContained = false;
            boolean isRegionListEmpty = true;
            List<RegionInfo> regionList = null;

            if (regionMap != null) {
                isContained = regionMap.containsKey(deviceId);
            }
            if (isContained) {
                regionList = regionMap.get(deviceId);
                if (regionList != null && !regionList.isEmpty()) {
                    isRegionListEmpty = false;
                }
            }

            String region = "";
            if (!isRegionListEmpty) {
                region = logRegionList(regionList);
            }
            CLLog.d(TAG, String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s,regionList:%s", deviceId, isContained, isRegionListEmpty, region));

            // An absent key and a cached empty list both lead to a fetch, so a device whose cached
            // list is empty is asked for again on every call.
            if (isRegionListEmpty) {
                // The result is read from the return value, so the call is made with a null
                // callback on the current worker thread; the empty abbr asks for no particular
                // region.
                TimelineRegionResult regionResult = mCdn.getRegionList(deviceId, "", null);
                boolean isRegionResultEmpty = true;
                if (regionResult != null && regionResult.getData() != null) {
                    isRegionResultEmpty = false;

                    regionList = regionResult.getData().getRegionList();
                    // Only non-empty lists go into the map, which keeps the rule that an empty or
                    // missing entry means fetch again.
                    if (regionMap != null && (regionList != null) && !regionList.isEmpty()) {
                        regionMap.put(deviceId, regionList);
                    }

                    region = logRegionList(regionList);
                }
                CLLog.d(TAG, String.format("getRegionListSync from server:%s,isEmpty:%s,regionList:%s", deviceId, isRegionResultEmpty, region));
            }
            // May be null or empty when the server sends no data, so every caller checks both.
            return regionList;
        } else {
            CLLog.d(TAG, "getRegionListSync device is:" + deviceId);
            return null;
        }
    }

    /**
     * Picks the region whose region name or cds url equals abbr, ignoring case. The first match in
     * list order wins. Null comes back for an empty device id or abbr, a missing region list or no
     * match.
     */
    private RegionInfo getSelectRegionList(String deviceId, String abbr, boolean checkAll) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(abbr)) {
            CLLog.e(TAG, "abbreviation is null");
            return null;
        }

        List<RegionInfo> regionList = getRegionListSync(deviceId);
        if (regionList != null && !regionList.isEmpty()) {
            for (RegionInfo regionInfo : regionList) {
                String region = regionInfo.getRegion();
                String cds = regionInfo.getCds_url();
                if (abbr.equalsIgnoreCase(region) || abbr.equalsIgnoreCase(cds)) {
                    return regionInfo;
                }
            }
        } else {
            CLLog.d(TAG, "getSelectRegionList, region list is null");
        }

        return null;
    }

    /**
     * Cuts the device's region list down to the pieces that overlap start..end and clips their
     * times to that window. Times are set only on clones or on freshly built RegionInfo objects,
     * never through setters on the list entries themselves. Returns null for an illegal range, for
     * a missing list, or when either end of the window falls in no region. Returns an empty list
     * when nothing overlaps in the single-region case.
     */
    private synchronized List<RegionInfo> getSelectRegionList(String deviceId, long start, long end) {
        // end == -1 means open-ended up to now and skips the ordering check. Otherwise start must
        // be strictly below end; for example 500..500 is rejected.
        if (start >= end && end != -1) {
            CLLog.e(TAG, String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]", start, end));
            return null;
        }

        List<RegionInfo> regionList = getRegionListSync(deviceId);
        if (regionList != null && !regionList.isEmpty()) {
            List<RegionInfo> regionInfoList = new ArrayList<>();
            // Open-ended request: only the entry at index 0 is used, keeping its own start time
            // and ending at now; the requested start is not applied.
            if (end == -1) {
                RegionInfo regionInfo = regionList.get(0).clone();
                regionInfo.setEnd_time(System.currentTimeMillis());
                regionInfoList.add(regionInfo);
                CLLog.d(TAG, String.format("getSelectRegionList, only one region = [%s], end = %s", regionInfo.toString(), end));
            } else {
                // With one region the window is intersected with it. Example: region start 1000
                // with end_time 0 (still open), now 5000, request 500..8000. Since 8000 > 1000,
                // endTime = min(5000, 8000) = 5000 and start = max(500, 1000) = 1000, giving
                // 1000..5000. If end is at or before the region start, the returned list is empty.
                if (regionList.size() == 1) {
                    RegionInfo regionInfo = regionList.get(0);
                    RegionInfo result = regionInfo.clone();
                    if (end > regionInfo.getStart_time()) {
                        long endTime;
                        if (result.getEnd_time() == 0) {
                            endTime = System.currentTimeMillis();
                            endTime = (endTime > end) ? end : endTime;
                        } else {
                            endTime = (end > result.getEnd_time()) ? regionInfo.getEnd_time() : end;
                        }
                        result.setEnd_time(endTime);
                        result.setStart_time((start < result.getStart_time()) ? result.getStart_time() : start);
                        regionInfoList.add(result);
                    }
                    CLLog.d(TAG, String.format("getSelectRegionList, only one region = [%s], end = %s", result.toString(), end));
                    return regionInfoList;
                }

                // The code treats the last entry as the earliest region, so the window is clamped
                // to that region's start and to the current time before the index scans.
                int lastIndex = regionList.size() - 1;
                if (start < regionList.get(lastIndex).getStart_time()) {
                    start = regionList.get(lastIndex).getStart_time();
                }
                if (end > System.currentTimeMillis()) {
                    end = System.currentTimeMillis();
                }

                // Scanning from index 0, baseIndex is the first region whose (start, end] range
                // holds the window end; an end_time of 0 counts as now.
                int baseIndex = -2;
                for (int i = 0; i < regionList.size(); i ++) {
                    RegionInfo region = regionList.get(i);
                    long endTime = region.getEnd_time();
                    if (endTime == 0L) {
                        endTime  = System.currentTimeMillis();
                    }
                    if (end > region.getStart_time() && end <= endTime) {
                        baseIndex = i;
                        break;
                    }
                }

                // Scanning from the back, maxIndex is the first region whose [start, end) range
                // holds the window start. A timestamp equal to one region's end and the next
                // region's start counts as a window start for the later region and as a window end
                // for the earlier one.
                int maxIndex = -1;
                for (int i = regionList.size() - 1; i >= 0; i--) {
                    RegionInfo region = regionList.get(i);
                    long endTime = region.getEnd_time();
                    if (endTime == 0L) {
                        endTime  = System.currentTimeMillis();
                    }
                    if (start >= region.getStart_time() && start < endTime) {
                        maxIndex = i;
                        break;
                    }
                }

                // If either end of the window lies in a gap between regions or outside all of
                // them, the request fails as a whole with null instead of returning partial
                // coverage.
                if (maxIndex < 0 || baseIndex < 0) {
                    return null;
                }
                // Both ends fall in one region: a single new RegionInfo covering exactly
                // start..end, carrying that region's name, servers and edge flag.
                if (maxIndex == baseIndex) {
                    String server = regionList.get(maxIndex).getCds_url();
                    String region = regionList.get(maxIndex).getRegion();
                    String cdsServer = regionList.get(maxIndex).getCds_server();
                    String vrsServer = regionList.get(maxIndex).getVrs_server();
                    String vrmServer = regionList.get(maxIndex).getVrmServer();
                    boolean supportEdge = regionList.get(maxIndex).isSupportEdge();
                    RegionInfo regionInfo = new RegionInfo(region, server, start, end, cdsServer, vrsServer, vrmServer, supportEdge);
                    regionInfoList.add(regionInfo);
                } else {
                    // The window spans several regions: the walk runs from the region holding the
                    // end (lower index) to the one holding the start. Example: A = 300..open at
                    // index 0, B = 100..300 at index 1, now 500, request 200..400. That gives
                    // baseIndex 0 and maxIndex 1, so the result is A 300..400 then B 200..300,
                    // newest first. When maxIndex is below baseIndex nothing is added and an empty
                    // list is returned.
                    if (maxIndex > baseIndex) {
                        for (int i = baseIndex; i <= maxIndex; i++) {
                            RegionInfo regionInfo = null;
                            // The region holding the window start keeps its own end time and takes
                            // the window start as its start.
                            if (i == maxIndex) {
                                long endTime = regionList.get(i).getEnd_time();
                                String server = regionList.get(i).getCds_url();
                                String region = regionList.get(i).getRegion();
                                String cdsServer = regionList.get(i).getCds_server();
                                String vrsServer = regionList.get(i).getVrs_server();
                                String vrmServer = regionList.get(i).getVrmServer();
                                boolean supportEdge = regionList.get(i).isSupportEdge();
                                regionInfo = new RegionInfo(region, server, start, endTime, cdsServer, vrsServer, vrmServer, supportEdge);
                            } else if (i == baseIndex) {
                                long startTime = regionList.get(i).getStart_time();
                                String server = regionList.get(i).getCds_url();
                                String region = regionList.get(i).getRegion();
                                String cdsServer = regionList.get(i).getCds_server();
                                String vrsServer = regionList.get(i).getVrs_server();
                                String vrmServer = regionList.get(i).getVrmServer();
                                boolean supportEdge = regionList.get(i).isSupportEdge();
                                regionInfo = new RegionInfo(region, server, startTime, end, cdsServer, vrsServer, vrmServer, supportEdge);
                            } else {
                                long startTime = regionList.get(i).getStart_time();
                                long endTime = regionList.get(i).getEnd_time();
                                String server = regionList.get(i).getCds_url();
                                String region = regionList.get(i).getRegion();
                                String cdsServer = regionList.get(i).getCds_server();
                                String vrsServer = regionList.get(i).getVrs_server();
                                String vrmServer = regionList.get(i).getVrmServer();
                                boolean supportEdge = regionList.get(i).isSupportEdge();
                                regionInfo = new RegionInfo(region, server, startTime, endTime, cdsServer, vrsServer, vrmServer, supportEdge);
                            }
                            regionInfoList.add(regionInfo);
                        }
                    }
                }
            }
            return regionInfoList;
        } else {
            CLLog.e(TAG, "getSelectRegionList, region list is null");
            return null;
        }
    }

    /**
     * Joins each region's toString with no separator, for log lines only; returns null for a null
     * list.
     */
    private String logRegionList(List<RegionInfo> regionList) {
        if (regionList == null) {
            return null;
        }
        StringBuilder regionBuilder = new StringBuilder();
        for (RegionInfo singleRegion : regionList) {
            regionBuilder.append(singleRegion.toString());
        }
        return regionBuilder.toString();
    }

    @Override
    public void getImageList(final String deviceId, final int size, final long startTime, final long endTime, final CLRegionCallback<GetImageListResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, startTime, endTime);
                if (regions == null || regions.size() <= 0) {
                    if (callback != null) {
                        callback.onDataError(-1);
                        callback.onDataComplete(-1, -1);
                    }
                    CLLog.e(TAG, "getImageList, Selected time not in regions or region list is null");
                    return;
                }
                if (regions.size() == 0) {
                    if (callback != null) {
                        callback.onDataComplete(-1, -1);
                        CLLog.e(TAG, "getImageList, filterRegionMap list size is 0");
                    }
                    return;
                }

                for (RegionInfo region : regions) {
                    GetImageListResult imageList = mCdn.getImageList(deviceId, size, startTime, endTime, region.getCds_url(), null);
                    // With no callback there is nowhere to deliver pages, so the task ends after
                    // the first non-null response.
                    if (imageList != null && callback == null) {
                        return;
                    }

                    // page backwards through this region until no more images or the caller stops
                    while (imageList != null) {
                        if (imageList.getCode() == 0) {
                            callback.onDataChanged(supplyDownloadUrl(imageList, region.getCds_url()));
                        } else {
                            callback.onDataError(imageList.getCode());
                        }

                        // Paging stops when the server reports no more data or the caller's
                        // isContinue returns false; a page carrying an error code still leads to
                        // the next page if hasMore is set.
                        if (!imageList.isHasMore() || !callback.isContinue()) {
                            break;
                        }
                        List<GetImageListResult.ImageInfo> images = imageList.images;
                        // Without a last image there is no cursor for the next page, so the whole
                        // task returns here and onDataComplete is not sent.
                        if (images == null || images.size() == 0) {
                            return;
                        }
                        GetImageListResult.ImageInfo lastImage = images.get(images.size()-1);
                        if (lastImage == null) {
                            return;
                        }
                        // The last image's file time becomes the end bound of the next request,
                        // while startTime stays fixed, so each page moves the window's end back.
                        long validTime = Long.valueOf(lastImage.getFileTime());

                        imageList = mCdn.getImageList(deviceId, size, startTime, validTime, region.getCds_url(), null);
                    }
                }
                if (callback != null) {
                    callback.onDataComplete(0, 0);
                }
            }
        });
    }

    /**
     * Builds a new GetImageListResult instead of editing the server result. The common fields are
     * copied, downloadServer is recorded, and each image is rebuilt with its id, name, file time
     * and a download URL. FormatUtil builds that URL from the product key and product secret in
     * VIoTConfigCenter, the device id, the server and the image id. When the page has no images,
     * setImages is never called on the copy.
     */
    private GetImageListResult supplyDownloadUrl(GetImageListResult imageList, String downloadServer) {
        if (null == imageList) {
            return null;
        }
        GetImageListResult callResult = new GetImageListResult();
        // 初始化公信字段
        callResult.setCode(imageList.getCode());
        callResult.setError(imageList.getError());
        callResult.setDescription(imageList.getDescription());
        callResult.setDeviceId(imageList.getDeviceId());
        callResult.setHasMore(imageList.isHasMore());
        callResult.setPageSize(imageList.getPageSize());

        callResult.setDownloadServer(downloadServer);

        // 拼装下载url
        List<GetImageListResult.ImageInfo> images = imageList.getImages();
        List<GetImageListResult.ImageInfo> callImages = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (GetImageListResult.ImageInfo imageInfo : images) {
                GetImageListResult.ImageInfo callImageInfo = new GetImageListResult.ImageInfo();

                String downloadUrl;

                downloadUrl = FormatUtil.getDownloadPhotoUrl(VIoTConfigCenter.getInstance().getProductKey(), VIoTConfigCenter.getInstance().getProductSecret(), imageList.getDeviceId(), downloadServer, imageInfo.getId());
                callImageInfo.setDownloadUrl(downloadUrl);
                callImageInfo.setFileTime(imageInfo.getFileTime());
                callImageInfo.setId(imageInfo.getId());
                callImageInfo.setName(imageInfo.getName());
                callImages.add(callImageInfo);
            }
            callResult.setImages(callImages);
        }
        return callResult;
    }

    @Override
    public void getRecentEvents(final String devices, final String preParam, final int numParam, final String eventParam, final CLRegionCallback<GetRecentEventListResult> callback) {
        if (TextUtils.isEmpty(devices)
                || callback == null) {
            CLLog.e(TAG, "getRecentEvents, params is error");
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getRegionListSync(devices.split(",")[0]);
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1, -1);
                    CLLog.e(TAG, "getRecentEvents, Selected time not in regions");
                    return;
                }

                for (RegionInfo region : regions) {
                    GetRecentEventListResult result = mCdn.getRecentEventList(devices, preParam, numParam, eventParam, region.getCds_url(), null);
                    if (result == null || result.getDevices() == null || result.getDevices().size() <= 0) {
                        continue;
                    }
                    for (RecentDeviceList info : result.getDevices()) {
                        info.setDownloadServer(region.getCds_url());
                    }
                    callback.onDataChanged(result);
                    break;
                }
                callback.onDataComplete(0,0);
            }
        });
    }

    @Override
    public void getEventSummary(final String deviceId, final int channel, final CLRegionCallback<GetEventSummaryResult> callback) {
        if (TextUtils.isEmpty(deviceId)
                || callback == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getRegionListSync(deviceId);
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1,-1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                // one request per distinct cds server
                Map<String, RegionInfo> serverMap = new HashMap<>();
                // The first region seen for a url is kept; only the url key is used afterwards.
                for (RegionInfo region : regions) {
                    if (serverMap.get(region.getCds_url()) == null) {
                        serverMap.put(region.getCds_url(), region);
                    }
                }
                // HashMap key order is unspecified, so results arrive in no fixed region order.
                for (String server : serverMap.keySet()) {
                    GetEventSummaryResult result = mCdn.getEventSummary(server, deviceId, channel, null);
                    callback.onDataChanged(result);
                }
                callback.onDataComplete(0,0);
            }
        });
    }

    @Override
    public void checkNewAlbum(final CLCallback<CheckNewAlbumResult> callback) {
        mCdn.checkNewAlbum(callback);
    }

    @Override
    public void getSectionSummary(final String deviceId, final String channelId, final CLRegionCallback<GetSectionSummaryResult> callback) {
        if (TextUtils.isEmpty(deviceId)
                || callback == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getRegionListSync(deviceId);
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1,-1);
                    CLLog.e(TAG, "getSectionSummary, Selected time not in regions");
                    return;
                }

                // one request per distinct cds server
                Map<String, RegionInfo> serverMap = new HashMap<>();
                for (RegionInfo region : regions) {
                    if (serverMap.get(region.getCds_url()) == null) {
                        serverMap.put(region.getCds_url(), region);
                    }
                }
                for (String server : serverMap.keySet()) {
                    GetSectionSummaryResult result = mCdn.getSectionSummary(server, deviceId, channelId, null);
                    callback.onDataChanged(result);
                }

                callback.onDataComplete(0,0);
            }
        });
    }

    @Override
    public void getFileInfo(final String deviceId, final String fileId, final String params, final long version, final boolean enableHttps, final String abbr, final CLCallback<CloudFileInfo> callback) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RegionInfo region = getSelectRegionList(deviceId, abbr, false);
                if (region != null) {
                    mCdn.getFileInfoNew(fileId, params, version, enableHttps, region.getCds_url(), callback);
                } else {
                    if (callback != null) {
                        CloudFileInfo result = new CloudFileInfo();
                        result.setCode(-1);
                        result.setError("get region failed");
                        result.setDescription("get region failed");

                        callback.onResponse(result);
                    }
                }
            }
        });

    }

    @Override
    public String getImageUrl(final String deviceId, final String fileId, final String motion) {
        return mCdn.getPhotoUrl(deviceId, fileId, motion);
    }

    @Override
    public void streamRate(final String deviceId, final long startTime, final long endTime, final int mode, final CLCallback<StreamRateInfo> callback){
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, startTime, endTime);
                StreamRateInfo streamInfo = new StreamRateInfo();
                if (regions != null && regions.size() > 0) {
                    if(regions.size() > 1) {
                        streamInfo.setCode("-2");
                        callback.onResponse(streamInfo);
                        CLLog.e(TAG, "Selected time regions more than one");
                        return;
                    }
                    // After the size check above, this loop runs exactly once.
                    for (RegionInfo region : regions) {
                        StreamRateInfo result = mCdn.streamRate(region.getCds_server(), deviceId, startTime, endTime, mode, null);
                        if(result == null) {
                            streamInfo = new StreamRateInfo();
                            streamInfo.setCode("-3");
                            callback.onResponse(streamInfo);
                            break;
                        } else {
                            callback.onResponse(result);
                        }
                    }
                } else {
                    streamInfo.setCode("-1");
                    callback.onResponse(streamInfo);
                    CLLog.e(TAG, "Selected time not in regions");
                }
            }
        });
    }

    @Override
    public void deleteTimelineWhole(String device, int channel, CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void getTimelineSectionList(final int channelId, final String deviceId, final String shareId, final CLXTimeSection timeSection, final long lastTimestamp, final int pageSize, final String gbFlag, final JSONObject extra, final CLRegionCallback<GetTimelineDataListResult> callback) {
        // Without a callback nothing is requested at all.
        if (callback == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 查找region range
                List<RegionInfo> regions = getSelectRegionList(deviceId, timeSection.getStartTime(), timeSection.getEndTime());
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1, -1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                for (RegionInfo region : regions) {
                    // Forward intervals request from the clipped region start with -1 as an open
                    // end; other intervals request the whole clipped region, start to end.
                    GetTimelineSectionListV3Result sectionList = mCdn.getTimelineSectionListV3(region.getCds_url(), shareId, "", channelId, deviceId, timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward ? region.getStart_time(): region.getStart_time(), timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward ? -1 : region.getEnd_time(), pageSize, gbFlag, extra, null);
                    GetTimelineDataListResult eventList = convertToGetTimelineDataListResult(sectionList, region.getCds_url());
                    if (eventList == null) {
                        if (callback != null) {
                            callback.onDataError(-1);
                        }
                        return;
                    }

                    boolean isCallbackContinue = callback != null;
                    while (isCallbackContinue) {
                        callback.onDataChanged(eventList);
                        isCallbackContinue = eventList.isHasMore() && callback.isContinue();
                        if (isCallbackContinue) {
                            // Forward paging restarts from the start time the last page reported,
                            // with an open end. Backward paging keeps the region start and moves
                            // the end back to the start of the last section received; for example,
                            // a page ending with a section starting at 7200 leads to a request for
                            // regionStart..7200.
                            if (timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward) {
                                sectionList = mCdn.getTimelineSectionListV3(region.getCds_url(), shareId, "", channelId, deviceId, eventList.getStartTime(), -1, pageSize, gbFlag, extra, null);
                            } else {
                                List<SectionInfo> sections = eventList.getSections();
                                if (sections == null || sections.size() == 0) {
                                    // An empty backward page gives no cursor, so paging for this
                                    // region stops and the loop moves on to the next region.
                                    break;
                                }
                                SectionInfo lastSection = sections.get(sections.size() - 1);
                                sectionList = mCdn.getTimelineSectionListV3(region.getCds_url(), shareId, "", channelId, deviceId, region.getStart_time(), lastSection.getStartTime(), pageSize, gbFlag, extra, null);
                            }

                            eventList = convertToGetTimelineDataListResult(sectionList, region.getCds_url());
                            if (eventList == null) {
                                if (callback != null) {
                                    callback.onDataError(-1);
                                }
                                // A null response ends the task after onDataError(-1), without
                                // onDataComplete for this or any later region.
                                return;
                            }
                        }
                    }
                }
                if (callback != null) {
                    // Completion reports the caller's requested window, not the clipped region
                    // times.
                    callback.onDataComplete(timeSection.getStartTime(), timeSection.getEndTime());
                }
            }
        });
    }

    @Override
    public void deleteTimelineSection(final String deviceId, final String shareId, final boolean deleteAllGet, final long startTime, final long endTime, final int channelId, final CLCallback<CloudRequestResult> callback) {
        CloudRequestResult result = new CloudRequestResult();
        result.setCode(-1);

        // This one result object is handed to the callback on the parameter error, on the
        // no-region case and in place of every null delete response.
        final CloudRequestResult callBack = result;
        if (callback == null || startTime >= endTime) {
            callBack.setCode(4097);
            if (callback != null) {
                callback.onResponse(callBack);
            }
            CLLog.e(TAG, "deleteTimelineSection, Params error");
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, startTime, endTime);
                if (regions == null || regions.size() <= 0) {
                    callBack.setCode(-1);
                    callBack.setError("region is null");
                    callback.onResponse(callBack);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                for (RegionInfo region : regions) {
                    // Each region's delete uses the caller's full startTime..endTime and the
                    // region's cds url, not the clipped region times.
                    CloudRequestResult delResult = mCdn.deleteTimelineSection(shareId, deviceId, deleteAllGet, startTime, endTime, region.getCds_url(), null);
                    if (delResult == null) {
                        callback.onResponse(callBack);
                    } else {
                        callback.onResponse(delResult);
                    }
                }
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void getTimelineEventList(final VIoTEventRequestParams params, final CLRegionCallback<GetTimelineDataListResult> callback) {

        if (callback == null || params == null || params.getTimeSection() == null) {
            throw new InvalidParameterException("Params can not be null or empty.");
        }

        Runnable listRunnable = new Runnable() {
            @Override
            public void run() {
                CLXTimeSection timeSection = params.getTimeSection();
                String deviceId = params.getDeviceId();
                // 查找region range
                List<RegionInfo> regions = getSelectRegionList(deviceId, timeSection.getStartTime(), timeSection.getEndTime());
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1, -1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                for (RegionInfo region : regions) {
                    GetTimelineEventListV5Result eventList = mCdn.getTimelineEventListV5(region.getCds_url(),
                            params.getShareId(),
                            params.getChannelId(),
                            params.isFilterResult(),
                            params.getEventType(),
                            params.getDeviceId(),
                            timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward ? region.getStart_time(): region.getStart_time(),
                            timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward ? -1 : region.getEnd_time(),
                            params.getPageSize(),
                            params.getGbFlag(),
                            params.getPersonIds(),
                            params.getPersonRelation(),
                            params.getPackageType(),
                            params.getExtra(), null);
                    GetTimelineDataListResult listResult = convertToGetTimelineDataListResult(eventList, region.getCds_url());
                    if (listResult == null) {
                        callback.onDataError(-1);
                        callback.onDataComplete(-1, -1);
                        return;
                    }

                    while (true) {
                        callback.onDataChanged(listResult);

                        boolean hasMore = listResult.isHasMore();
                        // isContinue is checked before hasMore, so a caller that stops after the
                        // final page of the last region still gets the region-based completion
                        // rather than the window completion.
                        if (!callback.isContinue()) {
                            callback.onDataComplete(timeSection.getStartTime(), region.getEnd_time());
                            return;
                        }
                        if (!hasMore) {
                            break;
                        }

                        // The last page's start time is the cursor: forward requests begin there
                        // with an open end, and backward ones end there and keep the region start.
                        // The V5 converter fills that start from the last event when the server
                        // reports 0, which keeps the cursor moving.
                        if (timeSection.getInterval() == TimelineInterval.Timeline_Interval_Foward) {
                            eventList = mCdn.getTimelineEventListV5(region.getCds_url(), params.getShareId(), params.getChannelId(), params.isFilterResult(), params.getEventType() , params.getDeviceId(), listResult.getStartTime(), -1, params.getPageSize(), params.getGbFlag(), params.getPersonIds(),params.getPersonRelation(),params.getPackageType(),params.getExtra(),null);
                        } else {
                            eventList = mCdn.getTimelineEventListV5(region.getCds_url(), params.getShareId(), params.getChannelId(), params.isFilterResult(), params.getEventType(),  params.getDeviceId(), region.getStart_time(), listResult.getStartTime(), params.getPageSize(), params.getGbFlag(), params.getPersonIds(),params.getPersonRelation(),params.getPackageType(), params.getExtra(),null);
                        }

                        listResult = convertToGetTimelineDataListResult(eventList, region.getCds_url());
                        if (listResult == null) {
                            callback.onDataError(-1);
                            callback.onDataComplete(-1, -1);
                            return;
                        }
                    }
                }

                callback.onDataComplete(timeSection.getStartTime(), timeSection.getEndTime());
            }
        };
        ThreadManager.getInstance().execute(listRunnable);
    }

    @Override
    public void deleteTimelineEvent(String deviceId, String shareId, final String eventId, final String eventType, final long eventTime,
                                    final CLCallback<CloudRequestResult> callback) {
        CloudRequestResult result = new CloudRequestResult();
        result.setCode(-1);

        final CloudRequestResult callBack = result;
        if (callback == null) {
            CLLog.e(TAG, "deleteTimelineEvent, callback is null");
            return;
        }

        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                // Asking for eventTime..eventTime+1 passes the start < end check and selects the
                // regions covering that single instant; for example, eventTime 5000 becomes the
                // window 5000..5001.
                List<RegionInfo> regions = getSelectRegionList(deviceId, eventTime, eventTime + 1);
                if (regions == null || regions.size() <= 0) {
                    callBack.setCode(-1);
                    callBack.setError("region is null");
                    callback.onResponse(callBack);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                for (RegionInfo region: regions) {
                    CloudRequestResult delResult = mCdn.deleteTimelineEvent(shareId, deviceId, eventId, eventType, eventTime, region.getCds_url(), null);
                    if (delResult == null) {
                        callback.onResponse(callBack);
                        return;
                    } else {
                        callback.onResponse(delResult);
                    }
                }
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void deleteTimelineEvents(final String device, final List<EventInfo> eventInfos, final CLRegionCallback<CloudRequestResult> callback) {

        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                if (callback == null) {
                    CLLog.w(TAG, "warning: callback is null, return!");
                    return;
                }
                if (null == eventInfos) {
                    CLLog.e(TAG, "error: eventInfos is null!");
                    callback.onDataError(4097);
                    callback.onDataComplete(-1, -1);
                    return;
                }
                if (0 == eventInfos.size()) {
                    CLLog.e(TAG, "error: eventInfos is empty!");
                    callback.onDataError(4097);
                    callback.onDataComplete(-1, -1);
                    return;
                }
                if (1 == eventInfos.size()) {

                    List<String> eventIds = new ArrayList<>();
                    eventIds.add(eventInfos.get(0).getEventId());
                    final long startTime = eventInfos.get(0).getStartTime();
                    final long endTime = eventInfos.get(0).getEndTime();

                    // The one-event path hands a callback to ICdn and returns at once. Both
                    // onDataChanged and onDataComplete, with the event's own start and end, come
                    // from that callback.
                    mCdn.deleteTimelineEvents(eventInfos.get(0).getDownloadServer(), device, eventIds, new CLCallback<CloudRequestResult>() {
                        @Override
                        public void onResponse(CloudRequestResult result) {
                            callback.onDataChanged(result);
                            callback.onDataComplete(startTime, endTime);
                        }
                    });
                    return;
                }

                // startTime starts at now and endTime at -1, so the loop ends with the earliest
                // start and the latest end among the events. Example: (s1, 100..200), (s2,
                // 150..300), (s1, 50..60) group into s1 = [first, third] and s2 = [second], and
                // the run completes with 50..300.
                long startTime = System.currentTimeMillis();
                long endTime = -1;
                Map<String, List<String>> serverEvent = new HashMap<>();
                for (int i = 0; i < eventInfos.size(); i++) {
                    String server = eventInfos.get(i).getDownloadServer();
                    String id = eventInfos.get(i).getEventId();
                    long start = eventInfos.get(i).getStartTime();
                    long end = eventInfos.get(i).getEndTime();
                    if (start < startTime) {
                        startTime = start;
                    }
                    if (end > endTime) {
                        endTime = end;
                    }

                    List<String> eventIds = serverEvent.get(server);
                    if (eventIds == null) {
                        eventIds = new ArrayList<>();
                    }
                    eventIds.add(id);
                    serverEvent.put(server, eventIds);
                }

                Iterator iterator  = serverEvent.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator.next();
                    String server = entry.getKey();
                    List<String> ids = entry.getValue();
                    CloudRequestResult result = mCdn.deleteTimelineEvents(server, device, ids, null);
                    // A null response triggers onDataError(-1) and is still passed to
                    // onDataChanged as null; the loop then goes on to the next server.
                    if (result == null) {
                        callback.onDataError(-1);
                    }
                    callback.onDataChanged(result);
                    // Stopping between servers reports onDataComplete(-1, -1) and sends no deletes
                    // for the servers not yet reached.
                    if (!callback.isContinue()) {
                        CLLog.w(TAG, "warning: break by user, exit!");
                        callback.onDataComplete(-1, -1);
                        return;
                    }
                }
                callback.onDataComplete(startTime, endTime);
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    /**
     * Copies code, msg and memo from any non-null response, and the paging fields only when data
     * is present. A response without data therefore yields a result whose start time, end time and
     * hasMore are never set here. Every section is tagged with downloadServer through setRegion,
     * and the result holds the same section list the response carried.
     */
    public GetTimelineDataListResult convertToGetTimelineDataListResult(GetTimelineSectionListV3Result info, String downloadServer) {
        if (info == null) {
            CLLog.e(TAG, "data is null");
            return null;
        }

        GetTimelineDataListResult result = new GetTimelineDataListResult();
        result.setCode(info.getCode());
        result.setError(info.getMsg());
        result.setDescription(info.getMemo());
        if (info.getData() != null) {
            result.setStartTime(info.getData().getStart_time());
            result.setEndTime(info.getData().getEnd_time());
            result.setHasMore(info.getData().isHas_more());
            result.setPageSize(info.getData().getPage_size());
            result.setSections(info.getData().getSection_list());
            result.setDownloadServer(downloadServer);

            List<SectionInfo> sections = info.getData().getSection_list();
            if (sections != null && sections.size() > 0) {
                for (SectionInfo section : sections) {
                    section.setRegion(downloadServer);
                }
            }
        }
        return result;
    }

    /**
     * The same mapping for event lists, with the device id copied as well. When the server's start
     * time is 0 and events exist, the start time of the last event in the list is used instead,
     * which getTimelineEventList then takes as its paging cursor. Every event is stamped with
     * downloadServer, the field that deleteTimelineEvents later groups by.
     */
    public GetTimelineDataListResult convertToGetTimelineDataListResult(GetTimelineEventListV5Result info, String downloadServer) {
        if (info == null) {
            CLLog.e(TAG, "data is null");
            return null;
        }

        GetTimelineDataListResult result = new GetTimelineDataListResult();
        result.setCode(info.getCode());
        result.setError(info.getMsg());
        result.setDescription(info.getMemo());
        if (info.getData() != null) {
            result.setDeviceId(info.getData().getDevice_id());
            result.setStartTime(info.getData().getStart_time());
            result.setEndTime(info.getData().getEnd_time());
            result.setHasMore(info.getData().isHas_more());
            result.setPageSize(info.getData().getPage_size());

            List<EventInfo> events = info.getData().getEvent_list();
            if (events != null && events.size() > 0) {
                if (result.getStartTime() == 0) {
                    result.setStartTime(events.get(events.size() - 1).getStartTime());
                }
                for (int i = 0; i < events.size(); i++) {
                    events.get(i).setDownloadServer(downloadServer);
                }
            }

            result.setEvents(events);
            result.setDownloadServer(downloadServer);
        }
        return result;
    }

    @Override
    public void getFileList(final String deviceId, final long start, final int size, final CLRegionCallback<GetClipFileListResult> callback) {
        Runnable listRunnable = new Runnable() {
            @Override
            public void run() {
                GetClipFileListResult eventList = mCdn.getFileListNew(deviceId, start, size, null);
                if (callback != null) {
                    boolean isFailed = false;
                    if (eventList != null && eventList.getCode() == 0) {
                        callback.onDataChanged(eventList);
                        boolean isContinue = !(eventList.getData() == null) && eventList.getData().isHas_more();

                        while(isContinue && callback.isContinue()) {
                            eventList = mCdn.getFileListNew(deviceId, eventList.getData().getLast_clip_time(), size, null);
                            if (eventList == null || eventList.getCode() != 0) {
                                isFailed = true;
                                break;
                            }
                            callback.onDataChanged(eventList);
                            isContinue = !(eventList.getData() == null) && eventList.getData().isHas_more();
                        }
                    } else {
                        isFailed = true;
                    }

                    if (isFailed) {
                        callback.onDataChanged(eventList);
                        callback.onDataError(-1);
                    }

                    callback.onDataComplete(-1, -1);
                }
            }
        };
        ThreadManager.getInstance().execute(listRunnable);
    }

    @Override
    public void makeClip(final int channelId, final String deviceId, final long startTime, final long endTime, final boolean syncType, final String title, final boolean isQuickPlay, final String ignoreCloudStorage, final CLRegionCallback<TimelineClipResult> callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, startTime, endTime);
                if (regions == null || regions.size() <= 0) {
                    if (callback == null) {
                        return;
                    }
                    callback.onDataError(-1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                for (RegionInfo region: regions) {
                    long start = startTime > region.getStart_time() ? startTime : region.getStart_time();
                    long end = (endTime >= region.getEnd_time() && region.getEnd_time() != 0) ? region.getEnd_time() : endTime;

                    TimelineClipResult result = mCdn.makeClipNew(channelId, deviceId, start, end, syncType, title, isQuickPlay, region.getCds_url(), ignoreCloudStorage, null);
                    if (result == null) {
                        if (callback != null) {
                            callback.onDataError(-1);
                        }
                        CLLog.e(TAG, "result is null");
                        return;
                    }

                    result.setRegion(region.getCds_url());

                    if (callback != null) {
                        callback.onDataChanged(result);
                    }
                }
                if (callback != null) {
                    callback.onDataComplete(startTime, endTime);
                }
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void deleteFile(final String deviceId, final String fileId, final long modifyTime, final String abbr, final CLCallback<CloudRequestResult> callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mCdn.deleteFileNew(fileId, modifyTime, abbr, callback);
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void renameFile(final String deviceId, final String fileId, final String newName, final String abbr, final CLCallback<CloudRequestResult> callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                 if (!TextUtils.isEmpty(abbr)) {
                        mCdn.renameFileNew(fileId, newName, abbr, callback);
                 } else {
                     if (callback != null) {
                         CloudRequestResult result = new CloudFileInfo();
                         result.setCode(-1);
                         result.setError("get region failed");
                         result.setDescription("get region failed");

                         callback.onResponse(result);
                     }
                 }
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void getClipSum(final String deviceId, final CLCallback<ClipSumResult> callback) {
        mCdn.getClipSum(deviceId, new CLCallback<ClipSumResult>() {
            @Override
            public void onResponse(ClipSumResult result) {
                if (result != null) {
                    if (callback != null) {
                        callback.onResponse(result);
                    }
                } else if (callback != null) {
                    callback.onResponse(null);
                }
            }
        });
    }

    @Override
    public void getClipStorage(final String deviceId, final CLCallback<ClipStorageResult> callback) {
        mCdn.getClipStorageNew(deviceId, new CLCallback<ClipStorageUsedTime>() {
            @Override
            public void onResponse(ClipStorageUsedTime result) {
                if (result != null) {
                    if (callback != null) {
                        callback.onResponse(result.toClipStorageResult());
                    }
                } else if (callback != null) {
                    callback.onResponse(null);
                }
            }
        });
    }

    @Override
    public void getEventThumnailUrl(String deviceId, final String eventId, final long eventTime, final CLCallback<String> callback) {
        if (TextUtils.isEmpty(eventId) || eventTime <= 0 || callback == null) {
            CLLog.e(TAG, "getEventThumnailUrl, params is error");
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, eventTime, eventTime + 1);
                if (regions == null || regions.size() <= 0) {
                    callback.onResponse(String.valueOf(-1));
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                callback.onResponse(mCdn.getEventThumbnailUrl(regions.get(0).getCds_url(), eventId));
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void getAlbumList(final String deviceId, final long startTime, final long endTime, final CLRegionCallback<GetAlbumListResult> callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getSelectRegionList(deviceId, startTime, endTime);
                if (regions == null || regions.size() <= 0) {
                    if (callback == null) {
                        return;
                    }
                    callback.onDataError(-1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }
                for (RegionInfo region : regions) {
                    GetAlbumListResult result = mCdn.getAlbumList(region.getCds_url(), deviceId, null);
                    if (result == null) {
                        if (callback != null) {
                            callback.onDataError(-1);
                        }
                        CLLog.e(TAG, "result is null");
                        return;
                    }

                    if (callback != null) {
                        callback.onDataChanged(result);
                    }
                }
                if (callback != null) {
                    callback.onDataComplete(startTime, endTime);
                }
            }
        };
        ThreadManager.getInstance().execute(runnable);
    }

    @Override
    public void collectAlbum(final String deviceId, final String shareId, final long startTime, final long endTime, final CLCallback<CollectAlbumResult> callback) {
        mCdn.collectAlbum(deviceId, shareId, startTime, endTime, callback);
    }

    @Override
    public void getFrSummary(final String deviceID, final int channelId, final CLRegionCallback<GetFrSummaryResult> callback) {
        if (TextUtils.isEmpty(deviceID)
                || callback == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<RegionInfo> regions = getRegionListSync(deviceID);
                if (regions == null || regions.size() <= 0) {
                    callback.onDataError(-1);
                    callback.onDataComplete(-1,-1);
                    CLLog.e(TAG, "Selected time not in regions");
                    return;
                }

                // one request per distinct cds server
                Map<String, RegionInfo> serverMap = new HashMap<>();
                for (RegionInfo region : regions) {
                    if (serverMap.get(region.getCds_url()) == null) {
                        serverMap.put(region.getCds_url(), region);
                    }
                }
                for (String server : serverMap.keySet()) {
                    GetFrSummaryResult result = mCdn.getFrSummary(server, deviceID, channelId, null);
                    callback.onDataChanged(result);
                }
                callback.onDataComplete(0,0);
            }
        });
    }

    @Override
    public void getAlbumPicList(String deviceId, String shareId, long startTime, long endTime, CLCallback<GetAlbumPicListResult> callback) {
        mCdn.getAlbumPicList(deviceId, shareId, startTime, endTime, callback);
    }

    @Override
    public void renameAlbumPic(String deviceId, String shareId, String currentVname, String newVname, CLCallback<CloudRequestResult> callback) {
        mCdn.renameAlbumPic(deviceId, shareId, currentVname, newVname, callback);
    }

    @Override
    public void deleteAlbumPicList(String deviceId, String shareId, List<String> vnameList, String startTime, String endTime, CLCallback<CloudRequestResult> callback) {
        mCdn.deleteAlbumPicList(deviceId, shareId, vnameList, startTime, endTime, callback);
    }

    @Override
    public void deleteAlbum(String deviceId, String shareId, long startTime, long endTime, CLCallback<CloudRequestResult> callback) {
        mCdn.deleteAlbum(deviceId, shareId, startTime, endTime, callback);
    }

    @Override
    public void setShareToken(String shareToken) {
        mCdn.setShareToken(shareToken);
    }

    @Override
    public String getThumbnailUrl(String server, final String deviceId, final String fileId) {
        return mCdn.getThumbnailUrl(server, deviceId, fileId);
    }

    @Override
    public String getRawUrl(String server, final String deviceId, final String fileId, final String params) {
        return mCdn.getPlayUrlV6(server, deviceId, fileId, params);
    }
}
