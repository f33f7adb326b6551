/*
 * Holds the product key and secret, flow info, user agent and device UUID in one process-wide
 * instance. Values can be set one at a time or all together with initConfig. Nothing here checks
 * them, and a field read before any setter returns null.
 */
package com.v2.nhe.common.info;

public class VIoTConfigCenter {
    private String productKey;
    private String productSecret;
    private String flowInfo;
    private String userAgent;
    private String deviceUUID;

    private VIoTConfigCenter() {

    }

    public static VIoTConfigCenter getInstance() {
        return ConfigCenterHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation rules create the instance lazily and exactly once without explicit
     * locking.
     */
    private static class ConfigCenterHolder {
        private static final VIoTConfigCenter INSTANCE = new VIoTConfigCenter();
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductSecret() {
        return productSecret;
    }

    public void setProductSecret(String productSecret) {
        this.productSecret = productSecret;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    /**
     * Overwrites all five fields, so passing null for one clears any value set for it earlier.
     */
    public void initConfig(String productKey, String productSecret, String flowInfo, String userAgent, String deviceUUID) {
        this.productKey = productKey;
        this.productSecret = productSecret;
        this.flowInfo = flowInfo;
        this.userAgent = userAgent;
        this.deviceUUID = deviceUUID;
    }
}
