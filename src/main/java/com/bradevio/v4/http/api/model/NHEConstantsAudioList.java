/*
 * Extends NHEBaseModel with a list of BeanData entries, each holding an id, an audio type, a
 * description and a URL, with plain getters and setters and no logic.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEConstantsAudioList extends NHEBaseModel {
    /**
     * Null until set; getData returns the stored list itself, so any change made through the
     * returned list shows up in this object.
     */
    private List<BeanData> data;

    public List<BeanData> getData() {
        return this.data;
    }

    public void setData(List<BeanData> data) {
        this.data = data;
    }

    public static class BeanData {
        private String audioDescribe;
        private int audioType;
        private String audioUrl;
        /**
         * An int id, whereas NHEAudioCustomDefaultListResult.DataDTO stores its id as a String.
         */
        private int id;

        public String getAudioDescribe() {
            return this.audioDescribe;
        }

        public int getAudioType() {
            return this.audioType;
        }

        public String getAudioUrl() {
            return this.audioUrl;
        }

        public int getId() {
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

        public void setId(int id) {
            this.id = id;
        }
    }
}
