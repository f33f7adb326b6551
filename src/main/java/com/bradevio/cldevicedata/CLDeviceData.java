/*
 * Implements IDeviceData with bodies that do nothing: each void method returns without reading its
 * arguments or calling its callback, and each method with a return value returns null. The class
 * holds no state, so call order does not matter and any instance behaves like any other. Code that
 * waits on a callback from this class never gets a result or an error, and code that uses a
 * returned value must check for null first.
 */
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
 * Has no fields, so one instance can be reused across any number of calls with no setup or
 * teardown.
 */
public class CLDeviceData implements IDeviceData {

    /**
     * Returns at once without calling callback, so a caller that waits for a CheckNewAlbumResult
     * keeps waiting.
     */
    @Override
    public void checkNewAlbum(CLCallback<CheckNewAlbumResult> callback) {

    }

    /**
     * startTime and endTime are not compared, so any pair, including endTime before startTime,
     * ends in the same empty return.
     */
    @Override
    public void collectAlbum(final String deviceId, final String shareId, final long startTime, final long endTime, CLCallback<CollectAlbumResult> callback) {

    }

    /**
     * Nothing reaches callback, so a caller cannot tell success from failure through it.
     */
    @Override
    public void deleteAlbum(final String deviceId, final String shareId, final long startTime, final long endTime, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * vnameList is not read, so null, empty or duplicate names give the same outcome; the times
     * arrive as String here, unlike the long bounds of deleteAlbum.
     */
    @Override
    public void deleteAlbumPicList(String deviceId, String shareId, List<String> vnameList, String startTime, String endTime, CLCallback<CloudRequestResult> callback) {

    }

    /**
     * modifyTime and abbr have no effect, and callback is not called.
     */
    @Override
    public void deleteFile(String deviceId, String fileId, long modifyTime, String abbr, CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteTimelineEvent(final String deviceId, String shareId, final String eventId, String eventType, long eventTime, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The eventInfos list is not read, so a null or empty list behaves the same as any other.
     */
    @Override
    public void deleteTimelineEvents(String device, List<EventInfo> eventInfos, CLRegionCallback<CloudRequestResult> callback) {

    }

    /**
     * deleteAllGet, channelId and the startTime to endTime range change nothing; the call returns
     * without touching callback.
     */
    @Override
    public void deleteTimelineSection(final String deviceId, final String shareId, final boolean deleteAllGet, final long startTime, final long endTime, final int channelId, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void deleteTimelineWhole(final String device, final int channel, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * Takes a CLRegionCallback rather than a CLCallback, but no callback of either kind is invoked
     * in this class.
     */
    @Override
    public void getAlbumList(final String deviceId, final long startTime, final long endTime, CLRegionCallback<GetAlbumListResult> callback) {

    }

    @Override
    public void getAlbumPicList(final String deviceId, final String shareId, final long startTime, final long endTime, final CLCallback<GetAlbumPicListResult> callback) {

    }

    /**
     * Callers must check the returned ICdn for null before calling methods on it, or they get a
     * NullPointerException.
     */
    @Override
    public ICdn getCdn() {
        return null;
    }

    @Override
    public void getClipStorage(final String deviceId, CLCallback<ClipStorageResult> callback) {

    }

    @Override
    public void getClipSum(final String deviceId, CLCallback<ClipSumResult> callback) {

    }

    @Override
    public void getEventSummary(final String deviceId, final int channel, CLRegionCallback<GetEventSummaryResult> callback) {

    }

    /**
     * Would hand the URL back only through callback, which is never called; getImageUrl instead
     * returns its result directly.
     */
    @Override
    public void getEventThumnailUrl(String deviceId, String eventId, long eventTime, final CLCallback<String> callback) {

    }

    /**
     * None of fileId, params, version, enableHttps or abbr changes the outcome.
     */
    @Override
    public void getFileInfo(String deviceId, String fileId, String params, long version, boolean enableHttps, String abbr, CLCallback<CloudFileInfo> callback) {

    }

    /**
     * start and size are not checked, so zero or negative paging values are accepted the same way
     * as positive ones.
     */
    @Override
    public void getFileList(String deviceId, long start, int size, final CLRegionCallback<GetClipFileListResult> callback) {

    }

    @Override
    public void getFrSummary(String deviceID, final int channelId, CLRegionCallback<GetFrSummaryResult> callback) {

    }

    @Override
    public void getImageList(String deviceId, int size, long startTime, long endTime, final CLRegionCallback<GetImageListResult> callback) {

    }

    /**
     * Returns null for every input; deviceId, fileId and motion are not read.
     */
    @Override
    public String getImageUrl(String deviceId, String fileId, String motion) {
        return null;
    }

    /**
     * Returns null whatever server, deviceId, fileId and params hold, so string concatenation with
     * the result yields the text null.
     */
    @Override
    public String getRawUrl(String server, String deviceId, String fileId, String params) {
        return null;
    }

    @Override
    public void getRecentEvents(String devices, String preParam, int numParam, String eventParam, final CLRegionCallback<GetRecentEventListResult> callback) {
    }

    /**
     * Offers both a return value and a callback, and gives a TimelineRegionResult through neither;
     * the return is null and callback is not called.
     */
    @Override
    public TimelineRegionResult getRegionList(String device, String abbr, CLCallback<TimelineRegionResult> callback) {
        return null;
    }

    @Override
    public void getSectionSummary(final String deviceId, final String channelId, CLRegionCallback<GetSectionSummaryResult> callback) {

    }

    /**
     * Gives the same null result as getRawUrl, taking no params argument.
     */
    @Override
    public String getThumbnailUrl(String server, String deviceId, String fileId) {
        return null;
    }

    /**
     * params is not read, so its defaults, such as pageSize 20000 and channelId 2, have no effect
     * here.
     */
    @Override
    public void getTimelineEventList(VIoTEventRequestParams params, CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * No argument is read, so a null timeSection or extra is accepted without error.
     */
    @Override
    public void getTimelineSectionList(int channelId, String deviceId, String shareId, CLXTimeSection timeSection, long lastTimestamp, int pageSize, String gbFlag, JSONObject extra, CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * syncType, isQuickPlay and ignoreCloudStorage are ignored, and the startTime to endTime range
     * is not held to seven days the way a CLXTimeSection range is.
     */
    @Override
    public void makeClip(final int channelId, final String deviceId, final long startTime, final long endTime, final boolean syncType, final String title, boolean isQuickPlay, String ignoreCloudStorage, CLRegionCallback<TimelineClipResult> callback) {

    }

    @Override
    public void renameAlbumPic(final String deviceId, final String shareId, final String currentVname, final String newVname, final CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void renameFile(String deviceId, String fileId, String newName, String abbr, final CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The token is discarded, so no later call on this class can see it.
     */
    @Override
    public void setShareToken(String shareToken) {

    }

    /**
     * mode is not validated; any int returns the same way.
     */
    @Override
    public void streamRate(String deviceId, long startTime, long endTime, int mode, CLCallback<StreamRateInfo> callback) {

    }
}
