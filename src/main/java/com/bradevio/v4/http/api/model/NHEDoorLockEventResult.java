/*
 * Extends NHEBaseModel with a BeanData that holds a list of BeanResultList event records along
 * with hasMore, pageSize and totalCount. Each record carries a device id, an int id, a key, a type
 * and a long occurrenceTime. The counts and the list are stored independently, with no check that
 * they agree.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEDoorLockEventResult extends NHEBaseModel {

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {

        /**
         * hasMore, pageSize and totalCount are primitives, so each reads false or 0 when absent.
         */
        public boolean hasMore;

        public int pageSize;

        /**
         * Null until set; getResultList returns this list itself, so callers must handle both an
         * empty list and a missing one.
         */
        public List<BeanResultList> resultList;

        public int totalCount;

        public int getPageSize() {
            return pageSize;
        }

        public List<BeanResultList> getResultList() {
            return resultList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResultList(List<BeanResultList> resultList) {
            this.resultList = resultList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class BeanResultList {

        public String deviceId;

        public int id;

        public String key;

        /**
         * A raw long with no unit conversion in this class.
         */
        public long occurrenceTime;

        /**
         * An int code; this class attaches no meaning to its values.
         */
        public int type;

        public String getDeviceId() {
            return deviceId;
        }

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public long getOccurrenceTime() {
            return occurrenceTime;
        }

        public int getType() {
            return type;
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

        public void setOccurrenceTime(long occurrenceTime) {
            this.occurrenceTime = occurrenceTime;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


}
