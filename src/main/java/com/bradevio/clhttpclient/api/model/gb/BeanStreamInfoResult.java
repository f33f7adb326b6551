/*
 * Holds a stream-info response: the base fields inherited from BeanBaseGb plus one nested BeanData
 * with relay ports, a subscription id and token, and IPv4 and IPv6 WAN relay addresses. Every
 * field is public and can also be reached through a plain getter and setter that do no checking.
 */
package com.bradevio.clhttpclient.api.model.gb;

public class BeanStreamInfoResult extends BeanBaseGb {

    /**
     * Stays null until setData runs or the field is assigned directly, so callers must check it
     * before reading any BeanData value.
     */
    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {

        /**
         * Ports are kept as Strings, so a caller that needs a number must parse them and handle a
         * null or non-numeric value itself.
         */
        public String relayPort;
        public String sslRelayPort;
        public String subscribeId;
        public String subscribeToken;
        public String wanRelayIp;
        public String wanRelayIpV6;

        public String getRelayPort() {
            return relayPort;
        }

        public String getSslRelayPort() {
            return sslRelayPort;
        }

        public String getSubscribeId() {
            return subscribeId;
        }

        public String getSubscribeToken() {
            return subscribeToken;
        }

        public String getWanRelayIp() {
            return wanRelayIp;
        }

        public String getWanRelayIpV6() {
            return wanRelayIpV6;
        }

        public void setRelayPort(String relayPort) {
            this.relayPort = relayPort;
        }

        public void setSslRelayPort(String sslRelayPort) {
            this.sslRelayPort = sslRelayPort;
        }

        public void setSubscribeId(String subscribeId) {
            this.subscribeId = subscribeId;
        }

        public void setSubscribeToken(String subscribeToken) {
            this.subscribeToken = subscribeToken;
        }

        public void setWanRelayIp(String wanRelayIp) {
            this.wanRelayIp = wanRelayIp;
        }

        public void setWanRelayIpV6(String wanRelayIpV6) {
            this.wanRelayIpV6 = wanRelayIpV6;
        }
    }
}
