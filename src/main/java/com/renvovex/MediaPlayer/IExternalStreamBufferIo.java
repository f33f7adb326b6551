/*
 * Contract for an external stream source. It is opened with a time range and timeouts, then read
 * into a ByteBuffer, seeked, interrupted and closed. Options are read and set by type keys such as
 * IO_CFG_SPEED.
 */
package com.renvovex.MediaPlayer;

import java.nio.ByteBuffer;

public interface IExternalStreamBufferIo {
    public static final int IO_CFG_SPEED = 1;
    public static final int IO_CFG_PAUSE_PLAY = 2;

    public static class ExIoParam {
        public long startTime = 0;
        public long endTime = 0;
        /**
         * Both timeouts default to 30 * 1000 = 30000.
         */
        public int readTimeout = 30 * 1000;
        public int connectTimeout = 30 * 1000;
    }

    int IoOpen(ExIoParam param);

    int IoInterrupt();

    int IoRead(ByteBuffer buf);

    int IoSeek(ExIoParam param);

    int IoClose();

    int IoGetOption(int cfgType, Object cfgData);

    int IoSetOption(int cfgType, Object cfgData);
}
