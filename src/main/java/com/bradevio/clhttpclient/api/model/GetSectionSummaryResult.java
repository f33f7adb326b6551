package com.bradevio.clhttpclient.api.model;

/**
 * Number of recorded sections per day of a device.
 */
public class GetSectionSummaryResult extends ReqBaseResult {
    SectionSummaryInfo data;

    public SectionSummaryInfo getData() {
        return data;
    }

    public void setData(SectionSummaryInfo data) {
        this.data = data;
    }
}
