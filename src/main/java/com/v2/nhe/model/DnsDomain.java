package com.v2.nhe.model;

/**
 * One server entry of the global address list: the ini key (for example "api_server_ip") and its
 * address.
 */
public class DnsDomain {
    String name;
    String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
