package com.ts.fullrelayjni;

import com.renvovex.MediaPlayer.CLXSoLoader;

/**
 * JNI bridge to the audio record buffer library.
 */
public class AudioBufferProxy {
    static {
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("audrecbuffer");
    }

    public native static String AM_Audio_Buffer_Get_Version();
}
