/*
 * Adds the login payload to the SMB reply's code and msg; getData() may be null when login fails.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Reply of the SMB login.
 */
public class SMBLoginResult extends SMBRequestResult {
    BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * Carries the account id and sessionid returned by the login.
     */
    public static class BeanData {
        String id;
        /**
         * Kept as sent; null when the reply carries no sessionid key.
         */
        String sessionid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }
}
