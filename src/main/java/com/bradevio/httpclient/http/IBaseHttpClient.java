package com.bradevio.httpclient.http;

/**
 * Sends CLRequest objects, blocking or asynchronously.
 */
public interface IBaseHttpClient {

    CLResponse perform(CLRequest request);

    void performAsync(CLRequest request, InnerCallback callback);
}
