package com.bradevio.clhttpclient.api.model;

/**
 * One face of an event: the face and the person it was matched to.
 */
public class FaceId {
    String faceId;
    String personId;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
