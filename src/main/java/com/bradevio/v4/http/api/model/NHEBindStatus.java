package com.bradevio.v4.http.api.model;

/**
 * Extends NHEBaseModel with a BeanData holding two int codes, bindStatus and connStatus, which can
 * be reached both through public fields and through getters and setters.
 */
public class NHEBindStatus extends NHEBaseModel{

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }


    public static class BeanData {
        /**
         * Both ints default to 0 when never set, and that value cannot be told apart from an
         * explicit 0.
         */
        public int bindStatus;

        public int connStatus;

        public int getBindStatus() {
            return bindStatus;
        }

        public int getConnStatus() {
            return connStatus;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public void setConnStatus(int connStatus) {
            this.connStatus = connStatus;
        }
    }
}
