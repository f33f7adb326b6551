/*
 * Extends ReqBaseResult with a single person record as its data payload, which is null until set.
 */
package com.bradevio.clhttpclient.api.model;

public class VIoTFaceDepotPersonInfoResult extends ReqBaseResult {
    private VIoTFaceDepotPersonInfo data;

    public VIoTFaceDepotPersonInfo getData() {
        return this.data;
    }

    public void setData(VIoTFaceDepotPersonInfo personInfo) {
        this.data = personInfo;
    }
}
