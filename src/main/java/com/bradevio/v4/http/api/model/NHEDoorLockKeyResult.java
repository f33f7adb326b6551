/*
 * Holds the response to a door-lock key list request: data wraps resultList, and each
 * BeanResultList entry describes one key by id, key text, sequence, type and the id of its device.
 * Fields are public and also have getters and setters, so either style reads and writes the same
 * value.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEDoorLockKeyResult extends NHEBaseModel {
    /**
     * Stays null until set; callers reach the entries through getData().getResultList() and must
     * check both steps for null.
     */
    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        public List<BeanResultList> resultList;

        public List<BeanResultList> getResultList() {
            return resultList;
        }

        public void setResultList(List<BeanResultList> resultList) {
            this.resultList = resultList;
        }
    }

    public static class BeanResultList {
        public String deviceId;
        /**
         * The int fields read as 0 when never set.
         */
        public int id;
        public String key;
        public int sequence;
        public int type;

        public String getDeviceId() {
            return this.deviceId;
        }

        public int getId() {
            return this.id;
        }

        public String getKey() {
            return this.key;
        }

        public int getSequence() {
            return this.sequence;
        }

        public int getType() {
            return this.type;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
