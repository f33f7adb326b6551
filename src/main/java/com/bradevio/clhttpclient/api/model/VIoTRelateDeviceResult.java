/*
 * Holds a ReqBaseResult whose data reports an integer relate result and the personIds that were
 * related successfully.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class VIoTRelateDeviceResult extends ReqBaseResult {
    /**
     * Public as well as having accessors, so it can be assigned directly without going through
     * setData.
     */
    public BeanData data;

    public static class BeanData {
        private int relateResult;
        private List<String> relateSuccessPersonIds;

        public int getRelateResult() {
            return this.relateResult;
        }

        public List<String> getRelateSuccessPersonIds() {
            return this.relateSuccessPersonIds;
        }

        public void setRelateResult(int relateResult) {
            this.relateResult = relateResult;
        }

        public void setRelateSuccessPersonIds(List<String> list) {
            this.relateSuccessPersonIds = list;
        }
    }

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }
}
