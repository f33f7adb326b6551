/*
 * Carries the start time, width and height for a vIoT segment-thumbnail request, on top of the
 * general request fields; all three start at zero and are stored without checks.
 */
package com.bradevio.cldevicedata;

public class VIoTSectionThumbnailParams extends VIoTGeneralRequestParams {
    private long startTime;
    private int width;
    private int height;

    /* 虚拟层请求获取分片缩略图使用【起始时间】*/
    public long getStartTime() {
        return startTime;
    }

    /* 缩略图宽度 */
    public int getWidth() {
        return width;
    }

    /* 缩略图高度 */
    public int getHeight() {
        return height;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
