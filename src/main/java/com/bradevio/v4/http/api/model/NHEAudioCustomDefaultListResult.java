/*
 * Extends NHEBaseModel with a list of DataDTO entries, each holding an id, a type, a description
 * and a URL for an audio item, exposed only through getters and setters.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEAudioCustomDefaultListResult extends NHEBaseModel {
    /**
     * Null until set; an empty list and an absent list are different states, and callers must
     * check for both.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return this.data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String audioDescribe;
        private int audioType;
        private String audioUrl;
        /**
         * A String id, whereas the otherwise identical NHEConstantsAudioList.BeanData uses an int
         * id.
         */
        private String id;

        public String getAudioDescribe() {
            return this.audioDescribe;
        }

        public int getAudioType() {
            return this.audioType;
        }

        public String getAudioUrl() {
            return this.audioUrl;
        }

        public String getId() {
            return this.id;
        }

        public void setAudioDescribe(String audioDescribe) {
            this.audioDescribe = audioDescribe;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
