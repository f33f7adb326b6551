/*
 * Holds the three request clients and builds them in init. The ESD and DNS clients each get a
 * server domain from CLDNS and a shared IDns from Dns.createInstance; the Soul client gets only
 * that IDns. The getters return null until init has run, and each call to init replaces all three
 * clients.
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.Dns;
import com.v2.nhe.dns.CLDNS;

public class APIManager {

    /**
     * A lazily created singleton; getInstance builds it on the first call, without locking.
     */
    private static APIManager mInstance;

    //esd服务响应的请求类
    private EsdRequestAPI mEsdRequestAPI;

    private SoulRequestAPI mSoulRequestAPI;

    //dns服务响应的请求类
    private DnsRequestAPI mDnsRequestAPI;

    public static APIManager getInstance() {
        if (mInstance == null) {
            mInstance = new APIManager();
        }
        return mInstance;
    }

    public DnsRequestAPI getDnsRequestAPI() {
        return mDnsRequestAPI;
    }

    public EsdRequestAPI getEsdAPI() {
        return mEsdRequestAPI;
    }

    public SoulRequestAPI getSoulRequestAPI() {
        return mSoulRequestAPI;
    }

    public void init() {
        IDns dns = Dns.createInstance();
        mEsdRequestAPI = EsdRequestAPI.createEsdRequest();
        mEsdRequestAPI.setRequestDomain(CLDNS.getLecamPurchaseServer(), dns);

        mDnsRequestAPI = DnsRequestAPI.createDnsRequest();
        mDnsRequestAPI.setRequestDomain(CLDNS.getDnsServer(), dns);

        mSoulRequestAPI = SoulRequestAPI.createDnsRequest(dns);
    }
}
