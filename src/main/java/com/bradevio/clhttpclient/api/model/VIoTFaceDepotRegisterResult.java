/*
 * Holds the result of a face depot registration: a ReqBaseResult plus a data object carrying a
 * personId and lists of feature ids, image indexes and image URLs. The lists are stored and
 * returned as given.
 */
package com.bradevio.clhttpclient.api.model;

import java.io.Serializable;
import java.util.List;

public class VIoTFaceDepotRegisterResult extends ReqBaseResult {
    private BeanData data;

    /**
     * Serializable, unlike the outer result. Its String and Integer elements are serializable, but
     * writing it also needs the List instances to be serializable.
     */
    public static class BeanData implements Serializable {
        private List<String> featureIds;
        /**
         * Integer elements, so individual entries may be null. Nothing in this class checks that
         * this list and the other two have matching lengths.
         */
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
