package com.renvovex.MediaPlayer;

public class NKRAudioRecorder {
    /**
     * Private, so getInstance is the only way other classes can obtain the recorder.
     */
    private NKRAudioRecorder() {

    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily. The JVM's class-initialization locking makes this thread-safe without
     * synchronization.
     */
    private static class NKRAudioRecorderHolder {
        private static final NKRAudioRecorder INSTANCE = new NKRAudioRecorder();

    }

    public static final NKRAudioRecorder getInstance() {

        return NKRAudioRecorderHolder.INSTANCE;

    }
    /*
     *function: 设置音频录制参数
     *Param:
     *      dwSampleRate: 采样率
     *      dwChannel: 通道数
     *      dwBitsPerSample: 位宽
     *      dwBufferSize: 缓存大小
    *Return:0：成功，其他：失败
     */
    public native int setAudioInfo(int dwSampleRate, int dwChannel, int dwBitsPerSample, int dwBufferSize);
    /*
     *function: 设置选项
     *Param:
     *      lCmd: 命令类型定义
     *      vData: 命令数据
     *Return:0：成功，其他：失败
     */
    public native int setOption(long lCmd, Object vData) ;
    /*
     *Function: 新建录音
     *Param:
     *      nTimeOut: 超时
     *      bSpeak:
     *
     *Return:0：成功，其他：失败
     */
    public native int record(long nTimeOut, boolean bSpeak);
    /*
     *function: 暂停录音
     *Param:
     *
    *Return:0：成功，其他：失败
     */
    public native int pause();
    /*
     *function: 结束录音
     *Param:
     *
    *Return:0：成功，其他：失败
     */
    public native int stop();
    /*
     *function: 关闭录音
     *Param:
     *
    *  @return:0：成功，其他：失败
     */
    public native int close();
    /*
     *Function: 设置录音回调
     *Param:
     *      nAudioRecorderCallback
     *
     *
     */
    public native void setAudioRecorderCallback(NKRAudioRecorderCallback nAudioRecorderCallback);
    /*
     *function: 数据回调当前时间戳和录音PCM数据
     *Param:
     *       timestamp 当前时间戳
     *       PCM录音数据
     *Return:0：成功，其他：失败
     */
    public interface NKRAudioRecorderCallback {
         int callback(long timestamp, byte[] pcmData);
    }
}
