/*
 * Holds a result flag, a failure message and the setting content as a raw string left unparsed
 * here, and toString prints all three.
 */
package com.bradevio.clhttpclient.api.model;

public class GetCurrentSettingResult {

    /**
     * Defaults to -1, so an unset flag differs from an explicit 0; only setFailflag or the code
     * that fills the object changes it.
     */
    int failflag = -1;
    String failmsg;
    String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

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

    @Override
    public String toString() {
        return "GetCurrentSettingResult{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
