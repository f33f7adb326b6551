package model;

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

    /**
     * As the card holders read it: false for a camera of this account, whose card then gets the
     * owner's icons (the SIM page, share); true for one shared to it (as CameraViewHolder tells).
     */
    public boolean isOwnDevice() {
        return device.isPrivateShare();
    }
}
