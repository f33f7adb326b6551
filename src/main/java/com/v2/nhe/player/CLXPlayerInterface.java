package com.v2.nhe.player;

import android.graphics.Bitmap;

import com.renvovex.MediaPlayer.DisplayCallback;
import com.renvovex.MediaPlayer.NKRMediaPlayer;

/**
 * Player controls, including the fisheye and touch methods it inherits.
 */
public interface CLXPlayerInterface extends CLXFishEyePlayerInterface {

    /**
     * 设置Mp4 Reorder回调
     *
     * @param callback
     */
    void setOnMp4ReorderListener(NKRMediaPlayer.OnNKRReorderListener callback);

    /**
     * 获取视频宽高比
     *
     * @param props
     */
    void getAspectRatio(int[] props);

    /**
     * 设置视频旋转角度
     *
     * @param degree
     */
    boolean setVideoRotation(int degree);

    /**
     * 开启或者关闭统计信息
     *
     * @param enabled
     */
    void enableStatisticInfo(boolean enabled);

    /**
     * 播放速度的设置
     *
     * @param playbackSpeed
     */
    boolean setPlaybackSpeed(double playbackSpeed);

    /**
     * 设置音量
     *
     * @param volume
     */
    void setVolume(float volume);

    /**
     * 获取音量大小
     */
    float getVolume();

    /**
     * @param ratio
     */
    void setScaleRation(float ratio);

    long getScaleRation();

    /**
     * 设置最大的播放放大倍数
     *
     * @param ratio
     */
    boolean setMaxScale(float ratio);

    /**
     * 获取播放状态
     */
    int getPlayStatus();

    /**
     * 添加水印
     *
     * @param path
     * @param rect coords
     */
    void setVideoLogo(String path, float[] rect);

    /**
     * @param pointer
     * @param offset
     */
    int pushMediaData(long pointer, int offset);

    /**
     * 获取音频输出指针
     */
    long getAudioOutputPointer();

    /**
     * start and pause return nothing; read getPlayStatus to learn the resulting state.
     */
    void start();

    void pause();

    int getDuration();

    long getBitrate();

    void setDisplayCallback(final DisplayCallback videoDisplayCallback);

    Bitmap snapshot(boolean isCut);

    boolean startRecord(String filename, boolean audio_only, boolean enableErrorPacketTolerant);

    boolean stopRecord();

    long getPlayFPS();

    long getOption(int option);

    int getVideoWidth();

    int getVideoHeight();
}
