/*
 * Builds a relay-address result from either of two NHE response types. Both parse overloads return
 * null when the input or its data is missing, skip null entries, turn each remaining entry into a
 * RelayIpInfo, and mark the result with flag "0" and message "success" whatever the input holds.
 * They differ in where the device id and user name come from: the first reads both from the
 * response, while the second takes the device id from its argument and the user name from the
 * VIoTUserInfoCenter singleton.
 */
package com.bradevio.clhttpclient.api.model;

import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetRelayIpInfoListResult {
    String failflag;
    String failmsg;
    String username;
    List<RelayIpInfo> iplist;

    /**
     * Maps each BeanIp to a RelayIpInfo, using the entry's public IP as relay host and the entry's
     * own device id, so one result can cover several devices.
     */
    public static GetRelayIpInfoListResult parse(NHEGetRelayIpListResult nhe){
        if (nhe == null || nhe.getData() == null) {
            return null;
        }
        GetRelayIpInfoListResult result = new GetRelayIpInfoListResult();
        List<RelayIpInfo> info = new ArrayList<>();
        List<NHEGetRelayIpListResult.BeanIp> ipInfo = nhe.getData().getIpList();
        for (NHEGetRelayIpListResult.BeanIp ip: ipInfo){
            if (ip != null){
                RelayIpInfo relay = new RelayIpInfo();
                relay.setDeviceid(ip.getDeviceId());
                relay.setRelayhost(ip.getPublicIp());
                // The download port is passed straight through, with none of the text conversion
                // done in the other overload.
                relay.setRelayport(ip.getDownloadPort());
                relay.setPublicIpV6(ip.getPublicIpV6());
                relay.setChannelname(ip.getChannelName());
                info.add(relay);
            }
        }
        result.setFailflag("0");
        result.setFailmsg("success");
        // The user name comes from the response data, not from the local user center.
        result.setUsername(nhe.getData().getUserName());
        result.setIplist(info);
        return result;
    }

    /**
     * Yields the same data as the JSONArray built by GetDeviceListResult.parse, but as typed
     * RelayIpInfo objects; every entry gets the deviceId argument.
     */
    public static GetRelayIpInfoListResult parse(String deviceId, NHEDeviceInfo nhe) {
        if (nhe == null || nhe.getData() == null || nhe.getData().getOnlineList() == null) {
            return null;
        }
        GetRelayIpInfoListResult result = new GetRelayIpInfoListResult();
        List<RelayIpInfo> info = new ArrayList<>();
        List<NHEDeviceInfo.OnlineList> ipInfo = nhe.getData().getOnlineList();
        for (NHEDeviceInfo.OnlineList ip: ipInfo){
            if (ip != null){
                RelayIpInfo relay = new RelayIpInfo();
                relay.setDeviceid(deviceId);
                relay.setRelayhost(ip.getRelayIp());
                // Converted to text; for example port 443 becomes "443".
                relay.setRelayport(String.valueOf(ip.getDownloadPort()));
                relay.setPublicIpV6(ip.getRelayIpv6());
                relay.setChannelname(ip.getChannelName());
                info.add(relay);
            }
        }
        result.setFailflag("0");
        result.setFailmsg("success");
        // Ties the result to the locally held unified id rather than to anything in the response.
        result.setUsername(VIoTUserInfoCenter.getInstance().getUnifiedId());
        result.setIplist(info);
        return result;
    }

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

    @Override
    public String toString() {
        // Prints null for an unset list instead of calling toString on it.
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, username=%s, iplist=%s]",
                failflag,
                failmsg,
                username,
                iplist==null ? null : iplist.toString());
    }

    /**
     * Neither parse method fills privateip or channelNo, so they stay null unless a caller sets
     * them.
     */
    public static class RelayIpInfo {
        String channelname;
        String deviceid;
        String privateip;
        String publicIpV6;
        String relayhost;
        String relayport;
        String channelNo;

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

        @Override
        public String toString() {
            // The pieces concatenate into one format string; every argument is a string, so unset
            // fields print as null.
            return String.format(Locale.CHINA, "[deviceid=%s, " +
                            "channelNo=%s, " +
                            "channelname=%s," +
                            "privateip=%s, " +
                            "relayhost=%s, " +
                            "relayport=%s," +
                            " publicIpV6=%s]",
                    deviceid, channelNo, channelname, privateip, relayhost, relayport, publicIpV6);
        }
    }
}
