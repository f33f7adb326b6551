package com.bradevio.clhttpclient.api.model;

/**
 * Common reply of the cloud (cds/vrs/account) requests: code (0 on success), error and its
 * description. Replies with a payload extend it.
 */
public class CloudRequestResult {
    int code;
    String error;
    String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "[code=" + code + ", error=" + error + ", description=" + description + "]";
    }
}
