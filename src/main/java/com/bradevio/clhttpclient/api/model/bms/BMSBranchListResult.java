/*
 * Unlike the raw JSON replies, parses the branch list into typed BeanBranch entries on top of
 * BMSBaseResponse.
 */
package com.bradevio.clhttpclient.api.model.bms;

import java.util.List;

/**
 * Child branches of a BMS branch.
 */
public class BMSBranchListResult extends com.bradevio.clhttpclient.api.model.BMSBaseResponse {
    List<BeanBranch> data;

    public List<BeanBranch> getData() {
        return data;
    }

    public void setData(List<BeanBranch> data) {
        this.data = data;
    }
}
