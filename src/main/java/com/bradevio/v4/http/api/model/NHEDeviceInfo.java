/*
 * Status holder that does not extend NHEBaseModel and instead declares its own code and msg. Its
 * BeanData holds an online status, a list of OnlineList relay entries and a raw JsonElement extra
 * message. The three toString methods chain: the outer one appends data, the BeanData toString
 * appends onlineList, and the list's own toString calls OnlineList.toString on each entry.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

import java.util.List;

public class NHEDeviceInfo {
    int code;
    BeanData data;
    String msg;

    public static class BeanData {
        JsonElement extraMsg;
        List<OnlineList> onlineList;
        int onlineStatus;

        public JsonElement getExtraMsg() {
            return this.extraMsg;
        }

        public List<OnlineList> getOnlineList() {
            return this.onlineList;
        }

        public int getOnlineStatus() {
            return this.onlineStatus;
        }

        public void setExtraMsg(JsonElement extraMsg) {
            this.extraMsg = extraMsg;
        }

        public void setOnlineList(List<OnlineList> onlineList) {
            this.onlineList = onlineList;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String toString() {
            // Example: onlineStatus 1, an empty ArrayList and no extraMsg give
            // BeanData{onlineStatus=1, onlineList=[], extraMsg=null}; a non-null extraMsg prints
            // as its JSON text.
            return "BeanData{onlineStatus=" + this.onlineStatus + ", onlineList=" + this.onlineList + ", extraMsg=" + this.extraMsg + '}';
        }
    }

    public static class OnlineList {
        String channelName;
        /**
         * The port is an int, so an absent value reads as 0.
         */
        int downloadPort;
        String relayIp;
        String relayIpv6;

        public String getChannelName() {
            return this.channelName;
        }

        public int getDownloadPort() {
            return this.downloadPort;
        }

        public String getRelayIp() {
            return this.relayIp;
        }

        public String getRelayIpv6() {
            return this.relayIpv6;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setDownloadPort(int downloadPort) {
            this.downloadPort = downloadPort;
        }

        public void setRelayIp(String relayIp) {
            this.relayIp = relayIp;
        }

        public void setRelayIpv6(String relayIpv6) {
            this.relayIpv6 = relayIpv6;
        }

        public String toString() {
            // Strings are wrapped in single quotes even when null, so a missing relayIp prints as
            // relayIp='null'; downloadPort is printed without quotes.
            return "OnlineList{relayIp='" + this.relayIp + "', relayIpv6='" + this.relayIpv6 + "', downloadPort=" + this.downloadPort + ", channelName='" + this.channelName + "'}";
        }
    }

    public int getCode() {
        return this.code;
    }

    public BeanData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Concatenates data directly, so a null data prints as null.
     */
    public String toString() {
        // A null msg is still quoted: code 0 with no msg gives code=0, msg='null'.
        return "NHEDeviceInfo{code=" + this.code + ", msg='" + this.msg + "', data=" + this.data + '}';
    }
}
