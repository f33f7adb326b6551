package com.bradevio.clhttpclient.api.model;

/**
 * Reply of saving a face's information (code 200 on success).
 */
public class SaveFaceInfoResult extends ReqBaseResult {
}
