package com.v2.nhe.apdevice.model;

/**
 * A camera found in AP mode. ip is the address its answer came from; key and iv are the AES
 * parameters for the requests that follow, sent to ip and port.
 */
public class CLXApDeviceInfo {
    String srcId;
    String mac;
    String ip;
    int port;
    String key;
    String iv;

    public String getSrcId() {
        return srcId;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }
}
