/*
 * Wraps a region lookup response: an int code, a msg string, and data holding a list of region
 * entries, each with a region name, a server addresses object and an int supportEdge. Fields are
 * package-private, so classes in the same package may read or write them without the accessors.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class RegionDescResult {
    int code;
    BeanData data;
    String msg;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BeanData {
        List<RegionInfoList> regionInfoList;

        public List<RegionInfoList> getRegionInfoList() {
            return regionInfoList;
        }

        public void setRegionInfoList(List<RegionInfoList> regionInfoList) {
            this.regionInfoList = regionInfoList;
        }
    }

    public static class RegionInfoList {
        String region;
        ServerAddresses serverAddresses;
        /**
         * An int here, whereas RegionInfo keeps supportEdge as a boolean, so moving values between
         * them needs an explicit mapping.
         */
        int supportEdge;

        public String getRegion() {
            return region;
        }

        public ServerAddresses getServerAddresses() {
            return serverAddresses;
        }

        public int getSupportEdge() {
            return supportEdge;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServerAddresses(ServerAddresses serverAddresses) {
            this.serverAddresses = serverAddresses;
        }

        public void setSupportEdge(int supportEdge) {
            this.supportEdge = supportEdge;
        }
    }


}
