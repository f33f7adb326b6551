/*
 * Describes an update for one source: the version offered, where to fetch it, its checksum, the
 * current versions for each service type, and an UpdateType verdict. The class and its
 * CurrentServiceVersion entries are Serializable. The ServiceType enum supplies the int codes that
 * the serviceType fields store.
 */
package com.bradevio.clhttpclient.api.model;

import java.io.Serializable;
import java.util.List;

public class DeviceUpdateInfo implements Serializable {
    private String checksum;
    /**
     * Each entry pairs an int service type with that service's current version string; the list is
     * null until set.
     */
    private List<CurrentServiceVersion> currentServiceVersionList;
    private String deviceDesc;
    private String newServiceVersion;
    /**
     * A plain int rather than a ServiceType, so values other than 1 and 2 are kept as they come.
     */
    private int serviceType;
    private String srcId;
    private UpdateType updateType;
    private String updateUrl;

    /**
     * Public fields set by the only constructor, which takes both values; there is no no-argument
     * constructor.
     */
    public static class CurrentServiceVersion implements Serializable {
        public int serviceType;
        public String serviceVersion;

        public CurrentServiceVersion(int serviceType, String serviceVersion) {
            this.serviceType = serviceType;
            this.serviceVersion = serviceVersion;
        }
    }

    /**
     * Maps each kind to its int code: Firmware to 1, App to 2. Compare ServiceType.X.value against
     * the int fields, not the ordinal, since Firmware's ordinal is 0.
     */
    public enum ServiceType {
        Firmware(1),
        App(2),
        ;

        public int value;

        ServiceType(int value) {
            this.value = value;
        }
    }

    /**
     * updateType is null until set; Unknown is a separate constant that only an explicit
     * setUpdateType call stores.
     */
    public enum UpdateType {
        NotAvailable,
        Available,
        ForceUpdate,
        Unknown
    }

    public String getChecksum() {
        return checksum;
    }

    public List<CurrentServiceVersion> getCurrentServiceVersionList() {
        return currentServiceVersionList;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public String getNewServiceVersion() {
        return newServiceVersion;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getSrcId() {
        return srcId;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCurrentServiceVersionList(List<CurrentServiceVersion> currentServiceVersionList) {
        this.currentServiceVersionList = currentServiceVersionList;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setNewServiceVersion(String newServiceVersion) {
        this.newServiceVersion = newServiceVersion;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        // currentServiceVersionList prints through List.toString. CurrentServiceVersion does not
        // override toString, so its entries show as class name and hash code.
        return "DeviceUpdateInfo{" +
                "srcId='" + srcId + '\'' +
                ", serviceType=" + serviceType +
                ", newServiceVersion='" + newServiceVersion + '\'' +
                ", currentServiceVersionList=" + currentServiceVersionList +
                ", checksum='" + checksum + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", updateType=" + updateType +
                ", deviceDesc='" + deviceDesc + '\'' +
                '}';
    }
}
