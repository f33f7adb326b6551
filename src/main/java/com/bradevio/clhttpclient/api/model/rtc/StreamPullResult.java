/*
 * Declares an empty result type with no fields or methods.
 */
package com.bradevio.clhttpclient.api.model.rtc;

public class StreamPullResult {

}
