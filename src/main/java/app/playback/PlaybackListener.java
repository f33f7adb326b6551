/*
 * Combines the load, source-ready and track-change callbacks into one listener and adds playback
 * notifications: play state, progress, seek completion, buffering, loading and size changes. Each
 * of these receives a RefreshHeader or RefreshFooter from the smartrefresh library together with
 * plain values such as positions, durations and sizes.
 */
package app.playback;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface PlaybackListener extends LoadListener, SourceListener, TracksListener
{
    void onPlayStateChanged(RefreshHeader player, boolean playWhenReady);

    /**
     * Progress values are ints plus a float speed. bufferedPercentage is a separate int from
     * position and duration.
     */
    void onPlayProgress(RefreshFooter refreshFooter, boolean playWhenReady, float speed, int position, int duration, int bufferedPercentage);
    void onSeekComplete(RefreshFooter refreshFooter, int position, int duration);
    /**
     * Takes the same values as onPlayProgress but is handed a RefreshHeader instead of a
     * RefreshFooter.
     */
    void onPlaybackUpdate(RefreshHeader source, boolean playWhenReady, float speed, int position, int duration, int bufferedPercentage);

    void onBufferUpdate(RefreshFooter refreshFooter, int position, int duration);

    void onLoadingChanged(RefreshFooter refreshFooter, boolean isLoading);

    void onSizeChanged(RefreshHeader familyDataSource, int width, int height);
    void onVideoSizeChanged(RefreshHeader familyDataSource, int width, int height);
}
