package com.v2.nhe.third.json4j.http;

/**
 * HTTP GET hook: the implementer picks the client and returns the whole response.
 */
public interface SimpleGet {
    SimpleResponse get(String s);
}
