/*
 * Player variant for P2P streams: setUp installs an external stream I/O whose open, seek and close
 * map to the data source's startStream and closeStream on stream id 1. Playback speed changes are
 * also pushed to the data source as stream config before the base player applies them.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.renvovex.MediaPlayer.IExternalStreamBufferIo;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CLXPlayerP2P extends CLXPlayer {

    public CLXPlayerP2P(Context context, SurfaceView surfaceView, boolean hardwareMode,
                        SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource dataSource,
                        CLXPlayerDelegate playerDelegate, String playUrl, long[] timelineArr, CLXPlayerParam playerParam) {
        super(context, surfaceView, hardwareMode, frameAvailableListener, dataSource, playerDelegate,playUrl, timelineArr, playerParam);
    }

    @Override
    public void seek(int msec) {
        super.seekToTime(msec);
    }

    @Override
    public boolean setPlaybackSpeed(double playbackSpeed) {

        // The value is sent as a JSON string, so 2.5 becomes {"pb_speed":"2"}, and speeds below 1,
        // such as 0.5, send "0".
        JSONObject jsonObj = new JSONObject();
        try {
            //只传倍数的整数部分，如2.5倍，传2
            jsonObj.put("pb_speed",  String.valueOf((int) playbackSpeed));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no data source the config step is skipped, but the base class still gets the full
        // double speed, e.g. 2.5 rather than 2.
        if (null != mPlayerDataSource) {
            mPlayerDataSource.streamConfig(2, jsonObj.toString());
        }

        return super.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void setUp() {
        setStreamBufferIo(new IExternalStreamBufferIo() {
            @Override
            public int IoOpen(ExIoParam param) {
                // Requires the construction-time timeline to have at least three entries: index 1
                // is the start, index 2 the end, and a nonzero start turns needBuffer on.
                return mPlayerDataSource.startStream(1, mTimelineArr[1] != 0, mTimelineArr[1], mTimelineArr[2], "");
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
                return mPlayerDataSource.startStream(1, param.startTime != 0, param.startTime, param.endTime, "");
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
