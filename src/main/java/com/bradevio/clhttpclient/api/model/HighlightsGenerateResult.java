package com.bradevio.clhttpclient.api.model;

/**
 * Reply of generating a highlights video.
 */
public class HighlightsGenerateResult extends EsdRequestResult {
}
