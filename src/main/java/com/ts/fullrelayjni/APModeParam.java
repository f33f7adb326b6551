package com.ts.fullrelayjni;

/**
 * AP-mode relay address and keys, passed to TCPBufferProxy.AM_Tcp_Buffer_Update_APMode_Param.
 */
public class APModeParam {
    public String servername;
    public int port;
    public String iv;
    public String key;
}
