package com.bradevio.clhttpclient.api.model;

/**
 * Reply of a face deletion (code 200 on success).
 */
public class DeleteFaceInfoResult extends ReqBaseResult {
}
