/*
 * Holds one event record, filled by Gson or through setters, with its id, type, times, person data
 * and server addresses. Annotated fields accept their camelCase key or any listed alternate when
 * read, so both key styles land in the same field. getFaceIds parses the personIds text again on
 * each call, and isSupportEdge and getRealServer work out their answers from vrsServer and
 * vrmServer at call time.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.v2.nhe.common.utils.GsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {

    /**
     * Set only through setEdge here; isSupportEdge does not read it and checks vrmServer instead.
     */
    boolean isEdge;

    @SerializedName(value = "eventId", alternate = {"event_id"})
    String eventId;
    /**
     * Besides eventType and event_type, a plain type key also fills this int.
     */
    @SerializedName(value = "eventType", alternate = {"event_type", "type"})
    int eventType;
    String name;
    @SerializedName(value = "startTime", alternate = {"start_time"})
    long startTime;
    @SerializedName(value = "endTime", alternate = {"end_time"})
    long endTime;
    String startTimeStr;
    String endTimeStr;
    String ext;
    /**
     * Holds JSON object text, not a list; getFaceIds reads its faceList array, and peopleIds below
     * is a separate list with no link to this text.
     */
    @SerializedName(value = "personIds", alternate = {"person_ids"})
    String personIds;
    public List<String> peopleIds;
    String status;
    @SerializedName(value = "packageType", alternate = {"package_type"})
    int packageType;
    String thumbnailUrl;

    String vrsServer;
    String vrmServer;

    String downloadServer;

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isEdge() {
        return isEdge;
    }

    public void setEdge(boolean edge) {
        isEdge = edge;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setPeopleIds(List<String> peopleIds) {
        this.peopleIds = peopleIds;
    }

    public List<String> getPeopleIds() {
        return peopleIds;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPersonIds() {
        return personIds;
    }

    public int getPackageType() {
        return packageType;
    }

    /**
     * Returns null when personIds is null or empty, when it is not valid JSON (the exception is
     * printed), or when it has no faceList array. Otherwise the array's JSON text goes to
     * GsonUtils.gsonToList with FaceId[] as the target type. For example, personIds
     * {"faceList":[]} hands over the text [], while {"other":1} returns null.
     */
    public List<FaceId> getFaceIds() {
        if (TextUtils.isEmpty(personIds)) {
            return null;
        }
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(personIds);
            // optJSONArray yields null both for a missing key and for a faceList that is not an
            // array, so either case falls through to the final null.
            final JSONArray array = jsonObject.optJSONArray("faceList");
            if (array != null) {
                final String string = array.toString();
                return GsonUtils.gsonToList(string, FaceId[].class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prints only the id, type, name, times, status, personIds and server fields; isEdge, the time
     * strings, ext, peopleIds, packageType and thumbnailUrl are left out.
     */
    @Override
    public String toString() {
        return "EventInfo{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", personIds='" + personIds + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                ", vrsServer='" + vrsServer + '\'' +
                ", vrmServer='" + vrmServer + '\'' +
                '}';
    }

    public String getVrsServer() {
        return vrsServer;
    }

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }

    public String getVrmServer() {
        return vrmServer;
    }

    public void setVrmServer(String vrmServer) {
        this.vrmServer = vrmServer;
    }

    /**
     * True when vrmServer is non-null and non-empty, whatever vrsServer holds.
     */
    public boolean isSupportEdge() {
        return !TextUtils.isEmpty(vrmServer);
    }

    /**
     * Prefers vrsServer and falls back to vrmServer only when vrsServer is null or empty. With
     * vrsServer "" and vrmServer "m" the result is "m", and with both empty it returns vrmServer
     * as it is, which may be null.
     */
    public String getRealServer() {
        return TextUtils.isEmpty(vrsServer) ? vrmServer : vrsServer;
    }
}
