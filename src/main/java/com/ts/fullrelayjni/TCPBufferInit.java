package com.ts.fullrelayjni;

/**
 * Global settings handed to TCPBufferProxy.AM_Tcp_Buffer_Init.
 */
public class TCPBufferInit {
    public String host;
    public int port;
    public String clientId;
    public int flags;
}
