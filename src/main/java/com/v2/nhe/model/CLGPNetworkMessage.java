/*
 * Holds nine plain string values (public IP, esd and its version, caas, DNS and DNS IP, ping,
 * update and upns) on top of the fields inherited from VIoTBaseMessage. Each field has a getter
 * and a setter that pass the value straight through, with no checks or copies, so every field
 * stays null until its setter is called.
 */
package com.v2.nhe.model;

public class CLGPNetworkMessage extends VIoTBaseMessage {
    private String publicIp;
    private String esd;
    private String esdVersion;
    private String caas;
    private String dns;
    private String ping;
    private String update;

    public String getCaas() {
        return caas;
    }

    public String getDns() {
        return dns;
    }

    public String getDnsIP() {
        return dnsIP;
    }

    public String getEsd() {
        return esd;
    }

    public String getEsdVersion() {
        return esdVersion;
    }

    public String getPing() {
        return ping;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpns() {
        return upns;
    }

    public void setCaas(String caas) {
        this.caas = caas;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDnsIP(String dnsIP) {
        this.dnsIP = dnsIP;
    }

    public void setEsd(String esd) {
        this.esd = esd;
    }

    public void setEsdVersion(String esdVersion) {
        this.esdVersion = esdVersion;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpns(String upns) {
        this.upns = upns;
    }

    /**
     * Declared after the accessors; field order does not affect how the getters and setters
     * behave.
     */
    private String upns;
    private String dnsIP;
}
