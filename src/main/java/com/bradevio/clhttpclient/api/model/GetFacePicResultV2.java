/*
 * Holds a face-picture response as a list of entries, each an image URL with a modification time,
 * on top of whatever ReqBaseResult supplies.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class GetFacePicResultV2 extends ReqBaseResult {

    private List<FacePicDTO> data;

    public List<FacePicDTO> getData() {
        return data;
    }

    public void setData(List<FacePicDTO> data) {
        this.data = data;
    }

    public static class FacePicDTO {
        private String imageUrl;

        /**
         * A long that reads 0 until set; this class does not fix its unit.
         */
        private long modifyTime;

        public String getImageUrl() {
            return imageUrl;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }
}
