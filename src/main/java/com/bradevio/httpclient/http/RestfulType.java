package com.bradevio.httpclient.http;

/**
 * HTTP method of a typed (signed, JSON body) CLRequest.
 */
public enum RestfulType {
    GET,
    POST,
    PUT,
    DELETE
}
