/*
 * Wraps native audio-talk calls in a lazily created singleton. The log settings from setLogOutput
 * reach native code only inside setAudioTalkInfo, so they must be set before that call.
 */
package com.renvovex.MediaPlayer;

public class VIAudioTalk {
    private int mLogLevel = 0;
    private String mLogPath = "";


    public static final VIAudioTalk getInstance() {
        return VIAudioTalkHolder.INSTANCE;
    }

    public interface VIAudioTalkStatusCallback {
        public void callback(int type);
    }

    /**
     * Loaded on the first getInstance call; class initialization creates INSTANCE exactly once.
     */
    private static class VIAudioTalkHolder {
        private static final VIAudioTalk INSTANCE = new VIAudioTalk();
    }

    private VIAudioTalk() {
    }

    private native int nativeSetAudioTalkInfo(int logLevel, String logPath, String audioTalkInfo);

    public int setAudioTalkInfo(String audioTalkInfo) {
        return nativeSetAudioTalkInfo(mLogLevel, mLogPath, audioTalkInfo);
    }

    public native void start(long timeout, String devId);

    public native boolean stop();

    public native void setAudioTalkStatusCallback(VIAudioTalkStatusCallback callback);

    public native int setOption(long type, Object param);

    public void setLogOutput(int logLevel, String logPath) {
        mLogLevel = logLevel;
        mLogPath = logPath;
    }
}
