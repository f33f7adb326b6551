/*
 * Extends NHEBaseModel with a data field holding one BeanSettingList, reachable through public
 * access or through the getter and setter.
 */
package com.bradevio.v4.http.api.model;

public class NHEDeviceCanaryResult extends NHEBaseModel {

    public BeanSettingList data;

    public BeanSettingList getData() {
        return data;
    }

    public void setData(BeanSettingList data) {
        this.data = data;
    }
}
