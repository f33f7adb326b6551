package com.bradevio.cldevicedata;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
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
 * Implements IDeviceData with empty bodies. No method here sends a request or invokes its
 * callback, so a caller waiting on a CLCallback or CLRegionCallback result never gets one. Methods
 * that return a value return null.
 */
public class CLDeviceData implements IDeviceData {

    /**
     * Returns without calling the callback, so completion logic attached to it does not run.
     */
    @Override
    public void checkNewAlbum(CLCallback<CheckNewAlbumResult> callback) {

    }

    @Override
    public void collectAlbum(final String deviceId, final String albumId, final long startTime, final long endTime, CLCallback<CollectAlbumResult> callback) {

    }

    @Override
    public void deleteAlbum(final String deviceId, final String albumId, final long startTime, final long endTime, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteAlbumPicList(String deviceId, String albumId, List<String> pictureIds, String dateTime, String searchType, CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteFile(String partitionCode, String deviceId, long pts, String fileId, CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteTimelineEvent(final String deviceId, String type, final String eventId, String thumbnail, long eventTime, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The events list is not read, so a null or empty list behaves the same as any other.
     */
    @Override
    public void deleteTimelineEvents(String deviceId, List<EventInfo> events, CLRegionCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteTimelineSection(final String deviceId, final String type, final boolean isWholeDel, final long startTime, final long endTime, final int clouddid, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteTimelineWhole(final String deviceId, final int clouddid, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void getAlbumList(final String deviceId, final long startTime, final long endTime, CLRegionCallback<GetAlbumListResult> callback) {

    }

    @Override
    public void getAlbumPicList(final String deviceId, final String albumId, final long startTime, final long endTime, final CLCallback<GetAlbumPicListResult> callback) {

    }

    /**
     * Returns null, so callers must check before using the ICdn or they get a
     * NullPointerException.
     */
    @Override
    public ICdn getCdn() {
        return null;
    }

    @Override
    public void getClipStorage(final String partitionCode, CLCallback<ClipStorageResult> callback) {

    }

    @Override
    public void getClipSum(final String partitionCode, CLCallback<ClipSumResult> callback) {

    }

    @Override
    public void getEventSummary(final String deviceId, final int clouddid, CLRegionCallback<GetEventSummaryResult> callback) {

    }

    @Override
    public void getEventThumnailUrl(String deviceId, String eventId, long faceId, final CLCallback<String> callback) {

    }

    @Override
    public void getFileInfo(String deviceId, String partitionCode, String fileId, long pts, boolean isEvent, String timelineId, CLCallback<CloudFileInfo> callback) {

    }

    @Override
    public void getFileList(String partitionCode, long alarmType, int size, final CLRegionCallback<GetClipFileListResult> callback) {

    }

    @Override
    public void getFrSummary(String faceApiAddress, final int eventType, CLRegionCallback<GetFrSummaryResult> callback) {

    }

    @Override
    public void getImageList(String deviceId, int clouddid, long startTime, long endTime, final CLRegionCallback<GetImageListResult> callback) {

    }

    /**
     * Returns null for every input; thumbnailUrl, deployId and hashCode are not read.
     */
    @Override
    public String getImageUrl(String thumbnailUrl, String deployId, String hashCode) {
        return null;
    }

    /**
     * Returns null whatever ids are given; no URL is built.
     */
    @Override
    public String getRawUrl(String deviceId, String fileId, String deployId, String hashCode) {
        return null;
    }

    @Override
    public void getRecentEvents(String deviceId, String channelId, int action, String type, final CLRegionCallback<GetRecentEventListResult> callback) {
    }

    /**
     * Returns null and never invokes the callback, so neither path delivers a
     * TimelineRegionResult.
     */
    @Override
    public TimelineRegionResult getRegionList(String partitionCode, String apiAdress, CLCallback<TimelineRegionResult> callback) {
        return null;
    }

    @Override
    public void getSectionSummary(final String deviceId, final String type, CLRegionCallback<GetSectionSummaryResult> callback) {

    }

    /**
     * Returns null; none of the arguments is read.
     */
    @Override
    public String getThumbnailUrl(String deviceId, String thumbnailUrl, String deployId) {
        return null;
    }

    /**
     * The params object, including its CLXTimeSection, is not read, and the callback is not
     * called.
     */
    @Override
    public void getTimelineEventList(VIoTEventRequestParams params, CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * No argument is read, so a null timeSection or whole is accepted without error.
     */
    @Override
    public void getTimelineSectionList(int type, String deviceId, String partitionCode, CLXTimeSection timeSection, long lastDate, int orderType, String sort, JSONObject whole, CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * No clip is made and the callback is not invoked.
     */
    @Override
    public void makeClip(final int clouddid, final String partitionCode, final long startTime, final long endTime, final boolean immediatelyMake, final String storeType, boolean isEvent, String timelineId, CLRegionCallback<TimelineClipResult> callback) {

    }

    @Override
    public void renameAlbumPic(final String deviceId, final String picId, final String oldName, final String newName, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void renameFile(String partitionCode, String oldName, String newName, String libId, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The token is discarded; no other method here reads it.
     */
    @Override
    public void setShareToken(String shareToken) {

    }

    @Override
    public void streamRate(String partitionCode, long startTime, long endTime, int switchLocal, CLCallback<StreamRateInfo> callback) {

    }
}
