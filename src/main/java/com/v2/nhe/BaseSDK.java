/*
 * Sets process-wide SDK options and prepares the configuration files the SDK reads from the app's
 * files directory. Static setters hold the debug log level, DNS selection mode and a native-path
 * flag. The instance methods copy bundled assets into that directory, either verbatim or with a
 * library-directory placeholder filled in. initServerFiles picks the cloud address file for the
 * current server environment, then uses shared preferences to decide whether the cached DNS file
 * must be discarded.
 */
package com.v2.nhe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bradevio.httpclient.http.DnsSelector;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.dns.CLDNS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseSDK extends SuperSDK {

    private final static String TAG = "BASESDK";
    static String sdkVersion = "4.2.0.177.2-89b229ffb";

    private final static String CONFIG_SP = "viot_config";

    private final static String CLOUD_INI_STG_INT = "cloud_stage_int.ini";
    private final static String CLOUD_INI_STG = "cloud_stage.ini";
    private final static String CLOUD_INI_PRO_INT = "cloud_prod_int.ini";
    private final static String CLOUD_INI_PRO = "cloud_prod.ini";
    private final static String CLOUD_INI_LOCAL = "cloud_local.ini";
    private final static String CLOUD_INI = "cloud_addr.ini";

    /**
     * Read by copyFileFromAssetWithReplace on each line it writes, so compatNativePath() must be
     * called before initPlayerFiles or initFullrelayFiles for the APK-internal library path to be
     * substituted; being static, it applies to every instance.
     */
    private static boolean compatNativePath = false;

    static DnsSelector.Mode dnsSelector = DnsSelector.Mode.SYSTEM;

    public BaseSDK(String appInfo, String path) {
        super(appInfo, path);
    }

    public static void compatNativePath() {
        compatNativePath = true;
    }

    public static void enableDebugLog(boolean enable) {
        // Maps the flag to the all-bits level 0xff or to 0x00 and hands it to CLLog.
        setDebugLogLevel(enable ? 0xff : 0x00);
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setDebugLogLevel(int level) {
        CLLog.setLogLevel(level);
    }

    public static void setDnsSelector(DnsSelector.Mode dnsSelector) {
        BaseSDK.dnsSelector = dnsSelector;
    }

    /**
     * Copies the asset byte for byte in 1024-byte chunks; an existing destination is kept unless
     * force is true. IOExceptions are only logged, so the caller cannot tell a failed or partial
     * copy from a successful one.
     */
    protected void copyFileFromAsset(Context context, String assetsPath, String dstPath, boolean force) {
        InputStream is = null;
        FileOutputStream fos = null;
        int byteCount;
        try {
            is = context.getAssets().open(assetsPath);
            final File rootDir = new File(NHEDirectoryUtils.getAppFilesDir());
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            File config = new File(NHEDirectoryUtils.getAppFilesDir(), dstPath);
            if (!force && config.exists()) {
                return;
            }
            byte[] buffer = new byte[1024];
            fos = new FileOutputStream(config);
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.flush();
        } catch (IOException e) {
            CLLog.info(TAG, e, "Copy asset file failed : " + assetsPath);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    CLLog.info(TAG, e, "close os failed");
                }
            }
        }
    }

    /**
     * Rewrites the asset line by line: decodes it as gb2312, replaces the first "LibDir" in each
     * line, and writes each line with a CRLF ending, encoded with the platform default charset.
     */
    protected void copyFileFromAssetWithReplace(Context context, String assetsPath, String dstPath, boolean force) {
        String line;
        try {
            InputStream is = context.getAssets().open(assetsPath);
            final File rootDir = new File(NHEDirectoryUtils.getAppFilesDir());
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            File config = new File(rootDir, dstPath);
            if (!force && config.exists()) {
                return;
            }
            String sourceDir = context.getApplicationInfo().sourceDir;
            String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
            // Builds a path that points inside the APK, e.g. "<sourceDir>!/lib/<abi>", used
            // instead of the extracted nativeLibraryDir when compatNativePath is set.
            String sourcePath = sourceDir + "!/lib/" + Build.CPU_ABI;
            CLLog.d(TAG, "copyFileFromAssetWithReplace compatDir ---> " + sourcePath + " nativeLibraryDir ---> " + nativeLibraryDir);
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "gb2312"));
            FileOutputStream fos = new FileOutputStream(config);

            StringBuilder builder = new StringBuilder();
            while (null != (line = in.readLine())) {
                builder.delete(0, builder.length());
                // replaceFirst only touches the first occurrence, so a line with two "LibDir"
                // tokens keeps the second one unchanged.
                line = compatNativePath ?
                        line.replaceFirst("LibDir", sourcePath)
                        :
                        line.replaceFirst("LibDir", nativeLibraryDir);
                builder.append(line);
                builder.trimToSize();
                builder.append("\r\n");
                byte[] bytes = builder.toString().getBytes();
                fos.write(bytes, 0, bytes.length);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            CLLog.info(TAG, e, "copyFileFromAssetWithReplace");
        }
    }

    protected void initFullrelayFiles(Context context, boolean force) {
        copyFileFromAssetWithReplace(context, "audiotalkplugin.ini", "AudioTalkPlugin.ini", force);
    }

    protected void initPlayerFiles(Context context, boolean force) {
        copyFileFromAssetWithReplace(context, "playerplugin.ini", "PlayerPlugin.ini", force);
    }

    /**
     * Any environment not listed, production included, falls to cloud_prod.ini, and every branch
     * writes to the same cloud_addr.ini, so changing environment with force false keeps the old
     * file.
     */
    protected void initServerFiles(Context context, boolean force, boolean test) {
        switch (CLDNS.getServerEnv()) {
            case Stg:
                copyFileFromAsset(context, CLOUD_INI_STG, CLOUD_INI, force);
                break;
            case StgInt:
                copyFileFromAsset(context, CLOUD_INI_STG_INT, CLOUD_INI, force);
                break;
            case ProInt:
                copyFileFromAsset(context, CLOUD_INI_PRO_INT, CLOUD_INI, force);
                break;
            case Local:
                copyFileFromAsset(context, CLOUD_INI_LOCAL, CLOUD_INI, force);
                break;
            default:
                copyFileFromAsset(context, CLOUD_INI_PRO, CLOUD_INI, force);
                break;
        }

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(CONFIG_SP, Context.MODE_PRIVATE);
        String env = sp.getString("env", "");
        int dns_version = sp.getInt("dns_version", 0);
        SharedPreferences.Editor editor = sp.edit();
        // With no stored env, as on a first run, nothing is deleted and the current env and
        // version are simply recorded. A matching env with dns_version 4 returns before any write.
        if (env != null && !TextUtils.isEmpty(env)) {
            if (env.equals(CLDNS.getServerEnv().name()) && dns_version == 4) {
                return;
            } else {
                // environment or DNS format changed: drop the cached DNS file
                String dnsPath = CLDNS.getCacheDnsPath();
                if (dnsPath != null && !TextUtils.isEmpty(dnsPath)) {
                    File dnsFile = new File(dnsPath);
                    if (dnsFile.exists()) {
                        dnsFile.delete();
                    }
                }
            }
        }
        // Recording the env and version after a deletion makes the next call with the same
        // environment take the early return and keep the cache.
        editor.putString("env", CLDNS.getServerEnv().name());
        editor.putInt("dns_version", 4);
        editor.apply();
    }
}
