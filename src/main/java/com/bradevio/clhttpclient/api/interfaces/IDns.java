/*
 * Supplies base server addresses, one getter per backend, which request wrappers pass as the host
 * of each call.
 */
package com.bradevio.clhttpclient.api.interfaces;

public interface IDns {

    String getImServer();

    String getImApiServer();

    String getLookupServerBase();

    String getIotH5Domain();

    String getSmbH5PageUrl();

    String getSmbNoticeCenterUrl();

    String getDnsServer();

    String getLookupServer();

    String getCloudServer();

    String getCdsServer();

    String getCasServer();

    String getNewReTurnServer();

    String getNewStunServer();

    String getBMSDomain();

    String getIotDomain();

    String getGBAPIServer();

    String getAlgCloudServer();

    String getSMBDomain();

    String getHawkServer();

    String getNerveServer();

    String getSoulServer();

    String getArgusServer();

    String getFaceServer();

    String getUpdateServer();

    /**
     * Purchase's getStartPage posts to this server.
     */
    String getAdsServer();

    String getUpnsDomain();

    String getXmppDomain();

    /**
     * Purchase sends its meal-list request to this server.
     */
    String getPayServer();

    /**
     * Purchase sends IM address assignment and trial checks to this server.
     */
    String getPurchaseServer();

    String getGatewayServer();
}
