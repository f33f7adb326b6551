/*
 * Login response model; its data field carries a CloudLoginResult, or null until set.
 */
package com.v4.nhe.user.cas.model;

import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;

public class VIoTLoginResult extends NHEBaseModel {
    private CloudLoginResult data;

    public CloudLoginResult getData() {
        return data;
    }

    public void setData(CloudLoginResult data) {
        this.data = data;
    }
}
