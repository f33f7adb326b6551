package download;

import android.content.Context;

import java.io.File;

import app.util.ActivityHolder;

/**
 * The app-update downloader as the update flow uses it: it remembers the last download, so a
 * finished package can be installed later without knowing its path.
 */
public class AddStrategy extends ApkDownloader {

    /** Status codes as {@link ApkDownloader.ProgressListener}: 3 completed. */
    private static final int STATUS_COMPLETED = 3;

    private String lastFile;
    private boolean complete;

    public interface DeviceCallback {
        /** msgType: 1 started, 2 loading, 3 completed, 4 canceled, 5 failed. */
        void onProgress(int msgType, int progress);
    }

    /** dir ends with a separator. */
    public void startDownload(String url, String checksum, String dir, String fileName, DeviceCallback callback) {
        lastFile = dir + fileName;
        complete = false;
        download(url, checksum, dir, fileName, (status, progress) -> {
            if (status == STATUS_COMPLETED) {
                complete = true;
            }
            if (callback != null) {
                callback.onProgress(status, progress);
            }
        });
    }

    /** Whether the file at path has the expected MD5. */
    public boolean checkFile(String path, String checksum) {
        return isFileValid(path, checksum);
    }

    public boolean hasDownloadTask() {
        return isDownloading();
    }

    public boolean isDownloadComplete() {
        return complete && lastFile != null && new File(lastFile).exists();
    }

    /** Opens the last finished package with the installer, from the screen in front. */
    public void installDownloaded() {
        Context context = ActivityHolder.INSTANCE.getActivity();
        if (isDownloadComplete() && context != null) {
            install(context, lastFile);
        }
    }

    public void cancelDownload() {
        cancel();
    }
}
