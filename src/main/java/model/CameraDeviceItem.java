package model;

import android.text.TextUtils;

import com.priberio.devicecomponents.CameraDevice;

/**
 * One camera row of the device list. device and cameraDevice name the same camera.
 */
public class CameraDeviceItem {
    public final CameraDevice device;
    public final CameraDevice cameraDevice;

    public CameraDeviceItem(CameraDevice device) {
        this.device = device;
        this.cameraDevice = device;
    }

    /** A camera shared to this account carries a share id; one of its own has none. */
    public boolean isOwnDevice() {
        return TextUtils.isEmpty(device.getShareId());
    }
}
