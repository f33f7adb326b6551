/*
 * Holds a parsed answer: code and msg at the top, and the address lists one level down under
 * data.addresses. Each getter returns its field as it was set, or null when the answer lacked it.
 */
package com.v2.nhe.api.model;

import com.v2.nhe.model.DnsDomainInfos;

/**
 * Answer of /service/global/address: the server addresses to write into cloud_cache.ini.
 */
public class GetGlobalDomainsResult {
    int code;
    BeanData data;
    String msg;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only wraps the address lists; getAddresses is null when the answer had no addresses object.
     */
    public static class BeanData {
        DnsDomainInfos addresses;

        public DnsDomainInfos getAddresses() {
            return addresses;
        }

        public void setAddresses(DnsDomainInfos addresses) {
            this.addresses = addresses;
        }
    }
}
