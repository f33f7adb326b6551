/*
 * Serializable holder of three int values, tp, tm and md, each read and written through its own
 * getter and setter; all start at 0 after the no-arg constructor, and toString prints them in that
 * order.
 */
package com.bradevio.clsdk.model;

import java.io.Serializable;

public class BeanAct implements Serializable {

    private int tp;
    private int tm;
    private int md;

    public BeanAct() {
    }

    public int getMd() {
        return md;
    }

    public int getTm() {
        return tm;
    }

    public int getTp() {
        return tp;
    }

    public void setMd(int md) {
        this.md = md;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "BeanAct{"
                + "tp=" + tp
                + ", tm=" + tm
                + ", md=" + md
                + "}";
    }
}
