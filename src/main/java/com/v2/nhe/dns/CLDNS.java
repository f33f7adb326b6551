/*
 * Resolves the app's server endpoints and keeps the domain config files that back them. Domains
 * are fetched through a caller-supplied CLDNSDataSource on the shared thread pool and retried with
 * a growing delay. The results are handed to ServerConfigWrapper and written as name = url lines
 * to a cache file, which getRealDnsPath then prefers over the original config file. The getters
 * read domains from ServerConfigWrapper and turn them into URLs through buildUrl. init must run
 * first so the file paths can be built.
 */
package com.v2.nhe.dns;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.DnsDomain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLDNS {

    public static final String ChannelName_qvga = "qvga";

    private static final String TAG = "NHEDns";

    private static final String CHANNELNAME_FULLRELAY = "720p";
    private static final String CHANNELNAME_P2P = "720p";
    private static final String LOOKUP_PORT = "50921";

    /**
     * Set only by init; every file path in this class is built under it.
     */
    private static String mAppFilesDir;

    /**
     * Defaults to Pro. Within this class it only picks the scheme in getLookupServerBase and
     * getSmbH5PageUrl; the other URL getters always ask for https.
     */
    protected static ServerEnv mServerEnv = ServerEnv.Pro;

    public enum ServerEnv {
        Pro, Stg, ProInt, StgInt, Local
    }
    /**
     * Must run before the path and update methods; until then, or with an empty appFilesDir, the
     * path helpers return null and updateConfigFile returns false.
     */
    public static void init(String appFilesDir, ServerEnv evn) {
        mAppFilesDir = appFilesDir;
        mServerEnv = evn;
    }

    private static String buildUrl(String domain, String path, boolean supportSSL) {
        String url;
        if (!TextUtils.isEmpty(domain)) {
            if (domain.startsWith("https://") || domain.startsWith("http://")) {
                url = domain;
            } else {
                url = supportSSL ? "https://" + domain : "http://" + domain;
            }
            if (!TextUtils.isEmpty(path)) {
                url += path;
            }
        } else {
            CLLog.d(TAG, String.format("domain is empty, path = %s", path));
            url = null;
        }
        return url;
    }

    /**
     * Returns false whatever the environment.
     */
    public static boolean verifySsl() {
        return false;
    }

    /**
     * Reads the file chosen by getRealDnsPath line by line and keeps the text between the first
     * and second = of each line, trimmed, so a line written as name = url yields url. Lines
     * starting with #, lines without = and lines with nothing after it are skipped. A repeated
     * value keeps only its first position. A read error stops reading and returns what was
     * collected so far.
     */
    public static List<String> getDomainList() {
        List<String> domainList = new ArrayList<>();
        File configFile = new File(getRealDnsPath());
        if (configFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(configFile));
                String line;
                while ((line = br.readLine()) != null) {
                    if (!line.startsWith("#")) {
                        String[] domainAddress = line.split("=");
                        String domainName = null;
                        if (domainAddress != null && domainAddress.length > 1 && domainAddress[1] !=null) {
                            domainName = domainAddress[1].trim();
                        }
                        if (!TextUtils.isEmpty(domainName) && !domainList.contains(domainName)) {
                            domainList.add(domainName);
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }  finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            CLLog.e(TAG, "getDomainList config file does not exist");
        }
        return domainList;
    }

    /**
     * 获取下载配置文件的路径
     */
    public static String getCacheDnsPath() {
        if (TextUtils.isEmpty(mAppFilesDir)) {
            CLLog.e(TAG, "error: mAppFilesDir is null, confirm CLDNS inited");
            return null;
        } else {
            // Written only by updateConfigFile; once this file exists, getRealDnsPath picks it
            // over cloud_addr.ini.
            File configFile = new File(mAppFilesDir, "cloud_cache.ini");
            return configFile.getAbsolutePath();
        }

    }

    /**
     * 获取原始配置文件 cloud_addr.ini 的路径
     */
    public static String getConfigFilePath() {
        if (TextUtils.isEmpty(mAppFilesDir)) {
            CLLog.e(TAG, "error: mAppFilesDir is null, confirm CLDNS inited");
            return null;
        } else {
            File configFile = new File(mAppFilesDir, "cloud_addr.ini");
            return configFile.getAbsolutePath();
        }
    }

    /**
     * 优先返回缓存配置文件路径，不存在时返回原始配置文件路径
     */
    public static String getRealDnsPath() {
        String cacheDnsPath = getCacheDnsPath();
        if (cacheDnsPath != null && !TextUtils.isEmpty(cacheDnsPath) && new File(cacheDnsPath).exists()) {
            return cacheDnsPath;
        }
        return getConfigFilePath();
    }

    /**
     * Both channel getters return the same 720p constant.
     */
    public static String getP2pChannel() {
        return CHANNELNAME_P2P;
    }

    public static String getFullRelayChannel() {
        return CHANNELNAME_FULLRELAY;
    }

    public static String getLookupPort() {
        return LOOKUP_PORT;
    }

    /**
     * 通过DNS服务器获得下发的domain
     */
    public static void updateGlobalDomains(boolean local, int retryTimes, final CLDNSDataSource dataSource) {
        CLLog.d(TAG, String.format("updateGlobalDomains, enable dns = %s", local));
        // A null dataSource makes the call do nothing, and no callback follows.
        if (dataSource != null) {
            // With local false nothing is fetched, and onResult(true, null) runs at once on the
            // calling thread. Otherwise the work moves to the shared general pool, and onResult
            // runs on that pool thread, not on the main thread.
            if (local) {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        //子线程重试
                        if (retryTimes <= 0) {
                            // With retryTimes zero or less there is a single attempt, and onResult
                            // gets updateConfigFile's outcome, which is false for a null or empty
                            // list.
                            List<DnsDomain> result = dataSource.getDnsDomains();
                            CLLog.e(TAG, "updateGlobalDomains result is null ? " + (result == null));
                            if (result != null) {
                                CLLog.d(TAG, "updateGlobalDomains result size is : " + result.size());
                            }
                            boolean havaUpdate = updateConfigFile(result, false);
                            dataSource.onResult(havaUpdate, result);
                        } else {
                            // Counts i down from retryTimes to 0, which gives retryTimes + 1
                            // attempts; every way out of the loop calls onResult exactly once.
                            // Example with retryTimes 2: if the attempts at i = 2, 1 and 0 all
                            // return null, they sleep 500, 1000 and 1500 ms, and only then does
                            // the i == 0 check report failure.
                            for (int i = retryTimes; i >= 0; i--) {
                                List<DnsDomain> result = dataSource.getDnsDomains();
                                CLLog.e(TAG, "updateGlobalDomains retry times is " + (retryTimes - i) + " ," +
                                        "result is null ? " + (result == null));
                                // Any non-null list ends the retries, even an empty one; for an
                                // empty list updateConfigFile returns false and onResult reports
                                // false along with that list.
                                if (result != null) {
                                    //更新本地配置文件
                                    boolean havaUpdate = updateConfigFile(result, false);
                                    dataSource.onResult(havaUpdate, result);
                                    break;
                                } else {
                                    try {
                                        int sleepTime = 500 * (retryTimes - i + 1);
                                        Thread.sleep(sleepTime);
                                    } catch (InterruptedException e) {
                                        // An interrupt ends the retries and reports failure
                                        // without a list.
                                        CLLog.d(TAG, "updateGlobalDomains thread interrupt, " +
                                                "dataSource onResult false");
                                        dataSource.onResult(false, null);
                                        e.printStackTrace();
                                        break;
                                    }
                                }

                                // Reached only after the last attempt has failed and its sleep has
                                // finished; a success on that attempt has already left the loop.
                                if (i == 0) {
                                    CLLog.d(TAG, "updateGlobalDomains retry err , dataSource onResult false");
                                    dataSource.onResult(false, null);
                                    break;
                                }
                            }
                        }
                    }
                });
            } else {
                dataSource.onResult(true, null);
            }
        }
    }

    /**
     * Applies the list in two steps: a name-to-url map goes to ServerConfigWrapper first, then the
     * same entries are written to the cache file, so the in-memory domains change even when the
     * file write fails. Returns false for a null or empty list, when init has not set the files
     * directory, or on an I/O error.
     */
    public static boolean updateConfigFile(List<DnsDomain> result, boolean sync) {
        if (result == null || result.isEmpty()) {
            CLLog.e(TAG, "error: Invalid config");
            return false;
        }
        String cacheDnsPath = getCacheDnsPath();
        if (cacheDnsPath == null) {
            return false;
        }
        //updateConfig
        Map<String, String> domainMap = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            DnsDomain domain = result.get(i);
            CLLog.d(TAG, "updateConfigFile domain is " + domain.getName() + " : " + domain.getUrl());
            // If two entries share a name, the later url wins in the map, while the file keeps
            // both lines.
            domainMap.put(domain.getName(), domain.getUrl());
        }
        CLLog.d(TAG, "updateConfigFile map size is " + domainMap.size());
        ServerConfigWrapper.getInstance().updateDomain(domainMap);

        //updateConfigFile：使用临时文件操作，避免读到写了一半的坏文件
        File tempFile = new File(cacheDnsPath + ".temp");
        // A leftover .temp file from an earlier run is deleted, so createNewFile and the stream
        // start from an empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileOutputStream fos = null;
        StringBuilder builder = new StringBuilder();
        boolean success = true;
        try {
            tempFile.createNewFile();
            fos = new FileOutputStream(tempFile);
            for (DnsDomain dnsDomain : result) {
                // Each entry is written as name = url, the form that getDomainList splits on = and
                // trims.
                builder.append(dnsDomain.getName())
                        .append(" = ")
                        .append(dnsDomain.getUrl())
                        .append("\n");
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                fos.write(builder.toString().getBytes());

                //写文件成功，把其覆盖进实时运行的文件
                File realFile = new File(cacheDnsPath);
                // Deleting the old file first leaves a short window with no cache file, during
                // which getRealDnsPath falls back to cloud_addr.ini.
                if (realFile.exists()) {
                    realFile.delete();
                }
                tempFile.renameTo(realFile);

            } else {
                success = false;
                CLLog.e(TAG, "error: No domain to write");
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * 获取云后台服务器地址.
     */
    public static String getCloudServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getApiDomain(), null, true);
    }

    /**
     * 获取CDN上传地址.
     */
    public static String getCasServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getCasDomain(), null, true);
    }

    /**
     * 获取Alg域名地址.
     */
    public static String getAlgCloudServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getAlgDomain(), null, true);
    }

    /**
     * 获取Ads域名地址.
     */
    public static String getAdsServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getAdsDomain(), null, true);
    }

    /**
     * 获取Dns域名地址.
     */
    public static String getDnsServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getDnsDomain(), null, true);
    }

    /**
     * 获取update域名地址.
     */
    public static String getUpdateServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getUpdateDomain(), null, true);
    }

    /**
     * 获取CDS域名地址.
     */
    public static String getCdsServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getCdsDomain(), null, true);
    }

    /**
     * 获取Pay域名地址.
     */
    public static String getPayServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getPayDomain(), null, true);
    }

    /**
     * 获取Argus域名地址.
     */
    public static String getArgusServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getArgusDomain(), null, true);
    }

    /**
     * 获取UPNS域名地址.
     */
    public static String getUpnsDomain() {
        return buildUrl(ServerConfigWrapper.getInstance().getUpnsDomain(), "", true);
    }

    /**
     * IOT H5 .
     */
    public static String getIotH5Domain() {
        return buildUrl(ServerConfigWrapper.getInstance().getIotH5Domain(), null, true);
    }

    public static String getHawkServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getHawkDomain(), "", true);
    }

    /**
     * 获取IOT域名信息.
     */
    public static String getIotDomain() {
        return buildUrl(ServerConfigWrapper.getInstance().getIotDomain(), null, true);
    }

    /**
     * 获取biz平台域名
     */
    public static String getBMSDomain() {
        return buildUrl(ServerConfigWrapper.getInstance().getBmsDomain(), "", true);
    }

    public static String getSMBDomain() {
        return buildUrl(ServerConfigWrapper.getInstance().getSmbDomain(), "", true);
    }

    public static String getXmppDomain() {
        return buildUrl(ServerConfigWrapper.getInstance().getXmppDomain(), "", true);
    }

    public static String getFaceServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getFaceDomainKey(), "", true);
    }

    /**
     * 购买域名
     */
    public static String getPurchaseServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getPurchaseDomain(), "", true);
    }

    /**
     * 云存平台域名
     */
    public static String getGBAPIServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getGBAPIDomain(), "", true);
    }

    /**
     * 获取stun新配置文件.
     */
    public static String getNewStunServer() {
        // Returned as stored, with no scheme added and no null for an empty value;
        // getNewReTurnServer and getImServer behave the same way.
        return ServerConfigWrapper.getInstance().getNewStunDomain();
    }

    /**
     * 获取turn新配置文件.
     */
    public static String getNewReTurnServer() {
        return ServerConfigWrapper.getInstance().getNewReTurnDomain();
    }

    /**
     * 获取IM域名地址.
     */
    public static String getImServer() {
        return ServerConfigWrapper.getInstance().getImDomainKey();
    }

    public static String getImApiServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getImApiDomainKey(), "", true);
    }

    public static String getGatewayServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getGatewayDomainKey(), "", true);
    }

    public static String getNerveServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getNerveDomainKey(), "", true);
    }

    public static String getSoulServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getSoulDomainKey(), "", true);
    }

    /**
     * 当前环境
     */
    public static ServerEnv getServerEnv() {
        return mServerEnv;
    }

    public static void setServerEnv(ServerEnv env) {
        mServerEnv = env;
    }

    /**
     * 购买host
     */
    public static String getLecamPurchaseServer() {
        return buildUrl(ServerConfigWrapper.getInstance().getLeCamPurchaseDomain(), null, true);
    }

    public static String getLookupServer() {
        // Appends a fixed service path to the purchase domain, over https unless the domain
        // carries its own scheme.
        return buildUrl(ServerConfigWrapper.getInstance().getLeCamPurchaseDomain(), "/lecam/service/device/getRelayIPList", true);
    }

    public static String getLookupServerBase() {
        // https is chosen only for Pro, ProInt and Local, while Stg and StgInt get http, unless
        // the stored domain already names a scheme.
        return buildUrl(ServerConfigWrapper.getInstance().getLeCamPurchaseDomain(), null, (getServerEnv() == ServerEnv.Pro || getServerEnv() == ServerEnv.ProInt || getServerEnv() == ServerEnv.Local));
    }

    //获取SMB 公告中心域名
    public static String getSmbNoticeCenterUrl() {

        return buildUrl(ServerConfigWrapper.getInstance().getSMBNoticeCenterServer(), "/stores/app/v1/messageCenter", true);
    }

    public static String getSmbH5PageUrl() {

        String host = ServerConfigWrapper.getInstance().getSmbH5Server();
        // Same environment rule as getLookupServerBase: Stg and StgInt fall through to the http
        // branch below.
        if (CLDNS.getServerEnv() == CLDNS.ServerEnv.Pro || CLDNS.getServerEnv() == CLDNS.ServerEnv.ProInt || CLDNS.getServerEnv() == CLDNS.ServerEnv.Local) {

            return buildUrl(host, "", true);
        }
        return buildUrl(host, "", false);
    }

    /**
     * updateGlobalDomains may call getDnsDomains several times on a pool thread. onResult follows
     * once per update call, with its flag true when the cache file was updated or when local was
     * false.
     */
    public interface CLDNSDataSource {
        /**
         * 获取DNS数据
         */
        List<DnsDomain> getDnsDomains();

        /**
         * dns数据获取结果回调
         */
        void onResult(boolean eventType, List<DnsDomain> domains);
    }

}
