package com.bradevio.clsdk.model;

/**
 * A doorbell or low-power camera message (sleep on/off, active, PIR, ring, answered, missed): the
 * device, its relay address and the message time.
 */
public class MessageDoorbellActive {
    private final String deviceId;
    private final String ip;
    private final int port;
    private final String timeStamp;

    public MessageDoorbellActive(String deviceId, String ip, int port, String timeStamp) {
        this.deviceId = deviceId;
        this.ip = ip;
        this.port = port;
        this.timeStamp = timeStamp;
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
        return "MessageDoorbellActive{deviceId=" + deviceId + ", ip=" + ip + ", port=" + port + ", timeStamp=" + timeStamp + '}';
    }
}
