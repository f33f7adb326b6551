/*
 * Plain holder for an address-assignment reply: eight fields, each with one getter and one setter,
 * and no logic between them. It does not extend NHEBaseModel, so its failure code and message sit
 * in its own failflag and failmsg fields.
 */
package com.bradevio.v4.http.api.model;

public class AssignImAddressResult {
    /**
     * Fields are package-private, so classes in this package can read them directly; the int
     * fields stay 0 until set.
     */
    int failflag;
    String failmsg;
    String imEntryAddress;
    String region;

    String relayDomainName;

    String relayhost;
    /**
     * An int here, while NHEDeviceListResult.IpInfo holds relayport as a String.
     */
    int relayport;
    int type;

    public int getFailflag() {
        return this.failflag;
    }

    public String getFailmsg() {
        return this.failmsg;
    }

    public String getImEntryAddress() {
        return this.imEntryAddress;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRelayDomainName() {
        return this.relayDomainName;
    }

    public String getRelayhost() {
        return this.relayhost;
    }

    public int getRelayport() {
        return this.relayport;
    }

    public int getType() {
        return this.type;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setImEntryAddress(String imEntryAddress) {
        this.imEntryAddress = imEntryAddress;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelayDomainName(String relayDomainName) {
        this.relayDomainName = relayDomainName;
    }

    public void setRelayhost(String relayhost) {
        this.relayhost = relayhost;
    }

    public void setRelayport(int relayport) {
        this.relayport = relayport;
    }

    public void setType(int type) {
        this.type = type;
    }
}
