/*
 * Client for an audio service that lists, uploads, renames and deletes audio entries, and
 * downloads an audio file to local storage. Every method except the download follows the same
 * pattern. It wraps its arguments in a JSON object under a "data" key. It then hands that string
 * to the inherited requestAsync, together with the host from mDns.getSoulServer(), a path, and a
 * callback typed to that call's result model. The download uses OkHttp directly instead. It adds
 * the session token to the URL when the URL lacks one, then writes the body to a file.
 */
package audio;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEAudioCustomDefaultListResult;
import com.bradevio.v4.http.api.model.NHEAudioCustomDefineListResult;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEConstantsAudioList;
import com.bradevio.v4.http.api.protocol.media.IAudio;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AudioApi extends ApiRequestWrapper implements IAudio {

    /**
     * Stores the resolver in the inherited mDns field. Every request method reads its server host
     * from it at call time, so it must be set before any call.
     */
    public AudioApi(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public void deleteAudioFile(int audioId, ResultCallback<NHEBaseModel> callback) {
        // Builds a body such as {"data":{"audioId":42}} for audioId 42. If a put throws, the
        // exception is only printed and the request is still sent with whatever had been added.
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("audioId", audioId);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/audio/delete", jsonObject.toString(), 1, callback);
    }

    @Override
    public void deleteCustomAudio(String id, ResultCallback<NHEBaseModel> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null id makes org.json remove the key, so the body becomes {"data":{}}.
            jsonObjectData.put("id", id);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/zud/audio/define/delete", jsonObject.toString(), 1, callback);
    }

    @Override
    public void downloadAudioFile(String downloadUrl, final File destDirectory, final String fileName, final ResultCallback<NHEBaseModel> callback) {
        // A null or empty URL skips the token step entirely.
        if (!TextUtils.isEmpty(downloadUrl)) {
            Uri uri = Uri.parse(downloadUrl);
            // A token already present in the query is kept. Only when it is absent or empty is the
            // current session token from VIoTUserInfoCenter appended; for example, a URL ending in
            // ?id=5 becomes ?id=5&token=<session token>.
            String token = uri.getQueryParameter("token");
            if (TextUtils.isEmpty(token)) {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("token", VIoTUserInfoCenter.getInstance().getToken());
                downloadUrl = builder.build().toString();
            }
        }
        // A new client is built for each download. The call is enqueued, so this method returns
        // before either callback below runs.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failure is the only path that reaches onError, always with code 100002.
                // A null callback makes the failure silent.
                if (callback != null) {
                    e.printStackTrace();
                    callback.onError(new ApiException2(100002,"download failure"));
                }
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean failed = false;
                // An error HTTP status, or any exception while reading or writing, only sets
                // failed. Only a successful body is written to the file.
                try {
                    is = response.body().byteStream();
                    // The status is checked before the file is created, so an error status leaves
                    // no file. The throw only lands in the catch below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    response.body().contentLength();

                    File destFile = new File(destDirectory,fileName);
                    // Creates or truncates destDirectory/fileName. The body is copied through the
                    // 2048-byte buffer until read returns -1.
                    fos = new FileOutputStream(destFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    // The exception itself is dropped; only the flag records that something went
                    // wrong.
                    failed = true;
                } finally {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                    // -1 reports a failed download, 200 a finished one
                    if (callback != null) {
                        // A failed download is still reported through onResult, not onError, so
                        // callers must check the code to tell the two apart.
                        NHEBaseModel nheDownloadModel = new NHEBaseModel();
                        nheDownloadModel.setCode(failed ? -1 : 200);
                        callback.onResult(nheDownloadModel);
                    }
                }
            }
        });
    }

    @Override
    public void getAudioList(int type, ResultCallback<NHEAudioListResult> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("type", type);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/audio/list",jsonObject.toString(),1,callback);
    }

    @Override
    public void getConstantsAudioList(int type, ResultCallback<NHEConstantsAudioList> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("type", type);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/zud/audio/constants/list",jsonObject.toString(),1,callback);
    }

    @Override
    public void queryCustomDefaultAudioList(int type, ResultCallback<NHEAudioCustomDefaultListResult> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("type", type);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the same path and body as getConstantsAudioList; only the result type handed to
        // the callback differs.
        requestAsync(mDns.getSoulServer(), "/zud/audio/constants/list",jsonObject.toString(),1,callback);
    }

    @Override
    public void queryCustomDefineAudioList(int type, ResultCallback<NHEAudioCustomDefineListResult> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("type", type);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/zud/audio/define/list",jsonObject.toString(),1,callback);
    }

    @Override
    public void updateAudioFileName(long audioId, String audioName, ResultCallback<NHEBaseModel> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("audioId", audioId);
            jsonObjectData.put("audioName", audioName);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/audio/update",jsonObject.toString(),1,callback);
    }

    @Override
    public void updateCustomAudioName(String id, String fileName, ResultCallback<NHEBaseModel> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("id", id);
            jsonObjectData.put("fileName", fileName);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/zud/audio/define/update",jsonObject.toString(),1,callback);
    }

    @Override
    public void uploadAudioFile(String deviceId, String fileData, String fileDuration, String audioName,int type, ResultCallback<NHEAudioUploadResult> callback) {
        JSONObject jsonObjectData = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObjectData.put("deviceId", deviceId);
            // fileData and fileDuration are sent as strings exactly as given; nothing here encodes
            // or checks them.
            jsonObjectData.put("fileData", fileData);
            jsonObjectData.put("fileDuration", fileDuration);
            jsonObjectData.put("audioName", audioName);
            // username is not a parameter. It is read from the current account in
            // VIoTUserInfoCenter at call time.
            jsonObjectData.put("username", VIoTUserInfoCenter.getInstance().getAccount());
            jsonObjectData.put("type", type);
            jsonObject.put("data", jsonObjectData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/audio/upload",jsonObject.toString(),1,callback);
    }
}
