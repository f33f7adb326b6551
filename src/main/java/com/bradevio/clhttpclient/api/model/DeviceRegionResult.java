/*
 * Holds a region lookup reply: a status code and message plus a list of BeanData entries. Each
 * entry gives a region name, a start and end time, an edge-support flag and its server addresses.
 * BeanData.copy lets a caller duplicate an entry before changing it.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegionResult {
    int code;
    List<BeanData> data;
    String msg;

    /**
     * Creates the list on first use, so getData returns null until addData or setData has run.
     * After setData, added entries go into the list the caller passed in, which must support add.
     */
    public void addData(BeanData data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(data);
    }

    public int getCode() {
        return code;
    }

    public List<BeanData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<BeanData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BeanData {
        long endTime;
        String region;
        ServerAddresses serverAddresses;
        long startTime;
        int supportEdge;

        /**
         * Copies the scalar fields and the region reference, and duplicates serverAddresses
         * through its own copy(). serverAddresses must be non-null, or this call throws a
         * NullPointerException.
         */
        public BeanData copy() {
            BeanData data = new BeanData();
            data.setRegion(region);
            data.setStartTime(startTime);
            data.setEndTime(endTime);
            data.setSupportEdge(supportEdge);
            data.setServerAddresses(serverAddresses.copy());
            return data;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getRegion() {
            return region;
        }

        public ServerAddresses getServerAddresses() {
            return serverAddresses;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getSupportEdge() {
            return supportEdge;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServerAddresses(ServerAddresses serverAddresses) {
            this.serverAddresses = serverAddresses;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setSupportEdge(int supportEdge) {
            this.supportEdge = supportEdge;
        }
    }
}
