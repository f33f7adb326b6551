package com.bradevio.v4.http.api.model;

/**
 * IM entry address and its region, as the relay assigns them to a device.
 */
public class IMAddressInfo {
    private String address;
    private String regionId;

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
