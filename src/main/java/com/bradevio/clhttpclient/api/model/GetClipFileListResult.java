package com.bradevio.clhttpclient.api.model;

/**
 * One page of the cloud clip files of a device.
 */
public class GetClipFileListResult extends CloudRequestResult {
    GetClipFileList data;

    public GetClipFileList getData() {
        return data;
    }

    public void setData(GetClipFileList data) {
        this.data = data;
    }
}
