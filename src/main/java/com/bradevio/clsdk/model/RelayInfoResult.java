/*
 * Relay lookup result made of a failure flag and message, a username, and a list of RelayIpInfo
 * entries, each holding device, channel and address strings. All values, ports included, are kept
 * as strings and are only stored, read and printed here; nothing parses or checks them.
 */
package com.bradevio.clsdk.model;

import java.util.List;
import java.util.Locale;

/**
 * Description: p2p中继信息实体
 */
public class RelayInfoResult {
    String failflag;
    String failmsg;
    String username;
    List<RelayIpInfo> iplist;

    public String getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<RelayIpInfo> getIplist() {
        return iplist;
    }

    public String getUsername() {
        return username;
    }

    public void setFailflag(String failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setIplist(List<RelayIpInfo> iplist) {
        this.iplist = iplist;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Every conversion is %s, so a null field prints as the text null, and a null list is passed
     * as null and also prints null. Example: failflag "1" and username "u" with everything else
     * null gives [failflag=1, failmsg=null, username=u, iplist=null]. A non-null list prints
     * through each entry's own toString.
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, username=%s, iplist=%s]", failflag,
                failmsg, username, iplist == null ? null : iplist.toString());
    }

    /**
     * One relay entry: device id, channel number and name, private and IPv6 public addresses, and
     * relay host and port, all kept as strings with no validation.
     */
    public static class RelayIpInfo {
        String channelNo;
        String channelname;
        String deviceid;
        String privateip;
        String publicIpV6;
        String relayhost;
        String relayport;

        public String getChannelNo() {
            return channelNo;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getPrivateip() {
            return privateip;
        }

        public String getPublicIpV6() {
            return publicIpV6;
        }

        public String getRelayhost() {
            return relayhost;
        }

        public String getRelayport() {
            return relayport;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setPrivateip(String privateip) {
            this.privateip = privateip;
        }

        public void setPublicIpV6(String publicIpV6) {
            this.publicIpV6 = publicIpV6;
        }

        public void setRelayhost(String relayhost) {
            this.relayhost = relayhost;
        }

        public void setRelayport(String relayport) {
            this.relayport = relayport;
        }
        /**
         * Prints deviceid first and publicIpV6 last, not in field order; null fields show as null.
         */
        @Override
        public String toString() {
            return String.format(Locale.CHINA, "[deviceid=%s, channelNo=%s, channelname=%s,privateip=%s, relayhost=%s,"
                    + " relayport=%s, publicIpV6=%s]", deviceid, channelNo,
                    channelname, privateip, relayhost, relayport, publicIpV6);
        }
    }
}
