/*
 * Represents one queued download and runs it synchronously on the calling thread. download()
 * claims the request by moving status 1 to 2, streams the URL into a .tmp file through
 * FileDownloader, then settles the final stage and status under the object lock. An inner callback
 * turns downloader events into speed, percent and total-size updates, posted through the
 * dispatcher that the controller attached. Stage and status change only in setStatus, which posts
 * each change and tells the registered StatusObservers.
 */
package com.priberio.main.download;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.CLLog;

import storage.StatusObservable;
import storage.StatusObserver;

import app.util2.FileDownloader;
import app.util2.MediaSaver;

import java.io.File;

public class DownloadRequest implements Comparable<DownloadRequest> {
    private DownloadController controller;
    private DownloadDispatcher dispatcher;
    String fileKey;
    long finishTime;
    String name;
    public final String url;
    String savePath;
    public long speed;
    /**
     * Volatile so shouldContinue, which reads them without the lock, sees changes that cancel() or
     * setStatus make on other threads.
     */
    public volatile int stage = 0;
    public volatile int status = 1;
    private StatusObservable observable = new StatusObservable();
    public long downloadedBytes = 0;
    /**
     * Negative until onTotalLength reports a size; percent is computed only while this is above 0.
     */
    public long totalBytes = -2L;
    long fileLength = 0;
    public int percent = 0;// 0-100
    String thumbPath;
    final int type;
    String serverId;
    String server;
    volatile boolean cancelled = false;

    public DownloadRequest(int type, String name, String url, String server) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.server = server;
    }

    void addObserver(StatusObserver o) {
        observable.registerObserver(o);
    }

    @Override
    public int compareTo(DownloadRequest another) {
        return fileKey.compareTo(another.fileKey);
    }

    public void download() {
        CLLog.i("Request", "doDown");
        percent = 0; //Reset progress

        synchronized (this) {
            // Checked and changed under the lock so two threads cannot both start the same
            // request; only status 1 may begin.
            if (status != 1) {
                return;
            }
            setStatus(1, 2);
        }
        File saveDir = DownloadService.getDownloadDir();
        File tempFile = new File(saveDir, fileKey + ".tmp");
        // A byte count without its temp file cannot resume, so the download restarts from 0.
        if ((downloadedBytes > 0) && (!tempFile.exists())) {
            downloadedBytes = 0;
        }

        DownloadCallback callback = new DownloadCallback();
        FileDownloader downloader = new FileDownloader(url, downloadedBytes, tempFile, callback, callback);
        downloader.setStopListener(this);
        boolean success = downloader.download();

        synchronized (this) {
            if (success) {
                if (status == 1 || status == 2) {
                    // Only the trailing tmp is swapped, e.g. KEY.tmp becomes KEY.mp4; savePath
                    // takes the path returned by the gallery save, not the renamed file.
                    String path = tempFile.getAbsolutePath().replaceAll("tmp$", "mp4");
                    tempFile.renameTo(new File(path));
                    String filePath = MediaSaver.saveVideoToGallery(IPCamApplication.getContext(), path);
                    finishTime = System.currentTimeMillis();
                    savePath = filePath;
                    fileLength = new File(path).length();
                    // Stage 9 is what isFinished tests, and the finished-row query keys on the
                    // same step value.
                    setStatus(9, 0);
                    controller.onRequestQueued(this);
                    Intent mIntent = new Intent(".CLOUD_DOWNLOAD");
                    mIntent.putExtra(".CLOUD_DOWNLOAD_PATH", filePath);
                    LocalBroadcastManager.getInstance(IPCamApplication.getContext()).sendBroadcast(mIntent);
                } else if (status == 7) {
                    tempFile.delete();
                }
            } else if (status == 7) {
                tempFile.delete();
            } else if (status == 4) {
                // Failure outcomes by status: 4 becomes 5; 6 or a cancel returns to status 1, so
                // isWaiting is true again; anything else becomes 8.
                setStatus(1, 5);
            } else if (status == 6 || cancelled) {
                setStatus(1, 1);
            } else {
                setStatus(1, 8);
            }
        }
    }

    public synchronized void cancel() {
        // Keeps the current stage and sets status 8; because shouldContinue requires status 2, a
        // running transfer stops at its next check.
        setStatus(stage, 8);
    }

    public String getUrl() {
        return url;
    }

    void attach(DownloadController controller, DownloadDispatcher dispatcher) {
        this.controller = controller;
        this.dispatcher = dispatcher;
    }

    void setStatus(int newStage, int newStatus) {
        CLLog.i("vvvvvvvv", "old status = " + status + "--- will set status = " + newStatus);
        // Setting the same stage and status again posts nothing, so repeated calls do not flood
        // listeners.
        if ((status == newStatus) && (stage == newStage)) {
            return;
        }
        int oldStatus = status;
        status = newStatus;
        stage = newStage;
        // The controller hears about the change later on the dispatcher's thread, while observers
        // are told at once with the old and new status.
        dispatcher.dispatchDone(this);
        observable.notifyStatusChanged(this, oldStatus, newStatus);
    }


    boolean isFinished() {
        return stage == 9;
    }

    boolean isWaiting() {
        // Example: stage 1 with status 1 or 3 is waiting; stage 1 with status 2 is running and
        // does not count.
        return (stage == 1) && ((status == 1 || status == 3));
    }

    private class DownloadCallback implements FileDownloader.DownloadListener, FileDownloader.ContinueChecker {
        private long lastNotifyTime; // for periodical notifyDone, milliseconds
        private long lastSampleBytes; // for speed calculation
        private int lastPercent;
        final static int NOTIFY_PERIOD = 1000;
        private long lastSampleTime; // for speed calculation, milliseconds


        @Override
        public void onFinished(FileDownloader d, boolean success, int currentStatus) {
            // Speed resets to 0, and percent is forced to 100 unless the request was set to status
            // 8.
            speed = 0;
            if (dispatcher != null) {
                if (status != 8) {
                    percent = 100;
                }
                dispatcher.dispatchProgress(DownloadRequest.this);
            }
        }

        @Override
        public void onProgress(long downloadedLength) {
            CLLog.i("Request", "notifyDone:" + downloadedLength + " totalSize:" + totalBytes);
            downloadedBytes = downloadedLength;
            long now = SystemClock.elapsedRealtime();
            long delta = now - lastSampleTime;

            // Speed is resampled at most every 500 ms and smoothed with a 1:3 weighting; e.g.
            // 200000 bytes in 1000 ms gives 200000 B/s, and with a previous speed of 100000 the
            // new speed is (200000 + 300000) / 4 = 125000.
            if (delta > 500) {
                long curSpeed = 1000 * (downloadedLength - lastSampleBytes) / delta;
                if (speed == 0) {
                    speed = curSpeed;
                } else {
                    speed = (curSpeed + 3 * speed) / 4;
                }
                lastSampleTime = now;
                lastSampleBytes = downloadedLength;
            }

            boolean forceUpdate = false;
            if (totalBytes > 0) {
                // Example: 512 of 2048 bytes gives 25; a changed percent forces a post even within
                // NOTIFY_PERIOD.
                int curPercent = (int) (100f * downloadedBytes / totalBytes);
                if (curPercent != lastPercent) {
                    lastPercent = curPercent;
                    percent = curPercent;
                    CLLog.i("Request", "curPercent:" + curPercent);
                    forceUpdate = true;
                }
            }
            long currentTime = System.currentTimeMillis();
            if (forceUpdate || ((currentTime - lastNotifyTime) > NOTIFY_PERIOD)) {
                lastNotifyTime = currentTime;
                dispatcher.dispatchProgress(DownloadRequest.this);
            }
        }

        @Override
        public void onError(int responseCode) {
            Log.i("Request", "error type = " + responseCode);

            if (dispatcher != null) {
                // The error goes through the controller, which also removes this request from the
                // queue.
                dispatcher.dispatchError(DownloadRequest.this);
            }
        }


        @Override
        public boolean shouldContinue(FileDownloader d) {
            return !cancelled && status == 2;
        }

        @Override
        public void onTotalLength(long totalLength) {
            totalBytes = totalLength;
            lastNotifyTime = System.currentTimeMillis();
            lastPercent = 0;
            dispatcher.dispatchProgress(DownloadRequest.this);
        }
    }
}
