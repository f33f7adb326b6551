package com.bradevio.httpclient.http;

/**
 * Reply of one CLRequest. sdkCode is -1 until the client fills it, then 0; code is the HTTP
 * status and message the body (or a JSON failure object with failflag and code).
 */
public class CLResponse {
    int sdkCode = -1;
    int code;
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    @Override
    public String toString() {
        return String.format("[sdkCode=[%s], code=%d, message=%s]", sdkCode, code, message);
    }
}
