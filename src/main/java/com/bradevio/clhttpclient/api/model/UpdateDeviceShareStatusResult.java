package com.bradevio.clhttpclient.api.model;

/**
 * Reply of accepting or refusing a device share.
 */
public class UpdateDeviceShareStatusResult extends EsdRequestResult {
}
