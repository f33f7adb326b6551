package com.bradevio.clhttpclient.api.model;

/**
 * Region settings of a device's timeline: the region new recordings go to.
 */
public class RegionConfig {
    String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
