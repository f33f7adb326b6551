/*
 * Queries, merges and deletes cloud-stored device events, timeline sections and event thumbnails
 * by fanning each request out over the servers listed in a device's region records. Most public
 * methods check the callback and params on the caller's thread, then do the work on a
 * ThreadManager thread. There, when an account is set, they fetch a shared token and install it on
 * the one cdn client that all calls share. They then resolve regions through getRegionListSync or
 * getSelectRegionList, issue one request per region, per distinct vrs server or per time chunk,
 * and fold the replies into one result before answering. List queries page backwards in time until
 * the requested page size is filled; region records are cached per device in CloudManager's map
 * and refetched when missing, empty or expired.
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
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.ValidRegionInfo;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineEventResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineSectionResult;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ApiException2;
import http.ResultCallback;
import http.TypedCallback;

/**
 * Stateful client bound to one account: it holds one cdn instance whose share token is overwritten
 * by each call, and two synchronized region helpers that serialize the region lookups made by
 * concurrent worker threads.
 */
public class VrsCloudStorage implements CloudEventApi {

    /**
     * Created in the constructor and used there only to reach the cdn client; no method below
     * touches it again.
     */
    private IOpenModule openModule = null;
    /**
     * Single client for every cloud request of this instance; setShareToken changes its state, so
     * the token in force is whichever call set it last.
     */
    private ICdn cdn;
    /**
     * When non-empty, queryEventList and querySectionList pack it with productSecret into a JSON
     * extra on their params; when empty, no extra is attached.
     */
    private String productKey;
    private String productSecret;
    /**
     * An empty account skips the shared-token step in every method; the value is also passed as an
     * argument to the desc, detail, summary, thumbnail and delete requests.
     */
    private String account;

    /**
     * Builds the request module over a fresh Dns instance and takes the cdn client from its
     * device-data object, so cdn is ready before any query runs.
     */
    public VrsCloudStorage(String account) {
        openModule = CLOpenModule.createRequest(Dns.createInstance());
        cdn = openModule.createDeviceData().getCdn();
        this.account = account;
    }

    /**
     * On a worker thread, resolves regions for the first listed device and asks each region's cds
     * server for recent events of all listed devices. The first region whose reply holds at least
     * one device wins, and its devices are stamped with that server. No reply with devices yields
     * an empty list; no regions yields error -1.
     */
    @Override
    public void getRecentEvents(final VIoTRecentEventParams params, final ResultCallback<List<RecentDeviceList>> callback) {
        // A null callback throws instead of reporting, because there is no channel to report
        // through; this check runs synchronously on the caller's thread.
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // A null params or empty id string is reported through the callback at once, before any
        // thread is started.
        if (params == null || TextUtils.isEmpty(params.getDeviceIds())) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first id of the comma-separated list drives the token and region
                // lookup; for "a,b" that is "a", while the full "a,b" string is still sent to each
                // region below.
                String device = params.getDeviceIds().split(",")[0];
                // The token must be installed on cdn before the region and event requests, since
                // those requests run on the same client.
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(device, account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "getRecentEvents getSharedToken is null");
                        callback.onError(new ApiException2(100002, "getRecentEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionInfos = getRegionListSync(device);
                if (regionInfos != null && regionInfos.size() > 0) {
                    for (RegionInfo region : regionInfos) {
                        GetRecentEventListResult result = cdn.getRecentEventList(params.getDeviceIds(), params.getChannelId(), params.getEventNum(),
                                params.getEventType(), region.getCds_server(),null);
                        // A null reply, a reply without devices or an empty device list just moves
                        // on to the next region.
                        if (result == null || result.getDevices() == null || result.getDevices().size() <= 0) {
                            continue;
                        }
                        for (RecentDeviceList dev : result.getDevices()) {
                            // Each returned device remembers the cds server that answered, so
                            // later downloads go to that region.
                            dev.setDownloadServer(region.getCds_server());
                        }
                        // Returning here means regions after the first non-empty one are never
                        // queried.
                        callback.onResult(result.getDevices());
                        return;
                    }
                    // All regions answered but none had devices: this is a success with an empty
                    // list, not an error.
                    callback.onResult(new ArrayList<RecentDeviceList>());
                } else {
                    callback.onError(new ApiException2(-1, "region is null"));
                    CLLog.e("VIoTVrsCloudStorage", "getRecentEvents, Selected time not in regions");
                }
            }
        });
    }

    /**
     * Neither onResult nor onError is ever invoked, so a caller must not block waiting on this
     * callback.
     */
    @Override
    public void querySdSectionList(final VIoTSectionRequestParams params, final ResultCallback<GetTimelineDataListResult> callback) {
       // 此实现不提供该查询
    }

    /**
     * Maps one section page reply into the shared list type and tags each section with the two
     * servers it came from. The first entry's end becomes the page end time and the last entry's
     * start becomes the page start time; for sections (900,1000) then (500,600) that gives end
     * 1000 and start 500. The paging loop in querySectionList uses that start as the end of its
     * next request.
     */
    private GetTimelineDataListResult convertSectionResult(TimelineSectionResult result, String vrsServer, String cdsServer) {
        // A null reply becomes null, which callers treat as "no response" and use to stop paging.
        if (result == null) {
            CLLog.e("VIoTVrsCloudStorage", "data is null");
            return null;
        }
        GetTimelineDataListResult resultList = new GetTimelineDataListResult();
        resultList.setCode(result.getCode());
        resultList.setError(result.getMsg());
        // When data is absent only code and message are copied, so the sections list, paging flag
        // and servers stay unset.
        if (result.getData() != null) {
            List<SectionInfo> sectionInfos = new ArrayList<>();
            if (result.getData().getSections() != null && result.getData().getSections().size() > 0) {
                for (int j = 0; j < result.getData().getSections().size(); j++) {
                    TimelineSectionResult.BeanSection section = result.getData().getSections().get(j);
                    if (section != null) {
                        SectionInfo sectionInfo = new SectionInfo();
                        sectionInfo.setStartTime(section.getStartTime());
                        sectionInfo.setEndTime(section.getEndTime());
                        sectionInfo.setSectionId(section.getSectionId());
                        // The region field carries the cds server name while vrsServer is kept
                        // separately for later per-server requests.
                        sectionInfo.setRegion(cdsServer);
                        sectionInfo.setVrsServer(vrsServer);
                        sectionInfos.add(sectionInfo);
                        // Start and end are set only when the first or last entry is non-null; a
                        // null entry at either end leaves that bound unset.
                        if (j == 0) {
                            resultList.setEndTime(section.getEndTime());
                        }
                        if (j == result.getData().getSections().size() - 1) {
                            resultList.setStartTime(section.getStartTime());
                        }
                    }
                }
            }
            resultList.setHasMore(result.getData().isNext());
            // Counts raw entries, including null ones skipped above, so this can exceed the number
            // of sections actually added.
            resultList.setPageSize(result.getData().getSections() == null ? 0 : result.getData().getSections().size());
            resultList.setSections(sectionInfos);
            // The page-level download server is the vrs server, unlike each section's region
            // field, which holds the cds server.
            resultList.setDownloadServer(vrsServer);
        }
        return resultList;
    }

    /**
     * Asks each distinct vrs server for the device's section date range and merges them into one
     * earliest and one latest time, treating 0 as "no value". Replies that fail are skipped; when
     * nothing is merged the last reply seen decides between error and an empty success.
     */
    @Override
    public void querySectionDesc(final VIoTGeneralRequestParams params, final ResultCallback<TimelineDescResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // A zero cloud id or empty device id is rejected synchronously with code 100000.
        if (params == null || params.getCloudDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "querySectionDesc getSharedToken is null");
                        callback.onError(new ApiException2(100002, "querySectionDesc getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionInfos = getRegionListSync(params.getDeviceId());
                if (regionInfos != null && regionInfos.size() > 0) {
                    // Collapses regions to one entry per vrs server, keeping the first region
                    // listed for each and skipping empty names; regions A, A, B give the keys A
                    // and B. Iteration order over these keys is HashMap order, not list order.
                    Map<String, RegionInfo> regionMap = new HashMap<>();
                    for (RegionInfo regionInfo : regionInfos) {
                        RegionInfo region = regionMap.get(regionInfo.getVrs_server());
                        if (region == null && !TextUtils.isEmpty(regionInfo.getVrs_server())) {
                            regionMap.put(regionInfo.getVrs_server(), regionInfo);
                        }
                    }
                    // 查询事件日期列表
                    TimelineDescResult resultList = null;
                    // The merged result starts as a success with empty data, so a run where every
                    // server answers 200 without times can still be returned as success.
                    TimelineDescResult descResult = new TimelineDescResult();
                    descResult.setData(new TimelineDescResult.BeanData());

                    descResult.setCode(200);
                    descResult.setMsg("success");
                    for (String key : regionMap.keySet()) {
                        resultList = cdn.querySectionDesc(key, account, params.getCloudDid(), true,null);
                        // Non-200 and null replies contribute nothing; only the last one survives
                        // in resultList for the final decision.
                        if (resultList != null && resultList.getCode() == 200) {
                            // 将遍历中每个region的 日期列表通过对比/扩展 进行整合 最终返回给用户
                            if (resultList.getData() == null) {
                                resultList.setData(new TimelineDescResult.BeanData());
                            }

                            long resultEarliest = resultList.getData().getEarliestTime();
                            // A 0 from the server means no time; otherwise take the minimum. With
                            // a stored value of 0 and a reply of 300 the result is 300; with 500
                            // stored and 300 replied it is 300.
                            if (resultEarliest != 0) {
                                descResult.getData().setEarliestTime(
                                        (descResult.getData().getEarliestTime() == 0 ? resultEarliest : Math.min(resultEarliest, descResult.getData().getEarliestTime()))
                                );
                            }
                            long resultLatest = resultList.getData().getLatestTime();
                            // Same rule for the latest time but taking the maximum, so 700 stored
                            // and 900 replied gives 900.
                            if (resultLatest != 0) {
                                descResult.getData().setLatestTime(
                                        (descResult.getData().getLatestTime() == 0 ? resultLatest : Math.max(resultLatest, descResult.getData().getLatestTime()))
                                );
                            }
                        }
                    }
                    // Both times still 0 means no server contributed a range; the outcome then
                    // depends on the last reply: none at all (including when no region had a vrs
                    // server) gives 100002, a failure passes its code through, and a 200 gives the
                    // empty success.
                    if (descResult.getData().getEarliestTime() == 0 && descResult.getData().getLatestTime() == 0) {
                        if (resultList == null) {
                            callback.onError(new ApiException2(100002, "querySectionDesc error"));
                        } else if (resultList.getCode() != 200) {
                            callback.onError(new ApiException2(resultList.getCode(), resultList.getMsg()));
                        } else {
                            callback.onResult(descResult);
                        }
                    } else {
                        callback.onResult(descResult);
                    }
                } else {
                    // No region records for the device (or an empty device id) is reported as
                    // 100001.
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTVrsCloudStorage", " querySectionDesc Selected time not in regions");
                }
            }
        });
    }

    /**
     * Fills one page of up to pageSize events from the regions that overlap the requested time
     * window. Each region is queried in the order getSelectRegionList returns them; when a region
     * reports more data, further requests page backwards inside that region. The method answers as
     * soon as the page is exactly full with more remaining, otherwise after all regions.
     */
    @Override
    public void queryEventList(final VIoTEventRequestParams params, final ResultCallback<GetTimelineDataListResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only a null params is rejected here; a missing time section is checked later on the
        // worker thread and an empty device id surfaces as the region error.
        if (params == null) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "queryEventList getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                // The extra is attached only when a product key is set; a JSONException is logged
                // and the request goes on without the extra.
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

                // pageSize is the target total across all regions, not per request.
                int pageSize = params.getPageSize();

                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    // This error is delivered from the worker thread, after the token step has
                    // already run.
                    callback.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }

                // Returns the regions clipped to the requested window; an empty or null list leads
                // to the 100001 branch below.
                List<RegionInfo> regionInfos = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionInfos != null && regionInfos.size() > 0) {

                    GetTimelineDataListResult finalResult = new GetTimelineDataListResult();
                    finalResult.setEvents(new ArrayList<EventInfo>());

                    GetTimelineDataListResult result = null;
                    for (RegionInfo regionInfo : regionInfos) {
                        // Each request asks for the remaining count capped at 100. With pageSize
                        // 250 and nothing collected it asks for 100; after 200 events it asks for
                        // 50.
                        TimelineEventResult eventResult = cdn.queryEventList(regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                regionInfo.getStart_time(), regionInfo.getEnd_time(),
                                (pageSize - finalResult.getPageSize()) < 100 ? (int) (pageSize - finalResult.getPageSize()) : 100,
                                params.getEventType(), params.getPackageType(), params.getFaceType(), params.getPersonIdArray(), params.getPersonRelation(), null
                        );
                        result = convertEventResult(eventResult, regionInfo.getVrs_server(), regionInfo.getCds_server());
                        // Only 200 replies are merged; a failed region is skipped, but its reply
                        // stays in result for the final error decision.
                        if (result != null && result.getCode() == 200) {
                            // Metadata is overwritten by each successful region, so the last
                            // merged region's device id, server and times end up in the answer.
                            finalResult.setCode(result.getCode());
                            finalResult.setDescription(result.getDescription());
                            finalResult.setDeviceId(result.getDeviceId());
                            finalResult.setDownloadServer(result.getDownloadServer());
                            finalResult.setEndTime(result.getEndTime());
                            finalResult.setStartTime(result.getStartTime());
                            finalResult.getEvents().addAll(result.getEvents());
                            // pageSize of the answer is kept equal to the number of events
                            // gathered so far, which drives the request size above.
                            finalResult.setPageSize(finalResult.getEvents().size());
                            finalResult.setHasMore(result.isHasMore());
                            if (finalResult.isHasMore()) {
                                // Only an exact match with pageSize ends early; if a region
                                // overshoots, collection continues.
                                if (finalResult.getEvents().size() == pageSize) {
                                    callback.onResult(finalResult);
                                    return;
                                }
                                // Pages backwards within the same region: the next window runs
                                // from the region start up to the oldest event start seen. For a
                                // region 1000 to 5000 whose page reached back to 3200, the next
                                // request covers 1000 to 3200.
                                while (result.isHasMore()) {
                                    long startTime = regionInfo.getStart_time();
                                    long endTime = result.getStartTime();
                                    CLLog.d("VIoTVrsCloudStorage", "queryEventList startTime : " + startTime + " , endTime : " + endTime);
                                    eventResult = cdn.queryEventList(
                                            regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(), startTime, endTime,
                                            (pageSize - finalResult.getPageSize()) < 100 ? (int) (pageSize - finalResult.getPageSize()) : 100, params.getEventType(), params.getPackageType(),
                                            params.getFaceType(), params.getPersonIdArray(), params.getPersonRelation(),null
                                    );
                                    result = convertEventResult(eventResult, regionInfo.getVrs_server(), regionInfo.getCds_server());
                                    // A null reply stops paging this region; the outer loop then
                                    // moves on to the next region.
                                    if (result == null) {
                                        break;
                                    }
                                    // A non-200 page adds nothing, and the loop condition is then
                                    // read from that reply's hasMore flag.
                                    if (result.getCode() != 200) {
                                        continue;
                                    }
                                    finalResult.getEvents().addAll(result.getEvents());
                                    finalResult.setPageSize(finalResult.getEvents().size());
                                    finalResult.setHasMore(result.isHasMore());
                                    // Moving startTime to the oldest event seen is what shifts the
                                    // window for the next request.
                                    finalResult.setStartTime(result.getStartTime());

                                    // Returns early only when more data remains and the page is
                                    // exactly full; if the region is exhausted the next region is
                                    // tried.
                                    if (finalResult.isHasMore() && finalResult.getEvents().size() == pageSize) {
                                        callback.onResult(finalResult);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                    // With no events collected, the last reply decides: null gives 100002, a
                    // failure passes its code through, and a 200 reply gives an empty success. Any
                    // collected events are returned even if later regions failed.
                    if (finalResult.getEvents().isEmpty()) {
                        if (result == null) {
                            callback.onError(new ApiException2(100002, "timeline event response error"));
                        } else if (result.getCode() != 200) {
                            callback.onError(new ApiException2(result.getCode(), result.getError()));
                        } else {
                            callback.onResult(finalResult);
                        }
                    } else {
                        callback.onResult(finalResult);
                    }

                } else {
                    CLLog.d("VIoTVrsCloudStorage", "queryEventList Selected time not in regions");
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Maps one event page reply into the shared list type. Each event is stamped with the cds
     * server as download server and the vrs server as vrsServer; deleteEvents later groups
     * EventInfo objects by that vrsServer. As with sections, the first event's end and the last
     * event's start become the page end and start, which queryEventList uses to page backwards.
     */
    private GetTimelineDataListResult convertEventResult(TimelineEventResult eventResult, String vrsServer, String cdsServer) {
        // A null reply becomes null, which stops paging in queryEventList.
        if (eventResult == null) {
            CLLog.e("VIoTVrsCloudStorage", "data is null");
            return null;
        }
        GetTimelineDataListResult resultList = new GetTimelineDataListResult();
        resultList.setCode(eventResult.getCode());
        resultList.setError(eventResult.getMsg());
        if (eventResult.getData() != null) {
            List<EventInfo> eventInfos = new ArrayList<>();
            if (eventResult.getData().getEventList() != null && eventResult.getData().getEventList().size() > 0) {
                for (int j = 0; j < eventResult.getData().getEventList().size(); j++) {
                    TimelineEventResult.BeanEvent event = eventResult.getData().getEventList().get(j);
                    if (event != null) {
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setEventId(event.getEventId());
                        eventInfo.setStartTime(event.getStartTime());
                        eventInfo.setEndTime(event.getEndTime());
                        eventInfo.setEventType(event.getEventType());
                        eventInfo.setPackageType(event.getPackageType());
                        eventInfo.setPersonIds(event.getPersonIds());
                        eventInfo.setDownloadServer(cdsServer);
                        eventInfo.setVrsServer(vrsServer);
                        eventInfos.add(eventInfo);
                        // For events (900,1000) then (500,600) the page end is 1000 and the start
                        // is 500.
                        if (j == 0) {
                            resultList.setEndTime(eventInfo.getEndTime());
                        }
                        if (j == eventResult.getData().getEventList().size() - 1) {
                            resultList.setStartTime(eventInfo.getStartTime());
                        }
                    }
                }
            }
            resultList.setHasMore(eventResult.getData().isNext());
            // Counts raw list entries, null ones included.
            resultList.setPageSize(eventResult.getData().getEventList() == null ? 0 : eventResult.getData().getEventList().size());
            resultList.setEvents(eventInfos);
            resultList.setDownloadServer(vrsServer);
        }
        return resultList;
    }

    /**
     * Sends the same event ids to every distinct vrs server of the device and concatenates the
     * returned event lists into the first successful reply, which is then passed to onResult.
     */
    @Override
    public void queryEventDetail(final VIoTQueryEventDetailParams params, final ResultCallback<EventDetailResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only a null params or zero cloud id is rejected here; an empty device id surfaces later
        // as the 100001 region error.
        if (params == null || params.getCloudDid() == 0) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "queryEventDetail getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionInfos = getRegionListSync(params.getDeviceId());
                if (regionInfos != null && regionInfos.size() > 0) {

                    // One entry per non-empty vrs server, first region wins; the servers are then
                    // visited in HashMap order.
                    Map<String, RegionInfo> regionMap = new HashMap<>();
                    for (RegionInfo regionInfo : regionInfos) {
                        RegionInfo region = regionMap.get(regionInfo.getVrs_server());
                        if (region == null && !TextUtils.isEmpty(regionInfo.getVrs_server())) {
                            regionMap.put(regionInfo.getVrs_server(), regionInfo);
                        }
                    }

                    EventDetailResult finalResult = null;
                    EventDetailResult result = null;

                    for (String key : regionMap.keySet()) {
                        result = cdn.queryEventDetail(key, account, params.getCloudDid(), params.getEventIds(), params.getEventType(),null);
                        // Null replies are skipped but still overwrite result, which the final
                        // error branch reads.
                        if (result == null) {
                            continue;
                        }
                        // A non-200 reply or one without data contributes nothing.
                        if (result.getCode() != 200 || result.getData() == null) {
                            continue;
                        }
                        // The first usable reply becomes the container, and later lists are
                        // appended to it in place.
                        if (finalResult == null) {
                            finalResult = result;
                            continue;
                        }
                        finalResult.getData().getEventDetail().getEventList().addAll(result.getData().getEventDetail().getEventList());
                    }
                    // No usable reply at all: if the last reply was null the error is 100002,
                    // otherwise the last reply's own code and message are passed on.
                    if (finalResult == null) {
                        if (result == null) {
                            callback.onError(new ApiException2(100002, "queryEventDetail error"));
                        } else {
                            callback.onError(new ApiException2(result.getCode(), result.getMsg()));
                        }
                    } else {
                        callback.onResult(finalResult);
                    }

                } else {
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTVrsCloudStorage", " queryEventDetail Selected time not in regions");
                }
            }
        });
    }

    /**
     * Builds a per-day event count summary across all of the device's vrs servers. Each server's
     * regions are merged into one covering span, that span is split into chunks of at most 30 days
     * queried newest first, and the chunk day lists are joined. Days from different servers with
     * the same date string are merged, and each day's counts of the same event type are then
     * summed into one entry.
     */
    @Override
    public void queryEventSummary(final VIoTGeneralRequestParams params, final ResultCallback<GetEventSummaryResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Device id and a non-zero cloud id are both required; failures are reported synchronously
        // with 100000.
        if (params == null || TextUtils.isEmpty(params.getDeviceId()) || params.getCloudDid() == 0) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "queryEventSummary getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventSummary getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionInfos = getRegionListSync(params.getDeviceId());
                if (regionInfos != null && regionInfos.size() > 0) {

                    // 查询事件日期列表
                    GetEventSummaryResult result = null;
                    GetEventSummaryResult finalResult = new GetEventSummaryResult();
                    finalResult.setData(new EventSummaryInfo());

                    // Regions without a vrs server are dropped, and the rest are cloned before
                    // their times are edited below.
                    List<RegionInfo> regionInfoList = new ArrayList<>();
                    for (RegionInfo regionInfo : regionInfos) {
                        if (!TextUtils.isEmpty(regionInfo.getVrs_server())) {
                            regionInfoList.add(regionInfo.clone());
                        }
                    }

                    Map<String, RegionInfo> regionMap = new HashMap<>();
                    for (RegionInfo regionInfo : regionInfoList) {
                        // An end time of 0 is read as an open region and replaced with the current
                        // time.
                        if (regionInfo.getEnd_time() == 0) {
                            regionInfo.setEnd_time(System.currentTimeMillis());
                        }
                        // A second region on an already seen server widens the span to the union
                        // of both, and the current object replaces the map entry. Regions A 100 to
                        // 300 and A 250 to now give one entry A 100 to now.
                        RegionInfo region = regionMap.get(regionInfo.getVrs_server());
                        if (region != null) {
                            if (region.getEnd_time() == 0) {
                                region.setEnd_time(System.currentTimeMillis());
                            }
                            regionInfo.setStart_time(region.getStart_time() < regionInfo.getStart_time() ? region.getStart_time() : regionInfo.getStart_time());
                            regionInfo.setEnd_time(region.getEnd_time() > regionInfo.getEnd_time() ? region.getEnd_time() : regionInfo.getEnd_time());
                        }
                        if (!TextUtils.isEmpty(regionInfo.getVrs_server())) {
                            regionMap.put(regionInfo.getVrs_server(), regionInfo);
                        }
                    }

                    for (String key : regionMap.keySet()) {
                        RegionInfo regionInfo = regionMap.get(key);
                        // 按30天进行分段查询
                        List<RegionInfo> customInfoList = new ArrayList<>();
                        // 3600 * 24 * 1000 * 30 is 2,592,000,000 ms, i.e. 30 days; a span of up to
                        // that length is queried in one request.
                        if (regionInfo.getEnd_time() - regionInfo.getStart_time() <= (long) 3600 * 24 * 1000 * 30) {
                            customInfoList.add(regionInfo);
                        } else {
                            // Chunks are cut from the end backwards in 30-day steps until the
                            // stepped end reaches the span start. For a 70-day span this gives
                            // three chunks: the last 30 days, the 30 before that, and one reaching
                            // 20 days before the span start, since the start is replaced by the
                            // region start only when the stepped value is negative.
                            long endTime = regionInfo.getEnd_time();
                            while (endTime - regionInfo.getStart_time() > 0) {
                                RegionInfo regionInfoCustom = regionInfo.clone();
                                regionInfoCustom.setEnd_time(endTime);
                                endTime = endTime - (long) 3600 * 24 * 1000 * 30;
                                regionInfoCustom.setStart_time(endTime < 0 ? regionInfo.getStart_time() : endTime);
                                customInfoList.add(regionInfoCustom);
                            }
                        }
                        GetEventSummaryResult regionResult = null;
                        for (RegionInfo info : customInfoList) {
                            long start_time = info.getStart_time();
                            long end_time = info.getEnd_time();

                            // Each chunk is queried with the caller's time zone; result always
                            // holds the latest reply, which the final error branch reads.
                            result = cdn.queryEventSummary(key, account, params.getCloudDid(), start_time, end_time, params.getTimeZone(), null);
                            // Failed or empty chunk replies are skipped so one bad chunk does not
                            // lose the rest of the span.
                            if (result == null || result.getCode() != 200 || result.getData() == null) {
                                continue;
                            }
                            // Chunk results for one server collect into the first successful one with a day list.
                            if (null == regionResult || regionResult.getData().getEventsEachDay() == null) {
                                regionResult = result;
                                continue;
                            }
                            if (result.getData().getEventsEachDay() != null) {
                                regionResult.getData().getEventsEachDay().addAll(result.getData().getEventsEachDay());
                            }
                        }
                        // 该 vrsServer 下所有分段请求都失败
                        if (regionResult == null) {
                            continue;
                        }
                        // These fields are overwritten by each server that produced data, so the
                        // last such server wins.
                        EventSummaryInfo eventSummaryInfo = regionResult.getData();
                        finalResult.getData().setDeviceId(eventSummaryInfo.getDeviceId());
                        finalResult.getData().setRegion(eventSummaryInfo.getRegion());
                        finalResult.getData().setQueryTime(eventSummaryInfo.getQueryTime());
                        // When nothing has been collected yet, or this server has no days, its
                        // list is appended as is, since there is nothing to match by date.
                        if (finalResult.getData().getEventsEachDay().size() == 0 || eventSummaryInfo.getEventsEachDay() == null || eventSummaryInfo.getEventsEachDay().size() == 0) {
                            if (eventSummaryInfo.getEventsEachDay() != null) {
                                finalResult.getData().getEventsEachDay().addAll(eventSummaryInfo.getEventsEachDay());
                            }
                            continue;
                        }
                        // New dates are collected separately and appended only after the scan, so
                        // the inner search never scans days from this same server.
                        List<EventsEachDay> list = new ArrayList<>();
                        for (int i = 0; i < eventSummaryInfo.getEventsEachDay().size(); i++) {
                            EventsEachDay eventsEachDay = eventSummaryInfo.getEventsEachDay().get(i);
                            if (eventsEachDay == null) {
                                continue;
                            }
                            boolean isFound = false;
                            for (int j = 0; j < finalResult.getData().getEventsEachDay().size(); j++) {
                                EventsEachDay finalEventsEachDay = finalResult.getData().getEventsEachDay().get(j);
                                // Days match on their date string; TextUtils.equals also treats
                                // two null dates as equal.
                                if (finalEventsEachDay != null && TextUtils.equals(finalEventsEachDay.getDate(), eventsEachDay.getDate())) {
                                    finalEventsEachDay.getEventDetailEachDay().addAll(eventsEachDay.getEventDetailEachDay());
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                list.add(eventsEachDay);
                            }
                        }
                        finalResult.getData().getEventsEachDay().addAll(list);
                    }

                    // Nothing collected: the last chunk reply across all servers decides; null
                    // gives 100002, a failure passes its code through, and a 200 reply yields the
                    // empty summary as success.
                    List<EventsEachDay> eventsEachDays = finalResult.getData().getEventsEachDay();
                    if (eventsEachDays == null || eventsEachDays.size() == 0) {
                        // 请求异常结果返回
                        if (result == null) {
                            callback.onError(new ApiException2(100002, "queryEventSummary error"));
                        } else if (result.getCode() != 200) {
                            callback.onError(new ApiException2(result.getCode(), result.getError()));
                        } else {
                            callback.onResult(finalResult);
                        }
                        return;
                    }

                    // 合并相同事件类型数据
                    for (EventsEachDay eventsEachDay : eventsEachDays) {
                        List<EventDetailEachDay> eventDetailEachDays = eventsEachDay.getEventDetailEachDay();
                        if (eventDetailEachDays == null || eventDetailEachDays.size() == 0) {
                            continue;
                        }
                        Map<String, Integer> eventsMap = new HashMap<>();
                        for (int i = 0; i < eventDetailEachDays.size(); i++) {
                            String eventType = eventDetailEachDays.get(i).getEventType();
                            Integer eventCount = eventDetailEachDays.get(i).getCount();
                            if (eventsMap.containsKey(eventType)) {
                                eventsMap.put(eventType, eventsMap.get(eventType) + eventCount);
                            } else {
                                eventsMap.put(eventType, eventCount);
                            }
                        }
                        // The day's own list is cleared and refilled in place, so the
                        // EventsEachDay object keeps the same list it held before.
                        eventDetailEachDays.clear();
                        for (String key : eventsMap.keySet()) {
                            EventDetailEachDay eventDetailEachDay = new EventDetailEachDay();
                            eventDetailEachDay.setEventType(key);
                            eventDetailEachDay.setCount(eventsMap.get(key));
                            eventDetailEachDays.add(eventDetailEachDay);
                        }
                    }
                    callback.onResult(finalResult);
                } else {
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTVrsCloudStorage", " queryEventSummary Selected time not in regions");
                }

            }
        });
    }

    /**
     * Fills one page of up to pageSize timeline sections from the regions overlapping the
     * requested window, using the same paging rules as queryEventList: requests capped at 100,
     * backward paging inside a region, and an early answer only when the page is exactly full with
     * more remaining.
     */
    @Override
    public void querySectionList(final VIoTSectionRequestParams params, final ResultCallback<GetTimelineDataListResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only a null params is rejected up front; the time section and device id are checked on
        // the worker thread.
        if (params == null) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "querySectionList getSharedToken is null");
                        callback.onError(new ApiException2(100002, "querySectionList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                // The product key and secret go into a JSON extra only when a key is set; a JSON
                // failure is logged and ignored.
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

                int pageSize = params.getPageSize();

                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    callback.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }

                CLLog.d("VIoTVrsCloudStorage", String.format("request section startTime:%s,endTime:%s,VIoTSectionRequestParams:%s", timeSection.getStartTime(), timeSection.getEndTime(), params));
                // The window is clipped to the regions it overlaps; an invalid window or unknown
                // device ends in the 100001 branch.
                List<RegionInfo> regionInfos = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionInfos != null && regionInfos.size() > 0) {
                    GetTimelineDataListResult finalResult = new GetTimelineDataListResult();
                    finalResult.setSections(new ArrayList<SectionInfo>());
                    GetTimelineDataListResult result = null;
                    for (RegionInfo regionInfo : regionInfos) {
                        CLLog.d("VIoTVrsCloudStorage", String.format("request regionInfo startTime:%s,endTime:%s", regionInfo.getStart_time(), regionInfo.getEnd_time()));
                        // Asks for min(remaining, 100) sections; with pageSize 30 and 10 collected
                        // the request asks for 20.
                        TimelineSectionResult sectionListResult = cdn.querySectionList(
                                regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                regionInfo.getStart_time(), regionInfo.getEnd_time(), (pageSize - finalResult.getPageSize()) < 100 ? (int) (pageSize - finalResult.getPageSize()) : 100,null);
                        result = convertSectionResult(sectionListResult, regionInfo.getVrs_server(), regionInfo.getCds_server());
                        // Only 200 replies are merged, and metadata such as times and server come
                        // from the last successful region.
                        if (result != null && result.getCode() == 200) {
                            finalResult.setCode(result.getCode());
                            finalResult.setDescription(result.getDescription());
                            finalResult.setDeviceId(result.getDeviceId());
                            finalResult.setDownloadServer(result.getDownloadServer());
                            finalResult.setEndTime(result.getEndTime());
                            finalResult.setStartTime(result.getStartTime());
                            finalResult.getSections().addAll(result.getSections());
                            finalResult.setPageSize(finalResult.getSections().size());
                            finalResult.setHasMore(result.isHasMore());
                            if (finalResult.isHasMore()) {
                                // An exact match with pageSize answers immediately while more data
                                // remains on the server.
                                if (finalResult.getSections().size() == pageSize) {
                                    callback.onResult(finalResult);
                                    return;
                                }
                                // The next window ends at the oldest section start seen so far and
                                // begins at the region start, so each request reaches further
                                // back.
                                while (result.isHasMore()) {
                                    long startTime = regionInfo.getStart_time();
                                    long endTime = result.getStartTime();
                                    CLLog.d("VIoTVrsCloudStorage", "querySectionList startTime : " + startTime + " , endTime : " + endTime);
                                    sectionListResult = cdn.querySectionList(
                                            regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(), startTime, endTime,
                                            (pageSize - finalResult.getPageSize()) < 100 ? (int) (pageSize - finalResult.getPageSize()) : 100,null);

                                    result = convertSectionResult(sectionListResult, regionInfo.getVrs_server(), regionInfo.getCds_server());
                                    // A null reply ends paging of this region; a non-200 reply
                                    // adds nothing and the loop then rereads that reply's hasMore
                                    // flag.
                                    if (result == null) {
                                        break;
                                    }
                                    if (result.getCode() != 200) {
                                        continue;
                                    }
                                    finalResult.getSections().addAll(result.getSections());
                                    finalResult.setPageSize(finalResult.getSections().size());
                                    finalResult.setHasMore(result.isHasMore());
                                    finalResult.setStartTime(result.getStartTime());
                                    if (finalResult.isHasMore() && finalResult.getSections().size() == pageSize) {
                                        callback.onResult(finalResult);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                    // With no sections, the last reply decides between 100002, the server's own
                    // error and an empty success; any collected sections are returned regardless
                    // of later failures.
                    if (finalResult.getSections().isEmpty()) {
                        if (result == null) {
                            callback.onError(new ApiException2(100002, "timeline section response error"));
                        } else if (result.getCode() != 200) {
                            callback.onError(new ApiException2(result.getCode(), result.getError()));
                        } else {
                            callback.onResult(finalResult);
                        }
                    } else {
                        callback.onResult(finalResult);
                    }
                } else {
                    CLLog.d("VIoTVrsCloudStorage", "Selected time not in regions");
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                }

            }
        });
    }

    /**
     * Same merge as querySectionDesc but over event date ranges: each distinct vrs server is asked
     * once, 0 times are ignored, the smallest earliest and largest latest win, and the last reply
     * decides the outcome when no range was found.
     */
    @Override
    public void queryEventDesc(final VIoTGeneralRequestParams params, final ResultCallback<TimelineDescResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Cloud id and device id are both required before the worker thread is started.
        if (params == null || params.getCloudDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "queryEventDesc getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventDesc getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionInfos = getRegionListSync(params.getDeviceId());

                if (regionInfos != null && regionInfos.size() > 0) {
                    // One region per vrs server is kept, first occurrence wins, and empty server
                    // names are skipped.
                    Map<String, RegionInfo> regionMap = new HashMap<>();
                    for (RegionInfo regionInfo : regionInfos) {
                        RegionInfo region = regionMap.get(regionInfo.getVrs_server());
                        if (region == null && !TextUtils.isEmpty(regionInfo.getVrs_server())) {
                            regionMap.put(regionInfo.getVrs_server(), regionInfo);
                        }
                    }

                    // 查询事件日期列表
                    TimelineDescResult resultList = null;
                    TimelineDescResult descResult = new TimelineDescResult();
                    descResult.setData(new TimelineDescResult.BeanData());

                    descResult.setCode(200);
                    descResult.setMsg("success");
                    for (String key : regionMap.keySet()) {
                        resultList = cdn.queryEventDesc(key, account, params.getCloudDid(), true,null);
                        // Failed replies are ignored here and only the last one is kept for the
                        // error decision.
                        if (resultList != null && resultList.getCode() == 200) {
                            // 将遍历中每个region的 日期列表通过对比/扩展 进行整合 最终返回给用户
                            if (resultList.getData() == null) {
                                resultList.setData(new TimelineDescResult.BeanData());
                            }

                            long resultEarliest = resultList.getData().getEarliestTime();
                            if (resultEarliest != 0) {
                                descResult.getData().setEarliestTime(
                                        (descResult.getData().getEarliestTime() == 0 ? resultEarliest : Math.min(resultEarliest, descResult.getData().getEarliestTime()))
                                );
                            }
                            long resultLatest = resultList.getData().getLatestTime();
                            if (resultLatest != 0) {
                                descResult.getData().setLatestTime(
                                        (descResult.getData().getLatestTime() == 0 ? resultLatest : Math.max(resultLatest, descResult.getData().getLatestTime()))
                                );
                            }
                        }
                    }
                    // With both times still 0, a missing reply gives 100002, a failed one gives
                    // its own code, and a 200 gives the empty success result.
                    if (descResult.getData().getEarliestTime() == 0 && descResult.getData().getLatestTime() == 0) {
                        if (resultList == null) {
                            callback.onError(new ApiException2(100002, "queryEventDesc error"));
                        } else if (resultList.getCode() != 200) {
                            callback.onError(new ApiException2(resultList.getCode(), resultList.getMsg()));
                        } else {
                            callback.onResult(descResult);
                        }
                    } else {
                        callback.onResult(descResult);
                    }
                } else {
                    callback.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTVrsCloudStorage", " queryEventDesc Selected time not in regions");
                }
            }
        });
    }

    /**
     * Fetches thumbnails for at most 10 events, grouped by each event's vrs server, in up to retry
     * + 1 rounds. Each round calls onResult once with that round's successes, possibly an empty
     * list, and then sleeps. Groups are dropped once a server reports no error events; error
     * events from the last round are handed to deliver after the loop.
     */
    @Override
    public void queryEventsThumbnail(final VIoTQueryEventThumbnailParams params, final TypedCallback<List<EventThumbnailBatchResult.SuccessEvents>, List<EventThumbnailBatchResult.ErrorEvents>> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null || params.getCloudDid() == 0) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        // More than 10 events are rejected synchronously with 100004 before any request is made.
        if (params.getEvents().size() > 10) {
            callback.onError(new ApiException2(100004, "params events size should <= 10"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail getSharedToken is null");
                        callback.onError(new ApiException2(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                EventThumbnailBatchResult result = null;

                // Groups events by vrs server; events e1 on A, e2 on B and e3 on A give A to [e1,
                // e3] and B to [e2].
                Map<String, List<VIoTQueryEventThumbnailParams.Events>> eventsListMap = new HashMap<>();

                // 按 vrsServer 将事件分组进行 thumbnail 请求
                for (VIoTQueryEventThumbnailParams.Events event : params.getEvents()) {
                    List<VIoTQueryEventThumbnailParams.Events> idList = eventsListMap.get(event.getVrsServer());
                    if (idList == null) {
                        idList = new ArrayList<>();
                        idList.add(event);
                        eventsListMap.put(event.getVrsServer(), idList);
                    } else {
                        idList.add(event);
                    }
                }

                // A negative retry means six retries, i.e. seven rounds; retry 0 means a single
                // round.
                int retry = params.getRetry();
                if (retry < 0) {
                    // important:retry 小于0时设置为重试6次
                    retry = 6;
                }

                List<EventThumbnailBatchResult.ErrorEvents> errorEvents = new ArrayList<>();

                int i = 0;
                // important:重试次数:retry+1
                while (i < retry + 1 && !eventsListMap.isEmpty()) {
                    List<EventThumbnailBatchResult.SuccessEvents> successEvents = new ArrayList<>();
                    // Iterates over a copy of the keys because groups are removed from the map
                    // inside the loop.
                    for (String key : new ArrayList<>(eventsListMap.keySet())) {
                        // 每次请求完成后，将对应 vrsServer 下成功的事件 remove 出去，后面仅请求剩下的事件
                        List<VIoTQueryEventThumbnailParams.Events> eventIds = eventsListMap.get(key);

                        result = cdn.queryBatchEventThumbnail(key, account, params.getCloudDid(), eventIds,null);
                        // A failed request reports onError but leaves its group in the map, so the
                        // next round retries it; onError can therefore fire several times,
                        // interleaved with onResult.
                        if (result == null || result.getData() == null) {
                            CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail onError");
                            callback.onError(new ApiException2(100002, "queryEventDetail error"));
                        } else if (result.getCode() != 200) {
                            CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail onError: " + result.getCode());
                            callback.onError(new ApiException2(result.getCode(), result.getMsg()));
                        } else {
                            successEvents.addAll(result.getData().getSuccessEvents());

                            // Removes each returned success from the pending list by event id;
                            // breaking right after the removal keeps the inner loop from
                            // continuing over the modified list.
                            for (EventThumbnailBatchResult.SuccessEvents event : result.getData().getSuccessEvents()) {
                                for (VIoTQueryEventThumbnailParams.Events pending : eventIds) {
                                    if (event.getEventId().equals(pending.getEventId())) {
                                        eventIds.remove(pending);
                                        break;
                                    }
                                }
                            }
                            eventsListMap.put(key, eventIds);

                            // A server that reports no error events is done, even if some of its
                            // events were not among the successes; otherwise its remaining events
                            // stay pending, and on the last round its error events are kept.
                            if (result.getData().getErrorEvents() == null || result.getData().getErrorEvents().isEmpty()) {
                                eventsListMap.remove(key);
                            } else if (i == retry) {
                                // 最后一次请求错误事件
                                errorEvents.addAll(result.getData().getErrorEvents());
                            }
                        }
                        CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail for loop end : " + key);
                    }

                    CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail onResult");
                    // Called once per round, so a caller receives several onResult calls, each
                    // holding only that round's new successes.
                    callback.onResult(successEvents);

                    // important:每轮间隔 timer 秒，未设置时默认两秒
                    try {
                        // The timer is in seconds and the sleep follows every round, the last one
                        // included; a timer of 3 sleeps 3000 ms, and 0 or less sleeps 2000 ms.
                        Thread.sleep(params.getTimer() <= 0 ? 2 * 1000L : params.getTimer() * 1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // Only error events reported in the final round are delivered; groups that failed
                // with a null or non-200 reply are not included.
                if (!errorEvents.isEmpty()) {
                    CLLog.d("VIoTVrsCloudStorage", "queryEventsThumbnail onFailure");
                    callback.deliver(errorEvents);
                }
            }
        });
    }

    /**
     * Groups the given events by their vrs server and sends one batch delete per server. It stops
     * at the first failed server, and otherwise returns the reply of the last server processed.
     */
    @Override
    public void deleteEvents(final VIoTDeleteEventRequestParams params, final ResultCallback<CloudRequestResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // A null or empty event list is rejected synchronously with 100000.
        if (params == null || null == params.getLists() || params.getLists().size() == 0) {
            callback.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> lists = params.getLists();
                if (!TextUtils.isEmpty(account)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), account, params.getThirdToken(), params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTVrsCloudStorage", "deleteEvents getSharedToken is null");
                        callback.onError(new ApiException2(100002, "deleteEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                long startTime = System.currentTimeMillis();
                long endTime = -1L;

                Map<String, List<Long>> eventsListMap = new HashMap<>();

                // 按 vrsServer 将事件 eventId 分组进行批量删除请求
                for (int i = 0; i < lists.size(); i++) {
                    String vrsServer = lists.get(i).getVrsServer();
                    String eventId = lists.get(i).getEventId();
                    long regionStartTime = lists.get(i).getStartTime();
                    long regionEndTime = lists.get(i).getEndTime();

                    startTime = regionStartTime < startTime ? regionStartTime : startTime;
                    endTime = regionEndTime > endTime ? regionEndTime : endTime;

                    // One id list per vrs server; events with a null server share the null key.
                    List<Long> idList = eventsListMap.get(vrsServer);
                    if (idList == null) {
                        idList = new ArrayList<>();
                    }
                    try {
                        // Ids are parsed as longs; "123" becomes 123, while a non-numeric id is
                        // silently left out, so a group can end up empty.
                        idList.add(Long.valueOf(eventId));
                    } catch (Exception ignore) {
                    }
                    eventsListMap.put(vrsServer, idList);
                }

                CloudRequestResult result = new CloudRequestResult();
                for (String key : eventsListMap.keySet()) {
                    List<Long> values = eventsListMap.get(key);
                    // The id list is sent as a JSON array of numbers.
                    JSONArray eventIds = new JSONArray(values);

                    result = cdn.deleteEvents(key, account, params.getCloudDid(), eventIds,null);
                    // A failure ends the call at once; deletes already sent to earlier servers are
                    // not undone.
                    if (result == null) {
                        callback.onError(new ApiException2(100002, "delete events error"));
                        return;
                    }
                    if (result.getCode() != 200) {
                        callback.onError(new ApiException2(result.getCode(), result.getError()));
                        return;
                    }
                }
                // Receives the reply from the last server in map order, as at least one group
                // always exists here.
                callback.onResult(result);
            }
        });
    }

    /**
     * Returns the device's region records, first from CloudManager's shared map and otherwise from
     * the server. A cached entry is used only when it exists, is not expired and holds a non-empty
     * list. A fresh non-empty list is stored with the current time for later expiry checks. When
     * the server reply or its data is null, the cached list read before, even an expired one, is
     * returned; an empty device id returns null.
     */
    private synchronized List<RegionInfo> getRegionListSync(String device) {
        if (TextUtils.isEmpty(device)) {
            CLLog.d("VIoTVrsCloudStorage", "getRegionListSync device is:" + device);
            return null;
        }
        List<RegionInfo> regionList = null;
        boolean isEmpty = true;
        boolean hasKey = false;
        // The map is owned by the CloudManager singleton and keyed by device id; this method is
        // the one that writes fetched lists into it.
        Map<String, ValidRegionInfo> regionInfoMap = CloudManager.getInstance().getVrsRegionMap();
        if (regionInfoMap != null && regionInfoMap.containsKey(device)) {
            hasKey = true;
        }
        // 查缓存
        if (hasKey) {
            ValidRegionInfo validRegionInfo = regionInfoMap.get(device);
            boolean timeout = false;
            if (validRegionInfo != null) {
                regionList = validRegionInfo.getRegionInfos();
                timeout = validRegionInfo.isExpired();
            }
            // Any of a missing list, an empty list or an expired entry forces the network lookup
            // below.
            if (regionList == null || regionList.isEmpty() || timeout == true) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }
        CLLog.d("VIoTVrsCloudStorage", String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s", device, hasKey, isEmpty));
        // 查网络
        if (isEmpty == true) {
            // A reply whose data holds an empty list returns that empty list without updating the
            // cache.
            TimelineRegionResult resultList = cdn.queryRegionList(device,null);
            boolean dataNull = true;
            if (resultList != null && resultList.getData() != null) {
                dataNull = false;
                // The creation time given here is what later expiry checks are based on.
                ValidRegionInfo validRegionInfo = new ValidRegionInfo(System.currentTimeMillis());
                regionList = resultList.getData().getRegionList();
                if (regionList != null && !regionList.isEmpty()) {
                    validRegionInfo.setRegionInfos(regionList);
                    regionInfoMap.put(device, validRegionInfo);
                }
            }
            CLLog.d("VIoTVrsCloudStorage", String.format("getRegionListSync from server:%s,isEmpty:%s,", device, dataNull));
        }
        return regionList;
    }

    /**
     * Turns a requested window into the region records it overlaps, with times clipped to the
     * window. The code treats the last region in the list as the one with the earliest start. An
     * end time of -1, or a single region, takes the first region clipped to the window; otherwise
     * the regions holding the window's end and start are located and the entries from the end
     * region to the start region are emitted.
     */
    private synchronized List<RegionInfo> getSelectRegionList(String device, long startTime, long endTime) {
        // A start not before the end is rejected unless the end is -1; start 500 with end 500
        // returns null, which callers report as 100001.
        if (startTime >= endTime && endTime != -1L) {
            CLLog.e("VIoTVrsCloudStorage", String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]", startTime, endTime));
            return null;
        }
        List<RegionInfo> allRegionInfos = getRegionListSync(device);

        List<RegionInfo> resultList = null;
        if (allRegionInfos != null && !allRegionInfos.isEmpty()) {
            resultList = new ArrayList<>();

            // The first region is cloned and clipped: end becomes the smaller of the requested end
            // and the region end (or now when that end is 0), start becomes the larger of the two
            // starts. Region 1000 to open, request 1500 to 2000, now 9000: result 1500 to 2000.
            if (endTime == -1L || allRegionInfos.size() == 1) {
                // A null first entry leaves the list empty, which callers treat like having no
                // regions.
                if (allRegionInfos.get(0) != null) {
                    RegionInfo region = allRegionInfos.get(0).clone();
                    if (region.getEnd_time() == 0) {
                        long endTimeCurr = System.currentTimeMillis();
                        region.setEnd_time(endTimeCurr > endTime ? endTime : endTimeCurr);
                    } else {
                        region.setEnd_time(endTime > region.getEnd_time() ? region.getEnd_time() : endTime);
                    }
                    region.setStart_time(startTime < region.getStart_time() ? region.getStart_time() : startTime);
                    resultList.add(region);
                    CLLog.d("VIoTVrsCloudStorage", String.format("getSelectRegionList, only one region = [%s], end = %s", region.toString(), endTime));
                }
                return resultList;
            }

            // Negative sentinels mark "not found"; -1 and -2 differ so the two indexes are never
            // equal before a match.
            int startIndex = -1;
            int endIndex = -2;

            long minStart = -1L;
            long maxEnd = -1L;

            int minStartIndex = -1;
            int maxEndIndex = -2;

            // A start earlier than the last region's start is raised to it.
            if (startTime < allRegionInfos.get(allRegionInfos.size() - 1).getStart_time()) {
                startTime = allRegionInfos.get(allRegionInfos.size() - 1).getStart_time();
            }

            // An end in the future is lowered to the current time.
            if (endTime > System.currentTimeMillis()) {
                endTime = System.currentTimeMillis();
            }
            // Scans forward for the region whose span, with an open end read as now, contains the
            // end time; failing that, it remembers the region with the greatest end still before
            // the end time.
            for (int i = 0; i < allRegionInfos.size(); i++) {
                RegionInfo regionInfo = allRegionInfos.get(i);

                long end_time = regionInfo.getEnd_time();
                if (end_time == 0) {
                    end_time = System.currentTimeMillis();
                }
                if (endTime >= regionInfo.getStart_time() && endTime <= end_time) {
                    endIndex = i;
                    break;
                } else if (endTime > end_time) {
                    if (maxEnd < 0 || maxEnd < end_time) {
                        maxEndIndex = i;
                        maxEnd = end_time;
                    }
                }
            }

            // Scans backward for the region containing the start time; failing that, it remembers
            // the region with the smallest start after the start time. Regions [0] 5000 to open
            // and [1] 1000 to 3000 with start 3500 pick index 0 as the fallback.
            for (int i = allRegionInfos.size() - 1; i >= 0; i--) {
                RegionInfo regionInfo = allRegionInfos.get(i);

                long end_time = regionInfo.getEnd_time();
                if (end_time == 0) {
                    end_time = System.currentTimeMillis();
                }
                if (startTime >= regionInfo.getStart_time() && startTime <= end_time) {
                    startIndex = i;
                    break;
                } else if (startTime < regionInfo.getStart_time()) {
                    if (minStart < 0 || minStart > regionInfo.getStart_time()) {
                        minStartIndex = i;
                        minStart = regionInfo.getStart_time();
                    }
                }
            }
            if (endIndex < 0) {
                endIndex = maxEndIndex;
            }
            if (startIndex < 0) {
                startIndex = minStartIndex;
            }
            // No region contains or borders either bound, so there is nothing to query.
            if (startIndex < 0 || endIndex < 0) {
                return null;
            }
            // Both bounds fall in one region: a single record with that region's servers and the
            // adjusted start and end; in the example above this is 3500 to the requested end.
            if (startIndex == endIndex) {
                String cdsUrl = allRegionInfos.get(startIndex).getCds_url();
                String cdsServer = allRegionInfos.get(startIndex).getCds_server();
                String vrsServer = allRegionInfos.get(startIndex).getVrs_server();
                String server = allRegionInfos.get(startIndex).getRegion();
                String vrmServer = allRegionInfos.get(startIndex).getVrmServer();
                boolean supportEdge = allRegionInfos.get(startIndex).isSupportEdge();
                resultList.add(new RegionInfo(server, cdsUrl, startTime, endTime, cdsServer, vrsServer, vrmServer, supportEdge));
            } else if (startIndex > endIndex) {
                for (int i = endIndex; i <= startIndex; i++) {
                    if (i == startIndex) {
                        long end_time = allRegionInfos.get(i).getEnd_time();

                        String cdsUrl = allRegionInfos.get(i).getCds_url();
                        String cdsServer = allRegionInfos.get(i).getCds_server();
                        String vrsServer = allRegionInfos.get(i).getVrs_server();
                        String server = allRegionInfos.get(i).getRegion();
                        String vrmServer = allRegionInfos.get(i).getVrmServer();
                        boolean supportEdge = allRegionInfos.get(i).isSupportEdge();
                        resultList.add(new RegionInfo(server, cdsUrl, startTime, end_time, cdsServer, vrsServer, vrmServer, supportEdge));
                    } else if (i == endIndex) {
                        long start_time = allRegionInfos.get(i).getStart_time();

                        String cdsUrl = allRegionInfos.get(i).getCds_url();
                        String cdsServer = allRegionInfos.get(i).getCds_server();
                        String vrsServer = allRegionInfos.get(i).getVrs_server();
                        String server = allRegionInfos.get(i).getRegion();
                        String vrmServer = allRegionInfos.get(i).getVrmServer();
                        boolean supportEdge = allRegionInfos.get(i).isSupportEdge();
                        resultList.add(new RegionInfo(server, cdsUrl, start_time, endTime, cdsServer, vrsServer, vrmServer, supportEdge));
                    } else {
                        long start_time = allRegionInfos.get(i).getStart_time();
                        long end_time = allRegionInfos.get(i).getEnd_time();

                        String cdsUrl = allRegionInfos.get(i).getCds_url();
                        String cdsServer = allRegionInfos.get(i).getCds_server();
                        String vrsServer = allRegionInfos.get(i).getVrs_server();
                        String server = allRegionInfos.get(i).getRegion();
                        String vrmServer = allRegionInfos.get(i).getVrmServer();
                        boolean supportEdge = allRegionInfos.get(i).isSupportEdge();
                        resultList.add(new RegionInfo(server, cdsUrl, start_time, end_time, cdsServer, vrsServer, vrmServer,supportEdge));
                    }
                }
            }
        }
        else {
            // An unknown or empty device leaves resultList null, which every caller reports as the
            // region error.
            CLLog.e("VIoTVrsCloudStorage", "getSelectRegionList, region list is null");
        }
        return resultList;
    }
}
