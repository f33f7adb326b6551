/*
 * Holds one small record that ties a cameraId and an orgId to its own id, as the data field of a
 * BMSBaseResponse subclass.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.bradevio.clhttpclient.api.model.BMSBaseResponse;

public class BMSStarResult extends BMSBaseResponse {

    /**
     * No default, so getData() returns null until something sets it.
     */
    public BeanData data;


    /**
     * All three fields are plain ints, so any field never set reads as 0 and cannot be told apart
     * from a real 0.
     */
    public static class BeanData {
        public int cameraId;
        public int id;
        public int orgId;

        public int getCameraId() {
            return cameraId;
        }

        public int getId() {
            return id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }
    }

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }
}
