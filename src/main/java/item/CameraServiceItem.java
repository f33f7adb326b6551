package item;

import com.priberio.devicecomponents.CameraDevice;

import model.CameraDeviceItem;

/**
 * A camera row together with what it can get of the cloud service.
 */
public class CameraServiceItem extends CameraDeviceItem {

    public CameraServiceItem(CameraDevice device) {
        super(device);
    }

    public String getSrcId() {
        return device.getSrcId();
    }

    public boolean isShare() {
        return !isOwnDevice();
    }

    /** The cloud answered that this camera may take a free (trial) cloud service. */
    public boolean isSupportFreeCloud() {
        CameraDevice.TrailServiceInfo trail = device.getTrailServiceInfo();
        return trail != null && trail.isTrailAllowed();
    }
}
