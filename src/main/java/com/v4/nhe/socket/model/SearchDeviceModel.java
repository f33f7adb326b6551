/*
 * Serializable reply from a device search, carrying the registration error code and the TCP port.
 */
package com.v4.nhe.socket.model;

import java.io.Serializable;

public class SearchDeviceModel implements Serializable {
    private int regerrcode; // 注册错误码
    /**
     * Port number as an int, 0 until set.
     */
    private int tcpport;

    public int getRegerrcode() {
        return regerrcode;
    }

    public void setRegerrcode(int regerrcode) {
        this.regerrcode = regerrcode;
    }

    public int getTcpport() {
        return tcpport;
    }

    public void setTcpport(int tcpport) {
        this.tcpport = tcpport;
    }
}
