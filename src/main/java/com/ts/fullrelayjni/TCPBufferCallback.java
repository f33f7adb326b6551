package com.ts.fullrelayjni;

/**
 * Receives the events that the stream-buffer library posts through TCPBufferProxy's JNICB*
 * methods; each Set*CB call on TCPBufferProxy installs one.
 */
public interface TCPBufferCallback {
    void HandleTCPBufferCB(int status, String msg);

    void HandleTCPBufferCBCommon(String msg);

    void HandleTCPBufferCBType(int type, int status, String msg, byte[] content);

    void HandleTCPBufferCBUserData(int type, long userData);

    void HandleTCPBufferCBInternal(int type, String msg);
}
