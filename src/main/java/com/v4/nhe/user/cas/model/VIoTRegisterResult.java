/*
 * Registration response model; its data field carries a CloudRegisterResult, or null until set.
 */
package com.v4.nhe.user.cas.model;

import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;

public class VIoTRegisterResult extends NHEBaseModel {
    private CloudRegisterResult data;

    public CloudRegisterResult getData() {
        return data;
    }

    public void setData(CloudRegisterResult data) {
        this.data = data;
    }
}
