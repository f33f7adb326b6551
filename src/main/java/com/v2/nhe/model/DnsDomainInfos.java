package com.v2.nhe.model;

import java.util.List;

/**
 * Server addresses of the global address service, one list for China and one for abroad.
 */
public class DnsDomainInfos {
    List<DnsDomain> abroad;
    List<DnsDomain> china;

    public List<DnsDomain> getAbroad() {
        return abroad;
    }

    public List<DnsDomain> getChina() {
        return china;
    }

    public void setAbroad(List<DnsDomain> abroad) {
        this.abroad = abroad;
    }

    public void setChina(List<DnsDomain> china) {
        this.china = china;
    }
}
