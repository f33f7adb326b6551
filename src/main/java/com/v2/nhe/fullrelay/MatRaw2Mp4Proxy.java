/*
 * Converts a recorded stream segment into an MP4 file through NKRRaw2Mp4. start checks its inputs,
 * builds a source URL, either a download URL for VEntry cameras or a playback URL for the rest,
 * then creates a converter whose callback logs each event and forwards it to the caller's
 * listener. stop halts and destroys the converter. cancel runs stop on a worker thread and marks
 * the job as cancelled, so the next file path the converter reports is deleted rather than passed
 * on. The CameraInfo overload unpacks the camera into the full start call.
 */
package com.v2.nhe.fullrelay;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.renvovex.MediaPlayer.LogoWatermarkParam;
import com.renvovex.Raw2Mp4.NKRRaw2Mp4;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.PLAYBACK_TYPE;
import com.v2.nhe.player.PlayerUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MatRaw2Mp4Proxy {
    private static final String TAG = "MatRaw2Mp4Proxy";
    private CLStreamSession downloadSession;

    public static final int MP4_MUX_PROGRESS = 0x01;
    public static final int MP4_MUX_FILEPATH = 0x02;


    /**
     * Set by cancel and consumed by onFilePath, which deletes the reported file and clears the
     * flag so the next conversion reports normally.
     */
    private boolean mIsCanceled = false;
    private NKRRaw2Mp4 mMatRaw2Mp4;

    /**
     * Returns false only when filePath, region or srcId is empty or timeRange is null, and
     * otherwise returns true even if setting up the converter throws.
     */
    public boolean start(final Context context,
                         final int did,
                         final boolean isVEntry,
                         final String srcId,
                         final String filePath,
                         final String baseFileName,
                         final String region,
                         final long[] timeRange,
                         final int cloudDevId,
                         final String shareId,
                         final String xmlTem,
                         final NKRRaw2Mp4.OnProgressListener listener,
                         final PLAYBACK_TYPE playbackType,
                         final boolean hasAudio,
                         final String fontPath,
                         final boolean reencode,
                         final LogoWatermarkParam logoWatermarkParam) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(region) || TextUtils.isEmpty(srcId) || timeRange == null) {
            CLLog.d(TAG, "start failed, params is error");
            return false;
        }
        String url;
        if (isVEntry) {
            // Reads timeRange[1] and timeRange[2] as the bounds of the download, so in VEntry mode
            // an array shorter than three elements throws before any converter exists.
            url = SessionDef.formatDownloadUrl(did, false, srcId, timeRange[1], timeRange[2], region, shareId);
        } else {
            url = PlayerUtils.formatPlaybackUrlV4(srcId, xmlTem, cloudDevId, null, region, "", playbackType);
        }
        CLLog.d(TAG, String.format("Start, filePath = %s, region = %s", filePath, region));

        // A new converter is created on every call and takes the place of whatever mMatRaw2Mp4
        // held before.
        mMatRaw2Mp4 = new NKRRaw2Mp4(CLLog.getPlayerLogLevel(),"");
        try {
            NKRRaw2Mp4.OnProgressListener callback = new NKRRaw2Mp4.OnProgressListener() {

                @Override
                public void onProgressChange(long progress, final boolean finish) {
                    CLLog.d(TAG, String.format("onProgressChange progress : %s, success : %s", progress, finish));
                    if (listener != null) {
                        listener.onProgressChange(progress, finish);
                    }
                }

                @Override
                public void onFilePath(String path) {
                    CLLog.d(TAG, "onFilePath : " + path);
                    if (listener != null) {
                        if (mIsCanceled) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            mIsCanceled = false;
                        } else {
                            listener.onFilePath(path);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    CLLog.d(TAG, "onError : " + errorCode);
                    if (listener != null) {
                        listener.onError(errorCode);
                    }
                }

                @Override
                public void onInfo(int info, String message) {
                    CLLog.d(TAG, String.format("onInfo info : %s, msg : %s", info, message));
                    if (listener != null) {
                        listener.onInfo(info, message);
                    }
                }
            };
            mMatRaw2Mp4.create(callback);
            mMatRaw2Mp4.setMp4Path(filePath);
            // The font, base file name and logo watermark are applied only when given, so in all
            // other cases the converter keeps its own defaults.
            if (!TextUtils.isEmpty(fontPath)) {
                mMatRaw2Mp4.setFontPath(fontPath);
            }
            if (!TextUtils.isEmpty(baseFileName)) {
                mMatRaw2Mp4.setMp4BaseFileName(baseFileName);
            }
            if (logoWatermarkParam != null) {
                mMatRaw2Mp4.setLogoWatermarkParam(logoWatermarkParam);
            }
            // The whole timeRange array is handed to the converter along with the flow headers
            // built from the context.
            mMatRaw2Mp4.start(url, FlowUtils.getFlowInfoHeaders(context), timeRange, hasAudio, reencode);
        } catch (Exception e) {
            CLLog.e(TAG, String.format("Exception : %s", e.toString()));
            e.printStackTrace();
            stop();
        }
        return true;
    }

    /**
     * Returns false only when cameraInfo is null; it ignores the inner start result and so returns
     * true even when the checks there fail, and Integer.parseInt throws if the did is not numeric.
     */
    public boolean start(Context context,
                         CameraInfo cameraInfo,
                         String filePath,
                         String fileName,
                         String region,
                         long[] reportRegion,
                         String xmlTem,
                         NKRRaw2Mp4.OnProgressListener callback,
                         PLAYBACK_TYPE type,
                         boolean hasAudio,
                         String fontPath,
                         boolean reencode,
                         LogoWatermarkParam param) {
        if (cameraInfo != null) {
            start(context, Integer.parseInt(cameraInfo.getDid()), cameraInfo.isVEntry(), cameraInfo.getSrcId(),
                    filePath, fileName, region, reportRegion, cameraInfo.getCloudDid(), cameraInfo.getShareId(), xmlTem, callback, type, hasAudio, fontPath, reencode, param);
            return true;
        }
        return false;
    }

    /**
     * Runs asynchronously and sets the flag before stopping, so a file path reported during or
     * after teardown gets deleted.
     */
    public void cancel() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mIsCanceled = true;
                stop();
            }
        });
    }

    /**
     * Always returns true; once both fields are null, a repeated call only logs.
     */
    public boolean stop() {
        CLLog.d(TAG, "Stop");
        if (downloadSession != null) {
            downloadSession.stopLiveStream();
            downloadSession = null;
        }

        if (mMatRaw2Mp4 != null) {
            // The converter is stopped before it is destroyed, and the field is then cleared so a
            // second stop skips it.
            mMatRaw2Mp4.stop();
            mMatRaw2Mp4.destroy();
            mMatRaw2Mp4 = null;
        }
        return true;
    }

    private String getGBPBParam(long startTime, long endTime) {
        String param = "";
        JSONObject object = new JSONObject();
        try {
            object.put("hd_sd", 1);
            object.put("start_time", startTime);
            object.put("end_time", endTime);
            param = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
