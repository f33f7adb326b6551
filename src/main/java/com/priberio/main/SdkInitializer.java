/*
 * Starts the app's IOT SDK. initSdk reads the saved "Environment" flag and sets
 * AppConfig.supportIpc from the language, and init then uses both. init loads the native
 * libraries, configures DNS and privacy for IOT, and starts it against a server picked from the
 * two flags. AppConfig.supportIpc is written before init reads it for the server choice and for
 * DefaultLanguage's region.
 */
package com.priberio.main;

import android.util.Log;

import app.secure.EncryptPreference;
import app.web.UrlConfig;

import com.facebook.soloader.SoLoader;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.iot.IOT;
import com.v2.nhe.NHEPrivacyConfigCallback;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.dns.CLDNS;

import java.util.List;

import locale.DefaultLanguage;

public class SdkInitializer {
    static void initSdk(String language) {
        EncryptPreference encryptPreference =
                EncryptPreference.getInstance(IPCamApplication.getContext(),
                        "GeneralInfo");
        boolean isDebug = encryptPreference.getBoolean("Environment", false);
        // True only for "CN" or "zh_CN" in any letter case. For example, "zh_cn" gives true and
        // "zh_TW" gives false.
        AppConfig.supportIpc = isChineseLocale(language);
        init(isDebug, encryptPreference);
    }

    private static boolean isChineseLocale(String language) {
        return "CN".equalsIgnoreCase(language) || "zh_CN".equalsIgnoreCase(language);
    }

    /**
     * The returned list is ignored. A successful auto-DNS lookup only makes UrlConfig reload its
     * URLs.
     */
    private static void onAutoDnsResult(boolean success, List list) {
        if (success) {
            UrlConfig.reload();
        }
    }

    private static void init(final boolean isDebug, final EncryptPreference encryptPreference) {
        SoLoader.init(IPCamApplication.getContext(), false);
        CLXSoLoader.enableSoLoder(true);
        com.renvovex.MediaPlayer.CLXSoLoader.enableSoLoder(true);
        IOT.enableDebugLog(true);
        IOT.setDnsSelector(DnsSelector.Mode.IPV4_FIRST);
        IOT.enableAutoDns((success, list) -> onAutoDnsResult(success, list), 1);
        // The flag is read on each call, so the SDK may use the MAC address once
        // SHOW_PRIVACY_POLICY has been saved as true.
        IOT.setPrivacyConfigCallback(new NHEPrivacyConfigCallback() {
            @Override
            public boolean isCanUseMacAddress() {
                return encryptPreference.getBoolean("SHOW_PRIVACY_POLICY", false);
            }
        });
        AppConfig.ProductType productType = AppConfig.productType;
        // The secret is masked in the log, and only the product key is printed.
        Log.d("TAG", String.format("productKey = %s, productSecret = %s",
                productType.getProductKey(), "***"));
        // Debug picks Stg for the China region and StgInt otherwise. Release picks Pro or ProInt
        // by the same rule.
        if (isDebug) {
            IOT.init(IPCamApplication.getContext(), productType.getProductKey(), productType.getSecret(),
                    AppConfig.supportIpc ? CLDNS.ServerEnv.Stg : CLDNS.ServerEnv.StgInt);
        } else {
            IOT.init(IPCamApplication.getContext(), productType.getProductKey(), productType.getSecret(),
                    AppConfig.supportIpc ? CLDNS.ServerEnv.Pro : CLDNS.ServerEnv.ProInt);
        }

        DefaultLanguage.setChinaRegion(AppConfig.supportIpc);
    }
}
