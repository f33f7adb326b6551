package com.bradevio.httpclient;

/**
 * Told by CLHttpClient of each failed request: the HTTP status (-1 when no response arrived) and
 * the failure body or message.
 */
public interface CLOnFailureCallback {

    void onFailure(int code, String message);
}
