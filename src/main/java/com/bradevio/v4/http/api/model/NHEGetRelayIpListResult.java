/*
 * Models a relay address response: BeanData pairs a user name with a list of BeanIp entries, and
 * each entry gives a device id, a channel name, public IPv4 and IPv6 addresses and a download
 * port. Callers reach the entries through getData().getIpList(), where either step may be null.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEGetRelayIpListResult extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanIp {
        private String channelName;
        private String deviceId;
        /**
         * Stored as a String, not an int, so using it as a port needs parsing; for example
         * Integer.parseInt("8080") gives 8080, and a non-numeric value throws
         * NumberFormatException.
         */
        private String downloadPort;
        private String publicIp;
        /**
         * Held apart from publicIp, so either address can be absent while the other is set.
         */
        private String publicIpV6;

        public String getChannelName() {
            return this.channelName;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getDownloadPort() {
            return this.downloadPort;
        }

        public String getPublicIp() {
            return this.publicIp;
        }

        public String getPublicIpV6() {
            return this.publicIpV6;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDownloadPort(String downloadPort) {
            this.downloadPort = downloadPort;
        }

        public void setPublicIp(String publicIp) {
            this.publicIp = publicIp;
        }

        public void setPublicIpV6(String publicIpV6) {
            this.publicIpV6 = publicIpV6;
        }
    }

    public static class BeanData {
        private List<BeanIp> ipList;
        private String userName;

        public List<BeanIp> getIpList() {
            return this.ipList;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setIpList(List<BeanIp> ipList) {
            this.ipList = ipList;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
