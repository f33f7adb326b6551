package com.v2.nhe.player;

/**
 * Extra data a CLXPlayerView asks its owner for: the request id that tags the stream and the
 * player logs.
 */
public interface CLXPlayerViewInnerDataSource {
    String getReqId();
}
