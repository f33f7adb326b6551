/*
 * Reads a reply whose data object carries an authCode string, alongside the code and message
 * inherited from NHEBaseModel.
 */
package com.bradevio.v4.http.api.model;

/**
 * Authorisation code for adding a device.
 */
public class NHEAddDeviceAuthor extends NHEBaseModel {
    /**
     * Gson leaves this null when the reply has no data object.
     */
    BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        String authCode;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }
    }
}
