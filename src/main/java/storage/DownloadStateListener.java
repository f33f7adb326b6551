package storage;

import com.priberio.main.download.DownloadRequest;

/**
 * Told by DownloadController when the download list is loaded or cleared and when a request
 * progresses, changes status or fails.
 */
public interface DownloadStateListener {

    void onLoaded();

    void onCleared();

    void onProgress(DownloadRequest request);

    void onStatusChanged(DownloadRequest request);

    void onError(DownloadRequest request);
}
