package com.bradevio.clhttpclient.api.model;

/**
 * Reply of turning a known face back into a stranger (code 200 on success).
 */
public class MakeStrangeResult extends ReqBaseResult {
}
