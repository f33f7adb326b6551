package multiplayer;

import com.priberio.devicecomponents.CameraDevice;

/**
 * Holds one device shown by {@link MultiPlayerAdapter}.
 */

public class PlayerItem {
    /**
     * The adapter matches items by this device's srcId.
     */
    private CameraDevice component;

    public PlayerItem(CameraDevice component) {
        this.component = component;
    }

    public CameraDevice getComponent() {
        return component;
    }
}
