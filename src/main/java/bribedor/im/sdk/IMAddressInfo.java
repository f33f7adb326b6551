/*
 * Mutable holder for an IM address and region id that the address-update callbacks return.
 * IMClient copies both fields into its own state when a non-null instance comes back.
 */
package bribedor.im.sdk;

/**
 * IM地址更新回调中所使用的地址
 */
public class IMAddressInfo {
    /**
     * IMAddressInfo构造函数
     */
    public IMAddressInfo() {
    }

    /**
     * IMAddressInfo构造函数
     * @param imAddress
     * @param regionId
     */
    public IMAddressInfo(String imAddress, String regionId) {
        this.imAddress = imAddress;
        this.regionId = regionId;
    }

    /**
     * 通过IMAddressInfo获取IM地址
     * @return
     */
    public String getImAddress() {
        return imAddress;
    }

    /**
     * 通过IMAddressInfo获取RegionId
     * @return
     */
    public String getRegionId() {
        return regionId;
    }

    /**
     * 设置IM地址
     * @param imAddress
     */
    public void setImAddress(String imAddress) {
        this.imAddress = imAddress;
    }

    /**
     * 设置RegionId
     * @param regionId
     */
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * May be null here, but IMClient stores a null address or region as an empty string after
     * copying.
     */
    private String imAddress;

    private String regionId;
}
