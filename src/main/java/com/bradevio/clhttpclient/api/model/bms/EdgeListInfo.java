/*
 * Holds a list of DeviceEdge entries under data.deviceEdges. Each entry has start and end times as
 * longs, plus a gateway, a mark, a port and a region. Gson fills the list from either the
 * deviceEdges key or the markTimeRange key, so both response shapes land in the same field.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.google.gson.annotations.SerializedName;
import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class EdgeListInfo extends NHEBaseModel {

    /**
     * Private with no default, so getData() returns null when nothing sets it.
     */
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        /**
         * Gson accepts either key name for this field. If a response carries both keys, the one
         * read last wins.
         */
        @SerializedName(value = "deviceEdges", alternate = "markTimeRange")
        private List<DeviceEdge> deviceEdges;

        public List<DeviceEdge> getDeviceEdges() {
            return deviceEdges;
        }

        public void setDeviceEdges(List<DeviceEdge> deviceEdges) {
            this.deviceEdges = deviceEdges;
        }
    }

    public static class DeviceEdge {
        private long endTime;
        private int gateway;
        private int mark;
        /**
         * port is held as a String, not a number, so nothing here checks its range.
         */
        private String port;
        private String region;
        private long startTime;

        public long getEndTime() {
            return endTime;
        }

        public int getGateway() {
            return gateway;
        }

        public int getMark() {
            return mark;
        }

        public String getPort() {
            return port;
        }

        public String getRegion() {
            return region;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGateway(int gateway) {
            this.gateway = gateway;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
