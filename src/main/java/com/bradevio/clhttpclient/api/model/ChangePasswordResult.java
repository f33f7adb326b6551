package com.bradevio.clhttpclient.api.model;

/**
 * Reply of an SMB/GB password change.
 */
public class ChangePasswordResult extends SMBRequestResult {
}
