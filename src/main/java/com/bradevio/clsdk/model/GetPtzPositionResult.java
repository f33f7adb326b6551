/*
 * Mutable pair of a response code and a PtzPositionInfo with no constructor of its own, so the
 * code is 0 and the info is null until the setters run.
 */
package com.bradevio.clsdk.model;

public class GetPtzPositionResult {
    private int mCode;
    private PtzPositionInfo mPtzPositionInfo;

    public int getCode() {
        return mCode;
    }

    public PtzPositionInfo getPtzPositionInfo() {
        return mPtzPositionInfo;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.mPtzPositionInfo = ptzPositionInfo;
    }
}
