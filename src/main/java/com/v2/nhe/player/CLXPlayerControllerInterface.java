/*
 * Declares a player controller: it is wired to a data source and a state delegate, creates its
 * render view, prepares, seeks and releases a player through several overloads, and exposes the
 * current CLXPlayer plus its param, type and playback time.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 接口
 */
public interface CLXPlayerControllerInterface {

    /**
     * The proxy handler asks the controller implementation for this player to forward calls it
     * does not declare; a null player makes those calls log and return -1, false or null.
     */
    CLXPlayer getMediaPlayer();

    PLAYBACK_TYPE getPlaybackType();

    void setPlayerDataSource(CLXPlayerDataSource playerDataSource);

    void setPlayerStateDelegate(CLXPlayerDelegate playerStateDelegate);

    void setDistortionParam(String param);

    boolean setPlayRetryTime(int retryTimeSec);

    /**
     * 初始化Surface
     *
     * @param context
     */
    void initRenderView(Context context) ;

    /**
     * 准备播放器
     */
    void preparePlayer();

    /**
     * 准备播放器
     *
     * @param playUrl
     */
    void preparePlayer(String playUrl);

    /**
     * 准备播放器
     *
     * @param playUrl      playUrl
     * @param needBuffer   是否需要增加记录到缓存
     * @param timelineArr  时间片
     * @param playbackType 回放类型
     */
    void preparePlayer(String playUrl, boolean needBuffer, long[] timelineArr, PLAYBACK_TYPE playbackType);

    /**
     * 准备播放器
     *
     * @param playerParam  额外的渲染参数
     */
    void preparePlayer(CLXPlayerParam playerParam);

    /**
     * Fullest prepare overload; the shorter overloads take subsets of these arguments.
     */
    void preparePlayer(String playUrl, boolean needBuffer, long[] timelineArr, PLAYBACK_TYPE playbackType, CLXPlayerParam playerParam);

    void resetSurfaceView();

    void enablePreciseRequest();

    /**
     * SD卡相关
     */
    boolean isPlaySdCard();

    /**
     * 释放播放器
     */
    void releasePlayer();

    /**
     * @param time
     */
    void seek(int time);

    /**
     * Seek
     *
     * @param time
     * @param timeLineArr
     * @param vEntry
     * @param dwLiveDynamic
     */
    void seek(int time, long[] timeLineArr, String vEntry, boolean dwLiveDynamic);

    void seek(int time, long[] timeLineArr, String vEntry, boolean dwLiveDynamic, PLAYBACK_TYPE playbackType, CLXPlayerParam playerParam);

    /**
     * 切换vCodec格式
     */
    void switchVCODEC();

    /**
     * 是否是硬解码
     */
    boolean isHardWareMode();

    CLXPlayerParam getPlayerParam();

    // 获取播放器类型
    PLAYER_TYPE getPlayerType();

    long getCurrentTime();

    long getCurrentTimeNew();

    /**
     * Tells the caller when a SurfaceView is created or removed; the proxy handler passes it
     * straight into the controller implementation.
     */
    interface SurfaceViewInitCallback {

        void onSurfaceViewInit(SurfaceView surfaceView);

        void onSurfaceViewRemove(SurfaceView surfaceView);

    }
}
