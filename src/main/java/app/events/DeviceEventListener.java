/*
 * Declares the callbacks through which camera-device events reach a listener. Device-level changes
 * arrive with the CameraDevice itself, while message, doorbell and session events arrive keyed by
 * a device id string, most with a timestamp string. Implementers must supply every method, as none
 * has a default body.
 */
package app.events;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.StorageType;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;

import java.util.List;

import org.json.JSONObject;

public interface DeviceEventListener {
    void onDeviceUpdated(CameraDevice cameraDevice);

    void onSwitchChanged(String srcId, boolean enabled);

    void onDeviceStatusChanged(CameraDevice cameraDevice, int status);

    /**
     * Hands over the message as a raw org.json object, without mapping it to a model type.
     */
    void onJsonMessage(JSONObject message);

    void onShareChanged(String deviceId, String deviceName, boolean privateShare);

    void onDeviceOnline(CameraDevice cameraDevice);

    void onDeviceOffline(CameraDevice cameraDevice);

    void onUpdateResponse(CameraDevice cameraDevice, XmppUpdateResponse xmppUpdateResponse);

    void onMessageReceived(String deviceId, String timeStamp);

    void onDoorbellActive(String deviceId, String timeStamp, MessageDoorbellActive messageDoorbellActive);

    /**
     * Gets the loaded list together with the StorageType it belongs to.
     */
    void onDeviceListLoaded(List<CameraDevice> list, StorageType storageType);

    void onDoorbellRing(String deviceId, String timeStamp, MessageDoorbellActive messageDoorbellActive);

    void onDoorbellMissed(String deviceId, String timeStamp, MessageDoorbellActive messageDoorbellActive);

    void onDoorbellAnswered(String deviceId, String timeStamp, MessageDoorbellActive messageDoorbellActive);

    void onSessionExpired(String deviceId);

    void onDeviceDeleted(CameraDevice cameraDevice);

    void onDeviceShared(CameraDevice cameraDevice);

    void onDeviceReset(CameraDevice cameraDevice);
}
