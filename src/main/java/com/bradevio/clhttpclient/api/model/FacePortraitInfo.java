/*
 * Plain holder for one face portrait record: device, feature, person and source feature ids plus
 * an image URL. All are private strings reached only through the getters and setters, with no
 * parsing or checks.
 */
package com.bradevio.clhttpclient.api.model;

public class FacePortraitInfo {
    private String deviceId;

    private String featureId;

    private String imageUrl;

    private String personId;

    /**
     * Kept apart from featureId; nothing in this class relates the two values.
     */
    private String sourceFeatureId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSourceFeatureId() {
        return sourceFeatureId;
    }

    public void setSourceFeatureId(String sourceFeatureId) {
        this.sourceFeatureId = sourceFeatureId;
    }
}
