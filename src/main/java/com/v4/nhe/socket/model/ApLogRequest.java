/*
 * Wraps a ready-built byte array as a SocketRequest and reports protocol 0.
 */
package com.v4.nhe.socket.model;

import api.SocketRequest;

public class ApLogRequest implements SocketRequest {
    private byte[] request;
    public ApLogRequest(byte[] request) {
        this.request = request;
    }


    public void setRequest() {

    }

    @Override
    public byte[] getRequest() {
        return request;
    }

    @Override
    public int getRequestLength() {
        // A null array reports a length of 0 instead of throwing.
        return request!=null ? request.length : 0;
    }

    public int getProtocol() {
        return 0;
    }
}
