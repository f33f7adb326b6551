/*
 * Runs cloud event and timeline queries for a camera device by spreading each request over the
 * storage regions recorded for that device and merging the per-region replies into one result.
 * Every public method checks the listener and parameters on the caller's thread, then does the
 * network work in a task submitted to ThreadManager and reports through the listener from inside
 * that task. Most tasks first set a shared token on the single cdn client. They then get regions
 * either from getRegionList, which caches them per device in CloudManager, or from
 * getSelectRegionList, which clips them to a requested time range. Each region is served by an
 * edge (VRM) server or by a VRS server, and ServerKey folds regions that share an address so that
 * each server is asked once. convertSectionResult and convertEventResult turn raw timeline replies
 * into GetTimelineDataListResult pages, and the page start time drives backward paging.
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
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventSummaryInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.ServerAddresses;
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
import com.v2.nhe.dns.ServerConfigWrapper;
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

public class BriveTroStorage implements CloudEventApi {

    /**
     * When non-empty, most tasks exchange it for a shared token before any request, and it is the
     * user passed to the edge and VRS calls. When it is empty or null, the token step is skipped
     * entirely. querySdSectionList and the edge list queries fall back to it when the share id is
     * empty.
     */
    private String userId;

    /**
     * The single device-data client used by every task. Each task that fetches a shared token
     * calls setShareToken on this same object before making its requests.
     */
    private ICdn cdn;

    /**
     * Created once in the constructor from the DNS instance. It is used only to reach the
     * device-data CDN client.
     */
    private IOpenModule openModule = null;

    /**
     * When non-empty, querySectionList and queryEventList put it and productSecret into the
     * request params as a JSON extra.
     */
    private String productKey;

    private String productSecret;


    /**
     * Builds a DNS resolver, an open module on top of it and the CDN client that all queries
     * share. The userId is only stored, so an empty or null value simply turns off the
     * shared-token step in every task.
     */
    public BriveTroStorage(String userId) {
        IDns dns = Dns.createInstance();
        this.userId = userId;
        openModule = CLOpenModule.createRequest(dns);

        cdn = openModule.createDeviceData().getCdn();

    }


    /**
     * Reports the earliest and latest event times for a device across all of its servers. A null
     * listener throws at once. Null params, a zero webcamDid or an empty deviceId fail
     * synchronously with 100000. The rest runs in the task: shared token, region lookup, one desc
     * request per distinct server, then a min/max merge of the replies.
     */
    @Override
    public void queryEventDesc(final VIoTGeneralRequestParams params, final ResultCallback<TimelineDescResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null || params.getWebcamDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only a signed-in user gets a shared token. An empty token ends the task with
                // 100002 before any region lookup or server call is made.
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "queryEventDesc getSharedToken is null");
                        listener.onError(new ApiException2(100002, "queryEventDesc getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                // Uses the full, unclipped region list, because the desc covers all recorded time.
                // A null or empty list ends the task with 100001.
                List<RegionInfo> regionList = getRegionList(params.getDeviceId(), params.getWebcamDid());
                if (regionList == null || regionList.size() <= 0) {
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTBriveTroStorage", " queryEventDesc Selected time not in regions");
                    return;
                }
                // Keys each region by the address that will be queried: the VRM server for edge
                // regions and the VRS server otherwise. Regions lacking that address are dropped.
                // ServerKey compares only the address, so a later region with the same address
                // replaces the stored value, while HashMap keeps the first key. That first key's
                // edge flag therefore decides which API is called for the address.
                Map<ServerKey, RegionInfo> regionKeyMap = new HashMap<>();
                for (RegionInfo region : regionList) {
                    RegionInfo existRegion = regionKeyMap.get(region.getVrmServer());
                    if (existRegion == null) {
                        ServerKey serverKey = null;
                        if (region.isSupportEdge()) {
                            if (!TextUtils.isEmpty(region.getVrmServer())) {
                                serverKey = new ServerKey(region.getVrmServer(), true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(region.getVrs_server())) {
                                serverKey = new ServerKey(region.getVrs_server(), false);
                            }
                        }
                        if (serverKey != null) {
                            regionKeyMap.put(serverKey, region);
                        }
                    }

                }

                // Starts with code 200 and no data. Data is created only when some server answers
                // 200, and the final null check uses this to tell total failure apart from
                // success.
                TimelineDescResult result = new TimelineDescResult();
                result.setCode(200);
                result.setMsg("success");
                for (ServerKey serverKey : regionKeyMap.keySet()) {
                    TimelineDescResult response = null;
                    if (serverKey.edge) {
                        response = cdn.queryVrmEventDesc(serverKey.getServer(), userId, params.getWebcamDid(),
                                "4", null);
                    } else {
                        response = cdn.queryEventDesc(serverKey.getServer(), userId, params.getCloudDid(), true, null);
                    }

                    // Replies that are null or not 200 are skipped without ending the loop, so one
                    // failing server does not hide the others. A 200 reply with no data gets an
                    // empty BeanData so the reads below have an object to work on.
                    if (response != null && response.getCode() == 200) {
                        if (response.getData() == null) {
                            response.setData(new TimelineDescResult.BeanData());
                        }
                        if (result.getData() == null) {
                            result.setData(new TimelineDescResult.BeanData());
                        }

                        // Zero means "no value" on both sides. A non-zero time fills an unset
                        // aggregate; otherwise the minimum wins for earliest and the maximum for
                        // latest. Example: servers replying earliest 1000 / latest 5000 and
                        // earliest 800 / latest 0 give earliest 800 and latest 5000.
                        long tmp = response.getData().getEarliestTime();
                        if (tmp != 0) {
                            result.getData().setEarliestTime(result.getData().getEarliestTime() == 0 ? tmp : Math.min(tmp,
                                    result.getData().getEarliestTime()));
                        }

                        tmp = response.getData().getLatestTime();
                        if (tmp != 0) {
                            result.getData().setLatestTime(result.getData().getLatestTime() == 0 ? tmp : Math.max(tmp,
                                    result.getData().getLatestTime()));
                        }
                    }
                }

                // Null data means no server answered 200, so the caller gets 100002. A server that
                // answered 200 without usable times still produces a success whose times were
                // never updated.
                if (result.getData() == null) {
                    listener.onError(new ApiException2(100002, "queryEventDesc error"));
                } else {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Fetches the latest events for one or more devices named in a comma-separated id string. The
     * shared token is requested for params.getDeviceId(), while the region lookup uses the first
     * id in the string. Each region's CDS server is tried in turn.
     */
    @Override
    public void getRecentEvents(final VIoTRecentEventParams params, final ResultCallback<List<RecentDeviceList>> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null || TextUtils.isEmpty(params.getDeviceIds())) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "getRecentEvents getSharedToken is null");
                        listener.onError(new ApiException2(100002, "getRecentEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                String dids = params.getDeviceIds();
                // Example: "dev1,dev2" selects the regions of dev1, while the whole string is
                // still sent in every getRecentEventList call.
                String[] didsArray = dids.split(",");
                List<RegionInfo> regionList = getRegionList(didsArray[0], params.getWebcamDid());
                if (regionList == null || regionList.size() <= 0) {
                    // An empty region list gives code -1 here, unlike the 100001 that the other
                    // queries use.
                    listener.onError(new ApiException2(-1, "region is null"));
                    CLLog.e("VIoTBriveTroStorage", "getRecentEvents, Selected time not in regions");
                    return;
                }
                // Stops at the first region whose reply has devices, and stamps each device with
                // that region's CDS server as its download server. Replies that are null or have
                // no devices move on to the next region. If every region returns nothing, the
                // listener gets an empty list rather than an error.
                for (RegionInfo regionInfo : regionList) {
                    GetRecentEventListResult result = cdn.getRecentEventList(params.getDeviceIds(), params.getChannelId(),
                            params.getEventNum(), params.getEventType(), regionInfo.getCds_server(), null);
                    if (result == null || result.getDevices() == null || result.getDevices().size() <= 0) {
                        continue;
                    }
                    for (RecentDeviceList recentDeviceList : result.getDevices()) {
                        recentDeviceList.setDownloadServer(regionInfo.getCds_server());
                    }
                    listener.onResult(result.getDevices());
                    return;
                }
                listener.onResult(new ArrayList<RecentDeviceList>());
            }
        });
    }

    /**
     * Lists recorded sections from one server named by params.getRegion, with no region lookup, no
     * shared token and no paging. A null timeSection fails with 100000, but only inside the task.
     */
    @Override
    public void querySdSectionList(final VIoTSectionRequestParams params, final ResultCallback<GetTimelineDataListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int pageSize = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();

                if (timeSection == null) {
                    listener.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }

                CLLog.d("VIoTBriveTroStorage", String.format("request section startTime:%s,endTime:%s,VIoTSectionRequestParams:%s"
                        , timeSection.getStartTime(), timeSection.getEndTime(), params));

                GetTimelineDataListResult globalResult = new GetTimelineDataListResult();
                globalResult.setSections(new ArrayList<SectionInfo>());
                String server = "";
                if (!TextUtils.isEmpty(params.getRegion()) && params.getRegion().contains(":")) {
                    server = String.format("http://%s", params.getRegion());
                } else {
                    server = String.format("https://%s-" + ServerConfigWrapper.getInstance().getSoulDomainKey(), params.getRegion());
                }

                // The share id is used when it is non-empty; otherwise userId. The item count is
                // capped at 100 per call. The reply is converted with empty server and region
                // strings and the edge flag set, so the returned sections carry no region or VRS
                // server.
                TimelineSectionResult sectionResult = cdn.querySDSectionList(server,
                        !TextUtils.isEmpty(params.getShareId()) ? params.getShareId() : userId, params.getWebcamDid(),
                        timeSection.getStartTime(), timeSection.getEndTime(),
                        pageSize - globalResult.getPageSize() < 100 ?
                                (int) (pageSize - globalResult.getPageSize()) : 100, null);
                GetTimelineDataListResult response = convertSectionResult(sectionResult, "", "", "", true);
                // A null conversion means there was no reply, giving 100002. A non-200 code is
                // passed through with the server's message. Otherwise the single page is copied
                // into globalResult, and its page size becomes the section count.
                if (response == null) {
                    listener.onError(new ApiException2(100002, "timeline section response error"));
                    return;
                } else if (response.getCode() != 200) {
                    listener.onError(new ApiException2(response.getCode(), response.getError()));
                    return;
                } else {
                    globalResult.setCode(response.getCode());
                    globalResult.setDescription(response.getDescription());
                    globalResult.setDeviceId(response.getDeviceId());
                    globalResult.setDownloadServer(response.getDownloadServer());
                    globalResult.setEndTime(response.getEndTime());
                    globalResult.setStartTime(response.getStartTime());
                    globalResult.getSections().addAll(response.getSections());
                    globalResult.setPageSize(globalResult.getSections().size());
                    globalResult.setHasMore(response.isHasMore());
                }

                listener.onResult(globalResult);
            }
        });
    }

    /**
     * Builds per-day event counts by event type across all of the device's servers. Regions are
     * first merged per server into one time span. Each span is split into requests of at most 30
     * days. Days from all replies are then merged by date, and counts inside each day are summed
     * per event type.
     */
    @Override
    public void queryEventSummary(final VIoTGeneralRequestParams params, final ResultCallback<GetEventSummaryResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null || TextUtils.isEmpty(params.getDeviceId()) || params.getWebcamDid() == 0) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "queryEventSummary getSharedToken is null");
                        listener.onError(new ApiException2(100002, "queryEventSummary getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionList = getRegionList(params.getDeviceId(), params.getWebcamDid());
                if (regionList == null || regionList.size() <= 0) {
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTBriveTroStorage", " queryEventSummary Selected time not in regions");
                    return;
                }

                // Keeps only regions that have the address their mode needs: VRM for edge, VRS
                // otherwise. The time edits below are made on clones of these regions.
                List<RegionInfo> validRegionList = new ArrayList<>();
                for (RegionInfo regionInfo : regionList) {
                    if ((regionInfo.isSupportEdge() && !TextUtils.isEmpty(regionInfo.getVrmServer()))
                            || (!regionInfo.isSupportEdge() && !TextUtils.isEmpty(regionInfo.getVrs_server()))) {
                        validRegionList.add(regionInfo.clone());
                    }
                }

                // An open end (0) becomes the current time. When a region shares its server with
                // one already seen, its span is widened to cover both and it replaces the earlier
                // entry. Example: 100–200 followed by 300–400 on the same server is stored as one
                // region 100–400.
                Map<String, RegionInfo> validRegionMap = new HashMap<>();
                for (RegionInfo regionInfo : validRegionList) {
                    if (regionInfo.getEnd_time() == 0) {
                        regionInfo.setEnd_time(System.currentTimeMillis());
                    }

                    String key = regionInfo.isSupportEdge() ? regionInfo.getVrmServer() : regionInfo.getVrs_server();

                    RegionInfo existedInfo = validRegionMap.get(key);
                    if (existedInfo != null) {
                        if (existedInfo.getEnd_time() == 0) {
                            existedInfo.setEnd_time(System.currentTimeMillis());
                        }
                        regionInfo.setStart_time(existedInfo.getStart_time() < regionInfo.getStart_time() ?
                                existedInfo.getStart_time() : regionInfo.getStart_time());
                        regionInfo.setEnd_time(existedInfo.getEnd_time() > regionInfo.getEnd_time() ?
                                existedInfo.getEnd_time() : regionInfo.getEnd_time());
                    }

                    if (!TextUtils.isEmpty(key)) {
                        validRegionMap.put(key, regionInfo);
                    }
                }


                GetEventSummaryResult result = new GetEventSummaryResult();
                result.setData(new EventSummaryInfo());
                GetEventSummaryResult response = null;

                for (String key : validRegionMap.keySet()) {
                    RegionInfo thisRegionInfo = validRegionMap.get(key);
                    // Summaries are requested in chunks of at most 30 days
                    List<RegionInfo> needRequestRegionList = new ArrayList<>();
                    // A span of at most 2592000000 ms (30 days) is sent as one request. A longer
                    // span is cut into 30-day windows, each a clone with its own times, walking
                    // back from end_time while the window end is still after the region start.
                    // Example: a 70-day span gives three windows of 30 days each, counted back
                    // from end_time.
                    if (thisRegionInfo.getEnd_time() - thisRegionInfo.getStart_time() <= 2592000000L) {
                        needRequestRegionList.add(thisRegionInfo);
                    } else {
                        long end_time = thisRegionInfo.getEnd_time();
                        while (end_time - thisRegionInfo.getStart_time() > 0) {
                            RegionInfo regionInfo = thisRegionInfo.clone();
                            regionInfo.setEnd_time(end_time);
                            end_time = end_time - 2592000000L;
                            regionInfo.setStart_time(end_time < 0 ? thisRegionInfo.getStart_time() : end_time);
                            needRequestRegionList.add(regionInfo);
                        }
                    }

                    // Within one server, the first window reply with data becomes regionResult.
                    // Later windows append their day lists to it; if regionResult has no day list,
                    // a later reply replaces it entirely. Null, non-200 or data-less windows are
                    // skipped.
                    GetEventSummaryResult regionResult = null;
                    for (RegionInfo regionInfo : needRequestRegionList) {
                        long start_time = regionInfo.getStart_time();
                        long end_time = regionInfo.getEnd_time();
                        if (regionInfo.isSupportEdge()) {
                            response = cdn.queryVrmEventSummary(key, userId, params.getWebcamDid(),
                                    "4", start_time, end_time, params.getTimeZone(), null);
                        } else {
                            response = cdn.queryEventSummary(key, userId, params.getCloudDid(), start_time, end_time,
                                    params.getTimeZone(), null);
                        }

                        if (response == null || response.getCode() != 200 || response.getData() == null) {
                            continue;
                        }

                        if (regionResult == null || regionResult.getData().getEventsEachDay() == null) {
                            regionResult = response;
                        } else if (response.getData().getEventsEachDay() != null) {
                            regionResult.getData().getEventsEachDay().addAll(response.getData().getEventsEachDay());
                        }
                    }

                    // A server with no usable window adds nothing. deviceId, region and queryTime
                    // in the result come from whichever server is merged last.
                    if (regionResult == null) {
                        continue;
                    }

                    EventSummaryInfo summaryInfo = regionResult.getData();
                    result.getData().setDeviceId(summaryInfo.getDeviceId());
                    result.getData().setRegion(summaryInfo.getRegion());
                    result.getData().setQueryTime(summaryInfo.getQueryTime());

                    // When the aggregate has no days yet, or this server has none, its days are
                    // appended as they are. Otherwise each day is matched to an existing day by
                    // date string: a match has the detail lists joined, and unmatched dates are
                    // collected in otherDays and appended after the loop.
                    if (result.getData().getEventsEachDay().size() == 0
                            || summaryInfo.getEventsEachDay() == null
                            || summaryInfo.getEventsEachDay().size() == 0) {
                        if (summaryInfo.getEventsEachDay() != null) {
                            result.getData().getEventsEachDay().addAll(summaryInfo.getEventsEachDay());
                        }

                        continue;
                    }

                    List<EventsEachDay> otherDays = new ArrayList<>();
                    for (int i = 0; i < summaryInfo.getEventsEachDay().size(); i++) {
                        EventsEachDay eachDay_info = summaryInfo.getEventsEachDay().get(i);
                        boolean existFlag = false;
                        for (int j = 0; j < result.getData().getEventsEachDay().size(); j++) {
                            EventsEachDay eachDay_src = result.getData().getEventsEachDay().get(j);
                            // A null day on either side ends the search for that day without a
                            // match. A null summary day is therefore dropped, while a non-null one
                            // is treated as a new date.
                            if (eachDay_src == null || eachDay_info == null) {
                                break;
                            }

                            if (TextUtils.equals(eachDay_src.getDate(), eachDay_info.getDate())) {
                                eachDay_src.getEventDetailEachDay().addAll(eachDay_info.getEventDetailEachDay());
                                existFlag = true;
                                break;
                            }
                        }

                        if (!existFlag && eachDay_info != null) {
                            otherDays.add(eachDay_info);
                        }
                    }

                    result.getData().getEventsEachDay().addAll(otherDays);
                }

                // The final decision uses response, the last window request made for any server.
                // An empty summary becomes 100002 when that call returned nothing or no request
                // was made at all, and the server's code when it was not 200. In any other case
                // the empty summary is delivered as success.
                ReqBaseResult lastResult = response;
                List<EventsEachDay> allEventDays = result.getData().getEventsEachDay();
                if (allEventDays == null || allEventDays.size() == 0) {
                    if (lastResult == null) {
                        listener.onError(new ApiException2(100002, "queryEventSummary error"));
                    } else if (lastResult.getCode() != 200) {
                        listener.onError(new ApiException2(lastResult.getCode(), lastResult.getError()));
                    } else {
                        listener.onResult(result);
                    }
                } else {
                    // Merge the per-day event counts by event type
                    for (EventsEachDay eventsEachDay : allEventDays) {
                        List<EventDetailEachDay> detailEachDays = eventsEachDay.getEventDetailEachDay();
                        if (detailEachDays == null || detailEachDays.size() == 0) {
                            continue;
                        }
                        // Sums the counts per event type within one day and rebuilds the detail
                        // list from the sums. Example: motion 2, person 1, motion 3 becomes motion
                        // 5 and person 1. The new order follows HashMap iteration, not the order
                        // of the replies.
                        HashMap<String, Integer> maps = new HashMap<>();
                        for (int i = 0; i < detailEachDays.size(); i++) {
                            String eventType = detailEachDays.get(i).getEventType();
                            int count = detailEachDays.get(i).getCount();
                            if (maps.containsKey(eventType)) {
                                maps.put(eventType, maps.get(eventType) + count);
                            } else {
                                maps.put(eventType, count);
                            }
                        }

                        detailEachDays.clear();
                        for (String key : maps.keySet()) {
                            EventDetailEachDay eachDay = new EventDetailEachDay();
                            eachDay.setEventType(key);
                            eachDay.setCount(maps.get(key));
                            detailEachDays.add(eachDay);
                        }
                    }

                    listener.onResult(result);
                }
            }
        });

    }

    /**
     * Same flow as queryEventDesc, but each server is asked for section time bounds instead of
     * event bounds. Earliest and latest are merged the same way, with zero treated as unset, and
     * code 100002 is returned when no server answered 200.
     */
    @Override
    public void querySectionDesc(final VIoTGeneralRequestParams params, final ResultCallback<TimelineDescResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null || params.getWebcamDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "querySectionDesc getSharedToken is null");
                        listener.onError(new ApiException2(100002, "querySectionDesc getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionList = getRegionList(params.getDeviceId(), params.getWebcamDid());
                if (regionList == null || regionList.size() <= 0) {
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTBriveTroStorage", " querySectionDesc Selected time not in regions");
                    return;
                }
                // Folds regions by queried address exactly as in queryEventDesc, so each VRM or
                // VRS server gets one request.
                Map<ServerKey, RegionInfo> regionKeyMap = new HashMap<>();
                for (RegionInfo region : regionList) {
                    RegionInfo existRegion = regionKeyMap.get(region.getVrmServer());
                    if (existRegion == null) {
                        ServerKey serverKey = null;
                        if (region.isSupportEdge()) {
                            if (!TextUtils.isEmpty(region.getVrmServer())) {
                                serverKey = new ServerKey(region.getVrmServer(), true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(region.getVrs_server())) {
                                serverKey = new ServerKey(region.getVrs_server(), false);
                            }
                        }
                        if (serverKey != null) {
                            regionKeyMap.put(serverKey, region);
                        }
                    }

                }

                TimelineDescResult result = new TimelineDescResult();
                result.setCode(200);
                result.setMsg("success");
                for (ServerKey serverKey : regionKeyMap.keySet()) {
                    TimelineDescResult response = null;
                    if (serverKey.edge) {
                        response = cdn.queryVrmSectionDesc(serverKey.getServer(), userId, params.getWebcamDid(),
                                "4", null);
                    } else {
                        response = cdn.querySectionDesc(serverKey.getServer(), userId, params.getCloudDid(), true, null);
                    }

                    if (response != null && response.getCode() == 200) {
                        if (response.getData() == null) {
                            response.setData(new TimelineDescResult.BeanData());
                        }
                        if (result.getData() == null) {
                            result.setData(new TimelineDescResult.BeanData());
                        }

                        long tmp = response.getData().getEarliestTime();
                        if (tmp != 0) {
                            result.getData().setEarliestTime(result.getData().getEarliestTime() == 0 ? tmp : Math.min(tmp,
                                    result.getData().getEarliestTime()));
                        }

                        tmp = response.getData().getLatestTime();
                        if (tmp != 0) {
                            result.getData().setLatestTime(result.getData().getLatestTime() == 0 ? tmp : Math.max(tmp,
                                    result.getData().getLatestTime()));
                        }
                    }
                }

                if (result.getData() == null) {
                    listener.onError(new ApiException2(100002, "querySectionDesc error"));
                } else {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Pages through the recorded sections in a time range across the regions that overlap it.
     * Regions arrive clipped from getSelectRegionList and are visited in list order. Within a
     * region, pages are pulled backwards in time until the server reports no more data or pageSize
     * sections have been gathered.
     */
    @Override
    public void querySectionList(final VIoTSectionRequestParams params, final ResultCallback<GetTimelineDataListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "querySectionList getSharedToken is null");
                        listener.onError(new ApiException2(100002, "querySectionList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }

                // When productKey is set, it and productSecret go into the params as a JSON extra.
                // A JSONException is only printed, which leaves the params without the extra.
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
                    listener.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }

                CLLog.d("VIoTBriveTroStorage", String.format("request section startTime:%s,endTime:%s,VIoTSectionRequestParams:%s"
                        , timeSection.getStartTime(), timeSection.getEndTime(), params));

                // Unlike the desc queries, the regions here are clipped to the requested range. A
                // null or empty result, which includes an illegal range, ends the task with
                // 100001.
                List<RegionInfo> regionList = getSelectRegionList(params.getDeviceId(), params.getWebcamDid(),
                        timeSection.getStartTime(), timeSection.getEndTime());

                if (regionList == null || regionList.size() <= 0) {
                    CLLog.d("VIoTBriveTroStorage", "Selected time not in regions");
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));

                    return;
                }

                GetTimelineDataListResult globalResult = new GetTimelineDataListResult();
                globalResult.setSections(new ArrayList<SectionInfo>());
                GetTimelineDataListResult response = null;
                for (RegionInfo regionInfo : regionList) {
                    CLLog.d("VIoTBriveTroStorage", String.format("request regionInfo startTime:%s,endTime:%s", regionInfo.getStart_time()
                            , regionInfo.getEnd_time()));
                    TimelineSectionResult sectionResult = null;
                    // Edge regions are queried on their VRM server with the share id, or userId
                    // when the share id is empty. Other regions go to their VRS server with the
                    // share id as given and the cloud device id. Each request asks for the smaller
                    // of 100 and what is still missing: for example, pageSize 250 after 180
                    // gathered sections asks for 70.
                    if (regionInfo.isSupportEdge()) {
                        sectionResult = cdn.queryVrmSectionList(regionInfo.getVrmServer(), !TextUtils.isEmpty(params.getShareId()) ?
                                        params.getShareId() : userId, params.getWebcamDid(), regionInfo.getStart_time(), regionInfo.getEnd_time(),
                                pageSize - globalResult.getPageSize() < 100 ?
                                        (int) (pageSize - globalResult.getPageSize()) : 100, null);
                    } else {
                        sectionResult = cdn.querySectionList(regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                regionInfo.getStart_time(), regionInfo.getEnd_time(),
                                pageSize - globalResult.getPageSize() < 100 ?
                                        (int) (pageSize - globalResult.getPageSize()) : 100, null);
                    }

                    // Passes the region's VRS server, CDS server, region name and edge flag, so
                    // every section records the server it came from.
                    response = convertSectionResult(sectionResult
                            , regionInfo.getVrs_server(), regionInfo.getCds_server(), regionInfo.getRegion(),
                            regionInfo.isSupportEdge());
                    // A region whose first reply fails is skipped, and the next region is still
                    // tried. Each success overwrites the header fields, so deviceId, download
                    // server and times describe the region merged last.
                    if (response != null && response.getCode() == 200) {
                        globalResult.setCode(response.getCode());
                        globalResult.setDescription(response.getDescription());
                        globalResult.setDeviceId(response.getDeviceId());
                        globalResult.setDownloadServer(response.getDownloadServer());
                        globalResult.setEndTime(response.getEndTime());
                        globalResult.setStartTime(response.getStartTime());
                        globalResult.getSections().addAll(response.getSections());
                        globalResult.setPageSize(globalResult.getSections().size());
                        globalResult.setHasMore(response.isHasMore());

                        // A full page with more data available is returned at once, without
                        // visiting later regions.
                        if (globalResult.isHasMore()) {
                            if (globalResult.getSections().size() == pageSize) {
                                listener.onResult(globalResult);
                                return;
                            }
                            // Page backwards through the region until the page is full
                            while (response.isHasMore()) {
                                long startTime = regionInfo.getStart_time();
                                long endTime = response.getStartTime();
                                CLLog.d("VIoTBriveTroStorage", "querySectionList startTime : " + startTime + " , endTime : " + endTime);
                                if (regionInfo.isSupportEdge()) {
                                    sectionResult = cdn.queryVrmSectionList(regionInfo.getVrmServer(), !TextUtils.isEmpty(params.getShareId()) ?
                                                    params.getShareId() : userId, params.getWebcamDid(), startTime, endTime,
                                            pageSize - globalResult.getPageSize() < 100 ?
                                                    (int) (pageSize - globalResult.getPageSize()) : 100,
                                            null);
                                } else {
                                    sectionResult = cdn.querySectionList(regionInfo.getVrs_server(), params.getShareId(),
                                            params.getCloudDid(), startTime, endTime,
                                            pageSize - globalResult.getPageSize() < 100 ?
                                                    (int) (pageSize - globalResult.getPageSize()) : 100, null);
                                }

                                response = convertSectionResult(sectionResult, regionInfo.getVrs_server(), regionInfo.getCds_server(),
                                        regionInfo.getRegion(), regionInfo.isSupportEdge());

                                if (response == null) {
                                    break;
                                }
                                if (response.getCode() != 200) {
                                    continue;
                                }
                                globalResult.getSections().addAll(response.getSections());
                                globalResult.setPageSize(globalResult.getSections().size());
                                globalResult.setHasMore(response.isHasMore());
                                globalResult.setStartTime(response.getStartTime());
                                if (globalResult.isHasMore() && globalResult.getSections().size() == pageSize) {
                                    listener.onResult(globalResult);
                                    return;
                                }
                            }
                        }
                    }
                }

                // When nothing was gathered, the outcome comes from the last reply: none gives
                // 100002, a non-200 code is passed through, and a 200 yields an empty success. Any
                // gathered sections are returned even if later requests failed.
                if (globalResult.getSections().isEmpty()) {
                    if (response == null) {
                        listener.onError(new ApiException2(100002, "timeline section response error"));
                    } else if (response.getCode() != 200) {
                        listener.onError(new ApiException2(response.getCode(), response.getError()));
                    } else {
                        listener.onResult(globalResult);
                    }
                } else {
                    listener.onResult(globalResult);
                }
            }
        });
    }

    /**
     * Fetches details for the given event ids from every distinct server of the device and joins
     * the event lists. Only null params or a zero webcamDid fail synchronously. An empty deviceId
     * reaches getRegionList, which returns null, so the task ends with 100001.
     */
    @Override
    public void queryEventDetail(final VIoTQueryEventDetailParams params, final ResultCallback<EventDetailResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null || params.getWebcamDid() == 0) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "queryEventDetail getSharedToken is null");
                        listener.onError(new ApiException2(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                List<RegionInfo> regionList = getRegionList(params.getDeviceId(), params.getWebcamDid());
                if (regionList == null || regionList.size() <= 0) {
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));
                    CLLog.d("VIoTBriveTroStorage", " queryEventDetail Selected time not in regions");
                    return;
                }
                Map<ServerKey, RegionInfo> regionKeyMap = new HashMap<>();
                for (RegionInfo region : regionList) {
                    RegionInfo existRegion = regionKeyMap.get(region.getVrmServer());
                    if (existRegion == null) {
                        ServerKey serverKey = null;
                        if (region.isSupportEdge()) {
                            if (!TextUtils.isEmpty(region.getVrmServer())) {
                                serverKey = new ServerKey(region.getVrmServer(), true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(region.getVrs_server())) {
                                serverKey = new ServerKey(region.getVrs_server(), false);
                            }
                        }
                        if (serverKey != null) {
                            regionKeyMap.put(serverKey, region);
                        }
                    }
                }

                EventDetailResult result = null;
                EventDetailResult lastResponse = null;
                // The last response is kept even when it is null or failed, so the error below
                // reflects the last server asked. HashMap order decides which server that is.
                for (ServerKey serverKey : regionKeyMap.keySet()) {
                    EventDetailResult response = null;
                    if (serverKey.edge) {
                        response = cdn.queryVrmEventDetail(serverKey.getServer(), userId, params.getWebcamDid(),
                                params.getEventIds(), params.getEventType(), "4", null);
                    } else {
                        response = cdn.queryEventDetail(serverKey.getServer(), userId, params.getCloudDid(), params.getEventIds(),
                                params.getEventType(), null);
                    }
                    lastResponse = response;

                    if (response != null && response.getCode() == 200 && response.getData() != null) {
                        // The first successful reply becomes the returned object, and later
                        // replies append their event lists into its data. The header fields
                        // therefore belong to that first server.
                        if (result == null) {
                            result = response;
                        } else {
                            result.getData().getEventDetail().getEventList().addAll(response.getData().getEventDetail().getEventList());
                        }
                    }
                }

                // With no success, a null last reply gives 100002; otherwise that reply's code and
                // message are passed on.
                if (result == null) {
                    if (lastResponse == null) {
                        listener.onError(new ApiException2(100002, "queryEventDetail error"));
                    } else {
                        listener.onError(new ApiException2(lastResponse.getCode(), lastResponse.getMsg()));
                    }
                } else {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * The event version of querySectionList. It uses the same range clipping, region order,
     * page-size cap and backward paging. Each request also carries the event type, package type,
     * face type, person ids and person relation filters, and the items returned are EventInfo
     * rather than sections.
     */
    @Override
    public void queryEventList(final VIoTEventRequestParams params, final ResultCallback<GetTimelineDataListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "queryEventList getSharedToken is null");
                        listener.onError(new ApiException2(100002, "queryEventList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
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

                int pageSize = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();

                if (timeSection == null) {
                    listener.onError(new ApiException2(100000, "timeSection is null"));
                    return;
                }
                List<RegionInfo> regionList = getSelectRegionList(params.getDeviceId(), params.getWebcamDid(), timeSection.getStartTime(),
                        timeSection.getEndTime());
                if (regionList == null || regionList.size() <= 0) {
                    CLLog.d("VIoTBriveTroStorage", "queryEventList Selected time not in regions");
                    listener.onError(new ApiException2(100001, "Selected time not in regions"));
                    return;
                }
                GetTimelineDataListResult globalResult = new GetTimelineDataListResult();
                globalResult.setEvents(new ArrayList<EventInfo>());
                GetTimelineDataListResult response = null;
                for (RegionInfo regionInfo : regionList) {

                    TimelineEventResult eventResult = null;
                    CLLog.d("VIoTBriveTroStorage", "queryVrmEventLists start");
                    if (regionInfo.isSupportEdge()) {
                        eventResult = cdn.queryVrmEventLists(regionInfo.getVrmServer(), !TextUtils.isEmpty(params.getShareId()) ?
                                        params.getShareId() : userId, params.getWebcamDid(), regionInfo.getStart_time(), regionInfo.getEnd_time(),
                                pageSize - globalResult.getPageSize() < 100 ?
                                        (int) (pageSize - globalResult.getPageSize()) : 100,
                                params.getEventType(), params.getPackageType(), params.getFaceType(),
                                params.getPersonIdArray(), params.getPersonRelation(), null);
                    } else {
                        eventResult = cdn.queryEventList(regionInfo.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                regionInfo.getStart_time(), regionInfo.getEnd_time(),
                                pageSize - globalResult.getPageSize() < 100 ?
                                        (int) (pageSize - globalResult.getPageSize()) : 100,
                                params.getEventType(), params.getPackageType(), params.getFaceType(),
                                params.getPersonIdArray(), params.getPersonRelation(), null);
                    }

                    // Each event is stamped with the region's CDS server as its download server,
                    // along with its VRM server, VRS server and edge flag. deleteEvents reads
                    // these fields later to route deletions.
                    response = convertEventResult(eventResult, regionInfo.getVrmServer(),
                            regionInfo.getVrs_server(), regionInfo.getCds_server(), regionInfo.isSupportEdge());
                    if (response != null && response.getCode() == 200) {
                        globalResult.setCode(response.getCode());
                        globalResult.setDescription(response.getDescription());
                        globalResult.setDeviceId(response.getDeviceId());
                        globalResult.setDownloadServer(response.getDownloadServer());
                        globalResult.setEndTime(response.getEndTime());
                        globalResult.setStartTime(response.getStartTime());
                        globalResult.getEvents().addAll(response.getEvents());
                        globalResult.setPageSize(globalResult.getEvents().size());
                        globalResult.setHasMore(response.isHasMore());
                        if (globalResult.isHasMore()) {

                            if (globalResult.getEvents().size() == pageSize) {
                                listener.onResult(globalResult);
                                return;
                            }
                            // Page backwards through the region until the page is full
                            while (response.isHasMore()) {
                                long startTime = regionInfo.getStart_time();
                                long endTime = response.getStartTime();
                                CLLog.d("VIoTBriveTroStorage", "queryEventList startTime : " + startTime + " , endTime : " + endTime);
                                if (regionInfo.isSupportEdge()) {
                                    eventResult = cdn.queryVrmEventLists(regionInfo.getVrmServer(), !TextUtils.isEmpty(params.getShareId()) ?
                                                    params.getShareId() : userId, params.getWebcamDid(), startTime, endTime,
                                            pageSize - globalResult.getPageSize() < 100 ?
                                                    (int) (pageSize - globalResult.getPageSize()) : 100,
                                            params.getEventType(), params.getPackageType(), params.getFaceType(),
                                            params.getPersonIdArray(), params.getPersonRelation(), null);
                                } else {
                                    eventResult = cdn.queryEventList(regionInfo.getVrs_server(), params.getShareId(),
                                            params.getCloudDid(), startTime, endTime,
                                            pageSize - globalResult.getPageSize() < 100 ?
                                                    (int) (pageSize - globalResult.getPageSize()) : 100,
                                            params.getEventType(), params.getPackageType(), params.getFaceType(),
                                            params.getPersonIdArray(), params.getPersonRelation(), null);
                                }

                                response = convertEventResult(eventResult, regionInfo.getVrmServer(), regionInfo.getVrs_server(),
                                        regionInfo.getCds_server(), regionInfo.isSupportEdge());

                                if (response == null) {
                                    break;
                                }
                                if (response.getCode() != 200) {
                                    continue;
                                }
                                globalResult.getEvents().addAll(response.getEvents());
                                globalResult.setPageSize(globalResult.getEvents().size());
                                globalResult.setHasMore(response.isHasMore());
                                globalResult.setStartTime(response.getStartTime());
                                if (globalResult.isHasMore() && globalResult.getEvents().size() == pageSize) {
                                    listener.onResult(globalResult);
                                    return;
                                }
                            }
                        }
                    }
                }

                // The empty-result decision mirrors querySectionList: no last reply gives 100002,
                // a non-200 code is passed through, and a 200 gives an empty success.
                if (globalResult.getEvents().isEmpty()) {
                    if (response == null) {
                        listener.onError(new ApiException2(100002, "timeline event response error"));
                    } else if (response.getCode() != 200) {
                        listener.onError(new ApiException2(response.getCode(), response.getError()));
                    } else {
                        listener.onResult(globalResult);
                    }
                } else {
                    listener.onResult(globalResult);
                }
            }
        });
    }

    /**
     * Deletes events, grouped by the server that holds them. A null params, a null list or an
     * empty list fails synchronously with 100000.
     */
    @Override
    public void deleteEvents(final VIoTDeleteEventRequestParams params, final ResultCallback<CloudRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null || params.getLists() == null || params.getLists().size() == 0) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> eventInfoList = params.getLists();
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "deleteEvents getSharedToken is null");
                        listener.onError(new ApiException2(100002, "deleteEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                long minTime = System.currentTimeMillis();
                long maxTime = -1;
                Map<ServerKey, List<String>> eventInfoMap = new HashMap<>();
                // An event with a VRM server goes to that server through the edge API. One without
                // a VRM server falls back to its VRS server and the cloud API. Because ServerKey
                // equality is by address, events from the same server end up in one id list.
                for (int i = 0; i < eventInfoList.size(); i++) {
                    String vrmServer = eventInfoList.get(i).getVrmServer();
                    ServerKey serverKey = new ServerKey(vrmServer, true);
                    if (TextUtils.isEmpty(vrmServer)) {
                        serverKey.setServer(eventInfoList.get(i).getVrsServer());
                        serverKey.setEdge(false);
                    }
                    String eventId = eventInfoList.get(i).getEventId();

                    long startTime = eventInfoList.get(i).getStartTime();
                    long endTime = eventInfoList.get(i).getEndTime();
                    if (startTime < minTime) {
                        minTime = startTime;
                    }
                    if (endTime > maxTime) {
                        maxTime = endTime;
                    }
                    List<String> eventIds = eventInfoMap.get(serverKey);
                    if (eventIds == null) {
                        eventIds = new ArrayList<>();
                    }
                    try {
                        eventIds.add(eventId);
                    } catch (Exception e) {
                    }
                    eventInfoMap.put(serverKey, eventIds);
                }

                CloudRequestResult deleteEventResult = new CloudRequestResult();
                // Makes one delete call per server, with the ids sent as a JSON array. The first
                // null reply or non-200 code ends the task with an error, and servers already
                // processed keep their deletions. On success the listener receives the last
                // server's reply.
                for (Map.Entry<ServerKey, List<String>> entry : eventInfoMap.entrySet()) {
                    ServerKey key = entry.getKey();
                    List<String> eventIds = entry.getValue();
                    JSONArray jsonArray = new JSONArray(eventIds);
                    if (key.edge) {
                        deleteEventResult = cdn.deleteVrmEvents(key.getServer(), userId, params.getWebcamDid(), jsonArray
                                , "4", null);
                    } else {
                        deleteEventResult = cdn.deleteEvents(key.getServer(), userId, params.getCloudDid(), jsonArray, null);
                    }

                    if (deleteEventResult == null) {
                        listener.onError(new ApiException2(100002, "delete events error"));
                        return;
                    } else if (deleteEventResult.getCode() != 200) {
                        listener.onError(new ApiException2(deleteEventResult.getCode(), deleteEventResult.getError()));
                        return;
                    }
                }

                listener.onResult(deleteEventResult);
            }
        });
    }

    /**
     * Fetches thumbnails for up to 10 events, in batches per VRS server, and retries the events
     * that have not yet succeeded. More than 10 events fail synchronously with 100004. Unlike the
     * other queries, onResult can fire once per round, and deliver receives the error events left
     * after the final round.
     */
    @Override
    public void queryEventsThumbnail(final VIoTQueryEventThumbnailParams params,
                                     final TypedCallback<List<EventThumbnailBatchResult.SuccessEvents>,
                                             List<EventThumbnailBatchResult.ErrorEvents>> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        if (params == null || params.getWebcamDid() == 0) {
            listener.onError(new ApiException2(100000, "params cannot be null"));
            return;
        }

        if (params.getEvents().size() > 10) {
            listener.onError(new ApiException2(100004, "params events size should <= 10"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userId)) {
                    String token = SharedTokenManager.getSharedToken(params.getDeviceId(), userId, params.getThirdToken(),
                            params.isEnterprise());
                    if (TextUtils.isEmpty(token)) {
                        CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail getSharedToken is null");
                        listener.onError(new ApiException2(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(token);
                }
                // Groups events by VRS server in request order. The edge flag of a group's first
                // event decides whether the whole group goes through the VRM or the cloud API.
                Map<String, List<VIoTQueryEventThumbnailParams.Events>> eventsServerListMap = new HashMap<>();
                List<VIoTQueryEventThumbnailParams.Events> vrsEvents;
                for (VIoTQueryEventThumbnailParams.Events events : params.getEvents()) {
                    vrsEvents = eventsServerListMap.get(events.getVrsServer());
                    if (vrsEvents == null) {
                        ArrayList<VIoTQueryEventThumbnailParams.Events> array = new ArrayList<>();
                        array.add(events);
                        eventsServerListMap.put(events.getVrsServer(), array);
                    } else {
                        vrsEvents.add(events);
                    }

                }
                // A negative retry means 6, and the loop runs at most retry + 1 rounds. That is 7
                // rounds by default and a single round when retry is 0.
                int retry = 0;
                if (params.getRetry() < 0) {
                    retry = 6;
                } else {
                    retry = params.getRetry();
                }
                List<EventThumbnailBatchResult.ErrorEvents> erroList = new ArrayList<EventThumbnailBatchResult.ErrorEvents>();
                int i = 0;
                // Retry events still failing, reporting the successes of each round
                while (i < retry + 1 && !eventsServerListMap.isEmpty()) {
                    List<EventThumbnailBatchResult.SuccessEvents> temp = new ArrayList<>();
                    for (String key : new ArrayList<>(eventsServerListMap.keySet())) {
                        EventThumbnailBatchResult result = null;
                        vrsEvents = eventsServerListMap.get(key);
                        if (vrsEvents != null && !vrsEvents.isEmpty()) {
                            if (vrsEvents.get(0).isSupportEdge()) {
                                result = cdn.queryVrmBatchEventThumbnail(key, userId, params.getWebcamDid(),
                                        "4", vrsEvents, null);
                            } else {
                                result = cdn.queryBatchEventThumbnail(key, userId, params.getCloudDid(), vrsEvents, null);
                            }
                        }

                        // A failed batch is reported through onError, but the round continues. The
                        // server stays in the map and is asked again in the next round.
                        if (result == null || result.getData() == null) {
                            CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail onError");
                            listener.onError(new ApiException2(100002, "queryEventDetail error"));
                        } else if (result.getCode() != 200) {
                            CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail onError: " + result.getCode());
                            listener.onError(new ApiException2(result.getCode(), result.getMsg()));
                        } else {
                            // Successful events are removed from their group by event id, so the
                            // next round asks only for the remaining ones. A server leaves the map
                            // once its reply lists no error events. On the final round (i ==
                            // retry) its error events are kept for deliver.
                            temp.addAll(result.getData().getSuccessEvents());
                            for (EventThumbnailBatchResult.SuccessEvents success : result.getData().getSuccessEvents()) {
                                for (VIoTQueryEventThumbnailParams.Events event : vrsEvents) {
                                    if (success.getEventId().equals(event.getEventId())) {
                                        vrsEvents.remove(event);
                                        break;
                                    }
                                }
                            }
                            eventsServerListMap.put(key, vrsEvents);
                            if (result.getData().getErrorEvents() == null || result.getData().getErrorEvents().isEmpty()) {
                                eventsServerListMap.remove(key);
                            } else if (i == retry) {
                                erroList.addAll(result.getData().getErrorEvents());
                            }
                        }

                        CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail for loop end : " + key);
                    }

                    CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail onResult");
                    // Fires every round, with an empty list when nothing succeeded in that round.
                    listener.onResult(temp);
                    i++;

                    try {
                        // Waits between rounds, including after the last one. getTimer is in
                        // seconds, so 3 gives 3000 ms; zero or a negative value gives 2000 ms.
                        Thread.sleep(params.getTimer() <= 0 ? 2000L : params.getTimer() * 1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // deliver is called only when the final round left error events; otherwise the
                // caller gets no closing callback.
                if (!erroList.isEmpty()) {
                    CLLog.d("VIoTBriveTroStorage", "queryEventsThumbnail onFailure");
                    listener.deliver(erroList);
                }
            }
        });
    }


    /**
     * Returns the device's regions from the cache in CloudManager, and fetches and caches them
     * when the entry is missing, empty or expired. The method is synchronized on this instance, so
     * tasks of one storage object look regions up one at a time. An empty deviceId returns null
     * without touching the cache.
     */
    private synchronized List<RegionInfo> getRegionList(String deviceId, int webcamDid) {
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.d("VIoTBriveTroStorage", "getRegionListSync device is:" + deviceId);
            return null;
        }
        Map<String, ValidRegionInfo> vrsRegionMap = CloudManager.getInstance().getVrsRegionMap();
        boolean contained = vrsRegionMap != null && vrsRegionMap.containsKey(deviceId);
        boolean isEmpty = true;
        List<RegionInfo> mRegionList = null;
        boolean isExpired = true;
        if (contained) {
            ValidRegionInfo cacheInfo = vrsRegionMap.get(deviceId);
            if (cacheInfo != null) {
                mRegionList = cacheInfo.getRegionInfos();
                isExpired = cacheInfo.isExpired();
            }
            isEmpty = mRegionList == null || mRegionList.isEmpty() || isExpired;
        }

        CLLog.d("VIoTBriveTroStorage", String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s", deviceId, contained, isEmpty));

        // On the fetch path, regions without server addresses are skipped. The CDS server fills
        // both the url and the CDS fields, and supportEdge 1 marks an edge region. A new
        // ValidRegionInfo stamped with the current time replaces the cache entry.
        if (isEmpty) {
            DeviceRegionResult regionResult = cdn.getRegionListV2(deviceId, webcamDid, 0L);
            isEmpty = regionResult == null || regionResult.getData() == null;
            if (!isEmpty) {
                ValidRegionInfo regionInfo = new ValidRegionInfo(System.currentTimeMillis());
                mRegionList = new ArrayList<>();
                for (DeviceRegionResult.BeanData beanData : regionResult.getData()) {
                    if (beanData.getServerAddresses() != null) {

                        ServerAddresses addresses = beanData.getServerAddresses();
                        mRegionList.add(new RegionInfo(beanData.getRegion(),
                                addresses.getCdsServer(), beanData.getStartTime(), beanData.getEndTime(),
                                addresses.getCdsServer(), addresses.getVrsServer(),
                                addresses.getVrmServer(), beanData.getSupportEdge() == 1));
                    }
                }
                regionInfo.setRegionInfos(mRegionList);
                vrsRegionMap.put(deviceId, regionInfo);
            }
            CLLog.d("VIoTBriveTroStorage", String.format("getRegionListSync from server:%s,isEmpty:%s,", deviceId, isEmpty));
        }

        // When the fetch returns nothing, mRegionList still holds whatever the expired or empty
        // cache entry had, so that list is returned. Without a cache entry the result is null.
        return mRegionList;
    }

    /**
     * Maps the requested time range onto the device's regions.
     *
     * @return the regions clipped to the range, or null if the range can not be mapped
     */
    private synchronized List<RegionInfo> getSelectRegionList(String deviceId, int webcamDid, long startTime, long endTime) {
        // A range whose start is not before its end is rejected, unless endTime is -1, which the
        // single-region branch below handles instead.
        if (startTime >= endTime && endTime != -1) {
            CLLog.e("VIoTBriveTroStorage", String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]",
                    startTime, endTime));
            return null;
        }

        List<RegionInfo> regionList = getRegionList(deviceId, webcamDid);
        if (regionList == null || regionList.isEmpty()) {
            CLLog.e("VIoTBriveTroStorage", "getSelectRegionList, region list is null");
            return null;
        }
        List<RegionInfo> selectRegionList = new ArrayList<>();

        // With one region, or when endTime is -1, only the first region is used, as a clone. Its
        // end becomes the smaller of endTime and the region end, with an open end (0) read as now.
        // Its start becomes the larger of startTime and the region start. Example: region 100–0
        // with now at 1000 and a request for 50–500 gives 100–500.
        if (endTime == -1 || regionList.size() == 1) {
            RegionInfo regionInfo = regionList.get(0);
            if (regionInfo != null) {
                RegionInfo cloneRegionInfo = regionList.get(0).clone();
                if (cloneRegionInfo.getEnd_time() == 0) {
                    long now = System.currentTimeMillis();
                    cloneRegionInfo.setEnd_time(now > endTime ? endTime : now);
                } else {
                    cloneRegionInfo.setEnd_time(endTime > cloneRegionInfo.getEnd_time() ? cloneRegionInfo.getEnd_time() :
                            endTime);
                }

                cloneRegionInfo.setStart_time(startTime < cloneRegionInfo.getStart_time() ? cloneRegionInfo.getStart_time() : startTime);
                selectRegionList.add(cloneRegionInfo);

                CLLog.d("VIoTBriveTroStorage", String.format("getSelectRegionList, only one region = [%s], end = %s",
                        cloneRegionInfo.toString(), endTime));
            }

            return selectRegionList;
        }

        // Index sentinels are negative until a search finds a region. startTime is raised to the
        // start of the last entry and endTime is capped at now. The end is then searched from the
        // front of the list and the start from the back.
        long nearEndTime = -1;
        long nearStartTime = -1;
        int endTimeIndex = -2;
        int nearEndTimeIndex = -2;
        int startTimeIndex = -1;
        int nearStartTimeIndex = -1;

        int start = regionList.size() - 1;
        if (startTime < regionList.get(start).getStart_time()) {
            startTime = regionList.get(start).getStart_time();
        }
        if (endTime > System.currentTimeMillis()) {
            endTime = System.currentTimeMillis();
        }

        // The end index is the first region containing endTime, with an open end read as now.
        // Otherwise the nearest region ending before endTime is remembered. Example: regions
        // 300–open and 100–200 with endTime 250 match neither, so the fallback is index 1, which
        // ends at 200.
        for (int i = 0; i < regionList.size(); i++) {
            RegionInfo regionInfo = regionList.get(i);
            long tmpEndTime = regionInfo.getEnd_time();
            if (tmpEndTime == 0) {
                tmpEndTime = System.currentTimeMillis();
            }
            if ((endTime >= regionInfo.getStart_time()) && endTime <= tmpEndTime) {
                endTimeIndex = i;
                break;
            } else if (endTime > tmpEndTime && (nearEndTime < 0 || nearEndTime < tmpEndTime)) {
                nearEndTime = tmpEndTime;
                nearEndTimeIndex = i;
            }
        }

        // Walking from the back, the start index is the region containing startTime. Otherwise it
        // is the region with the smallest start that still lies after startTime.
        for (int i = regionList.size() - 1; i >= 0; i--) {
            RegionInfo regionInfo = regionList.get(i);
            long tmpEndTime = regionInfo.getEnd_time();
            if (tmpEndTime == 0) {
                tmpEndTime = System.currentTimeMillis();
            }
            if ((startTime >= regionInfo.getStart_time()) && startTime <= tmpEndTime) {
                startTimeIndex = i;
                break;
            } else if (startTime < regionInfo.getStart_time() && (nearStartTime < 0 || nearStartTime > regionInfo.getStart_time())) {
                nearStartTime = regionInfo.getStart_time();
                nearStartTimeIndex = i;
            }
        }

        if (endTimeIndex < 0) {
            endTimeIndex = nearEndTimeIndex;
        }
        if (startTimeIndex < 0) {
            startTimeIndex = nearStartTimeIndex;
        }

        // Null is returned only when, for one of the two points, no region contains it and no
        // region lies on the searched side of it.
        if (startTimeIndex < 0 || endTimeIndex < 0) {
            return null;
        }

        // Both ends fall in one region, so a single new RegionInfo spans exactly the adjusted
        // startTime to endTime.
        if (startTimeIndex == endTimeIndex) {
            String url = regionList.get(startTimeIndex).getCds_url();
            String region = regionList.get(startTimeIndex).getRegion();
            String cds_server = regionList.get(startTimeIndex).getCds_server();
            String vrs_server = regionList.get(startTimeIndex).getVrs_server();
            String vrmServer = regionList.get(startTimeIndex).getVrmServer();
            boolean isSupportEdge = regionList.get(startTimeIndex).isSupportEdge();
            selectRegionList.add(new RegionInfo(region, url, startTime, endTime, cds_server, vrs_server, vrmServer, isSupportEdge));
        } else if (startTimeIndex > endTimeIndex) {
            for (int i = endTimeIndex; i <= startTimeIndex; i++) {
                if (i == endTimeIndex) {
                    long time = regionList.get(i).getStart_time();
                    String url = regionList.get(i).getCds_url();
                    String region = regionList.get(i).getRegion();
                    String cds_server = regionList.get(i).getCds_server();
                    String vrs_server = regionList.get(i).getVrs_server();
                    String vrmServer = regionList.get(i).getVrmServer();
                    boolean isSupportEdge = regionList.get(i).isSupportEdge();
                    selectRegionList.add(new RegionInfo(region, url, time, endTime, cds_server, vrs_server, vrmServer, isSupportEdge));
                } else if (i == startTimeIndex) {
                    long time = regionList.get(i).getEnd_time();
                    String url = regionList.get(i).getCds_url();
                    String region = regionList.get(i).getRegion();
                    String cds_server = regionList.get(i).getCds_server();
                    String vrs_server = regionList.get(i).getVrs_server();
                    String vrmServer = regionList.get(i).getVrmServer();
                    boolean isSupportEdge = regionList.get(i).isSupportEdge();
                    selectRegionList.add(new RegionInfo(region, url, startTime, time, cds_server, vrs_server, vrmServer, isSupportEdge));
                } else {
                    long start_time = regionList.get(i).getStart_time();
                    long end_time = regionList.get(i).getEnd_time();
                    String url = regionList.get(i).getCds_url();
                    String region = regionList.get(i).getRegion();
                    String cds_server = regionList.get(i).getCds_server();
                    String vrs_server = regionList.get(i).getVrs_server();
                    String vrmServer = regionList.get(i).getVrmServer();
                    boolean isSupportEdge = regionList.get(i).isSupportEdge();
                    selectRegionList.add(new RegionInfo(region, url, start_time, end_time, cds_server, vrs_server, vrmServer, isSupportEdge));
                }
            }
        }

        return selectRegionList;
    }


    /**
     * Turns a raw section reply into a page. A null reply gives null. Otherwise code and message
     * are copied even when there is no data. The first section's end becomes the page end and the
     * last one's start becomes the page start, which callers use as the end of the next backward
     * request.
     */
    private GetTimelineDataListResult convertSectionResult(TimelineSectionResult response, String vrsServer
            , String cdsServer, String region, boolean isSupportEdge) {
        GetTimelineDataListResult result = null;
        if (response == null) {
            CLLog.e("VIoTBriveTroStorage", "data is null");
            return null;
        }

        result = new GetTimelineDataListResult();
        result.setCode(response.getCode());
        result.setError(response.getMsg());
        if (response.getData() != null) {
            List<SectionInfo> sectionInfos = new ArrayList<SectionInfo>();
            if (response.getData().getSections() != null && response.getData().getSections().size() > 0) {
                for (int i = 0; i < response.getData().getSections().size(); i++) {
                    TimelineSectionResult.BeanSection bean = response.getData().getSections().get(i);
                    if (bean != null) {
                        SectionInfo sectionInfo = new SectionInfo();
                        sectionInfo.setStartTime(bean.getStartTime());
                        sectionInfo.setEndTime(bean.getEndTime());
                        sectionInfo.setSectionId(bean.getSectionId());
                        // Tags each section with the given region, VRS server and edge flag. When
                        // a null entry sits at the first or last index, that page bound is left
                        // unset.
                        sectionInfo.setRegion(region);
                        sectionInfo.setVrsServer(vrsServer);
                        sectionInfo.setEdge(isSupportEdge);
                        sectionInfos.add(sectionInfo);
                        if (i == 0) {
                            result.setEndTime(bean.getEndTime());
                        }
                        if (i == response.getData().getSections().size() - 1) {
                            result.setStartTime(bean.getStartTime());
                        }
                    }
                }
            }

            result.setHasMore(response.getData().isNext());
            // pageSize counts the raw entries, null ones included, while sections holds only the
            // non-null ones. The callers overwrite pageSize with the merged section count. The
            // page's download server is the region string.
            result.setPageSize(response.getData().getSections() == null ? 0 : response.getData().getSections().size());
            result.setSections(sectionInfos);
            result.setDownloadServer(region);
        }
        return result;
    }

    /**
     * The event version of convertSectionResult. A null reply gives null, and code and message are
     * always copied. Each event keeps its id, times, type, package type and person ids, plus the
     * servers and edge flag passed in. The page bounds come from the first event's end and the
     * last event's start, and the page's download server is vrmServer.
     */
    private GetTimelineDataListResult convertEventResult(TimelineEventResult response, String vrmServer
            , String vrsServer, String cdsServer, boolean isSupportEdge) {
        GetTimelineDataListResult result = null;
        if (response == null) {
            CLLog.e("VIoTBriveTroStorage", "data is null");
            return null;
        }

        result = new GetTimelineDataListResult();
        result.setCode(response.getCode());
        result.setError(response.getMsg());
        if (response.getData() != null) {
            List<EventInfo> eventInfos = new ArrayList<EventInfo>();
            EventInfo eventInfo = null;
            if (response.getData().getEventList() != null && response.getData().getEventList().size() > 0) {
                for (int i = 0; i < response.getData().getEventList().size(); i++) {
                    TimelineEventResult.BeanEvent beanEvent = response.getData().getEventList().get(i);
                    if (beanEvent != null) {
                        eventInfo = new EventInfo();
                        eventInfo.setEventId(beanEvent.getEventId());
                        eventInfo.setStartTime(beanEvent.getStartTime());
                        eventInfo.setEndTime(beanEvent.getEndTime());
                        eventInfo.setEventType(beanEvent.getEventType());
                        eventInfo.setPackageType(beanEvent.getPackageType());
                        eventInfo.setPersonIds(beanEvent.getPersonIds());
                        eventInfo.setDownloadServer(cdsServer);
                        eventInfo.setVrsServer(vrsServer);
                        eventInfo.setVrmServer(vrmServer);
                        eventInfo.setEdge(isSupportEdge);
                        eventInfos.add(eventInfo);
                        if (i == 0) {
                            result.setEndTime(eventInfo.getEndTime());
                        }
                        if (i == response.getData().getEventList().size() - 1) {
                            result.setStartTime(eventInfo.getStartTime());
                        }
                    }
                }
            }

            result.setHasMore(response.getData().isNext());
            result.setPageSize(response.getData().getEventList() == null ? 0 : response.getData().getEventList().size());
            result.setEvents(eventInfos);
            result.setDownloadServer(vrmServer);
        }
        return result;
    }

    // Server address with its edge flag; equality and hash use only the address
    private static class ServerKey {

        /**
         * Changed only through setServer, which deleteEvents calls before the key goes into a map.
         * Changing it after insertion would strand the entry, because hashCode depends on it.
         */
        private String server;
        /**
         * Not part of equality, so keys with the same address but different flags match, and a
         * HashMap keeps whichever key was inserted first.
         */
        private boolean edge;

        public ServerKey(String server, boolean edge) {
            this.server = server;
            this.edge = edge;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public void setEdge(boolean edge) {
            this.edge = edge;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ServerKey.class != o.getClass()) return false;

            ServerKey serverKey = (ServerKey) o;

            // Equality is by address alone; equals and hashCode both need a non-null address.
            return server.equals(serverKey.server);
        }

        @Override
        public int hashCode() {
            return server.hashCode();
        }
    }
}
