package com.v2.nhe.player;

import com.renvovex.MediaPlayer.NKRMediaPlayer;

/**
 * Player callbacks for state changes, messages, data collection and video size. States are plain
 * ints, and CLXPlayerPath can set state 9 itself after start.
 */
public interface CLXPlayerDelegate {

    /**
     * 播放状态变化
     * @param oldState
     * @param newState
     */
    void onPlayStateChanged(int oldState, int newState);

    /**
     * 播放信息
     * @param msgId
     * @param param
     */
    void onPlayMessage(int msgId, int param);

    /**
     * 收集播放器信息
     * @param ctx
     * @param key
     * @param value
     */
    void onPlayerDataCollection(NKRMediaPlayer ctx, String key, String value);

    /**
     * 播放视频的大小
     * @param playerInterface
     * @param videoWidth
     * @param videoHeight
     */
    void onPlayerVideoSize(CLXPlayerInterface playerInterface, int videoWidth, int videoHeight);
}
