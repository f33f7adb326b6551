/*
 * Player variant that plays a URL or path directly: setUp installs no stream I/O, seeks go to
 * seekToTime, and start adjusts the state for raw G.711 URLs.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

public class CLXPlayerPath extends CLXPlayer {

    private String playUrl;

    public CLXPlayerPath(Context context, SurfaceView surfaceView, boolean hardwareMode,
                         SurfaceTexture.OnFrameAvailableListener frameAvailableListener, CLXPlayerDataSource dataSource,
                         CLXPlayerDelegate playerDelegate, String playUrl, long[] timelineArr, CLXPlayerParam playerParam) {
        super(context, surfaceView, hardwareMode, frameAvailableListener, dataSource, playerDelegate,playUrl, timelineArr, playerParam);
        // start reads this, so the URL must be non-null whenever the state is not 4 at start.
        this.playUrl = playUrl;
    }

    @Override
    public void seek(int msec) {
        super.seekToTime(msec);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void start() {
        super.start();

        // raw G.711 sources switch to state 9 unless the player is in state 4
        if (mCurrentPlayerState != 4 && this.playUrl.startsWith("rawg711")) {
            this.mCurrentPlayerState = 9;
        }
    }
}
