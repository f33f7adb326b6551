package com.bradevio.clhttpclient.api.interfaces;

/**
 * Result callback of the cloud requests. The model is null when the request failed or its body
 * could not be parsed. BaseRequestWrapper reads T from the first generic interface of the
 * callback's class, so implement this interface directly with a concrete type.
 */
public interface CLCallback<T> {

    void onResponse(T result);
}
