/*
 * Extends EsdUpdateResult, keeping its attributes, failflag and failmsg, and adds a compatibility
 * check's answer. That answer is a target version, a download url with its url type, a checksum, a
 * client description and an update type. updatetype and urltype are raw ints, with no mapping to
 * DeviceUpdateInfo.UpdateType here.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdCheckCompatibilityRet extends EsdUpdateResult {
    String checksum;
    String clientDesc;
    /**
     * Reads 0 when unset, as does urltype, unlike the inherited failflag, which starts at -1.
     */
    int updatetype;
    String url;
    int urltype;
    String version;

    public String getChecksum() {
        return checksum;
    }

    public String getClientDesc() {
        return clientDesc;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public String getUrl() {
        return url;
    }

    public int getUrltype() {
        return urltype;
    }

    public String getVersion() {
        return version;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setClientDesc(String clientDesc) {
        this.clientDesc = clientDesc;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
