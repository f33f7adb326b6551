/*
 * Holds a device's reply to the search broadcast, which Gson fills by matching JSON keys to these
 * field names. ApLinkImpl then overwrites ip with the address the sender reports. The nested
 * LanPlay carries the device's ports: port is used for the session connect and its reuse check,
 * httpport for the region strings, and streamport for the relay port.
 */
package com.v2.nhe.ap.model;

public class VIoTSearchInfo {
    private int reply;

    /**
     * Used as the CameraInfo id and as the disconnect key; an empty value makes device init fail.
     */
    private String mac;

    private String sn;

    private String model;

    private String version;

    private String fwVersion;

    /**
     * The manager requires this to equal "4.0" exactly before it reports a search result.
     */
    private String lanProtoVersion;

    /**
     * Set after parsing from the sender's reported device address, then matched against the open
     * session's IP.
     */
    private String ip;

    private String ssid;

    private LanPlay lanPlay;

    public String getFwVersion() {
        return fwVersion;
    }

    public String getIp() {
        return ip;
    }

    public LanPlay getLanPlay() {
        return lanPlay;
    }

    public String getLanProtoVersion() {
        return lanProtoVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getReply() {
        return reply;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    public String getVersion() {
        return version;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanPlay(LanPlay lanPlay) {
        this.lanPlay = lanPlay;
    }

    public void setLanProtoVersion(String lanProtoVersion) {
        this.lanProtoVersion = lanProtoVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Logged by the manager when a search result is reported.
     */
    @Override
    public String toString() {
        return "VIoTSearchInfo{" +
                "reply=" + reply +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", fwVersion='" + fwVersion + '\'' +
                ", lanProtoVersion='" + lanProtoVersion + '\'' +
                ", ip='" + ip + '\'' +
                ", ssid='" + ssid + '\'' +
                ", lanPlay=" + lanPlay +
                '}';
    }

    /**
     * Port numbers are plain ints, so a key missing from the JSON leaves 0; a port of 0 never
     * matches an open session, because the manager requires a non-zero server port.
     */
    public static class LanPlay {
        private int httpport;

        /**
         * Passed to connectApIm and compared with the open QUIC session's port to decide whether
         * that session can be reused.
         */
        private int port;

        private int streamport;

        public int getHttpport() {
            return httpport;
        }

        public int getPort() {
            return port;
        }

        public int getStreamport() {
            return streamport;
        }

        public void setHttpport(int httpport) {
            this.httpport = httpport;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setStreamport(int streamport) {
            this.streamport = streamport;
        }

        @Override
        public String toString() {
            return "LanPlay{" +
                    "httpport=" + httpport +
                    ", port=" + port +
                    ", streamport=" + streamport +
                    '}';
        }
    }
}
