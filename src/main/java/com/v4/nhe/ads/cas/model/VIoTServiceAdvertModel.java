/*
 * Holds an advert listing: the model wraps one BeanData, and its adverts list describes each
 * advert with images, redirect targets, timing, priority and display rules. Each advert can also
 * carry its own list of RedirectDTO entries. The classes run no logic; the Gson SerializedName
 * annotation maps the JSON key skippable onto the skip field, and every other field is matched by
 * its own name. Reference fields start null, so callers check adverts and redirectList before
 * iterating.
 */
package com.v4.nhe.ads.cas.model;

import com.google.gson.annotations.SerializedName;
import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTServiceAdvertModel extends NHEBaseModel {
    private VIoTServiceAdvertModel.BeanData data;

    public VIoTServiceAdvertModel.BeanData getData() {
        return data;
    }

    public void setData(VIoTServiceAdvertModel.BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        /**
         * Returned as stored by getAdverts, and null until set.
         */
        private List<Adverts> adverts;

        public List<Adverts> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<Adverts> adverts) {
            this.adverts = adverts;
        }
    }

    public static class Adverts {
        private String bundleIdList;
        /**
         * devCount and bundleIdList are kept as strings, and nothing here parses or splits them,
         * so callers must convert them before numeric or per-item use.
         */
        private String devCount;
        private String documents;
        /**
         * An int with no unit fixed by this class, unlike startTime and endTime, which are longs.
         */
        private int duration;
        /**
         * The window runs from startTime to this long value; nothing here checks that endTime is
         * not before startTime, so a reversed pair is stored as given.
         */
        private long endTime;
        private String fullImageUrl;
        private int id;
        private String imageUrl;
        private String logoutRedirectUrl;
        private String name;
        /**
         * Plain int; ordering adverts by priority, and deciding which end wins, is left to
         * callers.
         */
        private int priority;
        /**
         * Stored alongside the single redirectUrl and logoutRedirectUrl; nothing here chooses
         * between them.
         */
        private List<RedirectDTO> redirectList;
        private String redirectUrl;
        /**
         * An int code whose values this class does not interpret.
         */
        private int showRule;
        /**
         * By default Gson would look for a JSON key named skip. Renaming the Java field keeps
         * parsing working as long as this annotation stays, but changing the annotation's string
         * breaks the mapping.
         */
        @SerializedName("skippable")
        private String skip;
        private long startTime;
        private String type;
        private String userDimension;

        public String getBundleIdList() {
            return bundleIdList;
        }

        public String getDevCount() {
            return devCount;
        }

        public String getDocuments() {
            return documents;
        }

        public int getDuration() {
            return duration;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFullImageUrl() {
            return fullImageUrl;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLogoutRedirectUrl() {
            return logoutRedirectUrl;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public List<RedirectDTO> getRedirectList() {
            return redirectList;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getShowRule() {
            return showRule;
        }

        public String getSkip() {
            return skip;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public String getUserDimension() {
            return userDimension;
        }

        public void setBundleIdList(String bundleIdList) {
            this.bundleIdList = bundleIdList;
        }

        public void setDevCount(String devCount) {
            this.devCount = devCount;
        }

        public void setDocuments(String documents) {
            this.documents = documents;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFullImageUrl(String fullImageUrl) {
            this.fullImageUrl = fullImageUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLogoutRedirectUrl(String logoutRedirectUrl) {
            this.logoutRedirectUrl = logoutRedirectUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setRedirectList(List<RedirectDTO> redirectList) {
            this.redirectList = redirectList;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setShowRule(int showRule) {
            this.showRule = showRule;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserDimension(String userDimension) {
            this.userDimension = userDimension;
        }
    }

    /**
     * Static nested, so entries can be built without an outer advert; each holds a position
     * string, a target url and an int type.
     */
    public static class RedirectDTO {
        private String position;
        private String redirectUrl;
        private int type;

        public String getPosition() {
            return position;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getType() {
            return type;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
