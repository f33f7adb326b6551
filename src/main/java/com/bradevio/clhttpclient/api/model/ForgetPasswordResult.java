package com.bradevio.clhttpclient.api.model;

/**
 * Reply of an SMB forgotten-password request.
 */
public class ForgetPasswordResult extends SMBRequestResult {
}
