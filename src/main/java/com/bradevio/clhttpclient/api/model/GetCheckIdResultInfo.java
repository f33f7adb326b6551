/*
 * Carries a result flag, a failure message and a CheckIdInfo payload, and toString prints all
 * three, including data through its own toString.
 */
package com.bradevio.clhttpclient.api.model;

public class GetCheckIdResultInfo {

    /**
     * Starts at -1, so a flag that is never set stays distinguishable from an explicit 0.
     */
    int failflag = -1;
    String failmsg;
    CheckIdInfo data;

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public CheckIdInfo getData() {
        return data;
    }

    public void setData(CheckIdInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetCheckIdResultInfo{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", data=" + data +
                '}';
    }
}
