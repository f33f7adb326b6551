/*
 * Holds a ReqBaseResult whose data is a list of personId and integer status pairs. Each status
 * defaults to 0 when absent, and the list is null unless supplied.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class VIoTRelateStatusResult extends ReqBaseResult {
    private BeanData data;

    public static class BeanData {
        private List<StatusList> statusList;

        public List<StatusList> getStatusList() {
            return this.statusList;
        }

        public void setStatusList(List<StatusList> list) {
            this.statusList = list;
        }
    }

    public static class StatusList {
        private String personId;
        private int status;

        public String getPersonId() {
            return this.personId;
        }

        public int getStatus() {
            return this.status;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData beanData) {
        this.data = beanData;
    }
}
