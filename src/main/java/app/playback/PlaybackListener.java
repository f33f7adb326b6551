package app.playback;

import s6.e_2;
import s6.f_2;

/**
 * Combines the load, source-ready and track callbacks with playback state, progress, buffering and
 * size events, so one object receives all of them.
 */
public interface PlaybackListener extends LoadListener, SourceListener, TracksListener
{
    void onPlayStateChanged(f_2 player, boolean playWhenReady);

    void onPlayProgress(e_2 refreshFooter, boolean playWhenReady, float speed, int position, int duration, int bufferedPercentage);
    void onSeekComplete(e_2 refreshFooter, int position, int duration);
    void onPlaybackUpdate(f_2 source, boolean playWhenReady, float speed, int position, int duration, int bufferedPercentage);

    void onBufferUpdate(e_2 refreshFooter, int position, int duration);

    void onLoadingChanged(e_2 refreshFooter, boolean isLoading);

    void onSizeChanged(f_2 familyDataSource, int width, int height);
    void onVideoSizeChanged(f_2 familyDataSource, int width, int height);
}
