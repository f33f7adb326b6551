package com.renvovex.transcode;

import android.util.Log;

import com.renvovex.MediaPlayer.CLXSoLoader;

/**
 * Thin wrapper over one native audio transcoder instance. A handle of 0 means none exists, and
 * every call then returns its failure value without reaching native code.
 */
public class NKRTranscoder {

    private static final String TAG = "NKRTranscoder";
    private long mHandle;
    private int mLogLevel;

    static {
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("nkravcodec");
        CLXSoLoader.loadLibrary("nkravformat");
        CLXSoLoader.loadLibrary("nkravutil");
        CLXSoLoader.loadLibrary("nkrswresample");
        CLXSoLoader.loadLibrary("nkrutility");
        CLXSoLoader.loadLibrary("nkrtranscode");
    }

    public NKRTranscoder() {
        mHandle = 0;
    }

    /**
     * Makes the native instance for the given audio type and data (a file path).
     */
    public void init(String audioType, String audioData) {
        Log.i(TAG, "init audioType: " + audioType);
        mHandle = _TranscoderCreate(mLogLevel, audioType, audioData);
    }

    public void destroy() {
        if (mHandle != 0) {
            _TranscoderDestroy(mHandle);
            mHandle = 0;
        }
    }

    public int stop() {
        return mHandle != 0 ? _TranscoderStop(mHandle) : -1;
    }

    public int transcode() {
        return mHandle != 0 ? _TranscoderStart(mHandle) : -1;
    }

    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
        if (mHandle != 0) {
            _TranscoderSetLogLevel(mHandle, logLevel);
        }
    }

    public long getAudioDuration() {
        return mHandle != 0 ? _TranscoderGetAudioDuration(mHandle) : 0;
    }

    private native long _TranscoderCreate(int logLevel, String audioType, String audioData);

    private native void _TranscoderDestroy(long handle);

    private native int _TranscoderStart(long handle);

    private native int _TranscoderStop(long handle);

    private native void _TranscoderSetLogLevel(long handle, int logLevel);

    private native long _TranscoderGetAudioDuration(long handle);
}
