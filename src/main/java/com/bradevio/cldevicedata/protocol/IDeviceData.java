/*
 * Declares the cloud data calls a caller can make for one device. They build thumbnail, raw and
 * image URLs; read timeline sections, events, summaries, images, files, albums and storage totals;
 * and make clips, delete, rename, collect and rate-query stored items. Only the three URL
 * builders, getCdn and getRegionList return a value directly, and getRegionList also takes a
 * handler. Every other call returns void and reports through either a CLRegionCallback or a plain
 * CLCallback. It extends IBaseConfig, so any implementation also carries that configuration
 * contract.
 */
package com.bradevio.cldevicedata.protocol;

import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CheckNewAlbumResult;
import com.bradevio.clhttpclient.api.model.ClipStorageResult;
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
import com.bradevio.clhttpclient.api.model.StreamRateInfo;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;

import java.util.List;

import org.json.JSONObject;

/**
 * Cloud data calls for a device. Most results come back through a handler rather than a
 * return value.
 */
public interface IDeviceData extends IBaseConfig {

   /**
    * Builds the URL synchronously from a server plus device and file ids, with no handler.
    */
   String getThumbnailUrl(String server, String deviceId, String fileId);

   /**
    * Same inputs as getThumbnailUrl plus a free-form params string.
    */
   String getRawUrl(String server, String deviceId, String fileId, String params);

   /**
    * Unlike the two builders above it takes no server argument, and adds a motion string instead.
    */
   String getImageUrl(String deviceId, String fileId, String motion);

   ICdn getCdn();

   /**
    * Both returns a TimelineRegionResult and reports one through the handler, so a caller can use
    * either path; abbr travels with the device id here as it does in the file calls below.
    */
   TimelineRegionResult getRegionList(String device, String abbr, CLCallback<TimelineRegionResult> handler);

   /**
    * The result goes to a CLRegionCallback rather than a plain CLCallback.
    */
   void getTimelineSectionList(int channelId, String deviceId, String shareId, CLXTimeSection timeSection, long lastTimestamp, int pageSize, String gbFlag, JSONObject extra, CLRegionCallback<GetTimelineDataListResult> handler);

   /**
    * Takes its query inputs bundled in one VIoTEventRequestParams rather than as separate
    * arguments like getTimelineSectionList.
    */
   void getTimelineEventList(VIoTEventRequestParams params, CLRegionCallback<GetTimelineDataListResult> handler);

   void getEventSummary(String deviceId, int channel, CLRegionCallback<GetEventSummaryResult> handler);

   void getFrSummary(String deviceID, int channelId, CLRegionCallback<GetFrSummaryResult> handler);

   /**
    * Unlike getEventSummary and getFrSummary, the channel id here is passed as a String.
    */
   void getSectionSummary(String deviceId, String channelId, CLRegionCallback<GetSectionSummaryResult> handler);

   void getImageList(String deviceId, int size, long startTime, long endTime, CLRegionCallback<GetImageListResult> handler);

   void getFileList(String deviceId, long start, int size, CLRegionCallback<GetClipFileListResult> handler);

   void getAlbumList(String deviceId, long startTime, long endTime, CLRegionCallback<GetAlbumListResult> handler);

   /**
    * ignoreCloudStorage is a String, while the other two switches, syncType and isQuickPlay, are
    * booleans.
    */
   void makeClip(int channelId, String deviceId, long startTime, long endTime, boolean syncType, String title, boolean isQuickPlay, String ignoreCloudStorage, CLRegionCallback<TimelineClipResult> handler);

   void getRecentEvents(String devices, String preParam, int numParam, String eventParam, CLRegionCallback<GetRecentEventListResult> handler);

   void deleteTimelineWhole(String device, int channel, CLCallback<CloudRequestResult> handler);

   /**
    * The deleteAllGet flag is sent together with a start and end time and a channel id.
    */
   void deleteTimelineSection(String deviceId, String shareId, boolean deleteAllGet, long startTime, long endTime, int channelId, CLCallback<CloudRequestResult> handler);

   void deleteTimelineEvent(String deviceId, String shareId, String eventId, String eventType, long eventTime, CLCallback<CloudRequestResult> handler);

   /**
    * The batch delete takes a list of EventInfo and, unlike the single-event delete above, reports
    * through a CLRegionCallback.
    */
   void deleteTimelineEvents(String device, List<EventInfo> eventInfos, CLRegionCallback<CloudRequestResult> handler);

   void deleteAlbum(String deviceId, String shareId, long startTime, long endTime, CLCallback<CloudRequestResult> handler);

   void collectAlbum(String deviceId, String shareId, long startTime, long endTime, CLCallback<CollectAlbumResult> handler);

   void streamRate(String deviceId, long startTime, long endTime, int mode, CLCallback<StreamRateInfo> handler);

   void getClipSum(String deviceId, CLCallback<ClipSumResult> handler);

   void getClipStorage(String deviceId, CLCallback<ClipStorageResult> handler);

   void checkNewAlbum(CLCallback<CheckNewAlbumResult> handler);

   /**
    * modifyTime and abbr go with the file id, as abbr also does in renameFile and getFileInfo.
    */
   void deleteFile(String deviceId, String fileId, long modifyTime, String abbr, CLCallback<CloudRequestResult> handler);

   /**
    * The names in vnameList are passed as a list, so several album pictures go in one call.
    */
   void deleteAlbumPicList(String deviceId, String shareId, List<String> vnameList, String startTime, String endTime, CLCallback<CloudRequestResult> handler);

   void renameFile(String deviceId, String fileId, String newName, String abbr, CLCallback<CloudRequestResult> handler);

   void renameAlbumPic(String deviceId, String shareId, String currentVname, String newVname, CLCallback<CloudRequestResult> handler);

   /**
    * Here the time range is given as longs, whereas deleteAlbumPicList takes its range as Strings.
    */
   void getAlbumPicList(String deviceId, String shareId, long startTime, long endTime, CLCallback<GetAlbumPicListResult> handler);

   void getFileInfo(String deviceId, String fileId, String params, long version, boolean enableHttps, String abbr, CLCallback<CloudFileInfo> handler);

   /**
    * The thumbnail URL arrives asynchronously as a String through the handler, unlike the
    * synchronous URL builders at the top.
    */
   void getEventThumnailUrl(String deviceId, String eventId, long eventTime, CLCallback<String> handler);

   /**
    * Takes one share token for the implementation, whereas the other calls take shareId per call.
    */
   void setShareToken(String shareToken);
}
