/*
 * Adds the face's picture list to the face-service reply, one String per picture.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Pictures of a face.
 */
public class GetFacePicResult extends ReqBaseResult {
    List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
