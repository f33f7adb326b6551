/*
 * Immutable message from a source id, carrying an int type code and an untyped value; callers
 * choose the cast for getValue according to the type, and three type codes are named as constants.
 */
package com.bradevio.clsdk.model;

public class CameraMessageInfo {

    public static final int MessageType_P2pPlayerStatus = 1813;
    public static final int MessageType_P2pPlayerTime = 1819;
    public static final int MessageType_LowCameraUpstream = 2021;
    private String srcId;
    private int type;
    private Object value;

    public CameraMessageInfo(String srcId, int type, Object value) {
        this.srcId = srcId;
        this.type = type;
        this.value = value;
    }

    public String getSrcId() {
        return srcId;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
