package storage;

import com.priberio.main.download.DownloadRequest;

/**
 * Told of each status change of a download request it was added to.
 */
public abstract class StatusObserver {

    public void onStatusChanged(DownloadRequest request, int oldStatus, int newStatus) {
    }
}
