/*
 * Holds a ReqBaseResult for adding portraits, with a personId and lists of feature ids, image
 * indexes and image URLs as its data. It has the same field shape as the registration result's
 * data but is a separate class, so changes to one do not carry to the other.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class VIoTFacePortraitAddResult extends ReqBaseResult {
    private BeanData data;

    /**
     * Unlike the registration result's BeanData, this one does not implement Serializable.
     */
    public static class BeanData {
        private List<String> featureIds;
        private List<Integer> imageIndex;
        private List<String> imageUrls;
        private String personId;

        public List<String> getFeatureIds() {
            return this.featureIds;
        }

        public List<Integer> getImageIndex() {
            return this.imageIndex;
        }

        public List<String> getImageUrls() {
            return this.imageUrls;
        }

        public String getPersonId() {
            return this.personId;
        }

        public void setFeatureIds(List<String> list) {
            this.featureIds = list;
        }

        public void setImageIndex(List<Integer> list) {
            this.imageIndex = list;
        }

        public void setImageUrls(List<String> list) {
            this.imageUrls = list;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }
    }

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }
}
