/*
 * Holds per-playback render and request options: background colour, a logo image path and its four
 * coordinates, watermark font and parameters, video cache size and directory, precise-request and
 * buffering flags, and live-dynamic settings. clone, callable within the package and subclasses,
 * returns a shallow copy.
 */
package com.v2.nhe.player;

import androidx.annotation.NonNull;

import com.renvovex.MediaPlayer.LogoWatermarkParam;
import com.v2.nhe.common.utils.NHEDirectoryUtils;

import java.io.File;

public class CLXPlayerParam implements Cloneable{

    public static final String AUDIO_PREFIX = "ringrecdata://";

    private int videoBgColor = 0xFFFFFFFF;
    private String logoPath;
    /**
     * Defaults to four zeros; setCoords stores the caller's array itself and getCoords hands that
     * same array back, so outside changes to it show up here.
     */
    private float[] coords = new float[]{0f, 0f, 0f, 0f};
    /**
     * Defaults to 100; the setter makes no range check.
     */
    private int videoCacheSize = 100;
    private boolean preciseRequest = false;

    private boolean isVEntry = false;
    private int faceOption;
    public static final String MODEL_IPC = "IPC";
    public static final String MODEL_C71 = "C71";

    private boolean dwLiveDynamic;
    private int dwLiveDynamicLen;

    // 水印
    private String fontStylePath;
    private LogoWatermarkParam logoWatermarkParam;

    private boolean needBuffer;

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field, and the setter calls below write the same values
        // again. Both copies share the same coords array and LogoWatermarkParam object, so
        // changing the contents of one is seen by the other.
        CLXPlayerParam playerParam = (CLXPlayerParam) super.clone();
        playerParam.setNeedBuffer(needBuffer);
        playerParam.setVEntry(isVEntry);
        playerParam.setFaceOption(faceOption);
        playerParam.setDwLiveDynamic(dwLiveDynamic);
        playerParam.setDwLiveDynamicLen(dwLiveDynamicLen);
        playerParam.setVideoBgColor(videoBgColor);
        playerParam.setLogoPath(logoPath);
        playerParam.setCoords(coords);
        playerParam.setFontStylePath(fontStylePath);
        playerParam.setPreciseRequest(preciseRequest);
        playerParam.setLogoWatermarkParam(logoWatermarkParam);
        playerParam.setVideoCacheSize(videoCacheSize);
        return playerParam;
    }

    public String getFontStylePath() {
        return fontStylePath;
    }

    public void setFontStylePath(String fontStylePath) {
        this.fontStylePath = fontStylePath;
    }

    public LogoWatermarkParam getLogoWatermarkParam() {
        return logoWatermarkParam;
    }

    public void setLogoWatermarkParam(LogoWatermarkParam param) {
        this.logoWatermarkParam = param;
    }

    public void setNeedBuffer(boolean needBuffer) {
        this.needBuffer = needBuffer;
    }

    public boolean isNeedBuffer() {
        return this.needBuffer;
    }

    public boolean isVEntry() {
        return isVEntry;
    }

    public void setVEntry(boolean VEntry) {
        isVEntry = VEntry;
    }

    public int getFaceOption() {
        return faceOption;
    }

    public void setFaceOption(int faceOption) {
        this.faceOption = faceOption;
    }

    public void setDwLiveDynamic(boolean dwLiveDynamic) {
        this.dwLiveDynamic = dwLiveDynamic;
    }

    public boolean isDwLiveDynamic() {
        return dwLiveDynamic;
    }

    public void setDwLiveDynamicLen(int dwLiveDynamicLen) {
        this.dwLiveDynamicLen = dwLiveDynamicLen;
    }

    public int getDwLiveDynamicLen() {
        return dwLiveDynamicLen;
    }



    public int getVideoBgColor() {
        return videoBgColor;
    }

    public void setVideoBgColor(int videoBgColor) {
        this.videoBgColor = videoBgColor;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public float[] getCoords() {
        return coords;
    }


    public int getVideoCacheSize() {
        return videoCacheSize;
    }

    public void setVideoCacheSize(int videoCacheSize) {
        this.videoCacheSize = videoCacheSize;
    }

    public boolean isPreciseRequest() {
        return preciseRequest;
    }

    public void setPreciseRequest(boolean preciseRequest) {
        this.preciseRequest = preciseRequest;
    }

    /**
     * Creates the playback directory on every call if needed; the result of mkdirs is not checked,
     * so the path is returned even when creation fails.
     */
    public String getVideoCachePath() {
        File file = new File(NHEDirectoryUtils.getPlaybackDir());
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public void setCoords(float[] coords){
        this.coords = coords;
    }
}
