/*
 * Wraps one NKRTranscoder audio transcoder: the constructor creates it and passes the audio type
 * and data to init, and every other method forwards to that same instance, returning its results
 * unchanged.
 */
package com.v2.nhe.codec;

import com.renvovex.transcode.NKRTranscoder;

public class VIoTTransCoder {

    NKRTranscoder nkrTranscoder;

    /**
     * 构造函数
     * @param audioType 音频格式
     * @param audiodata 音频数据
     */
    public VIoTTransCoder(String audioType, String audiodata) {
        // The wrapped instance is created and initialised here, before any other method can reach
        // it.
        nkrTranscoder = new NKRTranscoder();
        nkrTranscoder.init(audioType, audiodata);
    }

    /**
     * 实例销毁方法
     */
    public void destroy() {
        nkrTranscoder.destroy();
    }

    /**
     * 停止转码任务
     */
    public int stop() {
       return nkrTranscoder.stop();
    }

    /**
     * 启动转码任务
     */
    public int transcode() {
        return nkrTranscoder.transcode();
    }

    /**
     * 设置转码日志级别
     * @param logLevel 日志级别
     */
    public void setLogLevel(int logLevel) {
        nkrTranscoder.setLogLevel(logLevel);
    }

    /**
     * 获取音频时长
     */
    public long getAudioDuration() {
        return nkrTranscoder.getAudioDuration();
    }
}
