/*
 * Wraps a single BeanBranch, which can hold a whole tree of child branches, in the public data
 * field of a BMSBaseResponse subclass.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.bradevio.clhttpclient.api.model.BMSBaseResponse;

public class BMSBranchResult extends BMSBaseResponse {

    public BeanBranch data;

    public BeanBranch getData() {
        return data;
    }

    public void setData(BeanBranch data) {
        this.data = data;
    }
}
