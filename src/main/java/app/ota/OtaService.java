package app.ota;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

import http.ResultCallback;

/**
 * Contract for device OTA operations.
 */
public interface OtaService {
    /**
     * Removes a previously used listener from the delegate callbacks.
     *
     * @param listener The listener to be removed.
     */
    void removeListener(OtaListener listener);

    /**
     * Checks for available updates for the specified devices.
     *
     * @param deviceIds A list of device IDs to check for updates.
     * @param deviceTypes A list of types passed to the update query.
     * @param callback The callback to receive the result of the update check.
     */
    void checkUpdate(List<String> deviceIds, List<Integer> deviceTypes, ResultCallback<CheckDeviceUpdateResult> callback);
    
    /**
     * Adds a listener to receive delegate callbacks about the update process.
     *
     * @param listener The listener to be added.
     */
    void addListener(OtaListener listener);

    /**
     * Starts the update process for a specific camera.
     *
     * @param camera The camera information.
     * @param updateInfo The update information for the camera.
     * @param timeoutMs The timeout in milliseconds for the update process.
     */
    void startUpdate(@NonNull CameraInfo camera, @NonNull DeviceUpdateInfo updateInfo, int timeoutMs);
}
