/*
 * Minimal failure status of a reply: a failflag that starts at -1, an optional message, and a
 * compact toString.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

public class EsdRequestResult {
    int failflag = -1;
    String failmsg;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // A fresh instance renders as "[failflag=-1, failmsg=null]"; %s prints a null message as
        // the word null.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s]", failflag, failmsg);
    }
}
