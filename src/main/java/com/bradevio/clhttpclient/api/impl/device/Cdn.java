/*
 * Builds and sends video-storage requests for cameras: timeline events and sections, clips, device
 * regions, albums, images and files, plus a few signed download URLs. It implements ICdn on top of
 * BaseRequestWrapper and uses two body styles. VRS and VRM calls wrap their fields in a {"data":
 * {...}} object and hand the token to request separately. The lecam, core, app, gateway and album
 * calls put flat fields and a token from getCommonParams into one JSON object, sign its string
 * form, and send it with request or requestAsync. The only mutable state is shareToken; while
 * non-empty it replaces the user token everywhere except the VRM calls, which ask getToken(true).
 * getRegionListV2 is the one multi-step flow: it fetches regions, then edge nodes, and splits
 * edge-capable regions into per-edge copies.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckNewAlbumResult;
import com.bradevio.clhttpclient.api.model.ClipStorageUsedTime;
import com.bradevio.clhttpclient.api.model.ClipSumResult;
import com.bradevio.clhttpclient.api.model.CloudFileInfo;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.CollectAlbumResult;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.GetAlbumListResult;
import com.bradevio.clhttpclient.api.model.GetAlbumPicListResult;
import com.bradevio.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetFrSummaryResult;
import com.bradevio.clhttpclient.api.model.GetImageListResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result;
import com.bradevio.clhttpclient.api.model.SectionThumbnailResult;
import com.bradevio.clhttpclient.api.model.StreamRateInfo;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.bms.EdgeListInfo;
import com.bradevio.clhttpclient.api.model.cloud.ClipDescResult;
import com.bradevio.clhttpclient.api.model.cloud.ClipListResult;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.MakeClipResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineEventResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineSectionResult;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.VideoEstimateUsageResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;
import com.v2.nhe.dns.ServerConfigWrapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

/**
 * Besides the inherited mDns, the only field that changes is shareToken. Every method builds its
 * JSON fresh on each call, so within this class concurrent calls share only those two values.
 */
public class Cdn extends BaseRequestWrapper implements ICdn {
    private static final String TAG = "Cdn";

    /**
     * Token of a shared-device session. Null or empty means "use the logged-in user's token". It
     * is read anew by getToken and getCommonParams on every call, so a change only affects
     * requests built afterwards.
     */
    private String shareToken;

    /**
     * Stores the DNS source in the inherited mDns. Methods without a server address argument read
     * their host from it at call time, through getSoulServer, getCloudServer or getGatewayServer.
     */
    private Cdn(IDns dns) {
        mDns = dns;
    }

    /**
     * The only way to get an instance, since the constructor is private. It is returned as ICdn,
     * so callers see only the interface methods.
     */
    public static ICdn createRequest(@NonNull IDns dns) {
        return new Cdn(dns);
    }

    /**
     * Starts the flat parameter object used by every signed call. Each call creates a new
     * JSONObject, so fields from one request never carry into the next. Callers then add client_id
     * and their own fields and sign the whole string last.
     */
    private JSONObject getCommonParams() {
        JSONObject commonParams = new JSONObject();
        try {
            // Same choice as getToken(false): a non-empty shareToken wins, otherwise the user
            // token is used. If the chosen token is null, org.json's put with null leaves "token"
            // out of the object.
            String token = TextUtils.isEmpty(shareToken) ? VIoTUserInfoCenter.getInstance().getToken() : shareToken;
            commonParams.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return commonParams;
    }

    /**
     * Paths of the lecam, core and app cloud API. Each is paired in its method with either the
     * caller's serverAddr or mDns.getCloudServer(), and each is sent as a flat, signed parameter
     * object.
     */
    private final String URL_CLOUD_EVENT_V5 = "/lecam/v5/event/list";
    private final String URL_CLOUD_SECTION_V3 = "/lecam/v3/section/list";
    private final String URL_CLOUD_MAKE_CLIP_NEW = "/lecam/v2/clip/make";
    private final String URL_CLOUD_CLIP_STORAGE_NEW = "/app/v1/clip/usedtime";
    private final String URL_CLOUD_CLIP_SUM = "/app/v1/clip/sum";
    private final String URL_CLOUD_DELETE_FILE_NEW = "/core/v2/file/delete";
    private final String URL_CLOUD_RENAME_FILE_NEW = "/core/v2/file/rename";
    private final String URL_CLOUD_GET_REGION_LIST = "/app/v2/region/list";
    private final String URL_CLOUD_GET_FILE_INFO_NEW = "/core/v2/file/get";
    private final String URL_CLOUD_GET_FILE_LIST_NEW = "/app/v1/clip/idx/list";
    private final String URL_CLOUD_DELETE_EVENT_BATCH = "/lecam/v1/event/deleteEventBatch";
    private final String URL_CLOUD_DELETE_SECTION = "/lecam/v1/section/delete";
    private final String URL_CLOUD_DELETE_EVENT = "/lecam/v1/event/delete";
    private final String URL_NERVE_REGION_LIST = "/device/region/v2/list";

    /**
     * Paths of the VRS timeline and clip service. Their methods send a {"data": {...}} body and
     * pass getToken(false), or the caller's token in makeClip, as a separate argument to request.
     */
    private final String URL_VRS_DELETE_SECTION = "/timeline/section/delete";
    private final String URL_VRS_GET_SECTION    = "/timeline/section/list";
    private final String URL_VRS_DESC_SECTION = "/timeline/section/desc";
    private final String URL_VRS_SUMMARY_SECTION = "/timeline/section/summary";
    private final String URL_VRS_GET_EVENT      = "/timeline/event/list";
    private final String URL_VRS_SUMMARY_EVENT  = "/timeline/event/summary";
    private final String URL_VRS_DELETE_EVENT   = "/timeline/event/delete";
    private final String URL_VRS_DESC_EVENT = "/timeline/event/desc";
    private final String URL_VRS_DETAIL_EVENT = "/timeline/event/detail";
    private final String URL_VRS_BATCH_EVENT_THUMBNAIL = "/timeline/batch/event/thumbnail";
    private final String URL_VRS_GET_REGION     = "/device/region/list";
    private final String URL_VRS_MAKE_STREAM    = "/third/make/stream";
    private final String URL_VRS_DELETE_WHOLE   = "/timeline/whole/delete";
    private final String URL_VRS_SECTION_THUMBNAIL = "/timeline/section/thumbnail";
    private final String URL_VRS_THIRD_VIDEO_ESTIMATE_USAGE = "/third/video/estimate/usage";
    private final String URL_VRS_MAKE_CLIP      = "/clip/make";
    private final String URL_VRS_CLIP_LIST      = "/clip/query/list";
    private final String URL_VRS_CLIP_DELETE   = "/clip/delete";
    private final String URL_VRS_CLIP_DESC   = "/clip/query/desc";
    private final String URL_VRS_RENAME_CLIP   = "/clip/rename";


    /**
     * Paths of the VRM camera timeline service. Every method using these builds webcamDid, type
     * and authzType fields and asks getToken(true), so a share token is never used here.
     */
    private final String URL_VRM_GET_EVENT      = "/client/camera/timeline/special/list";
    private final String URL_VRM_GET_SECTION    = "/client/camera/timeline/section/list";
    private final String URL_VRM_SECTION_DESC = "/client/camera/timeline/section/desc";
    private final String URL_VRM_EVENT_DESC = "/client/camera/timeline/special/desc";
    private final String URL_VRM_DELETE_EVENT_SECTION   = "/client/camera/timeline/special/delete";
    private final String URL_VRM_DELETE_SECTION = "/client/camera/timeline/section/delete";
    private final String URL_VRM_DELETE_WHOLE   = "/client/camera/timeline/whole/delete";
    private final String URL_VRM_SECTION_SUMMARY = "/client/camera/timeline/section/summary";
    private final String URL_VRM_EVENT_SUMMARY = "/client/camera/timeline/special/summary";
    private final String URL_VRM_EVENT_THUMBNAIL = "/client/camera/timeline/special/batch/thumbnail";
    private final String URL_VRM_EVENT_DETAIL = "/client/camera/timeline/special/detail";

    /**
     * Same path string as URL_VRM_GET_SECTION. querySDSectionList and queryVrmSectionList differ
     * only in the fixed "type" value they send, 3 versus 4.
     */
    private final String URL_SD_SECTION_LIST = "/client/camera/timeline/section/list";

    /**
     * Used only by getEdgeAllList, which always targets mDns.getSoulServer() rather than a
     * caller-supplied host.
     */
    private final String URL_VRM_EDGE_ALL_LIST = "/client/camera/video/edge/all/list";

    /**
     * Gateway paths. Their methods sign with a "sign" key and include a millisecond "timestamp" in
     * the signed fields.
     */
    private final String URL_GATEWAY_DELETE_EVENT   = "/v1/event/del";
    private final String URL_GATEWAY_REGION_LIST    = "/cd/v1/region/list";
    private final String URL_GATEWAY_DELETE_SECTION = "/v1/section/del";
    private final String URL_GATEWAY_SECTION_LIST = "/v1/section/list";
    private final String URL_GATEWAY_EVENT_LIST = "/v1/event/list";


    /**
     * Album and picture paths plus the stream-rate path. All are sent as flat signed parameter
     * objects.
     */
    private final String URL_CDS_ALBUM_LIST = "/core/v1/hl/album/list";
    private final String URL_CDS_ALBUM_PIC_LIST = "/core/v1/hl/album/pic";
    private final String URL_CDS_ALBUM_NEW = "/core/v1/hl/album/new";
    private final String URL_CDS_PICTURE_DELETE = "/core/v1/hl/pic/delete";
    private final String URL_CDS_PICTURE_RENAME = "/core/v1/hl/pic/rename";
    private final String URL_CDS_ALBUM_DELETE = "/core/v1/hl/album/delete";
    private final String URL_CDS_ALBUM_COLLECT = "/core/v1/hl/album/collect";
    private final String URL_CDS_STREAM_RATE = "/lecam/v1/stream/rate";

    /**
     * Older lecam and core summary and list paths, signed with a "sig" key by their methods.
     */
    private final String URL_CLOUD_EVENT_SUMMARY = "/lecam/v1/event/summary";
    private final String URL_CLOUD_RECENTLY_EVENTS = "/lecam/v1/event/recently/list";
    private final String URL_CLOUD_SECTION_SUMMARY = "/lecam/v1/section/summary";
    private final String URL_CLOUD_FR_SUMMARY = "/lecam/v1/fr/summary";
    private final String URL_CLOUD_GET_IMAGE_LIST = "/core/v1/image/list";

    /**
     * Lists VRS timeline events of one cloud device between startTime and endTime, at most
     * pageSize per page. Optional filters are added only when given: eventTypes as a comma list,
     * and person filters when faceType is set. The callback is not passed on; the result comes
     * back as the return value of request.
     */
    @Override
    public TimelineEventResult queryEventList(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, int pageSize,
                                              String eventTypes, String packageType, String faceType, JSONArray personIds, String personRelation,
                                              ResultCallback<TimelineEventResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("pageSize", pageSize);
            // "motion,sound" becomes ["motion","sound"]. The pieces are not trimmed, so "a, b"
            // yields "a" and " b". An empty or null string omits "eventTypes" entirely.
            if (!TextUtils.isEmpty(eventTypes)) {
                String[] eventTypeList = eventTypes.split(",");
                JSONArray types = new JSONArray();
                for (String type : eventTypeList) {
                    types.put(type);
                }
                data.put("eventTypes", types);
            }
            // A null packageType removes the key instead of sending null, because org.json's put
            // with a null value deletes the mapping.
            data.put("packageType", packageType);
            // personIds and personRelation are only sent inside personExtra, and only when
            // faceType is non-empty. Otherwise they are ignored even if given.
            if (!TextUtils.isEmpty(faceType)) {
                JSONObject personExtra = new JSONObject();
                personExtra.put("faceType", faceType);
                personExtra.put("personIds", personIds);
                personExtra.put("personRelation", personRelation);
                data.put("personExtra", personExtra);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getToken(false) sends the share token when one is set. shareId travels as its own
        // request argument, not inside the body.
        return request(serverAddr, URL_VRS_GET_EVENT, shareId, getToken(false), root.toString(), 1, TimelineEventResult.class);
    }

    // VRM requests always use the user token, even while a share token is set
    private String getToken(boolean isVRM) {
        String token;
        // TextUtils.isEmpty treats both null and "" as unset, so setShareToken("") and
        // setShareToken(null) both restore the user token.
        if (!TextUtils.isEmpty(shareToken) && !isVRM) {
            token = shareToken;
        } else {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        return token;
    }

    /**
     * Asks VRS for timeline description data of one cloud device. getEarliestTime is sent as a
     * JSON boolean. The body matches querySectionDesc; only the path differs.
     */
    @Override
    public TimelineDescResult queryEventDesc(String serverAddr, String shareId, int cloudDid, boolean getEarliestTime, ResultCallback<TimelineDescResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("getEarliestTime", getEarliestTime);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DESC_EVENT, shareId, getToken(false), root.toString(), 1, TimelineDescResult.class);
    }

    /**
     * Fetches details for the given event ids of one cloud device. The ids go out as the caller's
     * JSONArray unchanged; a null array removes the key, since org.json's put with null deletes
     * the mapping.
     */
    @Override
    public EventDetailResult queryEventDetail(String serverAddr, String shareId, int cloudDid, JSONArray eventIds, int eventType, ResultCallback<EventDetailResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("eventIds", eventIds);
            data.put("eventType", eventType);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DETAIL_EVENT, shareId, getToken(false), root.toString(), 1, EventDetailResult.class);
    }

    /**
     * Requests thumbnails for several events in one call, each with its own width and height. With
     * a null events list the loop throws and the catch swallows it; "data" is then never attached
     * and "{}" is sent.
     */
    @Override
    public EventThumbnailBatchResult queryBatchEventThumbnail(String serverAddr, String shareId, int cloudDid,
                                                              List<VIoTQueryEventThumbnailParams.Events> events,
                                                              ResultCallback<EventThumbnailBatchResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        JSONArray eventArray = new JSONArray();
        try {
            data.put("cloudDid", cloudDid);
            for (VIoTQueryEventThumbnailParams.Events event : events) {
                JSONObject item = new JSONObject();
                item.put("eventId", event.getEventId());
                item.put("width", event.getWidth());
                item.put("height", event.getHeight());
                eventArray.put(item);
            }
            data.put("events", eventArray);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_BATCH_EVENT_THUMBNAIL, shareId, getToken(false), root.toString(), 1, EventThumbnailBatchResult.class);
    }

    /**
     * Deletes the listed VRS events of one cloud device. It uses the share token when set, like
     * the other VRS calls.
     */
    @Override
    public CloudRequestResult deleteEvents(String serverAddr, String shareId, int cloudDid, JSONArray eventIds, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("eventIds", eventIds);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DELETE_EVENT, shareId, getToken(false), root.toString(), 1, CloudRequestResult.class);
    }

    /**
     * Gets per-period event counts for a time range. timeZone is included only when non-empty, so
     * the server's default applies otherwise.
     */
    @Override
    public GetEventSummaryResult queryEventSummary(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, String timeZone, ResultCallback<GetEventSummaryResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            if (!TextUtils.isEmpty(timeZone)) {
                data.put("timeZone", timeZone);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_SUMMARY_EVENT, shareId, getToken(false), root.toString(), 1, GetEventSummaryResult.class);
    }


    /**
     * Pages through recorded sections of a cloud device; startTime, endTime and pageSize are sent
     * as numbers exactly as passed.
     */
    @Override
    public TimelineSectionResult querySectionList(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, int pageSize, ResultCallback<TimelineSectionResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("pageSize", pageSize);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_GET_SECTION, shareId, getToken(false), root.toString(), 1, TimelineSectionResult.class);
    }

    /**
     * Same body as queryEventDesc, sent to the section description path.
     */
    @Override
    public TimelineDescResult querySectionDesc(String serverAddr, String shareId, int cloudDid, boolean getEarliestTime, ResultCallback<TimelineDescResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("getEarliestTime", getEarliestTime);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DESC_SECTION, shareId, getToken(false), root.toString(), 1, TimelineDescResult.class);
    }


    /**
     * Deletes the recorded sections of one cloud device within [startTime, endTime]. The range is
     * sent as given, without the zero checks used by deleteWhole.
     */
    @Override
    public CloudRequestResult deleteSection(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DELETE_SECTION, shareId, getToken(false), root.toString(), 1, CloudRequestResult.class);
    }

    /**
     * Deletes a device's whole VRS timeline, optionally bounded. cloudDid is a String here and is
     * sent as a JSON string, unlike the int ids elsewhere. shareId is always "", and the token
     * still follows getToken(false).
     */
    @Override
    public CloudRequestResult deleteWhole(String serverAddr, String cloudDid, long startTime, long endTime, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            // A zero start or end leaves that bound out, so deleteWhole(addr, did, 0, 0, cb) sends
            // only cloudDid and deleteBoundary.
            if (startTime != 0) {
                data.put("startTime", startTime);
            }
            if (endTime != 0) {
                data.put("endTime", endTime);
            }
            data.put("deleteBoundary", true);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_DELETE_WHOLE, "", getToken(false), root.toString(), 1, CloudRequestResult.class);
    }

    @Override
    public GetSectionSummaryResult querySectionSummary(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, String timeZone, String timeUnit, ResultCallback<GetSectionSummaryResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("cloudDid", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            if (!TextUtils.isEmpty(timeZone)) {
                data.put("timeZone", timeZone);
            }
            data.put("timeUnit", timeUnit);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRS_SUMMARY_SECTION, shareId, getToken(false), root.toString(), 1, GetSectionSummaryResult.class);
    }

    /**
     * Returns the device's region list, splitting edge-capable regions into per-edge copies when
     * edge recordings exist. Steps: query regions; find the time span covered by regions with
     * supportEdge == 1; fetch the edge nodes for that span; clip each such region against each
     * edge. The region list is returned unchanged whenever a step yields nothing usable.
     */
    @Override
    public DeviceRegionResult getRegionListV2(String deviceId, int cloudDid, long startTime) {
        DeviceRegionResult resultQ = queryRegionListV2(deviceId, startTime);
        // Only a response with code 200 and non-null data is processed. Any other result,
        // including null, is returned as is.
        if (null != resultQ && resultQ.getCode() == 200 && null!= resultQ.getData()) {
            boolean hasEdgeVideo = false;
            // averageTime ends as the earliest start among edge regions; -1 means none yet.
            // averageEndTime ends as the latest end, with an open region (end 0) counted as now.
            // Example: regions [100,500] and [600,0] give averageTime 100 and averageEndTime equal
            // to the current millis.
            long averageTime = -1;
            long averageEndTime = 0;
            for (DeviceRegionResult.BeanData beanData : resultQ.getData()) {
                if (beanData.getSupportEdge() == 1) {
                    hasEdgeVideo = true;
                    if (averageTime < 0) {
                        averageTime = beanData.getStartTime();
                    } else {
                        averageTime = Math.min(beanData.getStartTime(), averageTime);
                    }
                    // An end of 0 marks a still-open region. Once averageEndTime is set to now, a
                    // later closed region can only raise it if its end lies in the future.
                    if (beanData.getEndTime() == 0) {
                        averageEndTime = System.currentTimeMillis();
                    } else {
                        averageEndTime = Math.max(beanData.getEndTime(), averageEndTime);
                    }
                }
            }

            // Stops without the edge call when no region supports edge, or when the device id is
            // 0. The averageTime and averageEndTime checks also cover a region whose start is
            // negative.
            if ((false == hasEdgeVideo) || (averageTime == -1) || (averageEndTime == 0) || (cloudDid == 0)) {
                return resultQ;
            }
            // Uses the user token and the soul server regardless of shareToken, because
            // getEdgeAllList asks getToken(true).
            EdgeListInfo edgeListInfo = getEdgeAllList(cloudDid, averageTime, averageEndTime);
            // A failed or empty edge list falls through to returning the original regions, so edge
            // trouble never hides normal playback regions.
            if (null != edgeListInfo && edgeListInfo.getCode() == 200 && null != edgeListInfo.getData() && edgeListInfo.getData().getDeviceEdges() != null
                    && !edgeListInfo.getData().getDeviceEdges().isEmpty()) {
                // Copies only code and msg. Data is rebuilt from scratch below, so edge regions
                // with no overlapping edge node drop out of the final list.
                DeviceRegionResult finalResult = new DeviceRegionResult();
                finalResult.setCode(resultQ.getCode());
                finalResult.setMsg(resultQ.getMsg());
                DeviceRegionResult.BeanData head = null;
                long maxStartTime = 0;
                // Pairs every edge-capable region with every edge node. A region overlapping three
                // nodes yields three children, each clipped to the overlap.
                for (DeviceRegionResult.BeanData beanData : resultQ.getData()) {
                    if (beanData.getSupportEdge() == 1) {
                        for (EdgeListInfo.DeviceEdge deviceEdge : edgeListInfo.getData().getDeviceEdges()) {
                            DeviceRegionResult.BeanData child = null;
                            // For an open region [600, open]: node [650,900] gives child
                            // [650,900]; node [500,700] contains 600 and gives [600,700]; node
                            // [300,550] ends before 600 and gives nothing.
                            if (beanData.getEndTime() == 0) {
                                if (beanData.getStartTime() < deviceEdge.getStartTime()) {
                                    child = mergeChildEdgeRegion(beanData, deviceEdge.getStartTime(), deviceEdge.getEndTime(), deviceEdge);
                                } else if ((beanData.getStartTime() >= deviceEdge.getStartTime()) && (beanData.getStartTime() <= deviceEdge.getEndTime())) {
                                    child = mergeChildEdgeRegion(beanData, beanData.getStartTime(), deviceEdge.getEndTime(), deviceEdge);
                                }
                            } else {
                                // Node that starts before the region and ends inside it. With
                                // region [100,500], node [50,300] gives child [100,300]; node
                                // [50,100] gives the zero-length child [100,100].
                                if ((deviceEdge.getEndTime() >= beanData.getStartTime() && deviceEdge.getEndTime() <= beanData.getEndTime()) && deviceEdge.getStartTime() < beanData.getStartTime()) {
                                    child = mergeChildEdgeRegion(beanData, beanData.getStartTime(), deviceEdge.getEndTime(), deviceEdge);
                                } else if (deviceEdge.getStartTime() >= beanData.getStartTime() && deviceEdge.getEndTime() <= beanData.getEndTime()) {
                                    child = mergeChildEdgeRegion(beanData, deviceEdge.getStartTime(), deviceEdge.getEndTime(), deviceEdge);
                                } else if ((deviceEdge.getStartTime() >= beanData.getStartTime() && deviceEdge.getStartTime() <= beanData.getEndTime()) && deviceEdge.getEndTime() > beanData.getEndTime()) {
                                    child = mergeChildEdgeRegion(beanData, deviceEdge.getStartTime(), beanData.getEndTime(), deviceEdge);
                                }
                            }
                            if (child != null) {
                                // Tracks the child with the greatest start across all regions and
                                // nodes. The <= lets a later child with an equal start replace the
                                // earlier one. In the example above, the children start at 100,
                                // 350 and 450, so the one starting at 450 becomes head.
                                if (head == null || maxStartTime <= child.getStartTime()) {
                                    maxStartTime = child.getStartTime();
                                    head = child;
                                }
                                finalResult.addData(child);
                            }
                        }
                    } else {
                        // Regions without edge support go into the result unchanged and never
                        // compete for head.
                        finalResult.addData(beanData);
                    }
                }
                if (head != null) {
                    // The newest child is reopened (end 0), matching how the region list marks an
                    // ongoing recording. Older children keep their clipped ends.
                    head.setEndTime(0);
                }
                if (finalResult.getData() != null) {
                    // Sorts newest first: the comparator returns 1 when o1 starts earlier.
                    // Collections.sort is stable, so entries with equal starts keep their
                    // insertion order.
                    Collections.sort(finalResult.getData(), new Comparator<DeviceRegionResult.BeanData>() {
                        @Override
                        public int compare(DeviceRegionResult.BeanData o1, DeviceRegionResult.BeanData o2) {
                            if (o1.getStartTime() < o2.getStartTime()) {
                                return 1;
                            } else if (o1.getStartTime() > o2.getStartTime()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                return finalResult;
            } else {
                return resultQ;
            }
        }
        return resultQ;
    }

    // Copies a region and points its VRM server at the given edge node
    private DeviceRegionResult.BeanData mergeChildEdgeRegion(DeviceRegionResult.BeanData beanData, long begin, long end, EdgeListInfo.DeviceEdge deviceEdge) {
        // A null region or edge returns null, which the caller's child != null check skips, so
        // that pair adds nothing.
        if (null==beanData || null == deviceEdge) {
            return null;
        }
        // Works on a copy so the setters below do not change the entry in the queried region list.
        DeviceRegionResult.BeanData fakeBean = beanData.copy();
        fakeBean.setRegion(deviceEdge.getRegion());
        fakeBean.setStartTime(begin);
        fakeBean.setEndTime(end);
        if (deviceEdge.getGateway() == 1) {
            fakeBean.getServerAddresses().setVrmServer(String.format("https://edge%s-%s%s", deviceEdge.getMark(), ServerConfigWrapper.getInstance().getSoulDomainKey(),
                    TextUtils.isEmpty(deviceEdge.getPort())?"":":"+deviceEdge.getPort()));
        } else if (deviceEdge.getGateway() == 0) {
            fakeBean.getServerAddresses().setVrmServer(String.format("https://%s-%s%s", deviceEdge.getRegion(), ServerConfigWrapper.getInstance().getSoulDomainKey(),
                    TextUtils.isEmpty(deviceEdge.getPort())?"":":"+deviceEdge.getPort()));
        } else {
            // Any other gateway value keeps the copied VRM server and only changes region and
            // times.
            return fakeBean;
        }
        return fakeBean;
    }

    /**
     * Asks VRS for the device's regions on the soul server. The callback is not forwarded; the
     * result is the return value.
     */
    @Override
    public TimelineRegionResult queryRegionList(String deviceId, CLCallback<TimelineRegionResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("deviceId", deviceId);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), URL_VRS_GET_REGION, "", getToken(false), root.toString(), 1, TimelineRegionResult.class);
    }

    /**
     * First step of getRegionListV2. A startTime of 0 or less leaves the bound out, so the server
     * returns regions without a lower time limit.
     */
    private DeviceRegionResult queryRegionListV2(String deviceId, long startTime) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("deviceId", deviceId);
            if (startTime > 0) {
                data.put("startTime", startTime);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), URL_NERVE_REGION_LIST, "", getToken(false), root.toString(), 1, DeviceRegionResult.class);
    }


    /**
     * Asks VRM for event description data. The key is "webcamDid" (lower-case c), unlike the
     * "cloudDid" key of the VRS calls. The type string is passed through as given.
     */
    @Override
    public TimelineDescResult queryVrmEventDesc(String serverAddr, String shareId, int webCamDid, String type, ResultCallback<TimelineDescResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webCamDid);
            // authzType 0 means the owner's own access. 1 is paired with authzInfo.shareId, so the
            // two are always set together from the same isEmpty check.
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            data.put("type", type);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getToken(true) always yields the user token. The share relation is expressed only
        // through authzInfo in the body and the shareId argument.
        return request(serverAddr, URL_VRM_EVENT_DESC, shareId, getToken(true), root.toString(), 1, TimelineDescResult.class);
    }

    /**
     * Same body as queryVrmEventDesc, sent to the VRM section description path.
     */
    @Override
    public TimelineDescResult queryVrmSectionDesc(String serverAddr, String shareId, int webCamDid, String type, ResultCallback<TimelineDescResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webCamDid);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            data.put("type", type);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_SECTION_DESC, shareId, getToken(true), root.toString(), 1, TimelineDescResult.class);
    }

    /**
     * Lists VRM sections with the fixed type 4; the shared-access fields follow the same rule as
     * the other VRM calls.
     */
    @Override
    public TimelineSectionResult queryVrmSectionList(String serverAddr, String shareId, int webcamDid, long startTime, long endTime, int pageSize, ResultCallback<TimelineSectionResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webcamDid);
            data.put("startTime", startTime);
            data.put("type", 4);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            data.put("endTime", endTime);
            data.put("pageSize", pageSize);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_GET_SECTION, shareId, getToken(true), root.toString(), 1, TimelineSectionResult.class);
    }

    /**
     * Same path as queryVrmSectionList, but with type 3; that value is the only body difference
     * between the two section lists.
     */
    @Override
    public TimelineSectionResult querySDSectionList(String serverAddr, String shareId, int webcamDid, long startTime, long endTime, int pageSize, ResultCallback<TimelineSectionResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webcamDid);
            data.put("type", 3);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("pageSize", pageSize);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_SD_SECTION_LIST, shareId, getToken(true), root.toString(), 1, TimelineSectionResult.class);
    }

    /**
     * VRM section summary. type is the caller's string here rather than a fixed number, timeZone
     * is optional and timeUnit is always sent.
     */
    @Override
    public GetSectionSummaryResult queryVrmSectionSummary(String serverAddr, String shareId, int webcamDid, String type, long startTime, long endTime, String timeZone, String timeUnit, ResultCallback<GetSectionSummaryResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webcamDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("type", type);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            if (!TextUtils.isEmpty(timeZone)) {
                data.put("timeZone", timeZone);
            }
            data.put("timeUnit", timeUnit);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_SECTION_SUMMARY, shareId, getToken(true), root.toString(), 1, GetSectionSummaryResult.class);
    }

    /**
     * Fetches VRM event details. Each incoming id must be a String of the form "abnormal_special",
     * which is split into the two ids the server expects.
     */
    @Override
    public EventDetailResult queryVrmEventDetail(String serverAddr, String shareId, int webCamDid, JSONArray eventIds, int specialType, String type, ResultCallback<EventDetailResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        JSONArray specialUniqueIds = new JSONArray();
        try {
            data.put("webcamDid", webCamDid);
            data.put("type", type);
            for (int i = 0; i < eventIds.length(); i++) {
                // "a1_s1" becomes {"abnormalId":"a1","specialId":"s1"}; with "a1_s1_x" the third
                // part is ignored. A non-String element or an id without "_" throws; the catch
                // swallows it, and root is sent as "{}" because "data" was never attached.
                String eventId = (String) eventIds.get(i);
                String[] ids = eventId.split("_");
                JSONObject tagIds = new JSONObject();
                tagIds.put("abnormalId", ids[0]);
                tagIds.put("specialId", ids[1]);
                specialUniqueIds.put(tagIds);
            }
            data.put("specialUniqueIds", specialUniqueIds);
            data.put("specialType", specialType);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_EVENT_DETAIL, shareId, getToken(true), root.toString(), 1, EventDetailResult.class);
    }

    /**
     * Deletes a camera's whole VRM timeline with the fixed type 4. No time range is sent.
     */
    @Override
    public CloudRequestResult deleteVrmWhole(String serverAddr, String shareId, int webCamDid, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webCamDid);
            data.put("type", 4);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_DELETE_WHOLE, shareId, getToken(true), root.toString(), 1, CloudRequestResult.class);
    }

    /**
     * Deletes VRM sections in [startTime, endTime] with the fixed type 4. The bounds are sent even
     * when zero.
     */
    @Override
    public CloudRequestResult deleteVrmSections(String serverAddr, String shareId, int webCamDid, long startTime, long endTime, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webCamDid);
            data.put("type", 4);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_DELETE_SECTION, shareId, getToken(true), root.toString(), 1, CloudRequestResult.class);
    }

    /**
     * Deletes VRM events, splitting each "abnormal_special" id the same way as
     * queryVrmEventDetail. A malformed id likewise ends with "{}" being sent.
     */
    @Override
    public CloudRequestResult deleteVrmEvents(String serverAddr, String shareId, int webCamDid, JSONArray eventIds, String type, ResultCallback<CloudRequestResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        JSONArray specialUniqueIds = new JSONArray();
        try {
            data.put("webcamDid", webCamDid);
            for (int i = 0; i < eventIds.length(); i++) {
                String eventId = (String) eventIds.get(i);
                String[] ids = eventId.split("_");
                JSONObject tagIds = new JSONObject();
                tagIds.put("abnormalId", ids[0]);
                tagIds.put("specialId", ids[1]);
                specialUniqueIds.put(tagIds);
            }
            data.put("specialUniqueIds", specialUniqueIds);
            data.put("type", type);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_DELETE_EVENT_SECTION, shareId, getToken(true), root.toString(), 1, CloudRequestResult.class);
    }

    /**
     * VRM event summary over a time range, with the caller's type string and an optional timeZone.
     */
    @Override
    public GetEventSummaryResult queryVrmEventSummary(String serverAddr, String shareId, int webCamDid, String type, long startTime, long endTime, String timeZone, ResultCallback<GetEventSummaryResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("webcamDid", webCamDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("type", type);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }
            if (!TextUtils.isEmpty(timeZone)) {
                data.put("timeZone", timeZone);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_VRM_EVENT_SUMMARY, shareId, getToken(true), root.toString(), 1, GetEventSummaryResult.class);
    }

    /**
     * Batch thumbnails for VRM events. Each event id is split into abnormalId and specialId, and
     * its size travels alongside under "tags".
     */
    @Override
    public EventThumbnailBatchResult queryVrmBatchEventThumbnail(String serverAddr, String shareId, int webCamDid,
                                                                 String type,List<VIoTQueryEventThumbnailParams.Events> events,
                                                                 ResultCallback<EventThumbnailBatchResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        JSONArray tags = new JSONArray();
        try {
            data.put("webcamDid", webCamDid);
            Iterator<VIoTQueryEventThumbnailParams.Events> iterator = events.iterator();

            while (iterator.hasNext()) {
                VIoTQueryEventThumbnailParams.Events event = iterator.next();
                JSONObject tag = new JSONObject();
                // An id without "_" throws at ids[1]; the catch swallows it, and root stays "{}"
                // since "data" was not yet attached.
                String[] ids = event.getEventId().split("_");
                tag.put("abnormalId", ids[0]);
                tag.put("specialId", ids[1]);
                tag.put("width", event.getWidth());
                tag.put("height", event.getHeight());
                tags.put(tag);
            }

            data.put("tags", tags);
            data.put("type", type);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }

            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.request(serverAddr, URL_VRM_EVENT_THUMBNAIL, shareId, this.getToken(true), root.toString(), 1, EventThumbnailBatchResult.class);
    }

    /**
     * Second step of getRegionListV2: lists edge nodes of the camera over the span computed there.
     * Only JSONException is caught, which is all the puts here can throw.
     */
    private EdgeListInfo getEdgeAllList(int webCamDid, long startTime, long endTime) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();

        try {
            data.put("webcamDid", webCamDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Always goes to the soul server with the user token, independent of the caller's region
        // server or any share token.
        return this.request(this.mDns.getSoulServer(), URL_VRM_EDGE_ALL_LIST, "", this.getToken(true), root.toString(), 1, EdgeListInfo.class);
    }

    /**
     * Lists VRM events with the fixed type 4. specialType and packageType are sent as given, so a
     * null value drops the key. The person filters follow the same faceType rule as
     * queryEventList.
     */
    @Override
    public TimelineEventResult queryVrmEventLists(String serverAddr, String shareId, int webcamDid,
                                                  long startTime, long endTime, int pageSize,
                                                  String specialType, String packageType, String faceType,
                                                  JSONArray personIds, String personRelation,
                                                  ResultCallback<TimelineEventResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();

        try {
            data.put("webcamDid", webcamDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            data.put("pageSize", pageSize);
            data.put("specialType", specialType);
            data.put("packageType", packageType);
            data.put("type", 4);
            data.put("authzType", TextUtils.isEmpty(shareId) ? 0 : 1);
            if (!TextUtils.isEmpty(shareId)) {
                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                data.put("authzInfo", authzInfo);
            }

            if (!TextUtils.isEmpty(faceType)) {
                JSONObject personExtra = new JSONObject();
                personExtra.put("faceType", faceType);
                personExtra.put("personIds", personIds);
                personExtra.put("personRelation", personRelation);
                data.put("personExtra", personExtra);
            }

            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.request(serverAddr, URL_VRM_GET_EVENT, shareId, this.getToken(true), root.toString(), 1, TimelineEventResult.class);
    }

    /**
     * Requests the thumbnail of the section starting at startTime, at width × height. Here root is
     * the inner object and data the outer one, so the body is still {"data": {...}}, like the
     * other VRS calls.
     */
    @Override
    public SectionThumbnailResult querySectionThumbnail(String serverAddr, String shareId, int cloudDid, long startTime, int width, int height) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();

        try {
            root.put("cloudDid", cloudDid);
            root.put("startTime", startTime);
            root.put("width", width);
            root.put("height", height);
            data.put("data", root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.request(serverAddr, URL_VRS_SECTION_THUMBNAIL, shareId, this.getToken(false), data.toString(), 1, SectionThumbnailResult.class);
    }

    /**
     * Renames a VRS clip on the soul server. The clip id is an int and the name is sent as given.
     */
    @Override
    public NHEBaseModel renameClip(int clipId, String fileName) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("clipId", clipId);
            data.put("fileName", fileName);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_RENAME_CLIP, "", getToken(false), root.toString(), 1, NHEBaseModel.class);
    }

    /**
     * Describes clips for the given device ids. A null list or option leaves that key out, while
     * an empty list sends [].
     */
    @Override
    public ClipDescResult queryClipDesc(List<Integer> dids, List<String> option) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            if (dids != null) {
                JSONArray ids = new JSONArray();
                for (Integer did : dids) {
                    ids.put(did);
                }
                data.put("dids", ids);
            }
            if (option != null) {
                JSONArray opts = new JSONArray();
                for (String opt : option) {
                    opts.put(opt);
                }
                data.put("option", opts);
            }
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_CLIP_DESC, "", getToken(false), root.toString(), 1, ClipDescResult.class);
    }

    /**
     * Lists clips of a device page by page. endTime is sent only when positive, while startTime
     * and pageSize are always sent.
     */
    @Override
    public ClipListResult queryClipList(int did, long pageSize, long startTime, long endTime) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("did", did);
            data.put("startTime", startTime);
            if (endTime > 0) {
                data.put("endTime", endTime);
            }
            data.put("pageSize", pageSize);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_CLIP_LIST, "", getToken(false), root.toString(), 1, ClipListResult.class);
    }

    /**
     * Gets file info from the core API and hands the result to cb via requestAsync. All fields
     * must be put before "sig", because the signature is computed from param.toString() at that
     * point.
     */
    @Override
    public <T extends CloudFileInfo> void getFileInfoNew(String fileId, String extra, long version, boolean enableHttps, String serverAddr, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("fileId", fileId);
            if (!TextUtils.isEmpty(extra)) {
                param.put("extra", extra);
            }
            // A negative version is left out. Otherwise version is sent as a string.
            if (version >= 0) {
                param.put("version", String.valueOf(version));
            }
            // use_https is sent as a JSON boolean and, being added before "sig", is covered by the
            // signature.
            param.put("use_https", enableHttps);
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getFileInfo error", e);
        }
        // No REQUEST_DOMAIN fallback here, unlike deleteFileNew and renameFileNew, so serverAddr
        // is used as passed.
        requestAsync(serverAddr,URL_CLOUD_GET_FILE_INFO_NEW,param.toString(),cb);
    }

    /**
     * Asks the lecam API to cut a clip from a device's recording. Both times are sent as decimal
     * strings, e.g. 1000 becomes "1000". is_sync is 1 or 0, and is_highlights is added only when
     * true.
     */
    @Override
    public TimelineClipResult makeClipNew(int channelId, String deviceId, long startTime, long endTime, boolean sync, String name, boolean isHighlights, String serverAddr, String ignoreStorage, CLCallback<TimelineClipResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id", channelId);
            param.put("device_id", deviceId);
            param.put("end_time", String.valueOf(endTime));
            param.put("start_time", String.valueOf(startTime));
            param.put("is_sync", sync ? 1 : 0);
            if (isHighlights) {
                param.put("is_highlights", "1");
            }
            // ignore_storage is passed through only when non-empty.
            if (!TextUtils.isEmpty(ignoreStorage)) {
                param.put("ignore_storage", ignoreStorage);
            }
            param.put("title", name);
            param.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // Signed last, so the title and the fresh timestamp are both covered. Adding a field
            // after this line would leave it unsigned.
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "makeClip error", e);
        }
        return request(serverAddr, URL_CLOUD_MAKE_CLIP_NEW, param.toString(), TimelineClipResult.class,cb);
    }

    /**
     * VRS clip creation that uses the caller's token instead of getToken, so a set shareToken has
     * no effect here. fileName is optional, and sync is a JSON boolean.
     */
    @Override
    public MakeClipResult makeClip(String token, int cloudDid, long startTime, long endTime, String fileName, boolean sync) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            data.put("did", cloudDid);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            if (!TextUtils.isEmpty(fileName)) {
                data.put("fileName", fileName);
            }
            data.put("sync", sync);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_MAKE_CLIP, "", token, root.toString(), 1, MakeClipResult.class);
    }

    /**
     * Clip count for a device from the app API on mDns.getCloudServer(). The signature goes under
     * "sign" and covers the timestamp.
     */
    @Override
    public <T extends ClipSumResult> void getClipSum(String deviceId, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp", String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("sign",signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "get Clip sum error", e);
        }
        requestAsync(mDns.getCloudServer(),  URL_CLOUD_CLIP_SUM, param.toString(), cb);
    }


    /**
     * Estimates storage use for a time range on the soul server. The body nests the fields under
     * "data". This requestAsync form takes no token argument, and no token is put in the body.
     */
    @Override
    public void videoEstimateUsage(String cloudDid, String deviceId, long startTime, long endTime, ResultCallback<VideoEstimateUsageResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            root.put("cloudDid", cloudDid);
            root.put("deviceId", deviceId);
            root.put("startTime", startTime);
            root.put("endTime", endTime);
            data.put("data", root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_VRS_THIRD_VIDEO_ESTIMATE_USAGE, "", data.toString(), 1, callback);
    }

    /**
     * Starts a video transfer through the stream path. Request details go in "req" with the
     * caller's token and string times, beside mode, storeMode and the caller's params object, all
     * under "data".
     */
    @Override
    public void transferVideo(String storeMode, String mode, String token, String deviceId, String webcamDid, String cloudDid, String deviceName, long startTime, long endTime, JSONObject params, ResultCallback<NHEBaseModel> callback) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject req = new JSONObject();
        try {
            req.put("token", token);
            req.put("webCamDid", webcamDid);
            req.put("cloudDid", cloudDid);
            req.put("deviceId", deviceId);
            req.put("deviceName", deviceName);
            req.put("startTime", String.valueOf(startTime));
            req.put("endTime", String.valueOf(endTime));
            root.put("mode", mode);
            root.put("req", req);
            root.put("storeMode", storeMode);
            root.put("params", params);
            data.put("data", root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_VRS_MAKE_STREAM, "", data.toString(), 1, callback);
    }

    /**
     * Writes under the instance lock. It affects only requests whose token is read after this
     * returns; requests already built keep their token.
     */
    @Override
    public void setShareToken(String shareToken) {
        synchronized (Cdn.this) {
            Cdn.this.shareToken = shareToken;
        }
    }

    /**
     * Builds an unsigned GET URL for an event thumbnail. It carries the product key, the current
     * token from getToken(false) and the raw eventId, which are not URL-encoded.
     */
    @Override
    public String getEventThumbnailUrl(String baseUrl, String eventId) {
        String eventTnUrl = String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s", baseUrl,
                VIoTConfigCenter.getInstance().getProductKey(), getToken(false), eventId);
        return eventTnUrl;
    }

    /**
     * Event summary for one device channel from the lecam API. channel_id is a number and the
     * signature goes under "sig".
     */
    @Override
    public GetEventSummaryResult getEventSummary(String serverAddr, String deviceId, int channelId, CLCallback<GetEventSummaryResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("device_id",deviceId);
            param.put("channel_id",channelId);
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_CLOUD_EVENT_SUMMARY, param.toString(), GetEventSummaryResult.class,cb);
    }

    /**
     * Same as getEventSummary but for sections, with channelId taken as a String and sent as a
     * JSON string.
     */
    @Override
    public GetSectionSummaryResult getSectionSummary(String serverAddr, String deviceId, String channelId, CLCallback<GetSectionSummaryResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("device_id",deviceId);
            param.put("channel_id",channelId);
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_CLOUD_SECTION_SUMMARY, param.toString(), GetSectionSummaryResult.class,cb);
    }

    /**
     * Most recent events of a device. limit_num is sent only when length is positive and
     * event_type only when non-empty. id is sent as channel_id.
     */
    @Override
    public GetRecentEventListResult getRecentEventList(String deviceId, String id, int length, String type, String serverAddr, CLCallback<GetRecentEventListResult> cb) {
        JSONObject param = getCommonParams();

        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id", id);
            param.put("device_id", deviceId);
            if (length > 0) {
                param.put("limit_num", length);
            }

            if (!TextUtils.isEmpty(type)) {
                param.put("event_type", type);
            }
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getRecentEventList error", e);
        }
        return request(serverAddr, URL_CLOUD_RECENTLY_EVENTS, param.toString(), GetRecentEventListResult.class,cb);
    }

    /**
     * Batch-deletes events through the lecam API. The ids travel as one comma-joined string rather
     * than a JSON array.
     */
    @Override
    public CloudRequestResult deleteTimelineEvents(String serverAddr, String deviceId, List<String> eventIds,CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        String eventIdsValue = "";
        try {
            // A null list is logged and treated as empty. The request is still sent, then with
            // event_ids "".
            if (eventIds == null) {
                CLLog.e(TAG, "error: eventIds is null!");
                eventIds = Collections.emptyList();
            }
            if (eventIds.size() == 0) {
                CLLog.e(TAG, "error: eventIds is empty!");
            }
            // ["e1","e2","e3"] becomes "e1,e2,e3". The check is on the joined string, so no comma
            // is put before the first non-empty id.
            for (String s : eventIds) {
                eventIdsValue += (TextUtils.isEmpty(eventIdsValue)) ? s : ("," + s);
            }

            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("device_id",deviceId);
            param.put("event_ids",eventIdsValue);
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_CLOUD_DELETE_EVENT_BATCH, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Same id joining as deleteTimelineEvents, but sent to the gateway with a timestamp and a
     * "sign" key.
     */
    @Override
    public CloudRequestResult deleteTimelineEventsV2(String serverAddr, String deviceId, List<String> eventIds,CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        String eventIdsValue = "";
        try {
            if (eventIds == null) {
                CLLog.e(TAG, "error: eventIds is null!");
                eventIds = Collections.emptyList();
            }
            if (eventIds.size() == 0) {
                CLLog.e(TAG, "error: eventIds is empty!");
            }
            for (String s : eventIds) {
                eventIdsValue += (TextUtils.isEmpty(eventIdsValue)) ? s : ("," + s);
            }

            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("device_id",deviceId);
            param.put("event_ids",eventIdsValue);
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_GATEWAY_DELETE_EVENT, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Gateway single-call delete where eventIds is already a joined string and is sent unchanged.
     */
    @Override
    public CloudRequestResult deleteTimelineEventV2(String channelId, String deviceId, String eventIds, String eventType, long startTime, String serverAddr,CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            param.put("event_ids",eventIds);
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_GATEWAY_DELETE_EVENT, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Deletes one event through the lecam API. The start time goes out as a decimal string.
     */
    @Override
    public CloudRequestResult deleteTimelineEvent(String channelId, String deviceId, String eventId, String eventType, long startTime, String serverAddr,CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            param.put("event_id",eventId);
            param.put("event_type",eventType);
            param.put("start_time",String.valueOf(startTime));
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_CLOUD_DELETE_EVENT, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Deletes lecam sections up to endTime. if_delete_clip is 1 or 0.
     */
    @Override
    public CloudRequestResult deleteTimelineSection(String channelId, String deviceId, boolean deleteClip, long startTime, long endTime, String serverAddr, CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            param.put("if_delete_clip",deleteClip ? 1 : 0);
            // A zero or negative start leaves start_time out, so only the end bound is sent.
            if (startTime > 0) {
                param.put("start_time",String.valueOf(startTime));
            }
            param.put("end_time",String.valueOf(endTime));
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteTimelineSections error", e);
        }
        return request(serverAddr, URL_CLOUD_DELETE_SECTION, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Gateway section delete with the same optional start_time rule. It sends no clip flag.
     */
    @Override
    public CloudRequestResult deleteTimelineSectionV2(String channelId, String deviceId, boolean deleteClip, long startTime, long endTime, String serverAddr, CLCallback<CloudRequestResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            if (startTime > 0) {
                param.put("start_time",String.valueOf(startTime));
            }
            param.put("end_time",String.valueOf(endTime));
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteTimelineSections error", e);
        }
        return request(serverAddr, URL_GATEWAY_DELETE_SECTION, param.toString(), CloudRequestResult.class,cb);
    }

    /**
     * Region list from the gateway host. A non-empty token argument replaces the token from
     * getCommonParams before signing, because put overwrites the existing key.
     */
    @Override
    public TimelineRegionResult getRegionListV3(String deviceId, String token, CLCallback<TimelineRegionResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            if (!TextUtils.isEmpty(token)){
                param.put("token",token);
            }
            param.put("device_id",deviceId);
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG,"getTimelineEventSectionList error", e);
        }
        return request(mDns.getGatewayServer(),URL_GATEWAY_REGION_LIST,param.toString(), TimelineRegionResult.class,cb);
    }

    /**
     * Same parameters as getRegionListV3, sent to the app region path on the cloud host.
     */
    @Override
    public TimelineRegionResult getRegionList(String deviceId, String token, CLCallback<TimelineRegionResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            if (!TextUtils.isEmpty(token)){
                param.put("token",token);
            }
            param.put("device_id",deviceId);
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG,"getTimelineEventSectionList error", e);
        }
        return request(mDns.getCloudServer(),URL_CLOUD_GET_REGION_LIST,param.toString(), TimelineRegionResult.class,cb);
    }



    /**
     * Gateway section list. The token argument is applied only when shareId is non-empty; a null
     * token there removes the common token, since org.json's put with null deletes the key.
     * page_size and end_time are sent only when positive.
     */
    @Override
    public GetTimelineSectionListV3Result getTimelineSectionListV4(String serverAddr, String shareId, String token, int channelId, String deviceId, long startTime, long endTime, int limit, CLCallback<GetTimelineSectionListV3Result> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            if (!TextUtils.isEmpty(shareId)) {
                param.put("token", token);
            }
            if (limit > 0) {
                param.put("page_size", String.valueOf(limit));
            }


            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            if (endTime > 0) {
                param.put("end_time", String.valueOf(endTime));
            }

            param.put("start_time",String.valueOf(startTime));
            param.put("timestamp", String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineSectionListV4 error", e);
        }

        return request(serverAddr, URL_GATEWAY_SECTION_LIST, param.toString(), GetTimelineSectionListV3Result.class,cb);
    }

    /**
     * Gateway event list. end_time and page_size are sent only when positive and event_type only
     * when non-empty. start_time is always sent as a string.
     */
    @Override
    public GetTimelineEventListV5Result getTimelineEventListV6(String serverAddr, String shareId, int channelId, boolean showAll, String eventType, String deviceId, long startTime, long endTime, int pageSize, long lastTime, CLCallback<GetTimelineEventListV5Result> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id",channelId);
            param.put("device_id",deviceId);
            if (endTime > 0) {
                param.put("end_time", String.valueOf(endTime));
            }

            param.put("start_time",String.valueOf(startTime));
            if (!TextUtils.isEmpty(eventType)) {
                param.put("event_type",eventType);
            }

            if (pageSize > 0) {
                param.put("page_size", String.valueOf(pageSize));
            }

            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign",signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventListV6 error", e);
        }

        return request(serverAddr, URL_GATEWAY_EVENT_LIST, param.toString(), GetTimelineEventListV5Result.class,cb);
    }

    /**
     * Lecam v5 event list with optional overrides from extra: product_key replaces client_id,
     * token replaces the common token, and product_secret selects the two-argument signature.
     * Every optional field is added only when non-empty or positive.
     */
    @Override
    public GetTimelineEventListV5Result getTimelineEventListV5(String serverAddr, String shareId, int channelId, boolean showAll, String eventType, String deviceId, long startTime, long endTime, int pageSize, String gbFlag, String personId, String personRelation, String packageType, JSONObject extra, CLCallback<GetTimelineEventListV5Result> callBack) {
        JSONObject param = getCommonParams();
        try {

            // optString returns "" for a missing key, so an extra without product_key falls back
            // to the configured product key.
            param.put("client_id",extra != null && !TextUtils.isEmpty(extra.optString("product_key")) ? extra.optString("product_key") : VIoTConfigCenter.getInstance().getProductKey());
            if (extra != null && !TextUtils.isEmpty(extra.optString("token"))) {
                param.put("token",extra.optString("token"));
            }
            // channel_id goes out as a string here, while the v3 section list sends it as a
            // number.
            param.put("channel_id",String.valueOf(channelId));
            param.put("device_id",deviceId);
            if (endTime > 0) {
                param.put("end_time", String.valueOf(endTime));
            }

            if (!TextUtils.isEmpty(eventType)) {
                param.put("event_type",eventType);
            }

            if (!TextUtils.isEmpty(gbFlag)) {
                param.put("gb_flag",gbFlag);
            }

            if (pageSize > 0) {
                param.put("page_size", pageSize);
            }

            if (!TextUtils.isEmpty(shareId)) {
                param.put("share_id",shareId);
            }

            if (!TextUtils.isEmpty(personId)) {
                param.put("person_id",personId);
            }

            if (!TextUtils.isEmpty(personRelation)) {
                param.put("person_relation",personRelation);
            }
            param.put("start_time",String.valueOf(startTime));
            // filter_result is 0 when showAll is true and 1 otherwise.
            param.put("filter_result",showAll ? 0 : 1);
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(packageType)) {
                param.put("package_type",packageType);
            }

            // The signature covers every field added above, including package_type. It uses
            // extra's product_secret when non-empty and the default signing otherwise.
            param.put("sign",(extra != null && !TextUtils.isEmpty(extra.optString("product_secret"))) ? signature(param.toString(),extra.optString("product_secret")) : signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventListV5 error", e);
        }

        return request(serverAddr, URL_CLOUD_EVENT_V5, param.toString(), GetTimelineEventListV5Result.class,callBack);
    }

    /**
     * Lecam v3 section list with the same extra overrides as getTimelineEventListV5. The token
     * argument is never put in the body; only extra's token replaces the common one.
     */
    @Override
    public GetTimelineSectionListV3Result getTimelineSectionListV3(String serverAddr, String shareId, String token, int channelId, String deviceId, long startTime, long endTime, int pageSize, String gbFlag, JSONObject extra, CLCallback<GetTimelineSectionListV3Result> cb) {
        JSONObject param = getCommonParams();
        try {
           param.put("client_id",extra != null && !TextUtils.isEmpty(extra.optString("product_key")) ? extra.optString("product_key") : VIoTConfigCenter.getInstance().getProductKey());
            if (extra != null && !TextUtils.isEmpty(extra.optString("token"))) {
                param.put("token", extra.optString("token"));
            }

            if (!TextUtils.isEmpty(shareId)) {
                param.put("share_id",shareId);
            }

            param.put("channel_id",channelId);
            param.put("device_id",deviceId);

            if (pageSize > 0) {
                param.put("page_size", String.valueOf(pageSize));
            }

            if (endTime > 0) {
                param.put("end_time", String.valueOf(endTime));
            }
            param.put("start_time",String.valueOf(startTime));
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(gbFlag)) {
                param.put("gb_flag",gbFlag);
            }
            param.put("sign",(extra != null && !TextUtils.isEmpty(extra.optString("product_secret"))) ? signature(param.toString(),extra.optString("product_secret")) : signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineSectionListV3 error", e);
        }

        return request(serverAddr, URL_CLOUD_SECTION_V3, param.toString(), GetTimelineSectionListV3Result.class,cb);
    }

    /**
     * Deletes a core file. version is sent as a JSON number here, whereas getFileInfoNew sends it
     * as a string.
     */
    @Override
    public <T extends CloudRequestResult> void deleteFileNew(String fileId, long version, String serverAddr, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("fileId",fileId);
            param.put("version",version);
            param.put("sig", signature(param.toString()));
            // An empty serverAddr falls back to REQUEST_DOMAIN. serverAddr is not part of param, so
            // setting it after the signature changes nothing that is signed.
            if (TextUtils.isEmpty(serverAddr)) {
                serverAddr = REQUEST_DOMAIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteFile error", e);
        }
        requestAsync(serverAddr, URL_CLOUD_DELETE_FILE_NEW, param.toString(),cb);
    }

    /**
     * Renames a core file, with the same signing and REQUEST_DOMAIN fallback as deleteFileNew.
     */
    @Override
    public <T extends CloudRequestResult> void renameFileNew(String fileId, String name, String serverAddr, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("fileId",fileId);
            param.put("name",name);
            param.put("sig", signature(param.toString()));
            if (TextUtils.isEmpty(serverAddr)) {
                serverAddr = REQUEST_DOMAIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "renameFile error", e);
        }
        requestAsync(serverAddr, URL_CLOUD_RENAME_FILE_NEW, param.toString(),cb);
    }

    /**
     * Face-recognition summary for one device channel from the lecam API, signed under "sig".
     */
    @Override
    public GetFrSummaryResult getFrSummary(String serverAddr, String deviceId, int channelId, CLCallback<GetFrSummaryResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("device_id",deviceId);
            param.put("channel_id",channelId);
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(serverAddr, URL_CLOUD_FR_SUMMARY, param.toString(), GetFrSummaryResult.class,cb);
    }

    /**
     * Clip storage usage for a device from the app API on the cloud host, signed under "sign" with
     * a timestamp.
     */
    @Override
    public <T extends ClipStorageUsedTime> void getClipStorageNew(String deviceId, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "timelineClipStorage error", e);
        }
        requestAsync(mDns.getCloudServer(),  URL_CLOUD_CLIP_STORAGE_NEW, param.toString(), cb);
    }


    /**
     * Album list of a device. A signing failure is only logged, and the request is still sent.
     */
    @Override
    public GetAlbumListResult getAlbumList(String serverAddr, String deviceId, CLCallback<GetAlbumListResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "requestAlbumList error", e);
        }
        return request(serverAddr, URL_CDS_ALBUM_LIST, param.toString(), GetAlbumListResult.class, cb);
    }

    /**
     * Checks for new albums across the account. It sends only client_id, the token and a
     * timestamp, signed, to the cloud host.
     */
    @Override
    public <T extends CheckNewAlbumResult> void checkNewAlbum(CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "checkNewAlbum error", e);
        }
        requestAsync(mDns.getCloudServer(),URL_CDS_ALBUM_NEW, param.toString(),cb);
    }

    /**
     * Collects an album for a device over [startTime, endTime]. The times are sent as decimal
     * strings.
     */
    @Override
    public <T extends CollectAlbumResult> void collectAlbum(String serverAddr, String deviceId, long startTime, long endTime, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("start_time",String.valueOf(startTime));
            param.put("end_time",String.valueOf(endTime));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "collectAlbum error", e);
        }
        requestAsync(serverAddr,URL_CDS_ALBUM_COLLECT, param.toString(),cb);
    }

    /**
     * Deletes the album covering [startTime, endTime] of a device, with the same fields as
     * collectAlbum.
     */
    @Override
    public <T extends CloudRequestResult> void deleteAlbum(String serverAddr, String deviceId, long startTime, long endTime, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("start_time",String.valueOf(startTime));
            param.put("end_time",String.valueOf(endTime));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteAlbum error", e);
        }
        requestAsync(serverAddr,URL_CDS_ALBUM_DELETE, param.toString(),cb);
    }

    /**
     * Renames one album picture; pic_id and name are sent as given.
     */
    @Override
    public <T extends CloudRequestResult> void renameAlbumPic(String serverAddr, String deviceId, String picId, String name, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("pic_id",picId);
            param.put("name",name);
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "renameAlbumPic error", e);
        }
        requestAsync(serverAddr,URL_CDS_PICTURE_RENAME, param.toString(),cb);
    }

    /**
     * Lists album pictures of a device between two times sent as strings.
     */
    @Override
    public <T extends GetAlbumPicListResult> void getAlbumPicList(String serverAddr, String deviceId, long startTime, long endTime, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("start_time",String.valueOf(startTime));
            param.put("end_time",String.valueOf(endTime));
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "requestAlbumPicList error", e);
        }
        requestAsync(serverAddr,URL_CDS_ALBUM_PIC_LIST, param.toString(),cb);
    }

    /**
     * Deletes album pictures by id, by time range, or both. Each criterion is added only when
     * present, and the times arrive already as strings.
     */
    @Override
    public <T extends CloudRequestResult> void deleteAlbumPicList(String serverAddr, String deviceId, List<String> picIds, String startTime, String endTime, CLCallback<T> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            if (picIds != null) {
                JSONArray jsonArray = new JSONArray();
                for (String str : picIds) {
                    jsonArray.put(str);
                }
                // The ids go out as the text of a JSON array: ["p1","p2"] becomes the string
                // "[\"p1\",\"p2\"]". A null or empty list omits pic_ids.
                if (jsonArray.length() > 0) {
                    param.put("pic_ids",jsonArray.toString());
                }
            }

            if (!TextUtils.isEmpty(startTime)) {
                param.put("start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                param.put("end_time", endTime);
            }
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteAlbumPicList error", e);
        }
        requestAsync(serverAddr,URL_CDS_PICTURE_DELETE, param.toString(),cb);
    }


    /**
     * Lists images of a device. page_size, start_time and end_time are each sent only when
     * positive, so 0 means "no limit" for that field.
     */
    @Override
    public GetImageListResult getImageList(String deviceId, long pageSize, long startTime, long endTime, String serverAddr, CLCallback<GetImageListResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            if (pageSize > 0) {
                param.put("page_size", String.valueOf(pageSize));
            }
            param.put("device_id",deviceId);
            if (startTime > 0) {
                param.put("start_time", String.valueOf(startTime));
            }

            if (endTime > 0) {
                param.put("end_time", String.valueOf(endTime));
            }
            param.put("sig",signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getImageList error", e);
        }
        return request(serverAddr, URL_CLOUD_GET_IMAGE_LIST, param.toString(), GetImageListResult.class,cb);
    }

    /**
     * Clip file list of a device, paged by last_clip_time: the time is sent as a string and
     * page_size as a number.
     */
    @Override
    public GetClipFileListResult getFileListNew(String deviceId, long lastClipTime, int pageSize, CLCallback<GetClipFileListResult> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("timestamp",String.valueOf(System.currentTimeMillis()));
            param.put("device_id",deviceId);
            param.put("last_clip_time",String.valueOf(lastClipTime));
            param.put("page_size",pageSize);
            param.put("sign", signature(param.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "getClipFileList error", e);
        }
        return request(mDns.getCloudServer(), URL_CLOUD_GET_FILE_LIST_NEW, param.toString(), GetClipFileListResult.class, cb);
    }

    /**
     * Builds a signed thumbnail download URL. The query string is signed and file_id is appended
     * without being part of the signature.
     */
    @Override
    public String getThumbnailUrl(String baseUrl, String deviceId, String fileId) {
        // The signed string lists client_id, device_id and token in alphabetical order. The URL
        // below must carry the same values, or the signature will not match.
        String mdString = String.format("client_id=%s&device_id=%s&token=%s",VIoTConfigCenter.getInstance().getProductKey(),deviceId,getToken(false));
        // sig is the MD5 of the product secret, "&", and that string. Example: secret S and string
        // Q give md5("S&Q").
        String sig = MD5Utils.md5(VIoTConfigCenter.getInstance().getProductSecret() + "&" + mdString);
        String thumbnailUrl = String.format("%s/core/v1/image/tn/download?client_id=%s&device_id=%s&token=%s&sig=%s&file_id=%s", baseUrl,
                VIoTConfigCenter.getInstance().getProductKey(), deviceId, getToken(false), sig, fileId);
        return thumbnailUrl;
    }

    /**
     * Same signing as getThumbnailUrl, pointing at the full image download path.
     */
    @Override
    public String getPhotoUrl(String baseUrl, String deviceId, String fileId) {
        String mdString = String.format("client_id=%s&device_id=%s&token=%s",VIoTConfigCenter.getInstance().getProductKey(),deviceId,getToken(false));
        String sig = MD5Utils.md5(VIoTConfigCenter.getInstance().getProductSecret() + "&" + mdString);
        String photoUrl = String.format("%s/core/v1/image/download?client_id=%s&device_id=%s&token=%s&sig=%s&file_id=%s", baseUrl,
                VIoTConfigCenter.getInstance().getProductKey(), deviceId, getToken(false), sig, fileId);
        return photoUrl;
    }

    @Override
    public String getPlayUrlV6(String host, String deviceId, String channelId, String token) {
        String mdString = String.format("channel_id=%s&client_id=%s&device_id=%s&token=%s", channelId,
                VIoTConfigCenter.getInstance().getProductKey(), deviceId, token);
        String sig = MD5Utils.md5(VIoTConfigCenter.getInstance().getProductSecret() + "&" + mdString);
        String playUrl = String.format("ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s",
                host, VIoTConfigCenter.getInstance().getProductKey(), token, deviceId, channelId, sig);
        return playUrl;
    }

    /**
     * Stream rate of a device over a time range. channel_id is always the fixed "2", whatever
     * channel the caller uses, and mode is sent as a string.
     */
    @Override
    public StreamRateInfo streamRate(String serverAddr, String deviceId, long startTime, long endTime, int mode, CLCallback<StreamRateInfo> cb) {
        JSONObject param = getCommonParams();
        try {
            param.put("client_id",VIoTConfigCenter.getInstance().getProductKey());
            param.put("channel_id","2");
            param.put("device_id",deviceId);
            param.put("start_time",String.valueOf(startTime));
            param.put("end_time",String.valueOf(endTime));
            param.put("mode",String.valueOf(mode));
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "streamRate error", e);
        }
        return request(serverAddr, URL_CDS_STREAM_RATE, param.toString(), StreamRateInfo.class, cb);
    }

    /**
     * Deletes VRS clips by id on the soul server. A null list makes the loop throw; the catch
     * swallows it, and "{}" is sent.
     */
    @Override
    public NHEBaseModel deleteClip(List<Integer> clipIds) {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            for (Integer clipId : clipIds) {
                ids.put(clipId);
            }
            data.put("clipIds", ids);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_CLIP_DELETE, "", getToken(false), root.toString(), 1, NHEBaseModel.class);
    }


}
