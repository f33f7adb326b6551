/*
 * Extends NHEBaseModel with a nested BeanData holding an int audioId and a filePath, the same pair
 * of names that NHEAudioListResult.BeanAudioDesc carries.
 */
package com.bradevio.v4.http.api.model;

public class NHEAudioUploadResult extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }

    public static class BeanData {
        /**
         * A primitive int, so an unset id reads as 0 rather than null.
         */
        private int audioId;
        private String filePath;

        public int getAudioId() {
            return this.audioId;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
