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
 * Cloud data calls for a device track. Most results come back through a handler rather than a
 * return value.
 */
public interface IDeviceData extends IBaseConfig {

   /**
    * The three URL builders return the string directly and take no handler.
    */
   String getThumbnailUrl(String track, String filename, String representation);

   String getRawUrl(String track, String filename, String representation, String region);

   String getImageUrl(String track, String filename, String size);

   ICdn getCdn();

   /**
    * Unlike the other list calls, this one both returns a TimelineRegionResult and takes a
    * handler.
    */
   TimelineRegionResult getRegionList(String track, String url, CLCallback<TimelineRegionResult> handler);

   /**
    * The region is passed explicitly here, and the result goes to a CLRegionCallback rather than a
    * plain CLCallback.
    */
   void getTimelineSectionList(int section, String track, String date, CLXTimeSection clxTimeSection, long after, int max, String region, JSONObject jsonObject, CLRegionCallback<GetTimelineDataListResult> handler);

   /**
    * Event listing bundles its parameters into one VIoTEventRequestParams object instead of
    * positional arguments.
    */
   void getTimelineEventList(VIoTEventRequestParams paramObj, CLRegionCallback<GetTimelineDataListResult> handler);

   void getEventSummary(String track, int type, CLRegionCallback<GetEventSummaryResult> handler);

   void getFrSummary(String track, int type, CLRegionCallback<GetFrSummaryResult> handler);

   void getSectionSummary(String track, String section, CLRegionCallback<GetSectionSummaryResult> handler);

   void getImageList(String track, int what, long from, long until, CLRegionCallback<GetImageListResult> handler);

   void getFileList(String track, long after, int size, CLRegionCallback<GetClipFileListResult> handler);

   void getAlbumList(String track, long from, long until, CLRegionCallback<GetAlbumListResult> handler);

   void makeClip(int type, String track, long start, long duration, boolean withAudio, String user, boolean isCvr, String region, CLRegionCallback<TimelineClipResult> handler);

   void getRecentEvents(String track, String date, int direction, String region, CLRegionCallback<GetRecentEventListResult> handler);

   /**
    * Single-item and whole-timeline deletes report through a plain CLCallback. Only
    * deleteTimelineEvents, which takes a list, uses a CLRegionCallback.
    */
   void deleteTimelineWhole(String track, int type, CLCallback<CloudRequestResult> handler);

   void deleteTimelineSection(String track, String token, boolean hasAll, long day, long lastRefresh, int type, CLCallback<CloudRequestResult> handler);

   void deleteTimelineEvent(String track, String token, String eventId, String region, long until, CLCallback<CloudRequestResult> handler);

   void deleteTimelineEvents(String track, List<EventInfo> eventInfos, CLRegionCallback<CloudRequestResult> handler);

   void deleteAlbum(String track, String token, long from, long until, CLCallback<CloudRequestResult> handler);

   void collectAlbum(String track, String token, long from, long until, CLCallback<CollectAlbumResult> handler);

   void streamRate(String track, long timestamp, long duration, int ref, CLCallback<StreamRateInfo> handler);

   void getClipSum(String track, CLCallback<ClipSumResult> handler);

   void getClipStorage(String track, CLCallback<ClipStorageResult> handler);

   void checkNewAlbum(CLCallback<CheckNewAlbumResult> handler);

   void deleteFile(String track, String filename, long from, String region, CLCallback<CloudRequestResult> handler);

   /**
    * The names in reduce are passed as a list, so several album pictures go in one call.
    */
   void deleteAlbumPicList(String track, String albumName, List<String> reduce, String region, String token, CLCallback<CloudRequestResult> handler);

   void renameFile(String track, String filename, String name, String region, CLCallback<CloudRequestResult> handler);

   void renameAlbumPic(String track, String filename, String name, String region, CLCallback<CloudRequestResult> handler);

   void getAlbumPicList(String track, String filename, long after, long size, CLCallback<GetAlbumPicListResult> handler);

   /**
    * Here from is a String, while the other calls take long timestamps.
    */
   void getFileInfo(String filename, String track, String from, long duration, boolean keyframes, String region, CLCallback<CloudFileInfo> handler);

   /**
    * The URL arrives through the handler, unlike getThumbnailUrl, which returns it.
    */
   void getEventThumnailUrl(String track, String size, long period, CLCallback<String> handler);

   void setShareToken(String shareToken);
}
