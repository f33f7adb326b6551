/*
 * Keeps the current account's audio list as JSON in an encrypted preference store, under the key
 * "<account>.audioList". It downloads audio files with OkHttp to a per-id path from TimeUtils.
 * Deleting removes both the local file and the list entry. The account is read on every call, so
 * after a switch of user the manager works on that user's list and files.
 */
package com.priberio.main.ring.bean;

import android.content.Context;
import android.text.TextUtils;

import app.secure.EncryptPreference;
import app.util2.GsonUtils2;
import app.util2.TimeUtils;

import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AudioManager implements IAudioCallback {

    private static final String TAG = "AudioManager";
    private EncryptPreference preference;
    private OkHttpClient okHttpClient;
    private Context mContext;

    public AudioManager(Context context) {
        // The application context is kept so that the manager does not hold a reference to an
        // Activity.
        mContext = context.getApplicationContext();
        preference = EncryptPreference.getInstance(mContext, "GeneralInfo");
        okHttpClient = new OkHttpClient();
    }

    @Override
    public void deleteAudioFile(List<Integer> audioIdList) {
        for (Integer audioId : audioIdList) {
            CLLog.i(TAG, "delete audioId = " + audioId.intValue());
        }
        //从本地获取音频列表
        String audioListKey = VIoTUserInfoCenter.getInstance().getAccount() + ".audioList";
        String audioListString = preference.getString(audioListKey, "");
        List<NHEAudioListResult.BeanAudioDesc> localAudioList = new ArrayList<>();
        try {
            // If parsing throws, the list stays empty and the save below writes an empty list
            // back.
            localAudioList.addAll(GsonUtils2.parseList(audioListString, NHEAudioListResult.BeanAudioDesc.class));
        } catch (Exception e) {
            CLLog.i(TAG, "gsonToList failed, message = " + e.getMessage());
        }
        // Each id removes its file and at most one list entry: the break stops at the first
        // matching audioId. An id that is in neither place changes nothing.
        for (Integer audioId : audioIdList) {
            //删除录音文件
            File file = new File(TimeUtils.getAudioFilePath(mContext, audioId.intValue()));
            CLLog.i(TAG, "delete file name = " + file.getAbsolutePath());
            if (file.exists()) {
                boolean deleted = file.delete();
                CLLog.i(TAG, deleted ? "file deleted success" : "file deleted failed");
            }
            //从录音列表移除数据
            Iterator<NHEAudioListResult.BeanAudioDesc> iterator = localAudioList.iterator();
            while (iterator.hasNext()) {
                NHEAudioListResult.BeanAudioDesc item = iterator.next();
                if (item.getAudioId() == audioId.intValue()) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The whole filtered list is written back at once, after every id has been processed.
        preference.putString(audioListKey, GsonUtils2.toJsonList(localAudioList))
                .save();
    }

    @Override
    public void downloadAudioFile(NHEAudioListResult.BeanAudioDesc desc, AudioDownloadResult result) {
        // With no file path the method returns without calling result, so the caller receives no
        // callback.
        if (TextUtils.isEmpty(desc.getFilePath())) {
            return;
        }
        // The token is added as a query parameter to the stored path, and only the path without
        // the token is logged.
        String filePath = desc.getFilePath() + "&token=" + VIoTUserInfoCenter.getInstance().getToken();
        CLLog.i(TAG, "downloadFile, id = " + desc.getAudioId() + " name = " + desc.getAudioName() + " path = " + desc.getFilePath());
        Request request = new Request.Builder().url(filePath).build();
        // enqueue runs these callbacks on OkHttp's background threads, so result.onResult is not
        // called on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLLog.i(TAG, "download failed = " + e.getMessage());
                if (result != null) {
                    result.onResult(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean failed = false;
                String downloadedFileName = TimeUtils.getAudioFilePath(mContext, desc.getAudioId());
                CLLog.i(TAG, "download file name：" + downloadedFileName);
                try {
                    if (!response.isSuccessful()) {
                        // The response is closed before throwing, which frees the connection; the
                        // catch below turns this into failed = true.
                        response.close();
                        throw new IOException("unexpected response code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(downloadedFileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is sum over total times 100. For example, 2048 of 10000 bytes
                        // gives 20. If the length is unknown, contentLength returns -1 and the
                        // value is negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        CLLog.i(TAG, "download progress = " + progress);
                    }
                    fos.flush();
                } catch (Exception e) {
                    failed = true;
                    CLLog.i(TAG, "download exception = " + e.getMessage());
                } finally {
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                    // 流关闭后再回调结果
                    if (result != null) {
                        result.onResult(!failed);
                    }
                }
            }
        });
    }

    @Override
    public List<NHEAudioListResult.BeanAudioDesc> getLocalAudioList() {
        // The same per-account key as in deleteAudioFile and saveAudioList.
        String audioListKey = VIoTUserInfoCenter.getInstance().getAccount() + ".audioList";
        String audioListString = preference.getString(audioListKey, "");
        // A new mutable list is returned in every case. It is empty when nothing is stored or when
        // parsing fails.
        List<NHEAudioListResult.BeanAudioDesc> audioList = new ArrayList<>();
        if (TextUtils.isEmpty(audioListString)) {
            return audioList;
        }
        try {
            audioList.addAll(GsonUtils2.parseList(audioListString, NHEAudioListResult.BeanAudioDesc.class));
        } catch (Exception e) {
            CLLog.i(TAG, "gsonToList failed, message = " + e.getMessage());
        }
        return audioList;
    }

    @Override
    public void saveAudioList(List<NHEAudioListResult.BeanAudioDesc> localAudioList) {
        // This replaces the whole stored list for the current account. It does not merge with what
        // is already stored.
        String audioListKey = VIoTUserInfoCenter.getInstance().getAccount() + ".audioList";
        preference.putString(audioListKey, GsonUtils2.toJsonList(localAudioList))
                .save();
    }
}
