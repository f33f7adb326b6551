/*
 * Holds the SIM details for a device: DataDTO carries the vendor id and name, a contact, a phone
 * number and a management address, all as strings. It is the result type of
 * IOption.get4gSimVendorInfo, and callers read it through getData().
 */
package com.bradevio.v4.http.api.model;

public class NHESimInfoResult extends NHEBaseModel {
    /**
     * Null until set, so getData() must be checked before reading any vendor field.
     */
    private DataDTO data;

    public DataDTO getData() {
        return this.data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String contact;
        private String mgAddr;
        private String phone;
        /**
         * The vendor id is a String, so compare it with equals rather than ==.
         */
        private String simVendorId;
        private String simVendorName;

        public String getContact() {
            return this.contact;
        }

        public String getMgAddr() {
            return this.mgAddr;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getSimVendorId() {
            return this.simVendorId;
        }

        public String getSimVendorName() {
            return this.simVendorName;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setMgAddr(String mgAddr) {
            this.mgAddr = mgAddr;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSimVendorId(String simVendorId) {
            this.simVendorId = simVendorId;
        }

        public void setSimVendorName(String simVendorName) {
            this.simVendorName = simVendorName;
        }
    }
}
