package com.bradevio.smartlinkopt;

/**
 * Result of a pairing (smart link) step.
 */
public interface CLXSmartLinkCallback<T> {

    void onResponse(T response);
}
