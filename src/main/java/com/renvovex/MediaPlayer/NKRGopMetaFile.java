/*
 * Holds one byte payload with its start and end times. The fields stay 0 and null until filled.
 */
package com.renvovex.MediaPlayer;

public class NKRGopMetaFile {
    public long startTime;
    public long endTime;
    public byte[] data;

    public NKRGopMetaFile() {

    }
}
