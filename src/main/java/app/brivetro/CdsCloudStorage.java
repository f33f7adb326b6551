/*
 * Fetches a device's cloud timeline data and deletes events from it. The data covers recent
 * events, per-day event summaries, and paged section and event lists, each requested through one
 * shared cdn client against every storage region of the device. Each working method checks its
 * callback and parameters on the caller's thread, then does all network work on a ThreadManager
 * thread and reports through the callback. When clientKey is set, a shared token is fetched for
 * the device and stored on the cdn before any request, so every method relies on whatever token
 * that one object currently holds. Region lists come from the CloudManager region map, filled on
 * demand by getRegionListSync, and getSelectRegionList cuts a time range into per-region pieces
 * that the list queries walk newest first, paging backwards until the page is full. Returned items
 * are stamped with their region's download URL, which deleteEvents later uses to send each
 * deletion to the server the event came from.
 */
package app.brivetro;

import android.text.TextUtils;

import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTDeleteEventRequestParams;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.cldevicedata.VIoTRecentEventParams;
import com.bradevio.cldevicedata.VIoTSectionRequestParams;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventSummaryInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLOpenModule;
import com.v2.proxy.nhe.IOpenModule;
import com.v2.proxy.nhe.SharedTokenManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import http.ApiException2;
import http.ResultCallback;
import http.TypedCallback;

/**
 * Implements CloudEventApi; results and errors from the working methods arrive on a ThreadManager
 * thread, except parameter errors, which are reported on the caller's thread before any work is
 * queued.
 */
public class CdsCloudStorage implements CloudEventApi {
    /**
     * Single client shared by all methods and threads; each method calls setShareToken on it
     * before its requests, so the token used is the one most recently set.
     */
    private ICdn cdn;
    /**
     * Created once in the constructor and only used there to obtain the cdn client.
     */
    private IOpenModule openModule = null;
    /**
     * When non-empty, every working method first obtains a shared token for the device and fails
     * with code 100002 if none comes back; when empty or null, the token step is skipped entirely.
     */
    private String clientKey;
    /**
     * When non-empty, querySectionList and queryEventList replace the request's extra JSON with
     * product_key and product_secret before querying.
     */
    private String productKey;
    private String productSecret;

    /**
     * Builds the open module with a fresh Dns instance and takes the cdn client from its device
     * data; clientKey may be null, which disables the shared token step.
     */
    public CdsCloudStorage(String clientKey) {
        openModule = CLOpenModule.createRequest(Dns.createInstance());
        cdn = openModule.createDeviceData().getCdn();
        this.clientKey = clientKey;
    }

    @Override
    public void queryEventDesc(VIoTGeneralRequestParams params, ResultCallback<TimelineDescResult> callback) {

    }

    /**
     * A null callback throws InvalidParameterException at once on the caller's thread, since there
     * is nowhere to report the error; everything else is reported through the callback.
     */
    @Override
    public void getRecentEvents(VIoTRecentEventParams params, ResultCallback<List<RecentDeviceList>> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // getDeviceIds is a comma-separated string; null params or an empty string fail with code
        // 100000 without starting a background task.
        if (params == null || TextUtils.isEmpty(params.getDeviceIds())) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first id is used for the shared token and the region lookup, e.g.
                // "cam1,cam2" gives "cam1", while the full string is still sent to the server
                // below.
                String deviceId = params.getDeviceIds().split(",")[0];
                if (!TextUtils.isEmpty(clientKey)) {
                    String shareToken = SharedTokenManager.getSharedToken(deviceId, clientKey, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.d("VIoTCdsCloudStorage", "getRecentEvents getSharedToken is null");
                        callback.onError(new ApiException2(100002, "getRecentEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                // Regions are tried in list order and the first one whose response holds at least
                // one device list wins; later regions are not queried once a result is found.
                List<RegionInfo> regionList = getRegionListSync(deviceId);
                if (regionList != null && regionList.size() > 0) {
                    for (RegionInfo regionInfo : regionList) {
                        // Each region is asked at its own cds_url, with the channel, event count
                        // and event type taken unchanged from params.
                        GetRecentEventListResult listResult = cdn.getRecentEventList(params.getDeviceIds(), params.getChannelId(), params.getEventNum(), params.getEventType(), regionInfo.getCds_url(), null);
                        if (listResult != null && listResult.getDevices() != null && listResult.getDevices().size() > 0) {
                            for (RecentDeviceList deviceList : listResult.getDevices()) {
                                // Each device list is tagged with the region URL it came from so
                                // later downloads go to the same server.
                                deviceList.setDownloadServer(regionInfo.getCds_url());
                            }
                            callback.onResult(listResult.getDevices());
                            return;
                        }
                    }
                    // Regions exist but none returned any devices: this counts as success with an
                    // empty list, not as an error.
                    callback.onResult(new ArrayList<RecentDeviceList>());
                } else {
                    // No regions at all, either because the lookup failed or the list is empty, is
                    // reported as code -1.
                    callback.onError(new ApiException2(-1, "region is null"));
                    CLLog.e("VIoTCdsCloudStorage", "getRecentEvents, Selected time not in regions");
                }
            }
        });
    }

    // Region list of the device from the cache, loaded from the server when missing or empty.
    private List<RegionInfo> getRegionListSync(String deviceId) {
        // An empty id returns null, which every caller treats the same as "no regions".
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.d("VIoTCdsCloudStorage", "getRegionListSync device is:" + deviceId);
            return null;
        }
        // The map is a process-wide cache held by CloudManager; this method both reads it and adds
        // fetched lists to it, keyed by device id.
        Map<String, List<RegionInfo>> regionMap = CloudManager.getInstance().getRegionMap();
        // A null map counts as "not cached", so the server is asked.
        boolean regionMapContainsKey = regionMap != null && regionMap.containsKey(deviceId);
        List<RegionInfo> list = null;
        boolean regionListIsNull = true;
        if (regionMapContainsKey) {
            list = regionMap.get(deviceId);
            regionListIsNull = list == null || list.isEmpty();
        }
        CLLog.d("VIoTCdsCloudStorage", String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s", deviceId, regionMapContainsKey, regionListIsNull));
        // A missing key, a null list and an empty list all trigger a server fetch; only a
        // non-empty cached list skips the network.
        if (regionListIsNull) {
            TimelineRegionResult result = cdn.getRegionList(deviceId, "", null);
            if (result != null && result.getData() != null) {
                list = result.getData().getRegionList();
                // Only non-empty lists are cached, so a device whose server answer is empty is
                // asked again on every call.
                if (list != null && !list.isEmpty()) {
                    regionMap.put(deviceId, list);
                }
            }
            // The logged isEmpty flag reflects whether the response or its data was null, not
            // whether the region list itself is empty.
            CLLog.d("VIoTCdsCloudStorage", String.format("getRegionListSync from server:%s,isEmpty:%s", deviceId, result == null || result.getData() == null));
        }
        // Returns the cached list, the fetched list, or null; a fetched empty list is returned as
        // is and callers reject it by its size.
        return list;
    }

    // Splits the selected time range over the device's regions; the region list is ordered newest first.
    private List<RegionInfo> getSelectRegionList(String deviceId, long selectStartTime, long selectEndTime) {
        // An end time of -1 means "open ended, up to now" and skips the order check; otherwise
        // start must be strictly before end, e.g. start=500, end=500 returns null.
        if (selectStartTime >= selectEndTime && selectEndTime != -1) {
            CLLog.e("VIoTCdsCloudStorage", String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]", selectStartTime, selectEndTime));
            return null;
        }
        List<RegionInfo> regionList = getRegionListSync(deviceId);
        if (regionList != null && !regionList.isEmpty()) {
            List<RegionInfo> selRegionList = new ArrayList<>();
            // Open-ended selection: only the newest region (index 0) is used, cloned so the cached
            // entry is not changed, with its end set to now; the requested start is ignored and
            // the region keeps its own start time.
            if (selectEndTime == -1) {
                RegionInfo region = regionList.get(0).clone();
                region.setEnd_time(System.currentTimeMillis());
                selRegionList.add(region);
                CLLog.d("VIoTCdsCloudStorage", String.format("getSelectRegionList, only one region = [%s], end = %s", region.toString(), selectEndTime));
                return selRegionList;
            }
            // A single region is clipped to the selection instead of being located by index.
            if (regionList.size() == 1) {
                RegionInfo region = regionList.get(0);
                RegionInfo selRegion = region.clone();
                // The whole selection lies before the region began: the clone keeps the region's
                // servers but takes the selection's own start and end unchanged.
                if (selectEndTime <= region.getStart_time()) {
                    selRegion.setStart_time(selectStartTime);
                    selRegion.setEnd_time(selectEndTime);
                } else {
                    // An end_time of 0 marks a region that is still open, so the end is capped at
                    // now. Example: region start 1000, end 0, select 500..3000 at now 2000 gives
                    // 1000..2000.
                    if (selRegion.getEnd_time() == 0) {
                        long now = System.currentTimeMillis();
                        selRegion.setEnd_time(now > selectEndTime ? selectEndTime : now);
                    } else {
                        // A closed region caps the end at whichever is earlier, the selection end
                        // or the region end.
                        selRegion.setEnd_time(selectEndTime > selRegion.getEnd_time() ? selRegion.getEnd_time() : selectEndTime);
                    }
                    // The start is raised to the region start if the selection begins earlier, so
                    // the clone never reaches outside the region.
                    selRegion.setStart_time(selectStartTime < selRegion.getStart_time() ? selRegion.getStart_time() : selectStartTime);
                }
                selRegionList.add(selRegion);
                CLLog.d("VIoTCdsCloudStorage", String.format("getSelectRegionList, only one region = [%s], end = %s", selRegion.toString(), selectEndTime));
                return selRegionList;
            }

            // With several regions the last index holds the oldest region, so the start is raised
            // to its start time and the end is capped at now before the two ends are located.
            int last = regionList.size() - 1;
            if (selectStartTime < regionList.get(last).getStart_time()) {
                selectStartTime = regionList.get(last).getStart_time();
            }
            if (selectEndTime > System.currentTimeMillis()) {
                selectEndTime = System.currentTimeMillis();
            }
            // Searches newest first for the region whose interval (start, end] contains the
            // selection end; both initial index values are negative, so a miss on either search
            // returns null below.
            int endIndex = -2;
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo region = regionList.get(i);
                long regionEnd = region.getEnd_time();
                // An open region (end_time 0) is treated as ending now in both searches.
                if (regionEnd == 0) {
                    regionEnd = System.currentTimeMillis();
                }
                if (selectEndTime > region.getStart_time() && selectEndTime <= regionEnd) {
                    endIndex = i;
                    break;
                }
            }

            // Searches from the oldest region for the one whose interval [start, end) contains the
            // selection start.
            int startIndex = -1;
            for (int i = regionList.size() - 1; i >= 0; i--) {
                RegionInfo region = regionList.get(i);
                long regionEnd = region.getEnd_time();
                if (regionEnd == 0) {
                    regionEnd = System.currentTimeMillis();
                }
                if (selectStartTime >= region.getStart_time() && selectStartTime < regionEnd) {
                    startIndex = i;
                    break;
                }
            }
            // A start or end falling in a gap between regions, or outside all of them, returns
            // null, which callers report as "Selected time not in regions".
            if (startIndex < 0 || endIndex < 0) {
                return null;
            }
            // Both ends fall in one region: a single new entry carries that region's servers with
            // the clipped selection times.
            if (startIndex == endIndex) {
                String url = regionList.get(startIndex).getCds_url();
                String region = regionList.get(startIndex).getRegion();
                String cds_server = regionList.get(startIndex).getCds_server();
                String vrs_server = regionList.get(startIndex).getVrs_server();
                String vrm_server = regionList.get(startIndex).getVrmServer();
                boolean supportEdge = regionList.get(startIndex).isSupportEdge();
                RegionInfo selectRegionInfo = new RegionInfo(region, url, selectStartTime, selectEndTime, cds_server, vrs_server, vrm_server, supportEdge);
                selRegionList.add(selectRegionInfo);
            } else if (startIndex > endIndex) {
                for (int i = endIndex; i <= startIndex; i++) {
                    // The oldest region keeps its own end but starts at the selection start.
                    if (i == startIndex) {
                        long end = regionList.get(i).getEnd_time();
                        String url = regionList.get(i).getCds_url();
                        String region = regionList.get(i).getRegion();
                        String cds_server = regionList.get(i).getCds_server();
                        String vrs_server = regionList.get(i).getVrs_server();
                        String vrm_server = regionList.get(i).getVrmServer();
                        boolean supportEdge = regionList.get(i).isSupportEdge();
                        RegionInfo selectRegionInfo = new RegionInfo(region, url, selectStartTime, end, cds_server, vrs_server, vrm_server, supportEdge);
                        selRegionList.add(selectRegionInfo);
                    } else if (i == endIndex) {
                        long start = regionList.get(i).getStart_time();
                        String url = regionList.get(i).getCds_url();
                        String region = regionList.get(i).getRegion();
                        String cds_server = regionList.get(i).getCds_server();
                        String vrs_server = regionList.get(i).getVrs_server();
                        String vrm_server = regionList.get(i).getVrmServer();
                        boolean supportEdge = regionList.get(i).isSupportEdge();
                        RegionInfo selectRegionInfo = new RegionInfo(region, url, start, selectEndTime, cds_server, vrs_server, vrm_server, supportEdge);
                        selRegionList.add(selectRegionInfo);
                    } else {
                        long start = regionList.get(i).getStart_time();
                        long end = regionList.get(i).getEnd_time();
                        String url = regionList.get(i).getCds_url();
                        String region = regionList.get(i).getRegion();
                        String cds_server = regionList.get(i).getCds_server();
                        String vrs_server = regionList.get(i).getVrs_server();
                        String vrm_server = regionList.get(i).getVrmServer();
                        boolean supportEdge = regionList.get(i).isSupportEdge();
                        RegionInfo selectRegionInfo = new RegionInfo(region, url, start, end, cds_server, vrs_server, vrm_server, supportEdge);
                        selRegionList.add(selectRegionInfo);
                    }
                }
            }
            return selRegionList;
        } else {
            // No regions for the device; null here is the same outcome as an empty list for the
            // callers.
            CLLog.e("VIoTCdsCloudStorage", "getSelectRegionList, region list is null");
            return null;
        }
    }

    @Override
    public void querySectionDesc(VIoTGeneralRequestParams params, ResultCallback<TimelineDescResult> callback) {
    }

    /**
     * Merges the per-day event summaries of every distinct storage server of the device into one
     * result and sums the counts of each event type within a day.
     */
    @Override
    public void queryEventSummary(VIoTGeneralRequestParams params, ResultCallback<GetEventSummaryResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Null params or an empty device id fail with code 100000 on the caller's thread.
        if (params == null || TextUtils.isEmpty(params.getDeviceId())) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(clientKey)) {
                    String shareToken = SharedTokenManager.getSharedToken(params.getDeviceId(), clientKey, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.d("VIoTCdsCloudStorage", "queryEventSummary getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventSummary getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }
                List<RegionInfo> regionList = getRegionListSync(params.getDeviceId());
                if (regionList != null && regionList.size() > 0) {
                    // Regions that share a cds_url are queried once, keeping the first region seen
                    // for each URL; HashMap iteration means the servers are asked in no fixed
                    // order.
                    Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                    for (RegionInfo regionInfo : regionList) {
                        RegionInfo item = regionInfoMap.get(regionInfo.getCds_url());
                        if (item == null) {
                            regionInfoMap.put(regionInfo.getCds_url(), regionInfo);
                        }
                    }
                    GetEventSummaryResult result = null;
                    GetEventSummaryResult eventSummaryResult = new GetEventSummaryResult();
                    eventSummaryResult.setData(new EventSummaryInfo());
                    for (String key : regionInfoMap.keySet()) {
                        // The literal 2 and the device id are passed through unchanged; result
                        // always holds the most recent response, which decides the error reported
                        // when nothing is merged.
                        result = cdn.getEventSummary(key, params.getDeviceId(), 2, null);
                        // Responses that are null, not code 200, or without data are skipped
                        // without stopping the loop.
                        if (result != null && result.getCode() == 200 && result.getData() != null) {
                            EventSummaryInfo eventSummaryInfo = result.getData();
                            // Device id, region and query time are overwritten by each successful
                            // server, so the final values come from whichever succeeded last.
                            eventSummaryResult.getData().setDeviceId(eventSummaryInfo.getDeviceId());
                            eventSummaryResult.getData().setRegion(eventSummaryInfo.getRegion());
                            eventSummaryResult.getData().setQueryTime(eventSummaryInfo.getQueryTime());
                            // Nothing merged yet, or the new server has no days: its days (if any)
                            // are appended directly with no merging needed.
                            if (eventSummaryResult.getData().getEventsEachDay().size() == 0 || eventSummaryInfo.getEventsEachDay() == null || eventSummaryInfo.getEventsEachDay().size() == 0) {
                                if (eventSummaryInfo.getEventsEachDay() != null) {
                                    eventSummaryResult.getData().getEventsEachDay().addAll(eventSummaryInfo.getEventsEachDay());
                                }
                            } else {
                                // Merge days already present by date, append the new ones
                                List<EventsEachDay> eventsEachDayList = new ArrayList<>();
                                for (int i = 0; i < eventSummaryInfo.getEventsEachDay().size(); i++) {
                                    EventsEachDay eachDay = eventSummaryInfo.getEventsEachDay().get(i);
                                    boolean isExits = false;
                                    if (eachDay != null) {
                                        for (int j = 0; j < eventSummaryResult.getData().getEventsEachDay().size(); j++) {
                                            EventsEachDay each = eventSummaryResult.getData().getEventsEachDay().get(j);
                                            if (each != null && TextUtils.equals(each.getDate(), eachDay.getDate())) {
                                                // A day already present absorbs the new server's
                                                // details, possibly adding a second entry for the
                                                // same event type; those duplicates are summed
                                                // further down.
                                                each.getEventDetailEachDay().addAll(eachDay.getEventDetailEachDay());
                                                isExits = true;
                                                break;
                                            }
                                        }
                                        // Days not yet present are collected and appended after
                                        // the scan, so they are not matched against each other
                                        // during this pass.
                                        if (!isExits) {
                                            eventsEachDayList.add(eachDay);
                                        }
                                    }
                                }
                                eventSummaryResult.getData().getEventsEachDay().addAll(eventsEachDayList);
                            }
                        }
                    }
                    // With no days at all, the outcome depends only on the last response: null
                    // gives 100002, a non-200 code is passed on with its error text, and a 200
                    // gives an empty summary as success.
                    List<EventsEachDay> eventsEachDayList = eventSummaryResult.getData().getEventsEachDay();
                    if (eventsEachDayList == null || eventsEachDayList.size() == 0) {
                        if (result == null) {
                            callback.onError(new ApiException2(100002, "queryEventSummary error"));
                        } else if (result.getCode() != 200) {
                            callback.onError(new ApiException2(result.getCode(), result.getError()));
                        } else {
                            callback.onResult(eventSummaryResult);
                        }
                        return;
                    }

                    // Sum the counts per event type within each day
                    for (EventsEachDay eventsEachDay : eventsEachDayList) {
                        // Days without details are left as they are.
                        List<EventDetailEachDay> eventDetailEachDayList = eventsEachDay.getEventDetailEachDay();
                        if (eventDetailEachDayList == null || eventDetailEachDayList.size() == 0) {
                            continue;
                        }
                        // Counts are summed per event type. Example: motion 2, person 1, motion 3
                        // becomes motion 5 and person 1; the rebuilt order follows HashMap
                        // iteration, not the original order.
                        Map<String, Integer> map = new HashMap<>();
                        for (int i = 0; i < eventDetailEachDayList.size(); i++) {
                            String eventType = eventDetailEachDayList.get(i).getEventType();
                            int count = eventDetailEachDayList.get(i).getCount();
                            if (map.containsKey(eventType)) {
                                int cnt = map.get(eventType) + count;
                                map.put(eventType, cnt);
                            } else {
                                map.put(eventType, count);
                            }
                        }
                        // The day's own list is cleared and refilled in place, so the summary
                        // returned below holds the summed entries.
                        eventDetailEachDayList.clear();
                        for (String eventType : map.keySet()) {
                            EventDetailEachDay temp = new EventDetailEachDay();
                            temp.setEventType(eventType);
                            temp.setCount(map.get(eventType));
                            eventDetailEachDayList.add(temp);
                        }
                    }
                    callback.onResult(eventSummaryResult);
                    return;
                }
                // No regions for the device is reported as code 100001.
                callback.onError(new ApiException2(100001, "Selected time not in regions"));
                CLLog.d("VIoTCdsCloudStorage", " queryEventSummary Selected time not in regions");
            }
        });
    }

    /**
     * Fills one page of sections for a time range by querying each selected region newest first
     * and paging backwards within a region until pageSize sections are gathered.
     */
    @Override
    public void querySectionList(VIoTSectionRequestParams params, ResultCallback<GetTimelineDataListResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only null params is rejected here; a null time section is checked later on the
        // background thread, after the shared token has already been fetched.
        if (params == null) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(clientKey)) {
                    String shareToken = SharedTokenManager.getSharedToken(params.getDeviceId(), clientKey, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.d("VIoTCdsCloudStorage", "querySectionList getSharedToken is null");
                        callback.onError(new ApiException2(100002, "querySectionList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }
                // This replaces any extra JSON already set on params, and the new value is then
                // sent with every request below.
                if (!TextUtils.isEmpty(productKey)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_key", productKey);
                        jsonObject.put("product_secret", productSecret);
                        params.setExtra(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // pageSize is the target count for the whole answer, spread across regions and
                // pages.
                int pageSize = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    callback.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }
                // The time section is split into per-region pieces; an end time of -1 asks for the
                // newest region up to now.
                List<RegionInfo> regionList = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionList != null && regionList.size() > 0) {
                    GetTimelineDataListResult dataListResult = null;
                    GetTimelineDataListResult result = new GetTimelineDataListResult();
                    result.setSections(new ArrayList<>());
                    for (RegionInfo regionInfo : regionList) {
                        // Each request asks only for the remaining capacity, e.g. pageSize 20 with
                        // 5 sections held asks for 15.
                        GetTimelineSectionListV3Result listV3Result = cdn.getTimelineSectionListV3(regionInfo.getCds_url(), params.getShareId(), "", params.getChannelId(), params.getDeviceId(), regionInfo.getStart_time(),
                                regionInfo.getEnd_time(), params.getPageSize() - result.getSections().size(), params.getGbFlag(), params.getExtra(), null);
                        dataListResult = convertSectionList(listV3Result, regionInfo.getCds_url());
                        // A null response or a non-zero code skips the region; dataListResult
                        // keeps that failure so it can become the error if nothing is collected.
                        if (dataListResult != null && dataListResult.getCode() == 0) {
                            // Metadata is overwritten by each successful region, so times and
                            // download server describe the last region that answered.
                            result.setCode(dataListResult.getCode());
                            result.setDescription(dataListResult.getDescription());
                            result.setDeviceId(dataListResult.getDeviceId());
                            result.setDownloadServer(dataListResult.getDownloadServer());
                            result.setEndTime(dataListResult.getEndTime());
                            result.setStartTime(dataListResult.getStartTime());
                            result.getSections().addAll(dataListResult.getSections());
                            result.setPageSize(result.getSections().size());
                            // hasMore is set only when the page is exactly full, regardless of
                            // what the server reported.
                            result.setHasMore(result.getSections().size() == pageSize);
                            if (result.getSections().size() == pageSize) {
                                callback.onResult(result);
                                return;
                            }
                            // Page backwards within the region until the page is full
                            while (dataListResult.isHasMore()) {
                                // The next page keeps the region start and ends at the start time
                                // of the page just received, moving the window toward older
                                // sections.
                                long startTime = regionInfo.getStart_time();
                                long endTime = dataListResult.getStartTime();
                                CLLog.d("VIoTCdsCloudStorage", "querySectionList startTime : " + startTime + " , endTime : " + endTime);
                                GetTimelineSectionListV3Result timelineSectionListV3Result = cdn.getTimelineSectionListV3(regionInfo.getCds_url(), params.getShareId(), "",
                                        params.getChannelId(), params.getDeviceId(), startTime, endTime, params.getPageSize() - result.getSections().size(),
                                        params.getGbFlag(), params.getExtra(), null);
                                dataListResult = convertSectionList(timelineSectionListV3Result, regionInfo.getCds_url());
                                // A null response ends paging in this region and moves on to the
                                // next region.
                                if (dataListResult == null) {
                                    break;
                                } else if (dataListResult.getCode() == 0) {
                                    result.getSections().addAll(dataListResult.getSections());
                                    result.setPageSize(result.getSections().size());
                                    result.setHasMore(result.getSections().size() == pageSize);
                                    result.setStartTime(dataListResult.getStartTime());
                                    if (result.getSections().size() == pageSize) {
                                        callback.onResult(result);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Any collected sections are returned as success even if later regions failed;
                    // an empty result reports the last response's failure, or succeeds empty if
                    // that response was fine.
                    if (result.getSections().isEmpty()) {
                        if (dataListResult == null) {
                            callback.onError(new ApiException2(100002, "timeline section response error"));
                        } else if (dataListResult.getCode() != 0) {
                            callback.onError(new ApiException2(dataListResult.getCode(), dataListResult.getError()));
                        } else {
                            callback.onResult(result);
                        }
                    } else {
                        callback.onResult(result);
                    }
                } else {
                    // A null or empty region split, from bad times, no regions or a time in a gap,
                    // is reported as code 100001.
                    CLLog.d("VIoTCdsCloudStorage", "Selected time not in regions");
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Same flow as querySectionList but for events, adding the event type, person filters, package
     * type and filter flag to each request.
     */
    @Override
    public void queryEventList(VIoTEventRequestParams params, ResultCallback<GetTimelineDataListResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(clientKey)) {
                    String shareToken = SharedTokenManager.getSharedToken(params.getDeviceId(), clientKey, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.d("VIoTCdsCloudStorage", "queryEventList getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }
                if (!TextUtils.isEmpty(productKey)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_key", productKey);
                        jsonObject.put("product_secret", productSecret);
                        params.setExtra(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // pageSize is the total number of events wanted; each request asks only for what
                // is still missing.
                int pageSize = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    callback.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }
                List<RegionInfo> regionList = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionList != null && regionList.size() > 0) {
                    GetTimelineDataListResult dataListResult = null;
                    GetTimelineDataListResult result = new GetTimelineDataListResult();
                    result.setEvents(new ArrayList<>());
                    for (RegionInfo regionInfo : regionList) {
                        // Requests the remaining capacity from this region within its clipped
                        // start and end times.
                        GetTimelineEventListV5Result getTimelineEventListV5Result = cdn.getTimelineEventListV5(regionInfo.getCds_url(), params.getShareId(), params.getChannelId(), params.isFilterResult(), params.getEventType(), params.getDeviceId(), regionInfo.getStart_time(), regionInfo.getEnd_time(), params.getPageSize() - result.getEvents().size(),
                                params.getGbFlag(), params.getPersonIds(), params.getPersonRelation(), params.getPackageType(), params.getExtra(), null);
                        dataListResult = convertEventList(getTimelineEventListV5Result, regionInfo.getCds_url());
                        // Failed or null responses skip the region but stay in dataListResult for
                        // the final error check.
                        if (dataListResult != null && dataListResult.getCode() == 0) {
                            result.setCode(dataListResult.getCode());
                            result.setDescription(dataListResult.getDescription());
                            result.setDeviceId(dataListResult.getDeviceId());
                            result.setDownloadServer(dataListResult.getDownloadServer());
                            result.setEndTime(dataListResult.getEndTime());
                            // Start and end time, device id and download server end up describing
                            // the last region that answered successfully.
                            result.setStartTime(dataListResult.getStartTime());
                            result.getEvents().addAll(dataListResult.getEvents());
                            result.setPageSize(result.getEvents().size());
                            // hasMore is true only when exactly pageSize events were gathered.
                            result.setHasMore(result.getEvents().size() == pageSize);
                            if (result.getEvents().size() == pageSize) {
                                callback.onResult(result);
                                return;
                            }
                            // Page backwards within the region until the page is full
                            while (dataListResult.isHasMore()) {
                                long startTime = regionInfo.getStart_time();
                                // The end of the next window is the start time from the previous
                                // page, which convertEventList fills from the oldest event when
                                // the server leaves it 0.
                                long endTime = dataListResult.getStartTime();
                                CLLog.d("VIoTCdsCloudStorage", "queryEventList startTime : " + startTime + " , endTime : " + endTime);
                                GetTimelineEventListV5Result timelineEventListV5Result = cdn.getTimelineEventListV5(regionInfo.getCds_url(), params.getShareId(), params.getChannelId(), params.isFilterResult(), params.getEventType(),
                                        params.getDeviceId(), startTime, endTime, params.getPageSize() - result.getEvents().size(),
                                        params.getGbFlag(), params.getPersonIds(), params.getPersonRelation(), params.getPackageType(), params.getExtra(), null);
                                dataListResult = convertEventList(timelineEventListV5Result, regionInfo.getCds_url());
                                // A null response stops paging this region; later regions are
                                // still queried.
                                if (dataListResult == null) {
                                    break;
                                } else if (dataListResult.getCode() == 0) {
                                    result.getEvents().addAll(dataListResult.getEvents());
                                    result.setPageSize(result.getEvents().size());
                                    result.setHasMore(result.getEvents().size() == pageSize);
                                    result.setStartTime(dataListResult.getStartTime());
                                    if (result.getEvents().size() == pageSize) {
                                        callback.onResult(result);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // An empty result reports the last response's failure or succeeds empty; a
                    // partial page is returned as success.
                    if (result.getEvents().isEmpty()) {
                        if (dataListResult == null) {
                            callback.onError(new ApiException2(100002, "timeline event response error"));
                        } else if (dataListResult.getCode() != 0) {
                            callback.onError(new ApiException2(dataListResult.getCode(), dataListResult.getError()));
                        } else {
                            callback.onResult(result);
                        }
                    } else {
                        callback.onResult(result);
                    }
                } else {
                    // The time range could not be mapped onto the device's regions.
                    CLLog.d("VIoTCdsCloudStorage", "queryEventList Selected time not in regions");
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Converts a section response into the common result; a null response gives null, which
     * callers treat as a transport error.
     */
    private GetTimelineDataListResult convertSectionList(GetTimelineSectionListV3Result result, String url) {
        if (result == null) {
            CLLog.e("VIoTCdsCloudStorage", "data is null");
            return null;
        }
        GetTimelineDataListResult dataListResult = new GetTimelineDataListResult();
        // Code, message and memo are copied even when data is missing, so callers still see the
        // server's error code.
        dataListResult.setCode(result.getCode());
        dataListResult.setError(result.getMsg());
        dataListResult.setDescription(result.getMemo());
        if (result.getData() != null) {
            dataListResult.setStartTime(result.getData().getStart_time());
            dataListResult.setEndTime(result.getData().getEnd_time());
            dataListResult.setHasMore(result.getData().isHas_more());
            dataListResult.setPageSize(result.getData().getPage_size());
            // The same list object is stored and then tagged, so every section in the result
            // carries the URL of the server it came from.
            dataListResult.setSections(result.getData().getSection_list());
            dataListResult.setDownloadServer(url);

            List<SectionInfo> sectionList = result.getData().getSection_list();
            if (sectionList != null && sectionList.size() > 0) {
                for (SectionInfo mSectionInfo : sectionList) {
                    mSectionInfo.setRegion(url);
                }
            }
        }
        return dataListResult;
    }

    /**
     * Converts an event response into the common result and tags each event with the server URL
     * that deleteEvents later groups by.
     */
    private GetTimelineDataListResult convertEventList(GetTimelineEventListV5Result result, String url) {
        if (result == null) {
            CLLog.e("VIoTCdsCloudStorage", "data is null");
            return null;
        }
        GetTimelineDataListResult dataListResult = new GetTimelineDataListResult();
        dataListResult.setCode(result.getCode());
        dataListResult.setError(result.getMsg());
        dataListResult.setDescription(result.getMemo());
        if (result.getData() != null) {
            dataListResult.setDeviceId(result.getData().getDevice_id());
            dataListResult.setStartTime(result.getData().getStart_time());
            dataListResult.setEndTime(result.getData().getEnd_time());
            dataListResult.setHasMore(result.getData().isHas_more());
            dataListResult.setPageSize(result.getData().getPage_size());
            List<EventInfo> eventList = result.getData().getEvent_list();
            if (eventList != null && eventList.size() > 0) {
                // When the server gives no start time, the start time of the list's last event is
                // used instead, so the paging loop can still move its window backwards.
                if (dataListResult.getStartTime() == 0) {
                    dataListResult.setStartTime(eventList.get(eventList.size() - 1).getStartTime());
                }
                for (int i = 0; i < eventList.size(); i++) {
                    eventList.get(i).setDownloadServer(url);
                }
            }
            // Events are stored only when data is present; with no data the result keeps just the
            // code and messages.
            dataListResult.setEvents(eventList);
            dataListResult.setDownloadServer(url);
        }
        return dataListResult;
    }

    @Override
    public void queryEventDetail(VIoTQueryEventDetailParams params, ResultCallback<EventDetailResult> callback) {

    }


    @Override
    public void queryEventsThumbnail(VIoTQueryEventThumbnailParams params, TypedCallback<List<EventThumbnailBatchResult.SuccessEvents>, List<EventThumbnailBatchResult.ErrorEvents>> callback) {

    }

    /**
     * Deletes the given events, sending one request per download server recorded on the events.
     */
    @Override
    public void deleteEvents(VIoTDeleteEventRequestParams params, ResultCallback<CloudRequestResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Null params or a null or empty event list fail with code 100000 before any background
        // work.
        if (params == null || params.getLists() == null || params.getLists().size() == 0) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> eventInfoList = params.getLists();
                if (!TextUtils.isEmpty(clientKey)) {
                    // The shared token is taken for params' device id, which is also the device id
                    // sent with every delete request.
                    String shareToken = SharedTokenManager.getSharedToken(params.getDeviceId(), clientKey, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.d("VIoTCdsCloudStorage", "deleteEvents getSharedToken is null");
                        callback.onError(new ApiException2(100002, "deleteEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }
                long startTime = System.currentTimeMillis();
                long endTime = -1;
                // Group the event ids by the server they were downloaded from
                Map<String, List<String>> mapList = new HashMap<>();
                for (int i = 0; i < eventInfoList.size(); i++) {
                    String url = eventInfoList.get(i).getDownloadServer();
                    String eventId = eventInfoList.get(i).getEventId();
                    long eventStartTimeTemp = eventInfoList.get(i).getStartTime();
                    long eventEndTimeTemp = eventInfoList.get(i).getEndTime();
                    if (eventStartTimeTemp < startTime) {
                        startTime = eventStartTimeTemp;
                    }
                    if (eventEndTimeTemp > endTime) {
                        endTime = eventEndTimeTemp;
                    }

                    // Events with the same download server are batched into one id list; a null
                    // server is a valid HashMap key and forms its own group.
                    List<String> listTemp = mapList.get(url);
                    if (listTemp == null) {
                        listTemp = new ArrayList<>();
                    }
                    listTemp.add(eventId);
                    mapList.put(url, listTemp);
                }

                CloudRequestResult deleteRequestResult = new CloudRequestResult();
                // One delete request per server, in HashMap order; the first null response or
                // non-zero code ends the call with an error, and deletions already sent to earlier
                // servers stay done.
                for (Map.Entry<String, List<String>> deviceInfoEntry : mapList.entrySet()) {
                    String url = deviceInfoEntry.getKey();
                    List<String> eventIds = deviceInfoEntry.getValue();
                    deleteRequestResult = cdn.deleteTimelineEvents(url, params.getDeviceId(), eventIds, null);
                    if (deleteRequestResult == null) {
                        callback.onError(new ApiException2(100002, "delete events error"));
                        return;
                    }
                    if (deleteRequestResult.getCode() != 0) {
                        callback.onError(new ApiException2(deleteRequestResult.getCode(), deleteRequestResult.getError()));
                        return;
                    }
                }
                // On success the result of the last server's request is returned; with every group
                // deleted it reflects only that one server.
                callback.onResult(deleteRequestResult);
            }
        });
    }

    @Override
    public void querySdSectionList(VIoTSectionRequestParams params, ResultCallback<GetTimelineDataListResult> callback) {

    }

}
