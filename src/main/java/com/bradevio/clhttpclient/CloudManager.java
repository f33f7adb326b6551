/*
 * Holds process-wide cloud session state behind a lazily created singleton: the current
 * AccountInfo, an org token, region caches, a per-device current region, a pk map and a device SDK
 * JSONArray. Account getters read straight through to whichever AccountInfo is current.
 * logoutCloud clears both region caches, the static SharedManager map and the org token. uninit
 * does the same and then drops the singleton. Setters replace whole maps, and getters hand back
 * the live field objects rather than copies.
 */
package com.bradevio.clhttpclient;

import com.bradevio.clhttpclient.api.model.AccountInfo;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ValidRegionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CloudManager {

    private final static String TAG = "CloudManager";

    private AccountInfo accountInfo = new AccountInfo();
    private String orgToken;
    /**
     * clearRegionCache(String) removes entries from this map by the account key.
     */
    private Map<String, List<RegionInfo>> regionMap = new ConcurrentHashMap<>();
    private Map<String, ValidRegionInfo> vrsRegionMap = new ConcurrentHashMap<>();
    private Map<String, String> sharedTokenMap = new ConcurrentHashMap<>();
    /**
     * A plain HashMap, unlike the concurrent maps around it; setPkMap replaces it as a whole.
     */
    private Map<String, String> pkMap = new HashMap<>();
    private Map<String, String> nowRegionMap = new ConcurrentHashMap<>();

    private JSONArray deviceSdkMap = new JSONArray();
    private volatile static CloudManager instance;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once an instance
     * exists, and the volatile field lets other threads see a fully built object.
     */
    public static CloudManager getInstance() {
        if (instance == null) {
            synchronized (CloudManager.class) {
                if (instance == null) {
                    instance = new CloudManager();
                }
            }
        }
        return instance;
    }

    /**
     * The null checks guard against setRegionMap or setVrsRegionMap having stored null.
     */
    public void clearRegionCache() {
        if (regionMap != null) {
            regionMap.clear();
        }
        if (vrsRegionMap != null) {
            vrsRegionMap.clear();
        }
    }

    /**
     * With the default ConcurrentHashMap fields, a null account throws NullPointerException.
     */
    public void clearRegionCache(String account) {
        if (regionMap != null) {
            regionMap.remove(account);
        }
        if (vrsRegionMap != null) {
            vrsRegionMap.remove(account);
        }
    }

    public String getAccount() {
        return accountInfo.getAccount();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getClientId() {
        return accountInfo.getClientId();
    }

    public JSONArray getDeviceSdkMap() {
        return deviceSdkMap;
    }

    public String getEmail() {
        return accountInfo.getEmail();
    }

    /**
     * Returns null for a device never recorded through putNowRegionMap; a null deviceId throws
     * because this map is a ConcurrentHashMap that is never replaced.
     */
    public String getNowRegionMap(String deviceId) {
        return nowRegionMap.get(deviceId);
    }

    public String getOrgToken() {
        return orgToken;
    }

    public String getPassword() {
        return accountInfo.getPassword();
    }

    public String getPhoneNumber() {
        return accountInfo.getPhoneNumber();
    }

    public Map<String, String> getPkMap() {
        return pkMap;
    }

    /**
     * Looks up vrsRegionMap, not regionMap, and returns null when that map is null or has no entry
     * for the id.
     */
    public List<RegionInfo> getRegionList(String deviceId) {
        if (vrsRegionMap != null
                && vrsRegionMap.get(deviceId) != null) {
            return vrsRegionMap.get(deviceId).getRegionInfos();
        }
        return null;
    }

    public Map<String, List<RegionInfo>> getRegionMap() {
        return regionMap;
    }

    public String getShortToken() {
        return accountInfo.getShortToken();
    }

    public String getToken() {
        return accountInfo.getToken();
    }

    public long getUid() {
        return accountInfo.getUid();
    }

    public Map<String, ValidRegionInfo> getVrsRegionMap() {
        return vrsRegionMap;
    }

    /**
     * 退账号时数据清除
     */
    public void logoutCloud() {
        // Swaps in a new object instead of clearing fields, so code still holding the old
        // AccountInfo from getAccountInfo keeps its old values.
        accountInfo = new AccountInfo();
        if (regionMap != null) {
            regionMap.clear();
        }
        if (vrsRegionMap != null) {
            vrsRegionMap.clear();
        }
        // The shared-token map is static in SharedManager and lives outside this instance, so it
        // is cleared separately.
        SharedManager.clearSharedMap();
        orgToken = null;
    }

    public void putNowRegionMap(String deviceId, String region) {
        nowRegionMap.put(deviceId, region);
    }

    public void setClientId(String clientId) {
        accountInfo.setClientId(clientId);
    }

    public void setDeviceSdkMap(JSONArray deviceSdkMap) {
        this.deviceSdkMap = deviceSdkMap;
    }

    public void setOrgToken(String orgToken) {
        this.orgToken = orgToken;
    }

    public void setPkMap(Map<String, String> pkMap) {
        this.pkMap = pkMap;
    }

    public void setRegionMap(Map<String, List<RegionInfo>> map) {
        regionMap = map;
    }

    public void setVrsRegionMap(Map<String, ValidRegionInfo> vrsRegionMap) {
        this.vrsRegionMap = vrsRegionMap;
    }

    public void uninit() {
        logoutCloud();
        // The next getInstance then builds a fresh CloudManager with new empty maps, while any
        // caller holding the old reference keeps using the old one.
        instance = null;
    }

}
