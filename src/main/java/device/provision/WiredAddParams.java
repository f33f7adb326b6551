/*
 * Holds the wired-flow inputs: a MAC address, a cuei, a secret and the hawk flag. When the MAC
 * address is empty, DeviceAddManager sends the cuei in its place, and hawk picks which server
 * client binds the camera.
 */
package device.provision;

/**
 * WR有线添加流程
 */
public class WiredAddParams extends AddGeneralParams {

    private String macAddress;
    private String cuei;
    private String secret;
    private boolean hawk;

    public String getCuei() {
        return cuei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isHawk() {
        return hawk;
    }

    public void setCuei(String cuei) {
        this.cuei = cuei;
    }

    public void setHawk(boolean hawk) {
        this.hawk = hawk;
    }

    @Override
    public String toString() {
        // The secret is printed as *** when set and as null otherwise.
        return "VIoTDeviceAddWRParams{" +
                "macAddress='" + macAddress + '\'' +
                ", cuei='" + cuei + '\'' +
                ", secret='" + (secret == null ? null : "***") + '\'' +
                ", hawk=" + hawk +
                "} " + super.toString();
    }
}
