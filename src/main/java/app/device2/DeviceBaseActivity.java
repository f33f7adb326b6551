/*
 * Abstract activity base that keeps track of whether the latest device callback concerns the
 * device this page shows. Each device callback passes the event to the superclass first, then
 * recomputes isCurrentDevice by comparing ids, ignoring case, with the subclass's
 * getCurrentDeviceId. The activity listens to NetworkMonitor from onCreate to onDestroy and
 * registers with CameraManager on its first resume. onStop stamps a time that each onResume hands
 * to notifyDeviceChange. It also turns results for permission request code 100 into callbacks,
 * checks held permissions and computes a playback idle timeout.
 */
package app.device2;

import app.util.NetworkMonitor;
import app.util.ProductInfoManager;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.priberio.common.base.BaseActivity;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.AppConfig;
import com.priberio.main.IPCamApplication;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class DeviceBaseActivity extends BaseActivity implements NetworkMonitor.NetworkStatusListener {
    /**
     * Overwritten by every id-bearing device callback, so it reflects only the most recent event:
     * true when that event's id matches getCurrentDeviceId ignoring case.
     */
    public boolean isCurrentDevice = false;
    /**
     * Wall-clock millis of the last onStop, passed to notifyDeviceChange; it stays 0 until the
     * first stop.
     */
    public long lastStopTime;
    /**
     * True until the first onResume; it selects TYPE_SERVER for that resume and TYPE_CHANGED
     * after.
     */
    public boolean isFirstEnter = true;
    /**
     * Receives the outcome of permission request code 100; while it is null, those results are
     * ignored.
     */
    private PermissionCallback permissionCallback;

    /**
     * Empty on purpose so that subclasses override only if they react to connectivity.
     */
    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
    }

    @Override
    public void onJsonMessage(JSONObject jObj) {
        super.onJsonMessage(jObj);
    }

    @Override
    public void onDeviceUpdated(CameraDevice updatedDevice) {
        super.onDeviceUpdated(updatedDevice);
        // For example, an id of "CAM01" against a page id of "cam01" sets the flag to true.
        isCurrentDevice = updatedDevice.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onDeviceStateChanged(CameraDevice stateChangedDevice) {
        super.onDeviceStateChanged(stateChangedDevice);
        isCurrentDevice = stateChangedDevice.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onDeviceStatusChanged(CameraDevice device, int status) {
        super.onDeviceStatusChanged(device, status);
        isCurrentDevice = device.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onDeviceOffline(String deviceId, String deviceName, boolean changeToWaitForWakeup) {
        super.onDeviceOffline(deviceId, deviceName, changeToWaitForWakeup);
        // Offline matching compares deviceId with this page's device id, case-insensitively.
        isCurrentDevice = deviceId.equalsIgnoreCase(getCurrentDeviceId());
        // Finish only for this page's own device, only if not already finishing, and not when the
        // device is merely moving to wait for wakeup.
        if (isCurrentDevice && !isFinishing() && !changeToWaitForWakeup) {
            finish();
        }
    }

    @Override
    public void onDeviceOnline(CameraDevice onlineDevice) {
        super.onDeviceOnline(onlineDevice);
        isCurrentDevice = onlineDevice.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    /**
     * Subclasses return the id of the device shown; every callback compares against it and
     * onResume reports it.
     */
    public abstract String getCurrentDeviceId();

    @Override
    public void onDeviceSwitched(CameraDevice changeTo) {
        super.onDeviceSwitched(changeTo);
        isCurrentDevice = changeTo.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onDeviceRefreshed(CameraDevice device) {
        super.onDeviceRefreshed(device);
        isCurrentDevice = device.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onDeviceReconnected(CameraDevice device) {
        super.onDeviceReconnected(device);
        isCurrentDevice = device.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onXmppResponse(CameraDevice cDevice, XmppUpdateResponse response) {
        super.onXmppResponse(cDevice, response);
        // Matches on the response's source id rather than on cDevice.
        isCurrentDevice = response.getSrcId().equalsIgnoreCase(getCurrentDeviceId());
    }

    @Override
    public void onSceneChanged(String deviceID, String pvID) {
        super.onSceneChanged(deviceID, pvID);
    }

    @Override
    public void onDoorbellActive(String deviceID, String pvID, MessageDoorbellActive activeMessage) {
        super.onDoorbellActive(deviceID, pvID, activeMessage);
    }

    @Override
    public void onDeviceListChanged(List<CameraDevice> list, StorageType storageType) {
        super.onDeviceListChanged(list, storageType);
    }

    @Override
    public void onDoorbellEvent(String srcId, String pvId, MessageDoorbellActive activeMessage) {
        super.onDoorbellEvent(srcId, pvId, activeMessage);
    }

    @Override
    public void onDoorbellAlarm(String srcId, String pvId, MessageDoorbellActive activeMessage) {
        super.onDoorbellAlarm(srcId, pvId, activeMessage);
    }

    @Override
    public void onDoorbellStatus(String srcId, String pvId, MessageDoorbellActive activeMessage) {
        super.onDoorbellStatus(srcId, pvId, activeMessage);
    }

    @Override
    public void onDeviceDeleted(String srcId) {
        super.onDeviceDeleted(srcId);
        // Unlike onDeviceOffline, a deletion that matches this page only sets the flag and does
        // not finish.
        isCurrentDevice = srcId.equalsIgnoreCase(getCurrentDeviceId());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removal in onDestroy so the monitor holds this activity only while it
        // exists.
        NetworkMonitor.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkMonitor.removeListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; an empty grantResults array, as for an interrupted
        // request, reaches no callback.
        if (requestCode == 100 && grantResults.length > 0 && permissionCallback != null) {
            List<String> deniedPermissions = new ArrayList<>();
            // Pairs permissions[i] with grantResults[i]: {CAMERA, RECORD_AUDIO} with {GRANTED,
            // DENIED} yields [RECORD_AUDIO] and onPermissionsDenied.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onPermissionsDenied(deniedPermissions);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLLog.d("CLDeviceBaseActivity", "callback function notifyDeviceChange isFirstEnter = " + isFirstEnter);
        if (isFirstEnter) {
            // Registering here rather than in onCreate ties listener setup to the first visible
            // resume; the flag is cleared afterwards so this happens once.
            CameraManager.getInstance().registerDeviceListener(this);
            CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_SERVER, getCurrentDeviceId(), lastStopTime);
            isFirstEnter = false;
        } else {
            // Later resumes report a change relative to the time stamped by the preceding onStop.
            CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_CHANGED, getCurrentDeviceId(), lastStopTime);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read by the next onResume.
        lastStopTime = System.currentTimeMillis();
    }

    /**
     * Returns false at the first permission not granted to the application context; an empty array
     * returns true.
     */
    public boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(IPCamApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {
        void onGranted();

        void onPermissionsDenied(List<String> notGrantedPermissions);
    }

    // Idle timeout for playback in milliseconds, depending on whether the device's service has expired
    public long computeTimeoutMillis(CameraDevice cameraDevice) {
        long durationSec;
        if (cameraDevice != null) {
            if (cameraDevice.isExpired()) {
                // Values are in seconds. Expired: the largest of the product play idle time,
                // durations[0] and getTimeout(true); for example, 60, 120 and 90 give 120,
                // returned as 120000 ms.
                durationSec = Math.max(
                        Math.max(ProductInfoManager.getInstance().getPlayIdleTime(), cameraDevice.getIdleTimeDurations()[0]),
                        AppConfig.getTimeout(true));
            } else {
                // Not expired uses the VIP idle time, durations[1] and getTimeout(false).
                durationSec = Math.max(
                        Math.max(ProductInfoManager.getInstance().getVipPlayIdleTime(), cameraDevice.getIdleTimeDurations()[1]),
                        AppConfig.getTimeout(false));
            }
        } else {
            // Without a device, only the expired-case config timeout applies.
            durationSec = AppConfig.getTimeout(true);
        }
        // Seconds become milliseconds in long arithmetic.
        return durationSec * 1000L;
    }
}
