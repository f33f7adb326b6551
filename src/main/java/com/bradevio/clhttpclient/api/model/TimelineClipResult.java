package com.bradevio.clhttpclient.api.model;

/**
 * Reply of making a clip from the timeline; region is the download server it was made on.
 */
public class TimelineClipResult extends CloudRequestResult {
    String fileId;
    String region;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
