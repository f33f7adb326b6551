/*
 * Implements IDns by forwarding each server and domain lookup to the static getter of the same
 * name on CLDNS. getPurchaseServer is the exception and calls a differently named CLDNS getter.
 * The class keeps no state of its own, so every instance returns whatever CLDNS currently holds
 * and instances are interchangeable.
 */
package com.v2.nhe;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.dns.CLDNS;

public class Dns implements IDns {

    /**
     * Private so that instances come only from createInstance.
     */
    private Dns () {}

    /**
     * Returns a new object on each call. Nothing is cached, and since the object has no fields,
     * separate instances behave identically.
     */
    public static IDns createInstance() {
        return new Dns();
    }

    @Override
    public String getCloudServer() {
        // Each getter reads CLDNS at call time, so a value changed in CLDNS after this object was
        // created is seen by the next call.
        return CLDNS.getCloudServer();
    }

    @Override
    public String getAlgCloudServer() {
        return CLDNS.getAlgCloudServer();
    }

    @Override
    public String getHawkServer() {
        return CLDNS.getHawkServer();
    }

    @Override
    public String getSoulServer() {
        return CLDNS.getSoulServer();
    }

    @Override
    public String getGatewayServer() {
        return CLDNS.getGatewayServer();
    }

    @Override
    public String getAdsServer() {
        return CLDNS.getAdsServer();
    }

    @Override
    public String getCdsServer() {
        return CLDNS.getCdsServer();
    }

    @Override
    public String getLookupServer() {
        return CLDNS.getLookupServer();
    }

    @Override
    public String getLookupServerBase() {
        // Separate from getLookupServer. Each maps to its own CLDNS getter, so the two values can
        // differ.
        return CLDNS.getLookupServerBase();
    }

    @Override
    public String getDnsServer() {
        return CLDNS.getDnsServer();
    }

    @Override
    public String getUpdateServer() {
        return CLDNS.getUpdateServer();
    }

    @Override
    public String getXmppDomain() {
        return CLDNS.getXmppDomain();
    }

    @Override
    public String getNerveServer() {
        return CLDNS.getNerveServer();
    }

    @Override
    public String getCasServer() {
        return CLDNS.getCasServer();
    }

    @Override
    public String getNewReTurnServer() {
        return CLDNS.getNewReTurnServer();
    }

    @Override
    public String getNewStunServer() {
        return CLDNS.getNewStunServer();
    }

    @Override
    public String getImApiServer() {
        return CLDNS.getImApiServer();
    }

    @Override
    public String getImServer() {
        return CLDNS.getImServer();
    }

    @Override
    public String getUpnsDomain() {
        return CLDNS.getUpnsDomain();
    }

    @Override
    public String getIotDomain() {
        return CLDNS.getIotDomain();
    }

    @Override
    public String getGBAPIServer() {
        return CLDNS.getGBAPIServer();
    }

    @Override
    public String getFaceServer() {
        return CLDNS.getFaceServer();
    }

    @Override
    public String getPayServer() {
        return CLDNS.getPayServer();
    }

    @Override
    public String getIotH5Domain() {
        return CLDNS.getIotH5Domain();
    }

    @Override
    public String getArgusServer() {
        return CLDNS.getArgusServer();
    }

    @Override
    public String getBMSDomain() {
        return CLDNS.getBMSDomain();
    }

    @Override
    public String getSMBDomain() {
        return CLDNS.getSMBDomain();
    }

    @Override
    public String getPurchaseServer() {
        // This is the only method whose CLDNS getter name differs from its own, so renaming either
        // side must keep this pairing.
        return CLDNS.getLecamPurchaseServer();
    }

    @Override
    public String getSmbH5PageUrl() {
        return CLDNS.getSmbH5PageUrl();
    }

    @Override
    public String getSmbNoticeCenterUrl() {
        return CLDNS.getSmbNoticeCenterUrl();
    }

}
