package com.v2.nhe.third.json4j.http;

import java.util.Collection;
import java.util.List;

/**
 * A header name can map to several values, so values come back as a list.
 */
public interface SimpleResponse {

    String getBody();

    Collection<String> getHeaderNames();

    List<String> getHeaderValues(String s);

    int getStatusCode();

    String getStatusMessage();
}
