package com.v4.nhe.socket.model;

/**
 * Answer of a device to a diagnose request: the text it sent back and the address it came from.
 */
public class SenderResult {
    private String data;
    private String ip;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
