package com.bradevio.clhttpclient.api.model;

/**
 * Reply of sending a verification code.
 */
public class GetCaptchaResult extends CloudRequestResult {
}
