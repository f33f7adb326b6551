/*
 * Carries one page of clips for a did. data gives the did, a start and end time, a page size, a
 * hasMore flag and the list of ClipInfo entries. Each ClipInfo holds an int clipId, long times and
 * sizes, and download, thumbnail and video strings, which are kept as given and not parsed here.
 * The hasMore flag travels with the list, but nothing here acts on it, so any further paging is up
 * to the caller.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.List;

public class ClipListResult {
    /**
     * Package-private, like every field in this file, so code in the same package can reach these
     * fields directly.
     */
    int code;
    String msg;
    BeanData data;


    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * No field here is given a default. When unset, clipList reads null, did and pageSize read 0,
     * the times read 0 and hasMore reads false.
     */
    public static class BeanData {
        List<ClipInfo> clipList;
        int did;
        long endTime;
        /**
         * The getter for this boolean is isHasMore, following the is-prefix bean form. Renaming
         * the field should keep that accessor pair in step.
         */
        boolean hasMore;
        /**
         * pageSize is stored as received. Nothing checks that clipList.size() matches it, so the
         * last page may hold fewer entries.
         */
        int pageSize;
        /**
         * startTime and endTime are longs, so values beyond int range fit. Nothing here checks
         * that startTime is not after endTime.
         */
        long startTime;

        public List<ClipInfo> getClipList() {
            return clipList;
        }

        public int getDid() {
            return did;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPageSize() {
            return pageSize;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setClipList(List<ClipInfo> clipList) {
            this.clipList = clipList;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * One clip entry. clipId is an int, while every time and size field is a long, so large sizes
     * and times do not overflow.
     */
    public static class ClipInfo {

        int clipId;
        long createTime;
        /**
         * Kept as a plain String rather than a URL object, so nothing here checks that it is well
         * formed.
         */
        String downloadUrl;
        /**
         * duration, createTime and playTime are stored separately, and none is derived from the
         * others here.
         */
        long duration;
        String fileName;
        long fileSize;
        long playTime;
        /**
         * thumbnailInfo and videoInfo are raw strings. Any structure inside them is left for the
         * caller to parse.
         */
        String thumbnailInfo;
        String videoInfo;

        public int getClipId() {
            return clipId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getDuration() {
            return duration;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public long getPlayTime() {
            return playTime;
        }

        public String getThumbnailInfo() {
            return thumbnailInfo;
        }

        public String getVideoInfo() {
            return videoInfo;
        }

        public void setClipId(int clipId) {
            this.clipId = clipId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public void setThumbnailInfo(String thumbnailInfo) {
            this.thumbnailInfo = thumbnailInfo;
        }

        public void setVideoInfo(String videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
