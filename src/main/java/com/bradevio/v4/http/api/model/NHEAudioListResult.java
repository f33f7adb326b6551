/*
 * Extends NHEBaseModel with a three-level holder: data is a BeanData, its audioList holds
 * BeanAudioDesc entries, and each of those holds a personList of BeanPersonDesc. Reaching a person
 * means calling getData, getAudioList and getPersonList in turn, and any of these calls can return
 * null.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEAudioListResult extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }

    public static class BeanAudioDesc {
        private int audioId;
        private String audioName;
        /**
         * The duration is kept as a String, not a number, so callers must parse it before doing
         * arithmetic.
         */
        private String fileDuration;
        private String filePath;
        /**
         * May be null or empty; a null list is not replaced with an empty one.
         */
        private List<BeanPersonDesc> personList;

        public int getAudioId() {
            return this.audioId;
        }

        public String getAudioName() {
            return this.audioName;
        }

        public String getFileDuration() {
            return this.fileDuration;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public List<BeanPersonDesc> getPersonList() {
            return this.personList;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public void setFileDuration(String fileDuration) {
            this.fileDuration = fileDuration;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setPersonList(List<BeanPersonDesc> personList) {
            this.personList = personList;
        }
    }

    public static class BeanData {
        /**
         * Null until set, so iterating it directly throws NullPointerException when no list was
         * supplied.
         */
        private List<BeanAudioDesc> audioList;

        public List<BeanAudioDesc> getAudioList() {
            return this.audioList;
        }

        public void setAudioList(List<BeanAudioDesc> audioList) {
            this.audioList = audioList;
        }
    }

    public static class BeanPersonDesc {
        private String personId;
        /**
         * The type is a String here, unlike the int type fields in the other models.
         */
        private String type;

        public String getPersonId() {
            return this.personId;
        }

        public String getType() {
            return this.type;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
