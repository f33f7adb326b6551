/*
 * Reads the per-store device counts as a list of key/value pairs rather than a map, so finding a
 * store means scanning data for a matching key. Each value holds a total and an online count.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Device counts of every store, keyed by store id.
 */
public class SMBGetStoreAllCountResult extends SMBRequestResult {
    /**
     * Keys are not checked for duplicates; a lookup that stops at the first match ignores any
     * later entry.
     */
    List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    public static class DataInfo {
        /**
         * The store id, as a String.
         */
        String key;
        ValueBean value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ValueBean getValue() {
            return value;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }

        public static class ValueBean {
            /**
             * With 5 devices and 3 online, the offline count is 5 - 3 = 2; both ints read 0 when
             * missing.
             */
            int pcDeviceCount;
            int pcDeviceOnlineCount;

            public int getPcDeviceCount() {
                return pcDeviceCount;
            }

            public void setPcDeviceCount(int pcDeviceCount) {
                this.pcDeviceCount = pcDeviceCount;
            }

            public int getPcDeviceOnlineCount() {
                return pcDeviceOnlineCount;
            }

            public void setPcDeviceOnlineCount(int pcDeviceOnlineCount) {
                this.pcDeviceOnlineCount = pcDeviceOnlineCount;
            }
        }
    }
}
