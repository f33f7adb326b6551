/*
 * An immutable value object: the constructor sets all five final fields, so a message passed
 * between threads never changes after it is built. The port is an int while channelNo stays text,
 * and no field is checked, so null or empty values pass through exactly as given.
 */
package com.bradevio.clsdk.model;

/**
 * A camera call (camCall) message: the calling device, its relay address, the message time and
 * the channel.
 */
public class CamCameraModel {
    private final String deviceId;
    private final String ip;
    private final int port;
    private final String timeStamp;
    private final String channelNo;

    public CamCameraModel(String deviceId, String ip, int port, String timeStamp, String channelNo) {
        this.deviceId = deviceId;
        this.ip = ip;
        this.port = port;
        this.timeStamp = timeStamp;
        this.channelNo = channelNo;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        // String concatenation prints any null field as the text null instead of throwing, so
        // toString works on partly empty messages.
        return "CamCameraModel{deviceId=" + deviceId + ", ip=" + ip + ", port=" + port + ", timeStamp=" + timeStamp + ", channelNo=" + channelNo + '}';
    }
}
