/*
 * Extends NHEBaseModel with a public data field whose nested BeanData carries only an
 * imEntryAddress and a region.
 */
package com.bradevio.v4.http.api.model;

public class LookupAddressResult extends NHEBaseModel {
    public BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }

    /**
     * Holds the same two fields that AssignImAddressResult carries at its top level; both are null
     * until set.
     */
    public static class BeanData {
        String imEntryAddress;
        String region;

        public String getImEntryAddress() {
            return this.imEntryAddress;
        }

        public String getRegion() {
            return this.region;
        }

        public void setImEntryAddress(String imEntryAddress) {
            this.imEntryAddress = imEntryAddress;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
