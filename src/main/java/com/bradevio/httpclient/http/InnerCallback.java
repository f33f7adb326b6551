package com.bradevio.httpclient.http;

/**
 * Raw reply of an asynchronous CLHttpClient request, called once per request.
 */
public interface InnerCallback {

    void onResponse(CLResponse response);
}
