/*
 * Holds a response carrying a status code, msg, memo and a nested data object with region
 * configuration and a region list. Gson's SerializedName annotations let the memo field and both
 * data fields bind to more than one JSON key. The nested DataBean only stores what deserialization
 * supplies.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineRegionResult {
    private int code;
    private DataBean data;
    /**
     * On reading, Gson fills memo from either a "memo" or a "desc" key; on writing it always emits
     * "memo".
     */
    @SerializedName(alternate = {"desc"}, value = "memo")
    private String memo;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String toString() {
        return "TimelineRegionResult{code=" + this.code + ", msg='" + this.msg + "', memo='" + this.memo + "', data=" + this.data + '}';
    }

    /**
     * Any of data, regionConfigList or regionList stays null when its key is absent, so callers
     * must null-check before going deeper.
     */
    public static class DataBean {
        @SerializedName(alternate = {"region_config_list"}, value = "regionConfigList")
        private RegionConfig regionConfigList;
        /**
         * Three accepted input keys map to this one list ("regionList", "region_list",
         * "deviceRegion"). When writing, only "regionList" is produced.
         */
        @SerializedName(alternate = {"region_list", "deviceRegion"}, value = "regionList")
        private List<RegionInfo> regionList;

        public RegionConfig getRegionConfigList() {
            return this.regionConfigList;
        }

        public List<RegionInfo> getRegionList() {
            return this.regionList;
        }

        public void setRegionConfigList(RegionConfig regionConfig) {
            this.regionConfigList = regionConfig;
        }

        public void setRegionList(List<RegionInfo> list) {
            this.regionList = list;
        }

        public String toString() {
            return "DataBean{regionConfigList=" + this.regionConfigList + ", regionList=" + this.regionList + '}';
        }
    }
}
