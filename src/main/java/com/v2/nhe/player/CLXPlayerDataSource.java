package com.v2.nhe.player;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Supplies stream data, URLs and settings to players. The players shown open streams with id 1
 * (CLXPlayerP2P) or 2 (CLXPlayerAuto).
 */
public interface CLXPlayerDataSource {

    /**
     * 停止当前的播放Stream数据源通道
     */
    void closeStream();

    /**
     * 开始播放Stream数据源通道
     * @param streamId 本次播放的ID
     * @param needBuffer
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param vEntry
     */
    int startStream(int streamId, boolean needBuffer, long startTime, long endTime, String vEntry);

    /**
     * 用来再次加载切片
     * @param bufTime
     */
    long getNextTimeList(long bufTime);

    /**
     * 返回切片
     */
    long[] getNextTimeList();

    /**
     * Timeline handed to the native player for the given {type, start, end} range.
     */
    long[] getTimeList(long[] playerTimeRange);

    /**
     * Player to use for a stream: edge server (empty when none), start time (0 for live) and
     * the live stream channel type.
     */
    PLAYER_TYPE getPlayerType(String edgeServer, long timeStamp, int streamChannelType);

    /**
     * 用来再次加载地址
     * @param time
     */
    String getNextPlayUrl(long time);

    /**
     * 开始播放下一个边缘服务
     */
    boolean startPlayNextEdge();

    /**
     * 边缘服务
     * @param time
     */
    String getEdgeServer(long time);

    /**
     * 读取数据
     */
    int readStream(ByteBuffer buf);

    /**
     * 读取数据流
     *
     * @param buffer
     * @param callback
     */
    void readStream(ByteBuffer buffer, IRawDataCallback callback);

    /**
     * 重新尝试
     */
    int retry();

    /**
     * 是否需要重连
     */
    boolean enableRetry();

    /**
     * 获取实时时间
     *
     * @param bufTime
     */
    long getPlayerLiveTime(long bufTime);

    /**
     * 返回播放地址
     */
    String getPlayUrl(String playUrl, long startTime, PLAYBACK_TYPE playbackType);

    /**
     * 返回entry
     */
    String getPlayUrlEntry(int streamId, boolean sub, String playUrl, long startTime, long endTime, String vEntry);

    boolean isEdge();

    int getFishEyeMode();

    void setFishEyeMode(int fishEyeMode);

    String getDeviceId();

    String getApRegion();

    float getVolumeVal();

    boolean isApMode();

    float getVoiceGain();
    String getInitFilePath();
    boolean isHardwareMode();
    int getLiveChannel(boolean sub);
    String getLiveRegion();
    String getPlayMode();
    String getReqId();
    boolean disUseReturn();
    boolean enableFishEyeBackgroundStar();
    boolean enableFishEyeBackgroundCloud();
    boolean enableLoadingAnimation();
    boolean enableDataCollect();
    int getPlayerLogLevel();
    Map<String, String> getHeaders();
    float getCruiseVelocity();
    boolean isCruiseMode();
    boolean isLimitedEvaluation();
    int getWebCamId();
    boolean isFishEye();
    int getStreamChannel(boolean sub, long startTime, CLXPlayerParam playerParam);

    /**
     * jsonStr is a JSON object string. For a 2.5x speed, CLXPlayerP2P sends {"pb_speed":"2"} with
     * stream id 2.
     */
    int streamConfig(int streamId, String jsonStr);

    int getNoisyReduction();

    /**
     * 鱼眼模式
     */
    int FE_MODE_NONE = 0;
    /**
     * Fisheye mode codes run from 0 to 10, each distinct. Because FE_MODE_NONE is 0, an int field
     * that was never set reads as no fisheye mode.
     */
    int FE_MODE_HALFSPHERE = 1; //半球
    int FE_MODE_RECTILINEAR = 2;
    int FE_MODE_4RECTILINEAR = 3;
    int FE_MODE_MULTIVIEWMAP = 4; //多视图
    int FE_MODE_BUCKET = 5;
    int FE_MODE_BOWL = 6;
    int FE_MODE_WALLTRIVIEW = 7; //墙角三视图
    int FE_MODE_WALLTWOVIEW = 8; //墙角两视图
    int FE_MODE_WALLROUND = 9; //墙角环绕
    int FE_MODE_WALLROUND_180 = 10; //墙角环绕180
}
