/*
 * An immutable record of an online or offline change: the constructor fixes all five final fields,
 * so readers never see them change after it is built. Nothing is validated, so a null deviceId, ip
 * or channelNo is stored exactly as given, and port is a plain int.
 */
package com.bradevio.clsdk.model;

/**
 * A camera online/offline message: the device, its relay address (empty and 0 when offline), the
 * message time and the channel.
 */
public class MessageOnline {
    private final String deviceId;
    private final String ip;
    private final int port;
    private final String timeStamp;
    private final String channelNo;

    public MessageOnline(String deviceId, String ip, int port, String timeStamp, String channelNo) {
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
        // Concatenation prints null fields as the text null rather than failing, so offline
        // messages still print in full.
        return "MessageOnline{deviceId=" + deviceId + ", ip=" + ip + ", port=" + port + ", timeStamp=" + timeStamp + ", channelNo=" + channelNo + '}';
    }
}
