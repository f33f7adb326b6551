package com.bradevio.clhttpclient.api.model;

/**
 * Reply of removing devices from a group.
 */
public class SmbDeleteGroupDeviceResult extends SMBRequestResult {
}
