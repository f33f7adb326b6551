/*
 * Connects the player's external stream I/O to the data source. setUp installs an I/O object: open
 * and seek start a stream on mPlayerDataSource, and close closes it. Read, option, interrupt and
 * the other calls return 0 and do nothing else. Seek progress is passed to seekToTime on the
 * parent.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.renvovex.MediaPlayer.IExternalStreamBufferIo;

import java.nio.ByteBuffer;

public class CLXPlayerRelay extends CLXPlayer {
    public CLXPlayerRelay(Context context, SurfaceView surfaceView, boolean bShareContext,
                     SurfaceTexture.OnFrameAvailableListener frameAvailableListener,
                     CLXPlayerDataSource playerDataSource,
                     CLXPlayerDelegate playerDelegate,
                     final String personDetected,
                     long[] timelineInfo, CLXPlayerParam streamParams) {
        super(context, surfaceView, bShareContext, frameAvailableListener, playerDataSource, playerDelegate, personDetected, timelineInfo, streamParams);
    }

    @Override
    public void seek(int progress) {
        // The progress value goes to seekToTime unchanged, with no scaling or range check.
        super.seekToTime(progress);
    }

    @Override
    public void setUp() {

        this.setStreamBufferIo(new IExternalStreamBufferIo() {
            @Override
            public int IoSetOption(int optionId, Object option) {
                return 0;
            }

            @Override
            public int IoRead(ByteBuffer byteBuffer) {
                return 0;
            }

            @Override
            public int IoGetOption(int i, Object option) {
                return 0;
            }

            @Override
            public int IoClose() {
                mPlayerDataSource.closeStream();
                return 0;
            }

            @Override
            public int IoOpen(ExIoParam params) {
                // Opens using the timeline array given to the base class. Index 1 is the start
                // time and index 2 the end time. A nonzero start sets the boolean argument, so {x,
                // 0, y} passes false with start 0.
                return mPlayerDataSource.startStream(0, mTimelineArr[1] != 0, mTimelineArr[1], mTimelineArr[2], "");
            }

            @Override
            public int IoInterrupt() {
                return 0;
            }

            @Override
            public int IoSeek(ExIoParam params) {
                // Seeking starts a new stream with the requested start and end times instead of
                // moving within the open one. A startTime of 0 passes false for the flag, the same
                // way as IoOpen.
                return mPlayerDataSource.startStream(0, params.startTime != 0, params.startTime, params.endTime, "");
            }
        });
    }
}
