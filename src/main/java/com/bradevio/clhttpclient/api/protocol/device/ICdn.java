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
 * Methods here come in three shapes. Some are generic void methods with a CLCallback. Some return
 * a result and also take a callback. Some return a value with no callback. Two callback types are
 * used: CLCallback and http.ResultCallback. Callers must match the one each method declares.
 */
public interface ICdn extends IBaseConfig {

    <T extends CloudFileInfo> void getFileInfoNew(String id, String token, final long timestamp, final boolean isThumb, String version, final CLCallback<T> resultCallback);

    /**
     * size is a long here, while getFileListNew takes an int.
     */
    GetImageListResult getImageList(String key, long time, long fId, long size, String token, final CLCallback<GetImageListResult> resultCallback);

    <T extends ClipStorageUsedTime> void getClipStorageNew(String deviceId, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void renameFileNew(String  key, String token, String extraToken,  final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void deleteFileNew(String deviceId, long fileid, String extraToken, final CLCallback<T> resultCallback);

    GetClipFileListResult getFileListNew(String key, long beginIndex, final int size, final CLCallback<GetClipFileListResult> resultCallback);

    /**
     * This method and getPhotoUrl, getEventThumbnailUrl and getPlayUrlV6 return a String directly
     * and take no callback.
     */
    String getThumbnailUrl(String id, String devId, String token);

    String getPhotoUrl(String id, String devId, String token);

    /**
     * Returns its result directly and takes no callback. The same is true of getRegionListV2,
     * deleteClip, renameClip, queryClipList, queryClipDesc and querySectionThumbnail.
     */
    MakeClipResult makeClip(final String devId, final int eventId, long begin, long end, String substream, boolean fullSpeed);

    DeviceRegionResult getRegionListV2(String deviceId, int sectionType, final long streamId);

    /**
     * Takes a list of ids, while renameClip below works on a single int id.
     */
    NHEBaseModel deleteClip(List<Integer> clipIds);

    NHEBaseModel renameClip(int clipId, String formatName);

    /**
     * sorted_type is an int and asc sets the order direction. The V6 call below replaces both with
     * the single boolean sortedType.
     */
    GetTimelineEventListV5Result getTimelineEventListV5(String deviceId, String channelId, int sorted_type, boolean asc, String fileType, String token, long startTime, long endTime, int pageSize, String encrypted, String sid, String cameraKey, String uniqueKey, JSONObject urls, final CLCallback<GetTimelineEventListV5Result> resultCallback);
    /**
     * Returns the V5 result type and uses the V5 callback type. Paging is driven by the long
     * paginationToken, not by a start index.
     */
    GetTimelineEventListV5Result getTimelineEventListV6(String deviceId, String channelId, int eventTypes, boolean sortedType, String encrypted, String sid, long startTime, long endTime, int pageSize, long paginationToken, final CLCallback<GetTimelineEventListV5Result> resultCallback);
    /**
     * Declares a ResultCallback instead of a CLCallback.
     */
    TimelineDescResult queryEventDesc(String key, String searchTime,int send,boolean isArchive, final ResultCallback<TimelineDescResult> callback);
    String getPlayUrlV6(String start, String permissionName, String format, String year);

    CloudRequestResult deleteEvents(String key, String shareKey, int eventNum, JSONArray sectionList, final ResultCallback<CloudRequestResult> callback);

    GetTimelineSectionListV3Result getTimelineSectionListV3(String deviceId, String channelId, String fileType, int start, String shareToken, final long startTime, final long endTime, int pageSize, String userId, JSONObject urls, final CLCallback<GetTimelineSectionListV3Result> resultCallback);

    /**
     * Returns the V3 section result type. Compared with V3, it drops the userId and urls
     * parameters.
     */
    GetTimelineSectionListV3Result getTimelineSectionListV4(String deviceId, String channelId, String fileType, int start, String shareToken, final long startTime, final long endTime, int pageSize, final CLCallback<GetTimelineSectionListV3Result> resultCallback);

    <T extends CloudRequestResult> void deleteAlbumPicList(String shareToken, String albumId, List<String> fileList, String deviceId, String version, final CLCallback<T> resultCallback);

    /**
     * Returns TimelineRegionResult. getRegionListV2 returns DeviceRegionResult and takes no
     * callback.
     */
    TimelineRegionResult getRegionListV3(String deviceId, String group, final CLCallback<TimelineRegionResult> resultCallback);

    TimelineRegionResult queryRegionList(String deviceId, final CLCallback<TimelineRegionResult> resultCallback);

    /**
     * deviceId is a long here, while most calls in this interface take it as a String.
     */
    ClipListResult queryClipList(int page, long pageSize, long startTime, long deviceId);
    /**
     * Uses a TimelineClipResult callback. makeClip above returns a MakeClipResult with no
     * callback.
     */
    TimelineClipResult makeClipNew(int eventId, String deviceId, long startTime, long endTime, boolean full, String token, boolean eventType, String format, String shard, final CLCallback<TimelineClipResult> callback);

    TimelineRegionResult getRegionList(String shareToken, String shareP, final CLCallback<TimelineRegionResult> resultCallback);

    /**
     * This is the only setter in the interface, so implementations must keep the share token as
     * state between calls.
     */
    void setShareToken(String shareToken);

    ClipDescResult queryClipDesc(List<Integer> clipIds, List<String> fileNames);

    TimelineDescResult querySectionDesc(String shareToken, String queryTime, int startTime, boolean fullDay, final ResultCallback<TimelineDescResult> callback);
    TimelineSectionResult querySectionList(String filePath, String describeTime, int describeContent, long startTime, long endTime, int page, final ResultCallback<TimelineSectionResult> callback);
    TimelineSectionResult querySDSectionList(String filePath, String describeTime, int describeContent, long startTime, long endTime, int page, final ResultCallback<TimelineSectionResult> callback);

    TimelineEventResult queryEventList(String filePath, String describeTime, int describeContent, long startTime, long endTime, int requestId, String token, String token2, String content, JSONArray token3, String fileName, final ResultCallback<TimelineEventResult> callback);

    GetEventSummaryResult queryEventSummary(String filePath, String describeTime, int describeContent, long startTime, long endTime, String token, final ResultCallback<GetEventSummaryResult> callback);

    /**
     * describeContent is a long here, while most query calls in this interface take an int.
     */
    CloudRequestResult deleteWhole(String filePath, String describeTime, long describeContent, long endTime, final ResultCallback<CloudRequestResult> callback);

    String getEventThumbnailUrl(String focusedEventId, String deviceId);

    EventThumbnailBatchResult queryBatchEventThumbnail(String filePath, String describeTime, int describeContent, List<VIoTQueryEventThumbnailParams.Events> events, final ResultCallback<EventThumbnailBatchResult> callback);

    <T extends ClipSumResult> void getClipSum(String clipSumLabel, final CLCallback<T> resultCallback);

    /**
     * endTime is an int here, while the other calls with an endTime take a long.
     */
    EventDetailResult queryEventDetail(String filePath, String describeTime, int describeContent, JSONArray token3, int endTime, final ResultCallback<EventDetailResult> callback);

    /**
     * from6MonthAgo is passed as a String, not as a boolean.
     */
    CloudRequestResult deleteTimelineEvent(String filePath, String describeTime, String fileName, String page, long describeContent, String from6MonthAgo, final CLCallback<CloudRequestResult> resultCallback);
    /**
     * The plural form takes a list of Strings in describeContent instead of one fileName.
     */
    CloudRequestResult deleteTimelineEvents(String filePath, String describeTime, List<String> describeContent, final CLCallback<CloudRequestResult> resultCallback);

    <T extends CheckNewAlbumResult> void checkNewAlbum(final CLCallback<T> resultCallback);

    <T extends CollectAlbumResult> void collectAlbum(String shareToken, String  albumId, long startTime, long favoriteTime,  final CLCallback<T> resultCallback);

    GetAlbumListResult getAlbumList(String shareToken, String configURL,final CLCallback<GetAlbumListResult> resultCallback);

    <T extends GetAlbumPicListResult> void getAlbumPicList(String shareToken, String albumId, long currentPage, long pageSize, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void deleteAlbum(String shareToken, String albumId, long currentPage, long pageSize, final CLCallback<T> resultCallback);

    <T extends CloudRequestResult> void renameAlbumPic(String shareToken, String  albumId, String filePath, String newName, CLCallback<T> resultCallback);

    GetEventSummaryResult getEventSummary(String startTime, String channelId, int lenth, final CLCallback<GetEventSummaryResult> resultCallback);
    GetSectionSummaryResult getSectionSummary(String startTime, String channelId, String endTime, final CLCallback<GetSectionSummaryResult> resultCallback);
    GetFrSummaryResult getFrSummary(String startTime, String channelId, int lenth, final CLCallback<GetFrSummaryResult> resultCallback);

    GetRecentEventListResult getRecentEventList(String startTime, String channelId, int lenth, String fileNames, String tagNames, final CLCallback<GetRecentEventListResult> resultCallback);
    GetSectionSummaryResult querySectionSummary(String shardId, String describeTime, int lenth, long startTime, long endTime, String token, String extraToken, final ResultCallback<GetSectionSummaryResult> callback);

    StreamRateInfo streamRate(String devId, String recordId, long second, long timestamp, int offset, final CLCallback<StreamRateInfo> resultCallback);

    void videoEstimateUsage(String devId, String recordId, long second, long timestamp, final ResultCallback<VideoEstimateUsageResult> callback);

    CloudRequestResult deleteVrmWhole(String filePath, String describeTime, int frId, final ResultCallback<CloudRequestResult> callback);

    /**
     * Returns void, so the outcome arrives only through the NHEBaseModel callback. Like
     * videoEstimateUsage, it returns nothing directly.
     */
    void transferVideo(String filePath, String describeTime, String postTime, String offset, String deviceId, String fileName, String srcSeq, long gap, long timestamp, JSONObject lanEnabled, final ResultCallback<NHEBaseModel> callback);
    TimelineDescResult queryVrmEventDesc(String filePath, String describeTime, int describeContent, String dataOffset, final ResultCallback<TimelineDescResult> callback);

    EventDetailResult queryVrmEventDetail(String filePath, String describeTime, int describeContent, JSONArray dataOffset, int frId, String token, final ResultCallback<EventDetailResult> callback);

    TimelineEventResult queryVrmEventLists(String filePath, String describeTime, int describeContent, long startTime, long endTime, int frId, String token, String token2, String token3, JSONArray tags, String fileName, final ResultCallback<TimelineEventResult> callback);

    CloudRequestResult deleteVrmEvents(String filePath, String describeTime, int frId, JSONArray fileNames, String token, final ResultCallback<CloudRequestResult> callback);

    GetEventSummaryResult queryVrmEventSummary(String filePath, String dataOffset, int fileSize, String gap, long startTime, long timestamp, String lanEnabled, final ResultCallback<GetEventSummaryResult> callback);

    CloudRequestResult deleteVrmSections(String filePath, String describeTime, int frId, long startTime, long timestamp, final ResultCallback<CloudRequestResult> callback);

    TimelineDescResult queryVrmSectionDesc(String filePath, String dataOffset, int describeContent, String token, final ResultCallback<TimelineDescResult> callback);

    CloudRequestResult deleteSection(String filePath, String describeTime, int describeContent, long startTimestamp, long endTimestamp, final ResultCallback<CloudRequestResult> callback);

    TimelineSectionResult queryVrmSectionList(String filePath, String describeTime, int describeContent, long startTime, long endTime, int page, final ResultCallback<TimelineSectionResult> callback);

    GetSectionSummaryResult queryVrmSectionSummary(String shardId, String dataOffset, int fileSize, String gap, long startTime, long timestamp, String lanEnabled, String token, final ResultCallback<GetSectionSummaryResult> callback);

    SectionThumbnailResult querySectionThumbnail(String filePath, String describeTime, int describeContent, long page, int pageSize, int endPage);

    /**
     * Same parameters as deleteTimelineEvent. Only the method name separates the two, so a call
     * must name the version it means.
     */
    CloudRequestResult deleteTimelineEventV2(String filePath, String describeTime, String fileName, String page, long describeContent, String from6MonthAgo, final CLCallback<CloudRequestResult> resultCallback);

    CloudRequestResult deleteTimelineEventsV2(String filePath, String describeTime, List<String> describeContent, final CLCallback<CloudRequestResult> resultCallback);

    /**
     * deleteTimelineSectionV2 has an identical signature, so only the method name separates the
     * two calls.
     */
    CloudRequestResult deleteTimelineSection(String filePath, String describeTime, boolean startTimestamp, long startTime, long endTimestamp, String token, final CLCallback<CloudRequestResult> resultCallback);

    CloudRequestResult deleteTimelineSectionV2(String filePath, String describeTime, boolean startTimestamp, long startTime, long endTimestamp, String token, final CLCallback<CloudRequestResult> resultCallback);

    EventThumbnailBatchResult queryVrmBatchEventThumbnail(String filePath, String describeTime, int describeContent, String portName, List<VIoTQueryEventThumbnailParams.Events> events, final ResultCallback<EventThumbnailBatchResult> callback);

}
