package com.bradevio.smartlinkopt.model;

/**
 * Result of a pairing step: code (0 on success), message, data and, for QR pairing, the QR code texts.
 */
public class CLXSmartLinkResponse {
    int code;
    String msg;
    String data;
    String[] qrCodeString;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String[] getQrCodeString() {
        return qrCodeString;
    }

    public void setQrCodeString(String[] qrCodeString) {
        this.qrCodeString = qrCodeString;
    }
}
