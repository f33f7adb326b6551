/*
 * Describes a single cloud file in the same object as the reply's code, error and description, so
 * one read gives both the status and the file.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Information about one cloud file (download address and size).
 */
public class CloudFileInfo extends CloudRequestResult {
    String fileId;
    String url;
    /**
     * Primitive longs default to 0, so a missing size or createTime cannot be told apart from a
     * real zero.
     */
    long size;
    long createTime;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
