/*
 * Maps the device's default Locale to one entry of a fixed list of supported locale codes,
 * optionally with a "0" or "1" prefix chosen by a static flag. getLocale scans LOCALES in order
 * and matches by language, and for Chinese also by country. It then rewrites he_IL to iw_IL and
 * zh_HK to zh_TW. With no match or on an exception it falls back to the first entry. The prefixed
 * tables run parallel to LOCALES, so index i names the same locale in all three.
 */
package locale;

import com.v2.nhe.common.CLLog;

import java.util.Locale;

public class DefaultLanguage {

    private static final String[] LOCALES = {
            "en_US",
            "zh_CN",
            "zh_TW",
            "de_DE",
            "it_IT",
            "ja_JP",
            "fr_FR",
            "es_ES",
            "tr_TR",
            "ko_KR",
            "zh_HK",
            "iw_IL",
            "pt_PT",
            "ru_RU",
            "vi_VN",
            "he_IL",
            "th_TH"
    };

    private static final String[] ZERO_PREFIXED = {"0en_US", "0zh_CN", "0zh_TW", "0de_DE", "0it_IT", "0ja_JP",
            "0fr_FR", "0es_ES", "0tr_TR", "0ko_KR", "0zh_HK", "0iw_IL", "0pt_PT", "0ru_RU", "0vi_VN", "0he_IL",
            "0th_TH"};

    private static final String[] ONE_PREFIXED = {"1en_US", "1zh_CN", "1zh_TW", "1de_DE", "1it_IT", "1ja_JP",
            "1fr_FR", "1es_ES", "1tr_TR", "1ko_KR", "1zh_HK", "1iw_IL", "1pt_PT", "1ru_RU", "1vi_VN", "1he_IL",
            "1th_TH"};


    /**
     * Static state shared by every getLocale(true) call; set through setUseZeroPrefix or
     * setChinaRegion.
     */
    private static boolean useZeroPrefix = true;

    /*
     * get the supported locale code of the device
     */
    public static String getLocale() {
        return getLocale(false);
    }

    /*
     * if mNeedPrefix was true, get the locale code with the "0" or "1" prefix
     * else get the plain locale code
     */
    public static String getLocale(boolean mNeedPrefix) {
        String lang;
        try {
            String countryCode = Locale.getDefault().getCountry().toLowerCase();
            String language = Locale.getDefault().getLanguage().toLowerCase();
            // First match wins, and matching uses contains, e.g. language "ja" matches "ja_jp". A
            // zh_HK device skips zh_cn and zh_tw on country and lands on index 10, which is then
            // returned as "zh_TW".
            for (int i = 0; i < LOCALES.length; i++) {
                String locale = LOCALES[i].toLowerCase();
                // Chinese entries must also match the country
                if (locale.contains(language) && (!locale.contains("zh") || locale.contains(countryCode))) {
                    lang = mNeedPrefix? useZeroPrefix?ZERO_PREFIXED[i]:ONE_PREFIXED[i]:LOCALES[i];
                    if (lang.contains("he_IL")) {
                        lang = lang.replace("he_IL", "iw_IL");
                    }
                    return lang.replace("zh_HK", "zh_TW");
                }
            }
        } catch (Exception e) {
            CLLog.info("LocaleUtils", e, "LocaleUtils getLocale");
        }
        // Fallback, e.g. for zh_SG, where no Chinese entry matches the country: en_US, or
        // 0en_US/1en_US when a prefix is asked for.
        lang = mNeedPrefix? useZeroPrefix?ZERO_PREFIXED[0]:ONE_PREFIXED[0]: LOCALES[0];
        if (lang.contains("he_IL")) {
            lang = lang.replace("he_IL", "iw_IL");
        }
        return lang.toLowerCase().contains("hk") ? "zh_TW" : lang;
    }

    /** The same as getLocale(). */
    public static String getLanguage() {
        return getLocale(false);
    }

    /** The same as getLocale(mNeedPrefix). */
    public static String getLanguage(boolean mNeedPrefix) {
        return getLocale(mNeedPrefix);
    }

    /** The Chinese region uses the "0" prefix, every other region the "1" prefix. */
    public static void setChinaRegion(boolean isChina) {
        setUseZeroPrefix(isChina);
    }

    public static void setUseZeroPrefix(boolean isUseZero){
        useZeroPrefix = isUseZero;
    }
}
