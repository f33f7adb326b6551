package com.bradevio.clhttpclient.api.model;

/**
 * Reply of adding devices to a group.
 */
public class SmbDeviceAddGroupResult extends SMBRequestResult {
}
