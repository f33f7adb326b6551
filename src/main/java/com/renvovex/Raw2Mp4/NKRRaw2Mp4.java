/*
 * Wraps a native raw-media-to-MP4 converter that is reached through JNI and tracked by a single
 * long handle. The static block loads the native libraries. create() obtains the handle and
 * registers the progress listener. The setters, the two start() overloads, pushMediaData(),
 * updateRegion() and updateEdge() forward to the native converter. stop() and destroy() end the
 * job and release the handle. Apart from create(), each public method only calls native code while
 * the handle is non-zero, so before create() or after destroy() they return false or -1, or do
 * nothing.
 */
package com.renvovex.Raw2Mp4;

import android.os.Build;
import android.util.Log;

import com.renvovex.MediaPlayer.CLXSoLoader;
import com.renvovex.MediaPlayer.IExternalLogCallback;
import com.renvovex.MediaPlayer.IExternalStreamBufferIo;
import com.renvovex.MediaPlayer.LogoWatermarkParam;
import com.renvovex.MediaPlayer.NKRGopMetaFile;
import com.renvovex.MediaPlayer.NKRMediaPlayer;

import java.io.IOException;
import java.util.Map;

public class NKRRaw2Mp4 {

    private static final String TAG = "NKRRaw2Mp4";
    /**
     * Opaque native converter handle. Zero means none exists: create() sets it, and destroy()
     * resets it to zero.
     */
    private long m_hRaw2Mp4Handle;

    private int mLogLevel;
    private String mLogPath;

    public interface OnProgressListener {
        /**
         * 返回进度.
         */
        void onProgressChange(long lPTS, boolean bFinished);

        /**
         * 返回录像文件完整路径名.
         */
        void onFilePath(String sFileFullName);

        /**
         * 出错.
         */
        void onError(int ErrorNo);

        void onInfo(int nType, String sMsg);
    }

    /**
     * Holds the listener given to create(), which also passes it to the native side.
     */
    public OnProgressListener mOnProgressListener;

    /**
     * Only stores the log settings; no native work happens until create() uses them.
     */
    public NKRRaw2Mp4(int iLogLevel, String sLogPath) {
        m_hRaw2Mp4Handle = 0;
        mOnProgressListener = null;
        mLogLevel = iLogLevel;
        mLogPath = sLogPath;
    }

    static {
        // Runs once when the class is first used, so every library is loaded before any native
        // method here can run; c++_shared is loaded first and nkrraw2mp4 last.
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("nkravcodec");
        CLXSoLoader.loadLibrary("nkravfilter");
        CLXSoLoader.loadLibrary("nkravformat");
        CLXSoLoader.loadLibrary("nkravutil");
        CLXSoLoader.loadLibrary("nkrswresample");
        CLXSoLoader.loadLibrary("nkrswscale");
        CLXSoLoader.loadLibrary("nkrutility");
        CLXSoLoader.loadLibrary("nkrsourcesplitter");
        CLXSoLoader.loadLibrary("nkrmp4muxer");
        CLXSoLoader.loadLibrary("nkrraw2mp4");
    }

    public boolean create(OnProgressListener listener) 
            throws IOException, IllegalArgumentException, IllegalStateException {
        
        Log.i(TAG, "create listener:" + listener + ", mLogLevel: " + mLogLevel + ", mLogPath: " + mLogPath);
        mOnProgressListener = listener;
        // A zero handle is turned into an exception, so create() either returns true or throws and
        // never returns false.
        m_hRaw2Mp4Handle = _Raw2Mp4Create(mLogLevel, mLogPath, listener);
        if(m_hRaw2Mp4Handle == 0){
            Log.i(TAG, "create fail");
            throw new IllegalStateException("Raw2Mp4Create fail");
        }
        
        return true;
    }

    public void destroy() {
        Log.i(TAG, "destroy");

        // Because of this guard and the reset below, a second destroy() does nothing, and later
        // calls through the other methods become no-ops instead of reaching native code with a
        // stale handle.
        if (m_hRaw2Mp4Handle != 0) {
            _Raw2Mp4Destroy(m_hRaw2Mp4Handle);
            m_hRaw2Mp4Handle = 0;
        }
        return;
    }

    private native long _Raw2Mp4Create(int iLogLevel, String sLogPath, OnProgressListener refObject)
            throws IOException, IllegalArgumentException, IllegalStateException;

    private native void _Raw2Mp4Destroy(long hRaw2Mp4Handle);

    /**
     * pMediaData is forwarded as a raw long, not a Java array. Returns true only when the native
     * call returns 0, and false when there is no handle.
     */
    public boolean pushMediaData(long pMediaData, int iMediaDataSize) {
        int iRet = -1;

        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4PushMediaData(m_hRaw2Mp4Handle, pMediaData, iMediaDataSize);
        }

        return (iRet == 0);
    }

    private native int _Raw2Mp4PushMediaData(long hRaw2Mp4Handle, long pMediaData, int iMediaDataSize);

    public boolean start(String sFileURI, Map<String, String> headers, long[] lStartEndTimeList, boolean bAutoCover,
                         boolean bSave2Back) 
            throws IllegalArgumentException, IllegalStateException, IOException {

        Log.i(TAG, "start");

		Log.i(TAG, "setDataSource path sdk version:" + Build.VERSION.SDK_INT);

        int iResult = -1;
        if (m_hRaw2Mp4Handle != 0) {
            // The timeline must be set before _Raw2Mp4Open, which reads it. Its return value is
            // ignored, so only the open result decides success.
            _Raw2Mp4SetTimelineList(m_hRaw2Mp4Handle, lStartEndTimeList);

            iResult = _Raw2Mp4Open(m_hRaw2Mp4Handle, sFileURI, headers, bAutoCover, bSave2Back);
        }

        // Example: with no handle, iResult stays -1, so start() logs the failure and returns false
        // without throwing.
        if (iResult != 0) {
            Log.i(TAG, "start fail");
            return false;
        } else {
            return true;
        }

    }

    public boolean updateRegion(String sFileURI, long[] lStartEndTimeList) {
        int iResult = -1;
        Log.i(TAG, "updateRegion");
        if (m_hRaw2Mp4Handle != 0) {
            // The timeline is replaced first, then the region is updated for the given URI. Only
            // the update result is returned.
            _Raw2Mp4SetTimelineList(m_hRaw2Mp4Handle, lStartEndTimeList);

            iResult = _Raw2Mp4UpdateRegion(m_hRaw2Mp4Handle, sFileURI);
        }

        return (iResult == 0);
    }

    public boolean updateEdge(String dataSourceURL, NKRGopMetaFile[] gopMetaList) {
        Log.i(TAG, "updateEdge dataSourceURL:" + dataSourceURL + ", gopMetaList:" + gopMetaList);
        int iResult = -1;
        if (m_hRaw2Mp4Handle != 0) {
            // The native call returns nothing, so true here only means a handle existed, not that
            // the edge update succeeded.
            _Raw2Mp4UpdateEdge(m_hRaw2Mp4Handle, dataSourceURL, gopMetaList);
            iResult = 0;
        }

        return (iResult == 0);
    }

    public boolean start(String sFileURI, NKRGopMetaFile[] gopMetaList, boolean bAutoCover, boolean bSave2Back) 
            throws IllegalArgumentException, IllegalStateException, IOException {
        Log.i(TAG, "start dataSourceURL:" + sFileURI + ", gopMetaList " + gopMetaList);

        int iResult = -1;
        if (m_hRaw2Mp4Handle != 0) {
            // This overload supplies a GOP meta list instead of a timeline and always opens with
            // null headers.
            _Raw2Mp4SetGopMetaList(m_hRaw2Mp4Handle, gopMetaList);

            iResult = _Raw2Mp4Open(m_hRaw2Mp4Handle, sFileURI, null, bAutoCover, bSave2Back);
        }

        if (iResult != 0) {
            Log.i(TAG, "start fail");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置日志回调接口.
     */
    public int setExternalLogCallback(IExternalLogCallback pExternalLogCB) {
        // Unlike the boolean wrappers, this returns the native code as is, with -1 meaning no
        // handle.
        int iRet = -1;

        Log.i(TAG, "setExternalLogCallback: " + pExternalLogCB);

        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetExternalLogCallback(m_hRaw2Mp4Handle, pExternalLogCB);
        }

        return iRet;
    }

    private native int _Raw2Mp4SetExternalLogCallback(long hRaw2Mp4Handle, IExternalLogCallback pExternalLogCB);

    private native int _Raw2Mp4Open(long hRaw2Mp4Handle, String sFilePathName, Map<String, String> headers,
                                    boolean bAutoCover, boolean bSave2Back)
            throws IOException, IllegalArgumentException, IllegalStateException;

    private native int _Raw2Mp4SetTimelineList(long hRaw2Mp4Handle, long[] lStartEndTimeList);

    private native int _Raw2Mp4SetBaseFileName(long hRaw2Mp4Handle, String baseFileName);

    /**
     * As with the other setters, true means the native call returned 0, and false covers both
     * native failure and no handle.
     */
    public boolean setMp4BaseFileName(String sFilePathName) {
        Log.i(TAG, "setMp4BaseFileName");
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetBaseFileName(m_hRaw2Mp4Handle, sFilePathName);
        }
        return (iRet == 0);
    }

    private native int _Raw2Mp4SetMp4Path(long hRaw2Mp4Handle, String Mp4Path);

    public boolean setMp4Path(String sFilePathName) {
        Log.i(TAG, "setMp4Path");
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetMp4Path(m_hRaw2Mp4Handle, sFilePathName);
        }
        return (iRet == 0);
    }

    private native int _Raw2Mp4UpdateRegion(long hRaw2Mp4Handle, String sFilePathName);

    private native void _Raw2Mp4SetGopMetaList(long hRaw2Mp4Handle, Object[] gopMetaList);

    private native void _Raw2Mp4UpdateEdge(long hRaw2Mp4Handle, String dataSourceURL, Object[] gopMetaList);

    private native boolean _Raw2Mp4Close(long hRaw2Mp4Handle);

    public boolean stop() {
        Log.i(TAG, "stop");
        if (m_hRaw2Mp4Handle != 0) {

            // Closing does not clear the handle, so destroy() is still needed to free it.
            return _Raw2Mp4Close(m_hRaw2Mp4Handle);
        }
        return false;
    }

    // mp4文件长度
    public boolean setMp4FileLength(float fFileLen) {
        Log.i(TAG, "setMp4FileLength");
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetMp4FileLength(m_hRaw2Mp4Handle, fFileLen);
        }
        return (iRet == 0);
    }

    private native int _Raw2Mp4SetMp4FileLength(long hRaw2Mp4Handle, float fFileLen);

    public boolean setFontPath(String sFontPath) {
        Log.i(TAG, "setFontPath");
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetFontPath(m_hRaw2Mp4Handle, sFontPath);
        }
        return (iRet == 0);
    }

    /**
     * Any status the native call returns is discarded, so the caller gets no indication of
     * failure.
     */
    public void setStreamBufferIo(IExternalStreamBufferIo pExternalStreamBufferIo) {
        Log.i(TAG, "setStreamBufferIo" + pExternalStreamBufferIo);
        if (m_hRaw2Mp4Handle != 0) {
            _Raw2Mp4SetStreamBufferIo(m_hRaw2Mp4Handle, pExternalStreamBufferIo);
        }
        return;
    }

    public boolean setLogoWatermarkParam(LogoWatermarkParam pLogoWatermarkParam) {
        Log.i(TAG, "setLogoWatermarkParam" + pLogoWatermarkParam);
        int iRet = -1;
        // The parameter object is passed through as an Object. Success is a native return of 0.
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetLogoWatermarkParam(m_hRaw2Mp4Handle, pLogoWatermarkParam);
        }
        return (iRet == 0);
    }

    public boolean setHttpsCertificate(String sHttpsCertificateFileName) {
        Log.i(TAG, "setHttpsCertificate");
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            iRet = _Raw2Mp4SetHttpsCertFile(m_hRaw2Mp4Handle, sHttpsCertificateFileName);
        }
        return (iRet == 0);
    }

    private native int _Raw2Mp4SetIpMode(long hRaw2Mp4Handle, int nIPMode);

    public boolean setIPMode(NKRMediaPlayer.IPMode enumIPMode) {
        Log.i(TAG, "setIPMode:" + enumIPMode);
        int iRet = -1;
        if (m_hRaw2Mp4Handle != 0) {
            // The enum's ordinal is sent, so the native value depends on the declaration order of
            // IPMode constants. Reordering them changes what is sent. A null argument throws only
            // when a handle exists.
            iRet = _Raw2Mp4SetIpMode(m_hRaw2Mp4Handle, enumIPMode.ordinal());
        }
        return (iRet == 0);
    }

    private native int _Raw2Mp4SetFontPath(long hRaw2Mp4Handle, String sFontPath);

    private native int _Raw2Mp4SetStreamBufferIo(long hRaw2Mp4Handle, IExternalStreamBufferIo pExternalStreamBufferIo);

    private native int _Raw2Mp4SetLogoWatermarkParam(long hPlayerHandle, Object jLogoWatermarkParam);

    private native int _Raw2Mp4SetHttpsCertFile(long hPlayerHandle, String sHttpsCertificateFileName);

}
