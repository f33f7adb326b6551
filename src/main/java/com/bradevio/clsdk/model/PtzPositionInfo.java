/*
 * A mutable holder of a preset's id, pan and tilt as ints, each 0 until set; no range is checked
 * on any of them.
 */
package com.bradevio.clsdk.model;

/**
 * A PTZ preset position: its id and pan/tilt.
 */
public class PtzPositionInfo {
    int id;
    int pan;
    int tilt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPan() {
        return pan;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
