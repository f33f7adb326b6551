/*
 * Declares file, image, clip, region, timeline event and section, album, summary and thumbnail
 * operations. Results come back in three ways: generic void methods report through a CLCallback;
 * many methods both return a result type and take a CLCallback or an http ResultCallback for that
 * type; and some, such as makeClip and queryClipDesc, only return. Four methods return a plain
 * String and take no callback. Devices are named by String deviceId, int cloudDid, String cloudDid
 * or an int webcamDid, and every Vrm method is keyed by webCamDid or webcamDid.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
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
import com.bradevio.clhttpclient.api.model.cloud.ClipDescResult;
import com.bradevio.clhttpclient.api.model.cloud.ClipListResult;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.MakeClipResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineEventResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineSectionResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.VideoEstimateUsageResult;

import http.ResultCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * setShareToken is the only method that takes no callback, returns nothing and names no device;
 * many queries take a shareId on each call instead.
 */
public interface ICdn extends IBaseConfig {

    <T extends CloudFileInfo> void getFileInfoNew(String fileId, String extra, final long version, final boolean enableHttps, String serverAddr, final CLCallback<T> resultCallback);

    /**
     * pageSize is a long here, while getFileListNew takes an int.
     */
    GetImageListResult getImageList(String deviceId, long pageSize, long startTime, long endTime, String serverAddr, final CLCallback<GetImageListResult> resultCallback);

    <T extends ClipStorageUsedTime> void getClipStorageNew(String deviceId, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void renameFileNew(String  fileId, String name, String serverAddr,  final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void deleteFileNew(String fileId, long version, String serverAddr, final CLCallback<T> resultCallback);

    /**
     * Pages by a long lastClipTime and an int pageSize, and its return type matches the type its
     * callback carries.
     */
    GetClipFileListResult getFileListNew(String deviceId, long lastClipTime, final int pageSize, final CLCallback<GetClipFileListResult> resultCallback);

    /**
     * Takes baseUrl, deviceId and fileId and returns a String with no callback; getPhotoUrl below
     * has the identical parameter list.
     */
    String getThumbnailUrl(String baseUrl, String deviceId, String fileId);

    String getPhotoUrl(String baseUrl, String deviceId, String fileId);

    /**
     * Returns MakeClipResult directly with no callback and is keyed by token and an int cloudDid,
     * with a sync flag and a fileName beside the time range; makeClipNew is the callback form,
     * keyed by channelId and a String deviceId.
     */
    MakeClipResult makeClip(final String token, final int cloudDid, long startTime, long endTime, String fileName, boolean sync);

    /**
     * Takes both a String deviceId and an int cloudDid but only a startTime, with no end time and
     * no callback.
     */
    DeviceRegionResult getRegionListV2(String deviceId, int cloudDid, final long startTime);

    /**
     * Deletes by a list of int clip ids, while renameClip below takes one int id; both return
     * NHEBaseModel with no callback.
     */
    NHEBaseModel deleteClip(List<Integer> clipIds);

    NHEBaseModel renameClip(int clipId, String fileName);

    /**
     * The V6 call below takes the same leading parameters and replaces gbFlag, personId,
     * personRelation, packageType and extra with the single long lastTime.
     */
    GetTimelineEventListV5Result getTimelineEventListV5(String serverAddr, String shareId, int channelId, boolean showAll, String eventType, String deviceId, long startTime, long endTime, int pageSize, String gbFlag, String personId, String personRelation, String packageType, JSONObject extra, final CLCallback<GetTimelineEventListV5Result> resultCallback);
    /**
     * Returns the V5 result type and uses the V5 callback type. Paging is driven by the long
     * lastTime, not by a start index.
     */
    GetTimelineEventListV5Result getTimelineEventListV6(String serverAddr, String shareId, int channelId, boolean showAll, String eventType, String deviceId, long startTime, long endTime, int pageSize, long lastTime, final CLCallback<GetTimelineEventListV5Result> resultCallback);
    /**
     * Uses the http ResultCallback rather than CLCallback.
     */
    TimelineDescResult queryEventDesc(String serverAddr, String shareId,int cloudDid,boolean getEarliestTime, final ResultCallback<TimelineDescResult> callback);
    /**
     * Returns a String built from host, deviceId, a String channelId and token, without a callback
     * or a serverAddr.
     */
    String getPlayUrlV6(String host, String deviceId, String channelId, String token);

    /**
     * Event ids arrive as a JSONArray here, as they do in queryEventDetail and deleteVrmEvents.
     */
    CloudRequestResult deleteEvents(String serverAddr, String shareId, int cloudDid, JSONArray eventIds, final ResultCallback<CloudRequestResult> callback);

    /**
     * Like V4 it takes an explicit token beside serverAddr and shareId; pageSize here sits in the
     * position of V4's limit.
     */
    GetTimelineSectionListV3Result getTimelineSectionListV3(String serverAddr, String shareId, String token, int channelId, String deviceId, final long startTime, final long endTime, int pageSize, String gbFlag, JSONObject extra, final CLCallback<GetTimelineSectionListV3Result> resultCallback);

    /**
     * Returns the V3 section result type. Compared with V3, it drops the gbFlag and extra
     * parameters.
     */
    GetTimelineSectionListV3Result getTimelineSectionListV4(String serverAddr, String shareId, String token, int channelId, String deviceId, final long startTime, final long endTime, int limit, final CLCallback<GetTimelineSectionListV3Result> resultCallback);

    <T extends CloudRequestResult> void deleteAlbumPicList(String serverAddr, String deviceId, List<String> picIds, String startTime, String endTime, final CLCallback<T> resultCallback);

    /**
     * Has the same parameter list as getRegionList below; queryRegionList drops the token.
     */
    TimelineRegionResult getRegionListV3(String deviceId, String token, final CLCallback<TimelineRegionResult> resultCallback);

    TimelineRegionResult queryRegionList(String deviceId, final CLCallback<TimelineRegionResult> resultCallback);

    /**
     * did is an int here, while most calls in this interface take a String deviceId.
     */
    ClipListResult queryClipList(int did, long pageSize, long startTime, long endTime);
    /**
     * Returns TimelineClipResult and also reports through the callback; ignoreStorage is a String,
     * not a boolean like sync and isHighlights.
     */
    TimelineClipResult makeClipNew(int channelId, String deviceId, long startTime, long endTime, boolean sync, String name, boolean isHighlights, String serverAddr, String ignoreStorage, final CLCallback<TimelineClipResult> callback);

    TimelineRegionResult getRegionList(String deviceId, String token, final CLCallback<TimelineRegionResult> resultCallback);

    void setShareToken(String shareToken);

    /**
     * Both arguments are lists, so one call covers several dids; it returns directly without a
     * callback.
     */
    ClipDescResult queryClipDesc(List<Integer> dids, List<String> option);

    /**
     * Takes the same parameters as queryEventDesc, including getEarliestTime, and yields the same
     * TimelineDescResult type.
     */
    TimelineDescResult querySectionDesc(String serverAddr, String shareId, int cloudDid, boolean getEarliestTime, final ResultCallback<TimelineDescResult> callback);
    /**
     * querySDSectionList below takes the same parameters, except that it is keyed by webcamDid
     * instead of cloudDid.
     */
    TimelineSectionResult querySectionList(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, int pageSize, final ResultCallback<TimelineSectionResult> callback);
    TimelineSectionResult querySDSectionList(String serverAddr, String shareId, int webcamDid, long startTime, long endTime, int pageSize, final ResultCallback<TimelineSectionResult> callback);

    /**
     * Filters the time range by eventTypes, packageType and faceType Strings, a JSONArray of
     * personIds and a personRelation String.
     */
    TimelineEventResult queryEventList(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, int pageSize, String eventTypes, String packageType, String faceType, JSONArray personIds, String personRelation, final ResultCallback<TimelineEventResult> callback);

    /**
     * timeZone is a String; querySectionSummary adds a timeUnit String to the same parameters.
     */
    GetEventSummaryResult queryEventSummary(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, String timeZone, final ResultCallback<GetEventSummaryResult> callback);

    /**
     * cloudDid is a String here, while most query calls in this interface take an int.
     */
    CloudRequestResult deleteWhole(String serverAddr, String cloudDid, long startTime, long endTime, final ResultCallback<CloudRequestResult> callback);

    /**
     * Takes only baseUrl and eventId, with no device id, unlike getThumbnailUrl.
     */
    String getEventThumbnailUrl(String baseUrl, String eventId);

    /**
     * Takes a typed List of VIoTQueryEventThumbnailParams.Events rather than a JSONArray of ids.
     */
    EventThumbnailBatchResult queryBatchEventThumbnail(String serverAddr, String shareId, int cloudDid, List<VIoTQueryEventThumbnailParams.Events> events, final ResultCallback<EventThumbnailBatchResult> callback);

    <T extends ClipSumResult> void getClipSum(String deviceId, final CLCallback<T> resultCallback);

    /**
     * eventType is an int here, while the other calls with an eventType take a String.
     */
    EventDetailResult queryEventDetail(String serverAddr, String shareId, int cloudDid, JSONArray eventIds, int eventType, final ResultCallback<EventDetailResult> callback);

    /**
     * Takes a String channelId and a startTime with the single eventId; deleteTimelineEventV2
     * keeps this shape but names the id parameter eventIds.
     */
    CloudRequestResult deleteTimelineEvent(String channelId, String deviceId, String eventId, String eventType, long startTime, String serverAddr, final CLCallback<CloudRequestResult> resultCallback);
    /**
     * The plural form takes a list of Strings in eventIds instead of one eventId.
     */
    CloudRequestResult deleteTimelineEvents(String serverAddr, String deviceId, List<String> eventIds, final CLCallback<CloudRequestResult> resultCallback);

    <T extends CheckNewAlbumResult> void checkNewAlbum(final CLCallback<T> resultCallback);

    <T extends CollectAlbumResult> void collectAlbum(String serverAddr, String  deviceId, long startTime, long endTime,  final CLCallback<T> resultCallback);

    GetAlbumListResult getAlbumList(String serverAddr, String deviceId,final CLCallback<GetAlbumListResult> resultCallback);

    <T extends GetAlbumPicListResult> void getAlbumPicList(String serverAddr, String deviceId, long startTime, long endTime, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void deleteAlbum(String serverAddr, String deviceId, long startTime, long endTime, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void renameAlbumPic(String serverAddr, String  deviceId, String picId, String name, CLCallback<T> resultCallback);

    /**
     * channelId is an int here and in getFrSummary, but a String in getSectionSummary.
     */
    GetEventSummaryResult getEventSummary(String serverAddr, String deviceId, int channelId, final CLCallback<GetEventSummaryResult> resultCallback);
    GetSectionSummaryResult getSectionSummary(String serverAddr, String deviceId, String channelId, final CLCallback<GetSectionSummaryResult> resultCallback);
    GetFrSummaryResult getFrSummary(String serverAddr, String deviceId, int channelId, final CLCallback<GetFrSummaryResult> resultCallback);

    /**
     * Takes an id, an int length and a type String alongside deviceId and serverAddr.
     */
    GetRecentEventListResult getRecentEventList(String deviceId, String id, int length, String type, String serverAddr, final CLCallback<GetRecentEventListResult> resultCallback);
    GetSectionSummaryResult querySectionSummary(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, String timeZone, String timeUnit, final ResultCallback<GetSectionSummaryResult> callback);

    /**
     * mode is an int; the call returns StreamRateInfo and also reports it through the callback.
     */
    StreamRateInfo streamRate(String serverAddr, String deviceId, long startTime, long endTime, int mode, final CLCallback<StreamRateInfo> resultCallback);

    /**
     * Returns nothing, so its result reaches only the ResultCallback; cloudDid and deviceId are
     * both Strings.
     */
    void videoEstimateUsage(String cloudDid, String deviceId, long startTime, long endTime, final ResultCallback<VideoEstimateUsageResult> callback);

    /**
     * Takes no time range, unlike deleteWhole and deleteVrmSections.
     */
    CloudRequestResult deleteVrmWhole(String serverAddr, String shareId, int webCamDid, final ResultCallback<CloudRequestResult> callback);

    /**
     * Returns nothing; every id here, including webcamDid and cloudDid, is a String, followed by a
     * JSONObject params.
     */
    void transferVideo(String storeMode, String mode, String token, String deviceId, String webcamDid, String cloudDid, String deviceName, long startTime, long endTime, JSONObject params, final ResultCallback<NHEBaseModel> callback);
    /**
     * Replaces queryEventDesc's getEarliestTime flag with a type String and is keyed by webCamDid.
     */
    TimelineDescResult queryVrmEventDesc(String serverAddr, String shareId, int webCamDid, String type, final ResultCallback<TimelineDescResult> callback);

    /**
     * Takes an int specialType and a String type, while queryVrmEventLists takes specialType as a
     * String.
     */
    EventDetailResult queryVrmEventDetail(String serverAddr, String shareId, int webCamDid, JSONArray eventIds, int specialType, String type, final ResultCallback<EventDetailResult> callback);

    TimelineEventResult queryVrmEventLists(String serverAddr, String shareId, int webcamDid, long startTime, long endTime, int pageSize, String specialType, String packageType, String faceType, JSONArray personIds, String personRelation, final ResultCallback<TimelineEventResult> callback);

    /**
     * Adds a type String to the parameters of deleteEvents and is keyed by webCamDid.
     */
    CloudRequestResult deleteVrmEvents(String serverAddr, String shareId, int webCamDid, JSONArray eventIds, String type, final ResultCallback<CloudRequestResult> callback);

    GetEventSummaryResult queryVrmEventSummary(String serverAddr, String shareId, int webCamDid, String type, long startTime, long endTime, String timeZone, final ResultCallback<GetEventSummaryResult> callback);

    CloudRequestResult deleteVrmSections(String serverAddr, String shareId, int webCamDid, long startTime, long endTime, final ResultCallback<CloudRequestResult> callback);

    TimelineDescResult queryVrmSectionDesc(String serverAddr, String shareId, int webCamDid, String type, final ResultCallback<TimelineDescResult> callback);

    /**
     * Takes the same parameters as deleteVrmSections, except that it is keyed by cloudDid instead
     * of webCamDid.
     */
    CloudRequestResult deleteSection(String serverAddr, String shareId, int cloudDid, long startTime, long endTime, final ResultCallback<CloudRequestResult> callback);

    /**
     * Takes the same parameters as querySDSectionList; both are keyed by webcamDid.
     */
    TimelineSectionResult queryVrmSectionList(String serverAddr, String shareId, int webcamDid, long startTime, long endTime, int pageSize, final ResultCallback<TimelineSectionResult> callback);

    /**
     * Adds a type String to the parameters that querySectionSummary takes and is keyed by
     * webcamDid.
     */
    GetSectionSummaryResult queryVrmSectionSummary(String serverAddr, String shareId, int webcamDid, String type, long startTime, long endTime, String timeZone, String timeUnit, final ResultCallback<GetSectionSummaryResult> callback);

    /**
     * Takes one startTime with an int width and height and returns directly with no callback.
     */
    SectionThumbnailResult querySectionThumbnail(String serverAddr, String shareId, int cloudDid, long startTime, int width, int height);

    CloudRequestResult deleteTimelineEventV2(String channelId, String deviceId, String eventIds, String eventType, long startTime, String serverAddr, final CLCallback<CloudRequestResult> resultCallback);

    /**
     * Has the identical parameter list to deleteTimelineEvents.
     */
    CloudRequestResult deleteTimelineEventsV2(String serverAddr, String deviceId, List<String> eventIds, final CLCallback<CloudRequestResult> resultCallback);

    /**
     * deleteTimelineSectionV2 below has the identical parameter list; deleteClip is a boolean flag
     * beside the time range.
     */
    CloudRequestResult deleteTimelineSection(String channelId, String deviceId, boolean deleteClip, long startTime, long endTime, String serverAddr, final CLCallback<CloudRequestResult> resultCallback);

    CloudRequestResult deleteTimelineSectionV2(String channelId, String deviceId, boolean deleteClip, long startTime, long endTime, String serverAddr, final CLCallback<CloudRequestResult> resultCallback);

    /**
     * Adds a type String to the parameters of queryBatchEventThumbnail and is keyed by webCamDid.
     */
    EventThumbnailBatchResult queryVrmBatchEventThumbnail(String serverAddr, String shareId, int webCamDid, String type, List<VIoTQueryEventThumbnailParams.Events> events, final ResultCallback<EventThumbnailBatchResult> callback);

}
