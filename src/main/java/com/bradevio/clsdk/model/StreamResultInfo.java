/*
 * Mutable record of a stream's device id, name, share id and result text, set through either
 * constructor or the setters; no field is checked or parsed.
 */
package com.bradevio.clsdk.model;

public class StreamResultInfo {
    private String deviceId;
    private String streamName;
    private String shareId;
    private String result;

    public StreamResultInfo(){}

    public StreamResultInfo(String deviceId, String streamName, String shareId, String result) {
        this.deviceId = deviceId;
        this.streamName = streamName;
        this.shareId = shareId;
        this.result = result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getResult() {
        return result;
    }

    public String getShareId() {
        return shareId;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * Null fields print as null inside the brackets: deviceId "d1" with the rest unset gives
     * StreamResultInfo:deviceId=[d1],streamName=[null],shareId=[null],result=[null].
     */
    @Override
    public String toString() {
        return String.format("StreamResultInfo:deviceId=[%s],streamName=[%s],shareId=[%s],result=[%s]",
                deviceId,streamName,shareId,result);
    }
}
