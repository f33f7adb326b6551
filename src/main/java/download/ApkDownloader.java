/*
 * Downloads an APK over HTTPS on a background thread with resume support, checks it against an
 * expected MD5 and can launch the system installer for it. download() reads a serialized
 * DownloadInfo from a sidecar file beside the APK and requests the rest of the file with a Range
 * header. It writes into the APK file and reports through ProgressListener using the status codes
 * listed on that interface. cancel() and setFailed() flip flags that the copy loop polls between
 * chunks. The sidecar is removed once the copy loop ends, so a partial file is resumed only while
 * its sidecar survives.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import com.bradevio.httpclient.http.Tls12SocketFactory;
import app.crypto.Md5Util;

public class ApkDownloader {

    private final String TAG = ApkDownloader.class.getSimpleName();

    /**
     * Resume record for the current run, taken from the sidecar or created fresh.
     */
    private DownloadInfo downloadInfo;
    private boolean downloading;
    /**
     * Polled by the copy loop; set by cancel() from another thread to stop after the current
     * chunk.
     */
    private boolean cancelled = false;
    private boolean failed;

    private void deleteTempFile(File saveFile) {
        // The sidecar path replaces each ".apk" in the absolute path with "_temp.dat", e.g.
        // /d/app.apk becomes /d/app_temp.dat; the read and save methods derive it the same way.
        String tempName = saveFile.getAbsoluteFile().toString().replace(".apk", "_temp.dat");
        File file = new File(tempName);
        file.delete();
    }

    /**
     * Returns the stored record only when its url and md5 both match the request; a stale record
     * is deleted and null returned, which makes download() start from offset 0.
     */
    private DownloadInfo readDownloadInfo(String url, String md5, File saveFile) {
        DownloadInfo info = null;
        String tempName = saveFile.getAbsoluteFile().toString().replace(".apk", "_temp.dat");
        File tempFile = new File(tempName);
        if (tempFile.exists()) {
            FileInputStream fi = null;
            ObjectInputStream oi = null;
            try {
                fi = new FileInputStream(tempFile.toString());
                oi = new ObjectInputStream(fi);
                // Any read or cast failure is printed and leaves info null, which is treated like
                // a missing sidecar.
                info = (DownloadInfo) oi.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oi != null) {
                        oi.close();
                    }
                    if (fi != null) {
                        fi.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (info != null) {
            if (!url.equals(info.url) || !md5.equals(info.md5)) {
                deleteTempFile(saveFile);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                info = null;
            } else {
                // The resume offset is taken from the APK's current length on disk, not from the
                // stored value, so every byte already written is kept.
                info.downloaded = saveFile.length();
            }
        }
        return info;
    }

    private void openApk(Context context, String savePath) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            uri= FileProvider.getUriForFile(context,
                    context.getPackageName()+".provider",new File(savePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri=Uri.fromFile(new File(savePath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean checkMd5(String md5, File file) {
        String s = Md5Util.getFileMd5(file);
        // Case-insensitive, so an upper-case expected hash still matches the digest string.
        return md5.equalsIgnoreCase(s);
    }

    /**
     * Overwrites the sidecar with the current downloadInfo; sync() forces it to storage before
     * returning, so a crash right after keeps the record.
     */
    private void saveDownloadInfo(File saveFile) {
        FileOutputStream fo = null;
        ObjectOutputStream oo = null;
        try {
            String tempName = saveFile.getAbsoluteFile().toString().replace(".apk", "_temp.dat");
            File tempFile = new File(tempName);
            if (!tempFile.exists()){
                tempFile.createNewFile();
            }
            fo = new FileOutputStream(tempFile.toString());
            FileDescriptor fd = fo.getFD();
            oo = new ObjectOutputStream(fo);
            oo.writeObject(downloadInfo);
            oo.flush();
            fo.flush();
            fd.sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oo != null) {
                    oo.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void install(Context context, String apkFile) {
        openApk(context, apkFile);
    }

    /**
     * Returns false for an empty path, a missing parent directory, a missing file, a null or
     * different digest, or any exception while hashing.
     */
    public boolean isFileValid(String apkFile, String fileMD5) {
        boolean result = false;
        if (apkFile == null || apkFile.length() == 0) {
            return false;
        }
        File file = new File(apkFile);
        File parentFile = file.getParentFile();
        if (parentFile == null || !parentFile.exists()) {
            return false;
        }
        try {
            if (file.exists()) {
                String md5 = Md5Util.getFileMd5(file);
                CLLog.i(TAG, "isFileExists: md5=" + md5 + ", fileMD5=" + fileMD5);
                result = (md5 != null && md5.equalsIgnoreCase(fileMD5));
            }
        } catch (Exception e) {
            CLLog.e(TAG, "Exception", e);
        }
        return result;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setFailed() {
        this.failed = true;
    }

    /**
     * Resets the three flags on the caller's thread, then does all file and network work on a new
     * thread; outcomes are reported only through progressListener, called on that worker thread.
     */
    public void download(final String url, final String md5, final String savePath, final String saveName, final ProgressListener progressListener) {
        failed = false;
        downloading = true;
        cancelled = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File saveFile = new File(savePath, saveName);
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                    }
                    downloadInfo = readDownloadInfo(url, md5, saveFile);
                    // Remembered so that an MD5 mismatch on a resumed file triggers one fresh
                    // retry below.
                    boolean resumed = downloadInfo != null;
                    if (progressListener != null) {
                        int percent = 0;
                        if (downloadInfo != null) {
                            // Initial progress comes from the bytes already on disk, e.g.
                            // 3,000,000 of a 12,000,000 total gives 25.
                            percent = (int) (saveFile.length() * 100 / downloadInfo.total);
                        }
                        progressListener.onStatus(1, percent);
                    }
                    // On Android 4.4 and below, the process-wide default HTTPS socket factory is
                    // replaced with a Tls12SocketFactory wrapping a TLSv1 context, affecting every
                    // later HttpsURLConnection in the app.
                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                        SSLContext sslContext = SSLContext.getInstance("TLSv1");
                        sslContext.init(null, null, null);
                        HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
                    }
                    HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                    long start = 0;
                    if (downloadInfo == null) {
                        downloadInfo = new DownloadInfo();
                        downloadInfo.md5 = md5;
                        downloadInfo.url = url;
                    } else {
                        start = downloadInfo.downloaded;
                    }
                    // The Range header must be set before getContentLength() below, which opens
                    // the connection.
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                    // For a 206 reply this is the remaining length, so resuming at 4,000,000 with
                    // 6,000,000 left gives a total of 10,000,000; it is -1 when the server sends
                    // no length, which fails below.
                    long left = connection.getContentLength();
                    long downloaded = saveFile.length();
                    long total = start + left;
                    Log.e("download", "start:" + start + ",downloaded:" + downloaded + ",end:" + total);
                    if (left < 0) {
                        failed = true;
                        if (progressListener != null) {
                            progressListener.onStatus(5, 0);
                        }
                        return;
                    } else {
                        downloadInfo.total = total;
                        saveDownloadInfo(saveFile);
                    }
                    // rwd mode writes each chunk's content synchronously to storage; seeking to
                    // start continues after the kept bytes.
                    RandomAccessFile writer = new RandomAccessFile(saveFile, "rwd");
                    writer.seek(start);
                    int code = connection.getResponseCode();
                    // A 200 reply to a ranged request means the whole file is coming, so the
                    // partial data is truncated and total becomes the full body length.
                    if (code == HttpsURLConnection.HTTP_OK && start > 0) {
                        start = 0;
                        writer.setLength(0);
                        writer.seek(0);
                        downloadInfo.total = left;
                        saveDownloadInfo(saveFile);
                    }
                    // Any other status skips the copy and goes straight to the MD5 check on
                    // whatever is on disk.
                    if (code == HttpsURLConnection.HTTP_PARTIAL || code == HttpsURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        byte[] buffer = new byte[100 * 1024];
                        int len;
                        long progressTime = System.currentTimeMillis();
                        while (!cancelled && (len = is.read(buffer)) != -1) {
                            writer.write(buffer, 0, len);
                            start += len;
                            // Progress is reported at most about every 500 ms; e.g. 5,000,000 of
                            // 10,000,000 bytes reports 50.
                            if (System.currentTimeMillis() - progressTime > 500) {
                                progressTime = System.currentTimeMillis();
                                int progress = (int) (start * 100 / downloadInfo.total);
                                Log.e("download", "loading:" + progress);
                                if (progressListener != null) {
                                    progressListener.onStatus(2, progress);
                                }
                            }
                            // setFailed() from another thread ends the run here without deleting
                            // the sidecar or sending a status, so a later call can resume.
                            if (failed) {
                                return;
                            }
                        }
                    }
                    // The sidecar is dropped whichever branch follows, so the next attempt starts
                    // at offset 0.
                    deleteTempFile(saveFile);
                    if (cancelled) {
                        if (saveFile.exists()) {
                            saveFile.delete();
                        }
                        if (progressListener != null) {
                            progressListener.onStatus(4, 0);
                        }
                    } else if (checkMd5(md5, saveFile)) {
                        if (progressListener != null) {
                            progressListener.onStatus(3, 100);
                        }
                    } else if (resumed) {
                        // A resumed file failing the check is downloaded again; its sidecar is
                        // already gone, so the retry starts at offset 0 with resumed false, and a
                        // second mismatch reports status 5.
                        download(url, md5, savePath, saveName, progressListener);
                    } else {
                        failed = true;
                        if (progressListener != null) {
                            progressListener.onStatus(5, 0);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including SSL setup or I/O errors, reports status 5 and
                    // leaves the partial file on disk.
                    failed = true;
                    if (progressListener != null) {
                        progressListener.onStatus(5, 0);
                    }
                    e.printStackTrace();
                    Log.e("download", "error:" + e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * Only sets flags; the worker sees cancelled at the copy loop's next check, deletes the APK
     * file and reports status 4.
     */
    public void cancel() {
        cancelled = true;
        downloading = false;
        failed = false;
    }

    /*
     * status: 1 started, 2 loading, 3 completed, 4 canceled, 5 failed
     */
    public interface ProgressListener {
        /**
         * Called on the download thread, not the UI thread.
         */
        void onStatus(int status, int progress);
    }
}
