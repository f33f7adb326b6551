package com.bradevio.clhttpclient.api.model;

/**
 * Reply of a third-party login; data holds the login.
 */
public class ThirdPartLoginResult extends com.bradevio.v4.http.api.model.NHEBaseModel {
    CloudLoginResult data;

    public CloudLoginResult getData() {
        return data;
    }

    public void setData(CloudLoginResult data) {
        this.data = data;
    }
}
