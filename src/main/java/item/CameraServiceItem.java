package item;

import android.text.TextUtils;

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

    /** A camera shared to this account carries a share id; one of its own has none. */
    public boolean isShare() {
        return !TextUtils.isEmpty(device.getShareId());
    }

    /** The cloud answered that this camera may take a free (trial) cloud service. */
    public boolean isSupportFreeCloud() {
        CameraDevice.TrailServiceInfo trail = device.getTrailServiceInfo();
        return trail != null && trail.isTrailAllowed();
    }
}
