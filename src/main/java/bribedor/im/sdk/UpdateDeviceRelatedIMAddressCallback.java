/*
 * Returns a new address and region for a fixed region; null keeps the current ones.
 */
package bribedor.im.sdk;

public interface UpdateDeviceRelatedIMAddressCallback {
    public IMAddressInfo OnUpdateDeviceRelatedIMAddress(IMClient client, String fixedRegionId);
}
