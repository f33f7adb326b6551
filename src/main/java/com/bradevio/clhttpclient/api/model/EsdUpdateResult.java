/*
 * Failure status of an update reply plus an attributes string; EsdCheckCompatibilityRet builds on
 * this class.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdUpdateResult {
    String attributes;
    String failmsg;
    /**
     * Defaults to -1, so a flag that is never set does not read as 0.
     */
    int failflag = -1;

    public String getAttributes() {
        return attributes;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }
}
