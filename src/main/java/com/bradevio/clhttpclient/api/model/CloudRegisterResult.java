/*
 * Holds what the registration reply returns besides the inherited code, error and description: the
 * new account's identifiers, contact fields and tokens. String fields stay null and numeric ones 0
 * when the reply leaves them out.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Reply of the account registration.
 */
public class CloudRegisterResult extends CloudRequestResult {
    String clientId;
    /**
     * A long that reads 0 when absent, the same as an explicit zero.
     */
    long did;
    String email;
    String mobile;
    /**
     * A second token kept apart from token; the class copies both as given and relates them in no
     * way.
     */
    String shortToken;
    long space;
    /**
     * Separate from the inherited code; the class checks neither.
     */
    int status;
    String token;
    /**
     * Like did, 0 here cannot be told apart from a missing uid.
     */
    long uid;
    String unifiedId;
    String username;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShortToken() {
        return shortToken;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public long getSpace() {
        return space;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
