/*
 * Adapts an HTTP-client event record to EventInfo. The record's numeric type is turned into a
 * string for the base parser, and most getters read straight through to the wrapped record.
 * Thumbnail URLs are built from the download server, the product key, a token and the event id.
 */
package com.v2.nhe.model;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;

public class TimelineEventInfo extends EventInfo {

    private static final String PARAMS_FORMATTER_EVENT_URL_GATEWAY = "%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s_%s&size=%s";
    private com.bradevio.clhttpclient.api.model.EventInfo eventInfo;

    public TimelineEventInfo(com.bradevio.clhttpclient.api.model.EventInfo eventInfo, String downloadServer) {
        // Dereferences eventInfo before it is stored, so a null record throws here; the channel is
        // always 720p.
        super(String.valueOf(eventInfo.getEventType()), downloadServer, Channel_720p);
        this.eventInfo = eventInfo;
    }

    private String signature(String dataString){
        return CoreServiceManager.getInstance().signatureWithMD5V1(SuperSDK.getProductSecret(),dataString);
    }

    @Override
    public long getEndTime() {
        return eventInfo.getEndTime();
    }

    @Override
    public String getEventId() {
        return String.valueOf(eventInfo.getEventId());
    }

    public com.bradevio.clhttpclient.api.model.EventInfo getEventInfo() {
        return eventInfo;
    }

    @Override
    public String getExt() {
        return eventInfo.getExt();
    }

    @Override
    public String getName() {
        return eventInfo.getName();
    }

    @Override
    public int getPackageType() {
        return eventInfo.getPackageType();
    }

    @Override
    public List<String> getPeopleIds() {
        return eventInfo.getPeopleIds();
    }

    @Override
    public String getPersonIds() {
        return eventInfo.getPersonIds();
    }

    @Override
    public long getStartTime() {
        return eventInfo.getStartTime();
    }

    public String getStatus() {
        return eventInfo.getStatus();
    }

    @Override
    public int getThumbnailCount() {
        // Always reports zero thumbnails, whatever the wrapped record holds.
        return 0;
    }

    /**
     * An empty or null token is replaced by the stored user token. Example: server "S", event id
     * 42, index 0 gives
     * "S/lecam/v1/event/thumbnail?client_id=<key>&token=<token>&event_id=42_0&size=640x360"; the
     * size is fixed.
     */
    public String getThumbnailNewPath(String c_pno, String token, int index) {
        return String.format(PARAMS_FORMATTER_EVENT_URL_GATEWAY, downloadServer, SuperSDK.getProductKey(), TextUtils.isEmpty(token) ? VIoTUserInfoCenter.getInstance().getToken() : token,
                eventInfo.getEventId(), index, "640x360");
    }

    /**
     * Same result as getThumbnailNewPath; the pno argument does not change the URL.
     */
    public String getThumbnailPath(String pno, String token, int index) {
        return getThumbnailNewPath(pno, token, index);
    }

    /**
     * Returns the raw numeric type, unlike getEventType, which returns the parsed enum.
     */
    public int getTimelineEventInfoEventType() {
        return eventInfo.getEventType();
    }

    @Override
    public boolean isEdge() {
        // Checks for null before delegating, so a missing record reports false.
        return eventInfo != null && eventInfo.isEdge();
    }
}
