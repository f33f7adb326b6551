package com.bradevio.clhttpclient.api.model;

/**
 * Reply of /lookup/sigV2/bellWakeUp: failflag 0 when the device was woken, 3003 when it is already awake.
 */
public class BellWakeUpResult extends EsdRequestResult {
}
