/*
 * Holds a ReqBaseResult whose data holds a list of face labels. Each label carries an int id, a
 * name, a client id, an owner uid and a canDelete flag. Both nested classes are plain holders
 * whose setters keep the given references.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class VIoTFaceLabelListResult extends ReqBaseResult {
    private BeanData data;

    /**
     * Wraps the list one level down, so callers go through getData().getFaceLabelList() and must
     * handle a null at either step.
     */
    public static class BeanData {
        private List<FaceLabelList> faceLabelList;

        public List<FaceLabelList> getFaceLabelList() {
            return this.faceLabelList;
        }

        public void setFaceLabelList(List<FaceLabelList> list) {
            this.faceLabelList = list;
        }
    }

    public static class FaceLabelList {
        /**
         * An int rather than a boolean, so any integer the source supplies is kept as is. Unset,
         * it is 0.
         */
        private int canDelete;
        private String clientId;
        private int id;
        private String labelName;
        /**
         * A long, unlike the int label id, and 0 when absent.
         */
        private long uid;

        public int getCanDelete() {
            return this.canDelete;
        }

        public String getClientId() {
            return this.clientId;
        }

        public int getId() {
            return this.id;
        }

        public String getLabelName() {
            return this.labelName;
        }

        public long getUid() {
            return this.uid;
        }

        public void setCanDelete(int canDelete) {
            this.canDelete = canDelete;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }
}
