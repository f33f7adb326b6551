/*
 * Holds a ReqBaseResult whose data lists, per personId, an integer occurrence count. Lookups by
 * person need a scan of the list, since nothing here indexes it.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class VIoTFaceOccurTimesResult extends ReqBaseResult {
    private BeanData data;

    public static class BeanData {
        private List<FaceOccurTimesDTO> faceOccurrencesList;

        public List<FaceOccurTimesDTO> getFaceOccurrencesList() {
            return this.faceOccurrencesList;
        }

        public void setFaceOccurrencesList(List<FaceOccurTimesDTO> list) {
            this.faceOccurrencesList = list;
        }
    }

    /**
     * The primitive int times defaults to 0, so an entry with a missing count cannot be told apart
     * from one reporting zero.
     */
    public static class FaceOccurTimesDTO {
        private String personId;
        private int times;

        public String getPersonId() {
            return this.personId;
        }

        public int getTimes() {
            return this.times;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }
}
