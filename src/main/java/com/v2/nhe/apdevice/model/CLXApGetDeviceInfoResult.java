package com.v2.nhe.apdevice.model;

/**
 * Answer of an AP camera to the device-info broadcast.
 */
public class CLXApGetDeviceInfoResult {
    int reply = -1;
    CLXApDeviceInfo deviceInfo;

    public int getReply() {
        return reply;
    }

    public CLXApDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
