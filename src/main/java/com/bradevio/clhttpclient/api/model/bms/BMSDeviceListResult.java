/*
 * Carries a list of BeanCamera records nested one level down as data.resultList, added to whatever
 * BMSBaseResponse holds.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.bradevio.clhttpclient.api.model.BMSBaseResponse;

import java.io.Serializable;
import java.util.List;

public class BMSDeviceListResult extends BMSBaseResponse {

    /**
     * Nothing here gives data or resultList a default, so either can be null and callers check
     * both before looping.
     */
    public BeanData data;


    public static class BeanData implements Serializable {
        public List<BeanCamera> resultList;

        public List<BeanCamera> getResultList() {
            return resultList;
        }

        public void setResultList(List<BeanCamera> resultList) {
            this.resultList = resultList;
        }
    }

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }
}
