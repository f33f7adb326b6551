/*
 * Singleton that listens to the OTA service and routes each device's update events to a per-device
 * UpdateProgress, which is created on first lookup. When CameraManager knows the device, each
 * event is also applied to that CameraDevice. A second map keeps the latest DownloadProgressInfo
 * per device, and getProgressPercent uses it to compute a download percentage. release unregisters
 * the listener and drops both maps, so the next getInstance call builds a fresh instance that
 * registers again.
 */
package com.priberio.devicecomponents;

import app.ota.OtaListener;
import app.services.Services;

import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.v2.nhe.common.CLLog;

import java.util.concurrent.ConcurrentHashMap;

public class UpdateManager implements OtaListener {

    /**
     * A timeout is reported to the progress record's latest callback as onDownloading, not
     * onTimeout; the record is created if it is missing.
     */
    @Override
    public void onUpdateTimeout(String deviceId) {
        UpdateProgress info = getUpdateProgress(deviceId);
        info.notifyDownloading(deviceId);
        CLLog.d("UpdateInfoManager", String.format("ota update timeout,deviceId:%s", deviceId));
    }

    /**
     * A start event is handled as success: the device's update is cleared, and complete fires
     * onCompleted, clears the callbacks, returns the status to NoUpdate and logs result "0".
     */
    @Override
    public void onUpdateStarted(String deviceId) {
        CameraDevice camera = CameraManager.getInstance().getDevice(deviceId);
        if (camera != null) {
            camera.clearUpdate();
        }
        UpdateProgress info = getUpdateProgress(deviceId);
        info.complete();
        CLLog.d("UpdateInfoManager", String.format("ota update success,deviceId:%s", deviceId));
    }

    @Override
    public void onUpdateFailed(String deviceId, int errorCode, String message) {
        CameraDevice camera = CameraManager.getInstance().getDevice(deviceId);
        if (camera != null) {
            // Only three error codes change state, and only when the device is known; any other
            // code, or a missing device, is just logged.
            if (errorCode == -1073741566) {
                camera.sendUpdateNotification();
                camera.setDeviceStatus(5);
            } else if (errorCode == -1073741564) {
                camera.clearUpdate();
            } else if (errorCode == -1) {
                if (!camera.isDownloading()) {
                    camera.sendUpdateNotification();
                }

                // Only code -1 reaches fail, which cancels the estimator, moves the status to
                // WaitingUpdate and fires onInstallFailed.
                UpdateProgress info = getUpdateProgress(deviceId);
                info.fail(errorCode);
            }
        }

        CLLog.d("UpdateInfoManager", String.format("ota update fail,deviceId:%s,errorCode:%s,msg:%s",
                deviceId, errorCode, message));
    }

    @Override
    public void onDownloadProgress(String deviceId, long downloadSize, long totalSize) {
        CameraDevice camera = CameraManager.getInstance().getDevice(deviceId);
        if (camera != null) {
            // The device receives the real sizes, but the progress callback below is always told 0
            // percent.
            camera.handleDownloadProgress(DownloadProgressInfo.parse(deviceId, downloadSize, totalSize, -1));
        }

        UpdateProgress info = getUpdateProgress(deviceId);
        info.notifyProgress(deviceId, 0);
        CLLog.d("UpdateInfoManager", String.format("ota update progress,deviceId:%s,downloadSize:%s,totalSize:%s",
                deviceId, downloadSize, totalSize));
    }

    private UpdateManager() {
        // The first getInstance call subscribes this object to the OTA service.
        Services.getOtaService().addListener(this);
    }

    /**
     * release sets this back to null, so a later getInstance builds and registers a new manager.
     */
    private static UpdateManager instance;

    /**
     * Uses double-checked locking, so only the first callers pay for the class lock.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }

        return instance;
    }

    private ConcurrentHashMap<String, UpdateProgress> progressInfos = new ConcurrentHashMap<>();
    /**
     * Filled only through setDownloadInfo; UpdateProgress writes 0 of 100 here on most status
     * changes.
     */
    private ConcurrentHashMap<String, DownloadProgressInfo> downloadInfos = new ConcurrentHashMap<>();

    private DownloadProgressInfo getDownloadInfo(String deviceId) {
        return downloadInfos.get(deviceId);
    }

    void setDownloadInfo(String deviceId, DownloadProgressInfo info) {
        downloadInfos.put(deviceId, info);
    }

    public void release() {
        progressInfos.clear();
        downloadInfos.clear();
        Services.getOtaService().removeListener(this);
        instance = null;
    }

    /**
     * Never returns null: a missing record is created with no real callback and stored before it
     * is returned.
     */
    public UpdateProgress getUpdateProgress(String deviceId) {
        CLLog.i("UpdateInfoManager", String.format("UPDATE_TEST：getUpdateProgressInfo is null %s", progressInfos.get(deviceId) == null));
        UpdateProgress info = progressInfos.get(deviceId);
        if (info == null) {
            info = new UpdateProgress(deviceId);
            putUpdateProgress(deviceId, info);
        }

        return info;
    }

    public void putUpdateProgress(String deviceId, UpdateProgress info) {
        CLLog.i("UpdateInfoManager", String.format("UPDATE_TEST：info is null %s", info == null));
        progressInfos.put(deviceId, info);
    }

    void cancelUpdate(String deviceId) {
        UpdateProgress info = getUpdateProgress(deviceId);
        info.cancel();
    }

    /**
     * For a Downloading status the percent comes from the stored sizes; for Installing it comes
     * from the time-based estimate; every other case returns 0, as do a missing info or a
     * non-positive total.
     */
    public int getProgressPercent(String deviceId) {
        if (getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Downloading) {
            if (getDownloadInfo(deviceId) != null) {
                long size = getDownloadInfo(deviceId).getDownloadedSize();
                long total = getDownloadInfo(deviceId).getTotalSize();
                if (total > 0) {
                    // Large totals are divided by 100 first. For example, size 512000 of total
                    // 2048000 gives 512000 / 20480 = 25, while size 250 of total 1000 gives 25000
                    // / 1000 = 25.
                    if (total > 1024000) {
                        return (int) (size / (total / 100));
                    }
                    return (int) (100 * size / total);
                }
            } else {
                CLLog.i("TestUpdate", "get downloading progress failed, downloadProgressInfo=null");
            }
        } else if (getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Installing) {
            return getUpdateProgress(deviceId).getProgress();
        }
        return 0;
    }

    /**
     * Each call may create a record for an unknown device, whose status starts as NoUpdate.
     */
    public boolean isDownloading(String deviceId) {
        CLLog.i("UpdateInfoManager", String.format("UPDATE_TEST：isDownloading = %s", getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Downloading));
        return getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Downloading;
    }

    public boolean isInstalling(String deviceId) {
        CLLog.i("UpdateInfoManager", String.format("UPDATE_TEST：isInstalling = %s", getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Installing));
        return getUpdateProgress(deviceId).getStatus() == UpdateProgress.UpdateStatus.Installing;
    }

    /**
     * When the status really changes, setStatus also resets the stored download info to 0 of 100.
     */
    public void markWaitingUpdate(String deviceId) {
        UpdateProgress progress = getUpdateProgress(deviceId);
        progress.setStatus(UpdateProgress.UpdateStatus.WaitingUpdate);
    }

    boolean isWaitingUpdate(String deviceId) {
        UpdateProgress progress = getUpdateProgress(deviceId);
        return progress.getStatus() == UpdateProgress.UpdateStatus.WaitingUpdate;
    }
}
