/*
 * Returns a new address and region for an appId; null keeps the current ones.
 */
package bribedor.im.sdk;

public interface UpdateEdgeRelatedIMAddressCallback {
    public IMAddressInfo OnUpdateEdgeRelatedIMAddress(IMClient client, int appId);
}
