package com.ts.fullrelayjni;

/**
 * SD card figures of a camera, filled by the sessions' getSDCardInfo calls (sizes as the device
 * reports them).
 */
public class SDCardInfo {

    public static class SDCardUsage {
        public long totalsize;
        public long freesize;
        public boolean iswriting;
    }
}
