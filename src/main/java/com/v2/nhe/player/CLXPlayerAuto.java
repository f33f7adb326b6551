/*
 * Player variant that pulls its stream from the data source on stream id 2. setUp installs an
 * external stream I/O whose open, seek and close map to startStream and closeStream, while seeking
 * goes through the base class's seekToTime.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.renvovex.MediaPlayer.IExternalStreamBufferIo;

import java.nio.ByteBuffer;

public class CLXPlayerAuto extends CLXPlayer {

    public CLXPlayerAuto(Context context, SurfaceView surfaceView, boolean hardwareMode,
                         SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource dataSource,
                         CLXPlayerDelegate playerDelegate, String playUrl, long[] timelineArr, CLXPlayerParam playerParam) {
        super(context, surfaceView, hardwareMode, frameAvailableListener, dataSource, playerDelegate,playUrl, timelineArr, playerParam);
    }

    @Override
    public void seek(int msec) {
        super.seekToTime(msec);
    }

    @Override
    public void setUp() {
        setStreamBufferIo(new IExternalStreamBufferIo() {
            @Override
            public int IoOpen(ExIoParam param) {
                // Opens with the construction-time timeline, reading index 1 as start and index 2
                // as end, so the array needs at least three entries; a nonzero start turns
                // needBuffer on, e.g. {t, 0, 0} opens with needBuffer false.
                return mPlayerDataSource.startStream(2, mTimelineArr[1] != 0, mTimelineArr[1], mTimelineArr[2], "");
            }

            @Override
            public int IoRead(ByteBuffer buff) {
                return 0;
            }

            @Override
            public int IoClose() {
                mPlayerDataSource.closeStream();
                return 0;
            }

            @Override
            public int IoSeek(ExIoParam param) {
                // Reopens the stream for the seek target, with needBuffer set the same way from
                // the requested start time.
                return mPlayerDataSource.startStream(2, param.startTime != 0, param.startTime, param.endTime, "");

            }

            @Override
            public int IoSetOption(int key, Object value) {
                return 0;
            }

            @Override
            public int IoGetOption(int key, Object value) {
                return 0;
            }

            @Override
            public int IoInterrupt() {
                return 0;
            }
        });
    }

}
