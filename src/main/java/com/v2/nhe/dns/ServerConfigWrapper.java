/*
 * Lazily created singleton that owns one IniReader loaded from CLDNS.getRealDnsPath() and exposes
 * each server address as a getter for a fixed key. Every getter goes through parse, so it returns
 * "" when the reader has been dropped or the file yielded no lines, null when the key is absent,
 * and otherwise the stored string. update re-reads from another path after clearing, and
 * updateDomain overwrites existing non-empty entries. uninit drops both the reader and the
 * instance, so the next getInstance builds a fresh one that reads the file again.
 */
package com.v2.nhe.dns;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.Map;

public class ServerConfigWrapper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ServerConfigWrapper INSTANCE;
    private static final String TAG = "ServerConfigWrapper";
    /**
     * Set once in the constructor and cleared by uninit; every method that uses it checks for null
     * first.
     */
    private IniReader mIniReader;

    public final static String CLOUD_INI = "cloud_addr.ini";

    public final static String CLOUD_INI_STG = "cloud_stage.ini";
    public final static String CLOUD_INI_STG_INT = "cloud_stage_int.ini";
    public final static String CLOUD_INI_PRO = "cloud_prod.ini";
    public final static String CLOUD_INI_PRO_INT = "cloud_prod_int.ini";
    public final static String CLOUD_INI_LOCAL = "cloud_local.ini";
    public final static String CLOUD_CACHE = "cloud_cache.ini";
    /**
     * Each key value must match the trimmed text left of '=' in the loaded file exactly, because
     * IniReader stores keys as written after trimming.
     */
    private static final String DNS_DOMAIN_KEY = "dns_server_ip";
    private static final String API_DOMAIN_KEY = "api_server_ip";
    private static final String XMPP_DOMAIN_KEY = "upns_xmpp_ip";
    private static final String SMB_DOMAIN_KEY = "smb_server_ip";
    private static final String BMS_DOMAIN_KEY = "bms_server_ip";
    private static final String IOT_DOMAIN_KEY = "iot_server_ip";
    private static final String ALG_DOMAIN_KEY = "alg_server_ip";
    private static final String IM_DOMAIN_KEY = "im_server_ip";
    private static final String IMAPI_DOMAIN_KEY = "imapi_server_ip";
    private static final String HAWK_DOMAIN_KEY = "hawk_server_ip";
    private static final String CAS_DOMAIN_KEY = "cas_server_ip";
    private static final String UPDATE_DOMAIN_KEY = "auto_update_server_ip";
    private static final String PAY_DOMAIN_KEY = "pay_server_ip";
    private static final String WEBSOCKET_SERVER_KEY = "websocket_server_ip";
    private static final String ADS_DOMAIN_KEY = "ads_server_ip";
    private static final String SOUL_DOMAIN_KEY = "soul_server_ip";
    private static final String NERVE_DOMAIN_KEY = "nerve_server_ip";
    private static final String RELAY_DOMAIN_KEY = "relay_server_ip";
    private static final String ARGUS_DOMAIN_KEY = "argus_server_ip";
    private static final String STUN_DOMAIN_KEY = "stun_server_ip";
    private static final String PURCHASE_DOMAIN_KEY = "purchase_service_ip";
    private static final String LECAM_PURCHASE_DOMAIN_KEY = "lecam_purchase_server_ip";
    private static final String UPNS_DOMAIN_KEY = "upns_pnserver";
    private static final String GATEWAY_DOMAIN_KEY = "gw_server_ip";
    private static final String OPENAPI_DOMAIN_KEY = "open_third_server_ip";
    private static final String FACE_DOMAIN_KEY = "face_api_server_ip";
    private static final String NEW_RETURN_DOMAIN_KEY = "new_return_server";
    private static final String NEW_STUN_DOMAIN_KEY = "new_stun_server";
    private static final String IOT_H5_DOMAIN_KEY = "iot_h5_server";
    private static final String CDS_DOMAIN_KEY = "cds_server_ip";
    private static final String GB_API_DOMAIN_KEY = "gb_api_server";
    private static final String SMB_H5_KEY = "h5_server";
    private static final String SMB_NOTICE_CENTER_KEY = "notice_center";

    private ServerConfigWrapper() {
        // Reads the file synchronously, so the first getInstance call pays for the file I/O; a
        // missing or empty file leaves the reader with no table.
        mIniReader = new IniReader(CLDNS.getRealDnsPath());
    }

    /**
     * The outer null check skips locking once the instance is built; the inner one stops two
     * threads that both saw null from constructing twice.
     */
    public static ServerConfigWrapper getInstance() {
        if (INSTANCE == null) {
            synchronized (ServerConfigWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServerConfigWrapper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An empty key returns null, distinct from the "" returned when the reader is gone; the key
     * constants here are all non-empty, so the getters only ever see "" or the reader's answer.
     */
    private String parse(String key) {
        if (TextUtils.isEmpty(key)) {
            CLLog.e(TAG, "key is null");
            return null;
        }
        if (mIniReader == null) {
            return "";
        }
        return mIniReader.getValue(key);
    }

    public String getDnsDomain() {
        return parse(DNS_DOMAIN_KEY);
    }

    public String getApiDomain() {
        return parse(API_DOMAIN_KEY);
    }

    public String getXmppDomain() {
        return parse(XMPP_DOMAIN_KEY);
    }

    public String getImDomainKey() {
        return parse(IM_DOMAIN_KEY);
    }

    public String getImApiDomainKey() {
        return parse(IMAPI_DOMAIN_KEY);
    }

    public String getHawkDomain() {
        return parse(HAWK_DOMAIN_KEY);
    }

    public String getCasDomain() {
        return parse(CAS_DOMAIN_KEY);
    }

    public String getSmbDomain() {
        return parse(SMB_DOMAIN_KEY);
    }

    public String getBmsDomain() {
        return parse(BMS_DOMAIN_KEY);
    }

    public String getIotDomain() {
        return parse(IOT_DOMAIN_KEY);
    }

    public String getAlgDomain() {
        return parse(ALG_DOMAIN_KEY);
    }

    public String getUpdateDomain() {
        return parse(UPDATE_DOMAIN_KEY);
    }

    public String getPayDomain() {
        return parse(PAY_DOMAIN_KEY);
    }

    public String getWebsocketServerKey() {
        return parse(WEBSOCKET_SERVER_KEY);
    }

    public String getAdsDomain() {
        return parse(ADS_DOMAIN_KEY);
    }

    public String getSoulDomainKey() {
        return parse(SOUL_DOMAIN_KEY);
    }

    public String getNerveDomainKey() {
        return parse(NERVE_DOMAIN_KEY);
    }

    public String getRelayDomain() {
        return parse(RELAY_DOMAIN_KEY);
    }

    public String getArgusDomain() {
        return parse(ARGUS_DOMAIN_KEY);
    }

    public String getStunDomain() {
        return parse(STUN_DOMAIN_KEY);
    }

    public String getPurchaseDomain() {
        return parse(PURCHASE_DOMAIN_KEY);
    }

    public String getLeCamPurchaseDomain() {
        return parse(LECAM_PURCHASE_DOMAIN_KEY);
    }

    public String getUpnsDomain() {
        return parse(UPNS_DOMAIN_KEY);
    }

    public String getGatewayDomainKey() {
        return parse(GATEWAY_DOMAIN_KEY);
    }

    public String getOpenApiDomain() {
        return parse(OPENAPI_DOMAIN_KEY);
    }

    public String getFaceDomainKey() {
        return parse(FACE_DOMAIN_KEY);
    }
    public String getNewReTurnDomain() {
        return parse(NEW_RETURN_DOMAIN_KEY);
    }

    public String getNewStunDomain() {
        return parse(NEW_STUN_DOMAIN_KEY);
    }

    public String getIotH5Domain() {
        return parse(IOT_H5_DOMAIN_KEY);
    }

    public String getCdsDomain() {
        return parse(CDS_DOMAIN_KEY);
    }
    public String getGBAPIDomain() {
        return parse(GB_API_DOMAIN_KEY);
    }
    public String getSmbH5Server() { return parse(SMB_H5_KEY);}
    public String getSMBNoticeCenterServer() { return parse(SMB_NOTICE_CENTER_KEY);}


    /**
     * A caller still holding the old instance gets "" from every getter afterwards because its
     * reader is null; getInstance returns a newly loaded instance.
     */
    public synchronized void uninit() {
        mIniReader = null;
        INSTANCE = null;
    }

    /**
     * Replaces all entries with the new file's; does nothing after uninit.
     */
    public void update(String file) {
        if (mIniReader != null) {
            mIniReader.read(file, true);
        }
    }

    /**
     * Keys absent from the current file, or holding an empty value, are left unchanged, following
     * IniReader.update.
     */
    public boolean updateDomain(Map<String, String> map) {
        if (mIniReader == null) {
            CLLog.d(TAG, "updateDomain IniReader is null");
            return false;
        }
        return mIniReader.update(map);
    }
}
