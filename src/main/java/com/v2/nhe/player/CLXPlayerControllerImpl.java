/*
 * Keeps one CLXPlayer at a time. preparePlayer first stops the previous player and makes sure a
 * SurfaceView exists, then works out a URL and player type, builds the matching CLXPlayer subclass
 * and starts asynchronous preparation. seek either swaps the source of a prepared HTTP player or
 * prepares a new player and starts it. The param object, delegate, distortion values and decoder
 * choice are kept on the controller, so each new player receives them. Without a data source or a
 * URL, no player is created.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.v2.nhe.common.CLLog;

/**
 * Controller behind CLXPlayerProxyHandler: owns the render SurfaceView and one CLXPlayer at a
 * time, picks the player type for each prepare and keeps the settings that carry over to the
 * next player (delegate, parameters, decoder mode, distortion).
 *
 * Play sources: a local file, content URI or recorded audio ("ringrecdata://") plays with the
 * path player; a full http(s) URL with the HTTP player; anything else is the camera's own
 * stream, where the data source gives the stream channel, the player type and the URL (the
 * given text then names the edge server, empty when none).
 */
public class CLXPlayerControllerImpl implements CLXPlayerControllerInterface {
    private static final String TAG = "CLXPlayerController";

    private final Context mContext;
    private final SurfaceViewInitCallback mSurfaceViewInitCallback;
    private SurfaceView mSurfaceView;

    private CLXPlayer mMediaPlayer;
    private CLXPlayerDataSource mPlayerDataSource;
    private CLXPlayerDelegate mPlayerStateDelegate;
    private CLXPlayerParam mPlayerParam;
    private PLAYER_TYPE mPlayerType;
    private PLAYBACK_TYPE mPlaybackType = PLAYBACK_TYPE.TYPE_NORMAL;
    /**
     * Always three entries: index 1 is the start time and index 2 the end time given to the data
     * source, and the whole array is passed to the player.
     */
    private long[] mTimelineArr = new long[]{0, 0, 0};
    private boolean mPlaySdCard;
    /**
     * Null until switchVCODEC is first called; while it is null, the data source decides the
     * decoder mode.
     */
    private Boolean mHardwareMode;
    private double[] mDistortionParam;
    private int mRetryTimeSec;

    public CLXPlayerControllerImpl(Context context, SurfaceViewInitCallback surfaceViewInitCallback) {
        this.mContext = context;
        this.mSurfaceViewInitCallback = surfaceViewInitCallback;
    }

    @Override
    public CLXPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public PLAYBACK_TYPE getPlaybackType() {
        return mPlaybackType;
    }

    @Override
    public void setPlayerDataSource(CLXPlayerDataSource playerDataSource) {
        this.mPlayerDataSource = playerDataSource;
    }

    @Override
    public void setPlayerStateDelegate(CLXPlayerDelegate playerStateDelegate) {
        this.mPlayerStateDelegate = playerStateDelegate;
        // Also passed to the running player, so a delegate set after prepare still receives that
        // player's events.
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerDelegate(playerStateDelegate);
        }
    }

    /** Lens distortion values as text, numbers separated by commas or spaces. */
    @Override
    public void setDistortionParam(String param) {
        // Cleared first, so text that fails to parse leaves no values rather than keeping the
        // earlier ones.
        mDistortionParam = null;
        if (!TextUtils.isEmpty(param)) {
            // Brackets and quotes become spaces first, so "[1.0, -0.2, 0.05]" splits into 1.0,
            // -0.2 and 0.05; commas, semicolons and whitespace all separate values.
            String[] parts = param.replaceAll("[\\[\\]\"]", " ").trim().split("[,;\\s]+");
            try {
                double[] values = new double[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    values[i] = Double.parseDouble(parts[i]);
                }
                mDistortionParam = values;
            } catch (NumberFormatException e) {
                CLLog.e(TAG, "setDistortionParam, not a number list: " + param);
            }
        }
        // Null is never passed on, so after bad text the running player keeps its old values until
        // the next prepare.
        if (mMediaPlayer != null && mDistortionParam != null) {
            mMediaPlayer.setDistortionParam(mDistortionParam);
        }
    }

    @Override
    public boolean setPlayRetryTime(int retryTimeSec) {
        // A negative value is refused and the stored value stays as it was.
        if (retryTimeSec < 0) {
            return false;
        }
        mRetryTimeSec = retryTimeSec;
        return true;
    }

    @Override
    public void initRenderView(Context context) {
        // The view is created once and reused by every later prepare; the callback is told only
        // when a new view is made.
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(context != null ? context : mContext);
            if (mSurfaceViewInitCallback != null) {
                mSurfaceViewInitCallback.onSurfaceViewInit(mSurfaceView);
            }
        }
    }

    @Override
    public void preparePlayer() {
        preparePlayer("", false, null, PLAYBACK_TYPE.TYPE_NORMAL, null);
    }

    @Override
    public void preparePlayer(String playUrl) {
        preparePlayer(playUrl, false, null, PLAYBACK_TYPE.TYPE_NORMAL, null);
    }

    @Override
    public void preparePlayer(String playUrl, boolean needBuffer, long[] timelineArr, PLAYBACK_TYPE playbackType) {
        preparePlayer(playUrl, needBuffer, timelineArr, playbackType, null);
    }

    @Override
    public void preparePlayer(CLXPlayerParam playerParam) {
        preparePlayer("", false, null, PLAYBACK_TYPE.TYPE_NORMAL, playerParam);
    }

    @Override
    public void preparePlayer(String playUrl, boolean needBuffer, long[] timelineArr, PLAYBACK_TYPE playbackType, CLXPlayerParam playerParam) {
        // The old player is stopped before anything else, so even the early returns below leave no
        // player running.
        releasePlayer();
        initRenderView(mContext);
        mPlaySdCard = needBuffer;
        // An array shorter than 3 is replaced by zeros, because indexes 1 and 2 are read below.
        mTimelineArr = timelineArr != null && timelineArr.length >= 3 ? timelineArr : new long[]{0, 0, 0};
        mPlaybackType = playbackType != null ? playbackType : PLAYBACK_TYPE.TYPE_NORMAL;
        // A new param replaces the kept one; otherwise the previous param carries over, so options
        // set through getPlayerParam survive.
        if (playerParam != null) {
            mPlayerParam = playerParam;
        } else if (mPlayerParam == null) {
            mPlayerParam = new CLXPlayerParam();
        }
        if (mPlayerDataSource == null) {
            // Returns with the old player already stopped, so getMediaPlayer is null afterwards.
            CLLog.e(TAG, "preparePlayer, no data source");
            return;
        }
        long startTime = mTimelineArr[1];
        long endTime = mTimelineArr[2];
        String url;
        if (isLocalMedia(playUrl)) {
            mPlayerType = PLAYER_TYPE.PLAYER_PATH;
            url = playUrl;
        } else if (isHttpUrl(playUrl)) {
            mPlayerType = PLAYER_TYPE.PLAYER_HTTP;
            url = playUrl;
        } else {
            String edgeServer = playUrl == null ? "" : playUrl;
            // The data source picks the channel from the SD-card flag, the start time and the
            // param; the channel is then used by both branches below.
            int channel = mPlayerDataSource.getStreamChannel(mPlaySdCard, startTime, mPlayerParam);
            // Entry playback always uses the HTTP player; startTime > 0 tells getPlayUrlEntry
            // whether a start time was given.
            if (mPlayerParam.isVEntry()) {
                mPlayerType = PLAYER_TYPE.PLAYER_HTTP;
                url = mPlayerDataSource.getPlayUrlEntry(channel, startTime > 0, edgeServer, startTime, endTime, "");
            } else {
                mPlayerType = mPlayerDataSource.getPlayerType(edgeServer, startTime, channel);
                url = mPlayerDataSource.getPlayUrl(edgeServer, startTime, mPlaybackType);
            }
        }
        CLLog.d(TAG, String.format("preparePlayer, type = %s, url = %s, timeline = [%s, %s]", mPlayerType, url, startTime, endTime));
        // An empty URL reports STATE_ERROR with code -1 to the delegate and creates no player.
        if (TextUtils.isEmpty(url)) {
            CLLog.e(TAG, "preparePlayer, no url to play");
            if (mPlayerStateDelegate != null) {
                mPlayerStateDelegate.onPlayStateChanged(CLXPlayer.STATE_ERROR, -1);
            }
            return;
        }
        mMediaPlayer = createPlayer(mPlayerType, url);
        // Distortion is applied before prepareAsync, so the new player already has it when
        // preparation starts.
        if (mDistortionParam != null) {
            mMediaPlayer.setDistortionParam(mDistortionParam);
        }
        mMediaPlayer.prepareAsync();
    }

    private CLXPlayer createPlayer(PLAYER_TYPE type, String url) {
        // Hardware mode is read only when a player is created, so switchVCODEC affects only the
        // next player. RELAY and RELAY_BACK share one class, and any other type falls through to
        // HTTP.
        boolean hardware = isHardWareMode();
        switch (type) {
            case PLAYER_PATH:
                return new CLXPlayerPath(mContext, mSurfaceView, hardware, null, mPlayerDataSource, mPlayerStateDelegate, url, mTimelineArr, mPlayerParam);
            case PLAYER_P2P:
                return new CLXPlayerP2P(mContext, mSurfaceView, hardware, null, mPlayerDataSource, mPlayerStateDelegate, url, mTimelineArr, mPlayerParam);
            case PLAYER_AUTO:
                return new CLXPlayerAuto(mContext, mSurfaceView, hardware, null, mPlayerDataSource, mPlayerStateDelegate, url, mTimelineArr, mPlayerParam);
            case PLAYER_RELAY:
            case PLAYER_RELAY_BACK:
                return new CLXPlayerRelay(mContext, mSurfaceView, hardware, null, mPlayerDataSource, mPlayerStateDelegate, url, mTimelineArr, mPlayerParam);
            case PLAYER_HTTP:
            default:
                return new CLXPlayerHttp(mContext, mSurfaceView, hardware, null, mPlayerDataSource, mPlayerStateDelegate, url, mTimelineArr, mPlayerParam);
        }
    }

    private static boolean isLocalMedia(String url) {
        return url != null && (url.startsWith(CLXPlayerParam.AUDIO_PREFIX) || url.startsWith("/")
                || url.startsWith("file:") || url.startsWith("content:"));
    }

    private static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Gives the player a new SurfaceView, for example after the old one was detached. */
    @Override
    public void resetSurfaceView() {
        if (mSurfaceView != null && mSurfaceViewInitCallback != null) {
            // This method never touches mMediaPlayer, so the new view is used only from the next
            // prepare on.
            mSurfaceViewInitCallback.onSurfaceViewRemove(mSurfaceView);
        }
        mSurfaceView = null;
        initRenderView(mContext);
    }

    @Override
    public void enablePreciseRequest() {
        if (mPlayerParam == null) {
            // Creates the param when there is none, so the flag is kept for the next prepare.
            mPlayerParam = new CLXPlayerParam();
        }
        mPlayerParam.setPreciseRequest(true);
    }

    @Override
    public boolean isPlaySdCard() {
        return mPlaySdCard;
    }

    @Override
    public void releasePlayer() {
        CLXPlayer player = mMediaPlayer;
        // The field is cleared before stop, so repeated calls stop the same player only once.
        mMediaPlayer = null;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void seek(int time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seek(time);
        }
    }

    @Override
    public void seek(int time, long[] timeLineArr, String vEntry, boolean dwLiveDynamic) {
        seek(time, timeLineArr, vEntry, dwLiveDynamic, mPlaybackType, mPlayerParam);
    }

    /**
     * Plays the new time range: a running player switches its source, otherwise a new player is
     * prepared and started. A positive time then seeks inside the range.
     */
    @Override
    public void seek(int time, long[] timeLineArr, String vEntry, boolean dwLiveDynamic, PLAYBACK_TYPE playbackType, CLXPlayerParam playerParam) {
        if (playerParam != null) {
            mPlayerParam = playerParam;
        }
        if (mPlayerParam == null) {
            mPlayerParam = new CLXPlayerParam();
        }
        // Applied to whichever param is now kept, including one passed in just above.
        mPlayerParam.setDwLiveDynamic(dwLiveDynamic);
        if (playbackType != null) {
            mPlaybackType = playbackType;
        }
        if (timeLineArr != null && timeLineArr.length >= 3) {
            mTimelineArr = timeLineArr;
        }
        // The source is switched in place only for a prepared HTTP player and a vEntry that is not
        // a full http(s) URL; every other case, including a player still preparing, goes through a
        // full prepare and start.
        if (mMediaPlayer != null && mMediaPlayer.isPrepared() && mPlayerDataSource != null
                && mPlayerType == PLAYER_TYPE.PLAYER_HTTP && !isHttpUrl(vEntry)) {
            // Here vEntry names the edge server, just as playUrl does in preparePlayer.
            String url = mPlayerParam.isVEntry()
                    ? mPlayerDataSource.getPlayUrlEntry(mPlayerDataSource.getStreamChannel(mPlaySdCard, mTimelineArr[1], mPlayerParam),
                    mTimelineArr[1] > 0, vEntry, mTimelineArr[1], mTimelineArr[2], "")
                    : mPlayerDataSource.getPlayUrl(vEntry, mTimelineArr[1], mPlaybackType);
            mMediaPlayer.switchDataSource(url, mTimelineArr);
        } else {
            // preparePlayer stops the current player, so this path rebuilds playback; start is
            // skipped when prepare created no player.
            preparePlayer(vEntry, mPlaySdCard, mTimelineArr, mPlaybackType, mPlayerParam);
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
        // The offset is applied after either path; 0 or a negative value plays from the start of
        // the range.
        if (time > 0 && mMediaPlayer != null) {
            mMediaPlayer.seek(time);
        }
    }

    /** Switches between hardware and software decoding for the next prepare. */
    @Override
    public void switchVCODEC() {
        // Flips the mode currently in effect, so the first call inverts the data source's default;
        // for example, a hardware default becomes software.
        mHardwareMode = !isHardWareMode();
        CLLog.d(TAG, "switchVCODEC, hardware = " + mHardwareMode);
    }

    @Override
    public boolean isHardWareMode() {
        if (mHardwareMode == null) {
            // With no data source yet, hardware decoding is assumed.
            return mPlayerDataSource == null || mPlayerDataSource.isHardwareMode();
        }
        return mHardwareMode;
    }

    @Override
    public CLXPlayerParam getPlayerParam() {
        // the screens set their options on it before they prepare the player
        if (mPlayerParam == null) {
            mPlayerParam = new CLXPlayerParam();
        }
        return mPlayerParam;
    }

    @Override
    public PLAYER_TYPE getPlayerType() {
        return mPlayerType;
    }

    /**
     * Position of the picture: for a file or URL the offset in milliseconds, for a camera
     * stream the wall-clock time (UTC milliseconds) of the frame shown.
     */
    @Override
    public long getCurrentTime() {
        if (mMediaPlayer == null) {
            return 0;
        }
        // A PATH player, or an HTTP player whose start time is 0, reports its offset; every other
        // type, and HTTP with a non-zero start time, reports UTC.
        if (mPlayerType == PLAYER_TYPE.PLAYER_PATH || (mPlayerType == PLAYER_TYPE.PLAYER_HTTP && mTimelineArr[1] == 0)) {
            return mMediaPlayer.getCurrentPosition();
        }
        return mMediaPlayer.getPositionUTC();
    }

    /** Wall-clock time (UTC milliseconds) of the frame shown. */
    @Override
    public long getCurrentTimeNew() {
        // Always UTC whatever the player type, unlike getCurrentTime; returns 0 when there is no
        // player.
        return mMediaPlayer != null ? mMediaPlayer.getPositionUTC() : 0;
    }
}
