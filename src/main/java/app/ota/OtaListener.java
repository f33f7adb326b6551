package app.ota;

/**
 * Listener interface for receiving OTA update events.
 */
public interface OtaListener {
    /**
     * processedBytes equal to totalBytes stops the device's inactivity timeout.
     */
    void onDownloadProgress(String deviceId, long processedBytes, long totalBytes);
    void onUpdateStarted(String deviceId);
    void onUpdateFailed(String deviceId, int code, String message);
    void onUpdateTimeout(String deviceId);
}
