/*
 * Reads a reply whose data object holds a single token string, next to the inherited code and
 * message.
 */
package com.bradevio.v4.http.api.model;

/**
 * Share token of a device shared with the account.
 */
public class NHESharedCameraDeviceResult extends NHEBaseModel {
    /**
     * Gson leaves this null when the reply carries no data, so check it before reading the token.
     */
    BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
