/*
 * Base message fields shared by the request, player and network messages: two long time values and
 * three string ids. Each accessor reads or writes its vi_-prefixed field directly, with no checks.
 */
package com.v2.nhe.model;

public class VIoTBaseMessage {
    /**
     * Both times default to 0 until set, and no rule ties the two together.
     */
    private long vi_clackTm;
    private long vi_endTm;
    private String vi_Number;
    private String vi_phoId;
    private String vi_pId;

    public long getClackTm() {
        return vi_clackTm;
    }

    public long getEndTm() {
        return vi_endTm;
    }

    public String getNumber() {
        return vi_Number;
    }

    public String getPhoId() {
        return vi_phoId;
    }

    public String getpId() {
        return vi_pId;
    }

    public void setClackTm(long clackTm) {
        this.vi_clackTm = clackTm;
    }

    public void setEndTm(long endTm) {
        this.vi_endTm = endTm;
    }

    public void setNumber(String number) {
        this.vi_Number = number;
    }

    public void setPhoId(String phoId) {
        this.vi_phoId = phoId;
    }

    public void setpId(String pId) {
        this.vi_pId = pId;
    }
}
