package app.events;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.StorageType;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * Every method is abstract, so an implementation must supply all of them, even as empty bodies.
 * The four doorbell callbacks share one signature: two strings plus the doorbell message.
 */
public interface DeviceEventListener {
    void onDeviceUpdated(CameraDevice cameraDevice);

    void onSwitchChanged(String str, boolean z);

    void onDeviceStatusChanged(CameraDevice cameraDevice, int i);

    void onJsonMessage(JSONObject jSONObject);

    void onShareChanged(String str, String str2, boolean z);

    void onDeviceOnline(CameraDevice cameraDevice);

    void onDeviceOffline(CameraDevice cameraDevice);

    void onUpdateResponse(CameraDevice cameraDevice, XmppUpdateResponse xmppUpdateResponse);

    void onMessageReceived(String str, String str2);

    void onDoorbellActive(String str, String str2, MessageDoorbellActive messageDoorbellActive);

    void onDeviceListLoaded(List<CameraDevice> list, StorageType storageType);

    void onDoorbellRing(String str, String str2, MessageDoorbellActive messageDoorbellActive);

    void onDoorbellMissed(String str, String str2, MessageDoorbellActive messageDoorbellActive);

    void onDoorbellAnswered(String str, String str2, MessageDoorbellActive messageDoorbellActive);

    void onSessionExpired(String str);

    void onDeviceDeleted(CameraDevice cameraDevice);

    void onDeviceShared(CameraDevice cameraDevice);

    void onDeviceReset(CameraDevice cameraDevice);
}
