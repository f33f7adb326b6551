/*
 * Recording modes for SD card storage, each mapped to a code from 1 to 3 by getValue.
 */
package com.v4.nhe.storage.model;

public enum VIoTSdStorageRecordMode {
    None(0x01), Event(0x02), AllDay(0x03);

    int value;

    VIoTSdStorageRecordMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
