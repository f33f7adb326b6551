/*
 * Reads one page of a device's cloud images: the page size, whether more pages follow, a download
 * server and the images themselves. A caller pages by requesting again while hasMore is true. Each
 * ImageInfo holds one image's id, name, time and download address.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * One page of cloud images of a device.
 */
public class GetImageListResult extends CloudRequestResult {
    String deviceId;
    /**
     * A long, read from the reply as given.
     */
    long pageSize;
    /**
     * Defaults to false when absent, which ends paging just as the last page does.
     */
    boolean hasMore;
    /**
     * Sent once per page rather than per image.
     */
    String downloadServer;
    /**
     * Public as well as reachable through the accessors, so it can be changed from outside without
     * setImages.
     */
    public List<ImageInfo> images;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    /**
     * Static nested, holding one image of the page.
     */
    public static class ImageInfo {
        String id;
        String name;
        /**
         * Kept as a String, so no time parsing happens here.
         */
        String fileTime;
        String downloadUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFileTime() {
            return fileTime;
        }

        public void setFileTime(String fileTime) {
            this.fileTime = fileTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
