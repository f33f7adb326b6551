package com.bradevio.clsdk.model;

/**
 * A reply to a device command: its result code and the request/subrequest and session it answers.
 */
public interface IXmppResponse {

    int getResponse();

    int getResponseRequest();

    int getResponseSubrequest();

    int getSequence();

    int getSession();
}
