package com.bradevio.clsdk.protocol;

/**
 * A command sent to a device over XMPP or a stream session.
 */
public interface IXmppRequest {

    int getChannelType();

    String getReqId();

    int getRequest();

    int getSession();

    int getSubrequest();

    long getTimeout();

    boolean needResponse();

    void setChannelType(int channelType);

    void setTimeout(int time);

    String toJsonString();
}
