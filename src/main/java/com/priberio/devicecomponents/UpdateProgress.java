/*
 * Tracks one device's firmware-update status, and while it is installing runs a background thread
 * that estimates progress from elapsed time. setStatus drives the transitions: Installing starts
 * the thread; NoUpdate, Installing and Completed stop any previous one; every status except
 * Downloading resets UpdateManager's download info to 0 of 100. The thread and the callers share
 * the cancelled and completed flags and wait or notify on one lock, so cancel and
 * setStatus(Completed) can end the wait early. Notifications go only to the most recently added
 * callback.
 */
package com.priberio.devicecomponents;

import analytics.TrackerManager;

import android.util.Log;

import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;

public class UpdateProgress implements Cloneable {

    private final String deviceId;

    /**
     * An inner class that reads the outer cancelled, completed, progressThread and lock fields, so
     * it stops as soon as it is no longer the current thread.
     */
    private class ProgressThread extends Thread {

        public int getProgress() {
            return progress;
        }

        private int progress = 0;
        private UpdateCallback callback;
        private long startTime;

        ProgressThread(UpdateCallback cb, long start) {
            this.callback = cb;
            CLLog.i("TestUpdate", "CheckProgressThread <init> mCallback = " + this.callback);
            this.startTime = start;
        }

        // 90% during the first minute, the remaining 10% over the next four minutes
        private int calculateProgress() {
            int tran;
            long now = System.currentTimeMillis();
            // Example: after 30 s, 30000 / 60000 * 90 = 45; after 180 s, (180000 - 60000) / 240000
            // * 10 + 90 = 95; after five minutes the value reaches 100.
            if (now - startTime < 20 * 3000.0) {
                tran = (int) ((now - startTime) / (20 * 3000.0) * 90.0);
            } else {
                tran = (int) ((now - startTime - (20 * 3000.0)) / (4*20 * 3000.0) * 10.0 + 90.0);
            }
            if (tran > 100) {
                tran = 100;
            } else if (tran < 0) {
                // A clock that moves backwards would give a negative value, which is clamped to 0.
                tran = 0;
            }
            CLLog.i("TestUpdate", String.format("stamp=[%s], now=[%s], tran=[%s]", startTime, now, tran));
            return tran;
        }

        @Override
        public void run() {
            // Polls once a second; notifyAll wakes it early. An interrupt raises
            // InterruptedException, which is caught, and the loop exits because stopThread has
            // already nulled progressThread.
            while (progress < 100 && !cancelled && !completed && progressThread == this) {
                try {
                    int tran = calculateProgress();
                    if (tran != progress) {
                        this.progress = tran;
                        CLLog.i("TestUpdate", "CheckProgressThread run mCallback = " + this.callback);
                        if (callback != null) {
                            callback.onProgress(deviceId, tran);
                        }
                    }
                    synchronized (lock) {
                        lock.wait(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            CLLog.i("TestUpdate", String.format("break progress runner, progress=[%s], cancel=[%s], completed=[%s]", progress, cancelled, completed));
            boolean needCancel = false;
            // Only a run that reached 100 while still current gets here with needCancel set, which
            // is treated as a timeout: cancel, WaitingUpdate, then onTimeout.
            synchronized (lock) {
                if (!cancelled && !completed && progressThread == this) {
                    needCancel = true;
                }
            }
            if (needCancel) {
                cancel();
                setStatus(UpdateStatus.WaitingUpdate);
                if (callback != null) {
                    callback.onTimeout(deviceId);
                }
            }
            // Flags are reset only if this is still the current thread, so an old thread never
            // clears a newer run's flags. After a timeout, cancel has already nulled
            // progressThread, so cancelled stays true until the next Installing transition.
            progress = 0;
            if (progressThread == this) {
                cancelled = false;
                completed = false;
            }
            CLLog.i("TestUpdate", "Updating progress thread is end");
        }
    }

    private volatile ProgressThread progressThread;
    private UpdateStatus status = UpdateStatus.NoUpdate;

    public enum UpdateStatus {
        NoUpdate,
        WaitingUpdate,
        Downloading,
        Installing,
        Completed
    }

    private final Object lock;
    private volatile boolean cancelled = false;
    private volatile boolean completed = false;
    /**
     * The one-argument constructor adds a null entry, which is why every notify method checks the
     * last callback for null.
     */
    private ArrayList<UpdateCallback> callbacks = new ArrayList<>();

    public UpdateProgress(String deviceId) {
        this(deviceId, null);
    }

    public UpdateProgress(String deviceId, UpdateCallback callback) {
        // Field initializers run before the constructor body, so callbacks already exists here
        // even though deviceId and lock are assigned afterwards.
        addCallback(callback);
        this.deviceId = deviceId;
        this.lock = new Object();
    }

    /**
     * Clearing the reference is what actually ends the thread's loop; the interrupt only cuts its
     * one-second wait short.
     */
    private void stopThread() {
        try {
            if (progressThread != null) {
                progressThread.interrupt();
                Log.i("TestUpdate","interrupt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressThread = null;
        }
    }

    private void signalCompleted() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }

    private void updateDownloadInfo() {
        UpdateManager.getInstance().setDownloadInfo(deviceId, DownloadProgressInfo.parse(deviceId, 0L, 100L, -1));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so the copy shares its callback list, lock and progress thread
        // with the original.
        UpdateProgress clone = (UpdateProgress) super.clone();
        return clone;
    }

    /**
     * A callback already in the list is not moved, so it becomes the notification target only if
     * it is new.
     */
    public void addCallback(UpdateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        Log.i("TestUpdate", "bellWakeUp callback = " + callback);
    }

    /**
     * Sets the flag under the lock so a waiting thread wakes and sees it, then drops the thread
     * reference.
     */
    public void cancel() {
        try {
            CLLog.i("TestUpdate","cancel update progress");
            synchronized (lock) {
                cancelled = true;
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopThread();
    }

    /**
     * Returns 0 when no estimator is running, including after complete, fail or cancel.
     */
    public int getProgress() {
        if (progressThread != null) {
            return progressThread.getProgress();
        }
        return 0;
    }

    public UpdateStatus getStatus() {
        return this.status;
    }

    public void notifyDownloading(String deviceId) {
        if (callbacks != null && callbacks.size() > 0) {
            UpdateCallback callback = callbacks.get(callbacks.size() - 1);
            if (callback != null) {
                callback.onDownloading(deviceId);
            }
        }
    }

    public void notifyProgress(String deviceId, int percent) {
        if (callbacks != null && callbacks.size() > 0) {
            UpdateCallback callback = callbacks.get(callbacks.size() - 1);
            if (callback != null) {
                callback.onProgress(deviceId, percent);
            }
        }
    }

    public void notifyError(String deviceId, int errorCode, String errorMsg, String oldVersion) {
        if (callbacks != null && callbacks.size() > 0) {
            UpdateCallback callback = callbacks.get(callbacks.size() - 1);
            if (callback != null) {
                // Reports this record's own deviceId rather than the argument.
                callback.onError(this.deviceId, errorCode, errorMsg, oldVersion);
            }
        }
    }

    /**
     * After onCompleted the callbacks are cleared. The status change to NoUpdate has effect only
     * if the status differs, and stop resets the download info regardless.
     */
    public void complete() {
        if (callbacks != null && callbacks.size() > 0) {
            UpdateCallback callback = callbacks.get(callbacks.size() - 1);
            if (callback != null) {
                callback.onCompleted(deviceId);
            }
            callbacks.clear();
        }
        stopThread();
        setStatus(UpdateStatus.NoUpdate);
        TrackerManager.getInstance().logCustomEvent("1_DeviceList_UpdateFmResult", "result", "0");
        stop();
    }

    /**
     * cancel already stops the thread, and unlike complete the callbacks are kept, so a retry
     * still reports to the same listener.
     */
    public void fail(int errorCode) {
        cancel();
        stopThread();
        setStatus(UpdateStatus.WaitingUpdate);
        updateDownloadInfo();
        if (callbacks != null && callbacks.size() > 0) {
            UpdateCallback callback = callbacks.get(callbacks.size() - 1);
            if (callback != null) {
                callback.onInstallFailed(deviceId, errorCode);
            }
        }
        TrackerManager.getInstance().logCustomEvent("1_DeviceList_UpdateFmResult", "result", String.valueOf(errorCode));
    }

    /**
     * The device came back online while installing: it has rebooted into the new firmware.
     */
    public void onDeviceOnline() {
        if (status == UpdateStatus.Installing) {
            complete();
        }
    }

    public void removeCallback(UpdateCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Discards the thread and every callback, then resets the stored download info to 0 of 100.
     */
    public void stop() {
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
        if (callbacks != null) {
            callbacks.clear();
        }
        updateDownloadInfo();
    }

    public void setStatus(UpdateStatus currentStatus) {
        // Setting the current status again does nothing, so the side effects below run only on a
        // real change.
        if (status.ordinal() == currentStatus.ordinal()) {
            CLLog.i("TestUpdate", deviceId + " already in status of " + status.name());
            return;
        }

        CLLog.i("TestUpdate", deviceId + " is set status to " + currentStatus.name());
        Log.i("TestUpdate","TestUpdate" + android.util.Log.getStackTraceString(new Throwable()));

        status = currentStatus;
        switch (currentStatus) {
            case NoUpdate:
                // There is no break: NoUpdate falls through and also resets the download info.
                stopThread();
            case WaitingUpdate:
                updateDownloadInfo();
                break;
            case Downloading:
                break;
            case Installing:
                stopThread();
                updateDownloadInfo();
                // The flags must be cleared before the new thread starts, or a previous cancel or
                // complete would end its loop at once.
                cancelled = false;
                completed = false;
                if (callbacks.size() > 0) {
                    UpdateCallback callback = callbacks.get(callbacks.size() - 1);
                    // The thread reports only to the last callback added, which may be the null
                    // placeholder; with no callbacks, no thread starts.
                    progressThread = new ProgressThread(callback, System.currentTimeMillis());
                    progressThread.start();
                }
                break;
            case Completed:
                stopThread();
                updateDownloadInfo();
                // Sets completed so a running thread would leave its loop without treating the end
                // as a timeout.
                signalCompleted();
                break;
        }
    }

    /**
     * 更新回调
     */
    public interface UpdateCallback {
        /**
         * 更新进度通知
         *
         * @param currentProgress 当前进度
         */
        void onProgress(String deviceId, int currentProgress);

        void onError(String deviceId, int errorCode, String errorMsg, String oldVersion);

        /**
         * 正在下载
         */
        void onDownloading(String deviceId);

        /**
         * 升级完成
         */
        void onCompleted(String deviceId);

        /**
         * 更新超时
         */
        void onTimeout(String deviceId);

        void onInstallFailed(String deviceId, int errorCode);
    }
}
