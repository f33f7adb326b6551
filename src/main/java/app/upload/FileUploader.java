/*
 * Uploads one local file with an HTTP PUT, sending its raw bytes as application/octet-stream, and
 * reports the outcome through UploadCallback. Bad input is reported at once, on the calling
 * thread, with code -1. Otherwise the call runs asynchronously and the callback fires on OkHttp's
 * callback thread. A null callback is allowed and simply receives no report.
 */
package app.upload;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class FileUploader {

    public interface UploadCallback {
        void onSuccess();
        void onFailure(int code, String message);
    }

    public static void uploadFile(String url, String filePath, UploadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure(-1, "url or file is null");
            }
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure(-1, "file not exist");
            }
            return;
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Request request = new Request.Builder()
                .url(url)
                .put(fileBody)
                .build();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String logInfo) {
                Log.d("UploadFileUtil", "UploadFileUtil: " + logInfo);
            }
        });
        // Level BODY logs the request and response headers and bodies through Log.d under the
        // UploadFileUtil tag.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // A new client is built for each upload, so no connection pool or dispatcher is shared
        // between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("UploadFileUtil", "upload file failure,file path:" + filePath + ",exception:" + e.getMessage());
                if (callback != null) {
                    // A network error has no HTTP status, so -1 marks it, the same code the local
                    // input checks use.
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("UploadFileUtil", "upload file finish,code=" + response.code() + ",message:" + response.message() + ",file path:" + filePath);
                // Only exactly 200 counts as success; any other code, such as 201 or 204, reaches
                // onFailure with the server's code and message.
                if (response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.code(), response.message());
                    }
                }
            }
        });
    }

}
