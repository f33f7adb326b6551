package com.bradevio.clsdk;

/**
 * Holds the relay address assigned for the websocket session (set from the assignRelayIp reply).
 */
public class WebSocketSessionParam {
    private static final WebSocketSessionParam INSTANCE = new WebSocketSessionParam();

    private volatile String ip;
    private volatile String port;

    private WebSocketSessionParam() {
    }

    public static WebSocketSessionParam getInstance() {
        return INSTANCE;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
