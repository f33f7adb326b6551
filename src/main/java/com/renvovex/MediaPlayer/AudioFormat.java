/*
 * Constants for audio codec type tags, their sample rates and small format ids. The private
 * constructor keeps the class from being instantiated.
 */
package com.renvovex.MediaPlayer;

public class AudioFormat {
    private AudioFormat() {
    }

    // mime
    public static final int CODEC_TYPE_G726 = 0x37323620;
    public static final int CODEC_TYPE_G711 = 0x37313161;
    public static final int CODEC_TYPE_AAC = 0x61616320;
    // 采样率 G726=16K G711=8K
    public static final int SAMP_RATE_FOR_G726 = 16000;     //16K
    public static final int SAMP_RATE_FOR_G711 = 8000;     //8K
    public static final int SAMP_RATE_FOR_AAC  = 48000;     //48K

    /**
     * These ids 1 to 3 are a separate numbering from the CODEC_TYPE tags, so the two sets must not
     * be mixed.
     */
    public static final int G726 = 1;
    public static final int G711_RING = 2;  // 铃音时抽出去
    public static final int G711 = 3;
}
