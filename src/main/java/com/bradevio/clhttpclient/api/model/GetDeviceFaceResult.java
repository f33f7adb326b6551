/*
 * Unpacks the device's face list in three levels: the reply with code, error and description, a
 * DataBean wrapper, and one FaceListBean per known person. A caller reaching a face goes
 * getData().getFaceList(), and either step may return null when the JSON leaves that level out.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Faces known to a device.
 */
public class GetDeviceFaceResult extends ReqBaseResult {
    /**
     * The wrapper object that holds the face list.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be created without an outer instance.
     */
    public static class DataBean {
        /**
         * Null when the reply has no faceList key; an empty JSON array gives an empty list.
         */
        List<FaceListBean> faceList;

        public List<FaceListBean> getFaceList() {
            return faceList;
        }

        public void setFaceList(List<FaceListBean> faceList) {
            this.faceList = faceList;
        }

        /**
         * One person known to the device, with display fields and counters.
         */
        public static class FaceListBean {
            String personId;
            String personName;
            String headerPicUrl;
            String label;
            /**
             * Kept as a String, not a number or boolean, so compare it as text.
             */
            String pushStatus;
            /**
             * Despite its name it is a single String, not a list.
             */
            String personList;
            /**
             * A long that reads 0 when absent; no unit is applied here.
             */
            long modifyTime;
            /**
             * An int that reads 0 when the key is missing.
             */
            int times;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getHeaderPicUrl() {
                return headerPicUrl;
            }

            public void setHeaderPicUrl(String headerPicUrl) {
                this.headerPicUrl = headerPicUrl;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getPushStatus() {
                return pushStatus;
            }

            public void setPushStatus(String pushStatus) {
                this.pushStatus = pushStatus;
            }

            public String getPersonList() {
                return personList;
            }

            public void setPersonList(String personList) {
                this.personList = personList;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }
        }
    }
}
