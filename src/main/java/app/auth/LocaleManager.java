/*
 * Keeps the app's language choice: init builds three lists of equal length that share indices
 * (locale codes, display names and Locale objects), and the instance methods use a selection index
 * stored through SpUtil to pick from them. An index of -1 means no choice was made. In that case
 * the code derives a language from the device's first system locale on API 24 and later, and
 * otherwise from the stored locale or DefaultLanguage. init must run before any getter or lookup
 * that reads or scans the lists, because the lists stay null until then. Changing the selection
 * goes through setSelectLanguage, which stores the index and then calls LocaleWrapper.
 */
package app.auth;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.locale.LocaleWrapper;
import locale.DefaultLanguage;
import locale.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static LocaleManager instance;
    private static List<String> languageNames;
    private static List<String> localeCodes;
    private static List<Locale> locales;
    /**
     * When the system language matches no entry in locales, this chooses Locale.CHINA over
     * Locale.ENGLISH; it is true until init overwrites it.
     */
    private static boolean useChineseFallback = true;

    // Follows the system locale when no language was selected, mapping Chinese scripts/regions to the supported variants.
    private Locale resolveSystemLocale(Context context) {
        // Both conditions are needed for the system path; on API below 24, or once a language is
        // selected, the locale stored earlier in SpUtil is returned instead.
        if (Build.VERSION.SDK_INT >= 24 && SpUtil.getInstance(context).getLanguageSelect() == -1) {
            Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            String language = systemLocale.getLanguage();
            String country = systemLocale.getCountry();
            String script = systemLocale.getScript();
            if ("zh".equalsIgnoreCase(language)) {
                // The tests run in this order and the first match decides; for example zh-Hans-SG
                // and zh_CN both map to Locale.CHINA.
                if ("hans".equalsIgnoreCase(script) || "cn".equalsIgnoreCase(country)) {
                    return Locale.CHINA;
                }

                if ("hant".equalsIgnoreCase(script) || country.equalsIgnoreCase("hk")) {
                    return new Locale("zh", "HK");
                }

                if (country.equalsIgnoreCase("tw")) {
                    return Locale.TAIWAN;
                }
            }

            // Non-Chinese locales, and zh locales that pass none of the tests above (such as zh_MO
            // with no script), come back as the system reports them.
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return SpUtil.getInstance(context).getLocale();
        }
    }
    private LocaleManager() {
    }
    /**
     * Replaces all three lists on each call. The first four entries are always present,
     * enableMultiLanguage appends thirteen and isThai one, so each list holds 4, 5, 17 or 18
     * entries. An index stored under one set of flags can fall outside lists built under another.
     */
    public static void init(boolean enableMultiLanguage, boolean isThai,boolean useChineseFallback) {
        LocaleManager.useChineseFallback = useChineseFallback;
        // Each list is an anonymous ArrayList subclass filled by its instance initializer, which
        // can read the parameters because they are effectively final.
        localeCodes = new ArrayList<String>() {
            {
                add("en_US");
                add("zh_CN");
                add("zh_TW");
                add("zh_TW");
                if (enableMultiLanguage) {
                    add("cs_CZ");
                    add("fr_FR");
                    add("de_DE");
                    add("iw_IL");
                    add("it_IT");
                    add("ja_JP");
                    add("ko_KR");
                    add("pt_PT");
                    add("ru_RU");
                    add("sk_SK");
                    add("es_ES");
                    add("tr_TR");
                    add("vi_VN");
                }
                if (isThai) {
                    add("th_TH");
                }
            }
        };
        languageNames = new ArrayList<String>() {
            {
                add("English");
                add("简体中文");
                add("繁體中文（台灣）");
                add("繁體中文（香港）");
                if (enableMultiLanguage) {
                    add("Čeština");
                    add("Français");
                    add("Deutsche");
                    add("עִבְרִית");
                    add("Italiano");
                    add("日本語");
                    add("한국어");
                    add("Português");
                    add("R\u0443\u0441\u0441\u043a\u0438\u0439");
                    add("Slovenčina");
                    add("Españo");
                    add("Türkçe");
                    add("Tiếng Việt");
                }
                if (isThai) {
                    add("ภาษาไทย");
                }
            }
        };
        locales = new ArrayList<Locale>() {
            {
                add(Locale.US);
                add(Locale.CHINA);
                add(Locale.TAIWAN);
                add(new Locale("zh", "HK"));
                if (enableMultiLanguage) {
                    add(new Locale("cs", "CZ"));
                    add(Locale.FRANCE);
                    add(Locale.GERMAN);
                    add(new Locale("iw", "IL"));
                    add(Locale.ITALIAN);
                    add(Locale.JAPAN);
                    add(Locale.KOREA);
                    add(new Locale("pt", "PT"));
                    add(new Locale("ru", "RU"));
                    add(new Locale("sk", "SK"));
                    add(new Locale("es", "ES"));
                    add(new Locale("tr", "TR"));
                    add(new Locale("vi", "VN"));
                }
                if (isThai) {
                    add(new Locale("th", "TH"));
                }
            }
        };
    }
    public void applyConfiguration(Context context, Configuration conf) {
        // Saves whatever locale LocaleWrapper.getLocale reads from the given configuration;
        // applySystemLanguage does the same with the context's current configuration.
        SpUtil.getInstance(context).setLocale(LocaleWrapper.getLocale(conf));
    }
    public List<String> getLanguageNames() {
        return languageNames;
    }

    public List<Locale> getLocales() {
        return locales;
    }
    /**
     * With no selection on API 24+, joins the first system locale's language and country with an
     * underscore, so en and GB give "en_GB", and a locale with no country gives just its language,
     * such as "ja". Chinese scripts are not remapped here. With a selection, the code at that
     * index is returned, and List.get throws IndexOutOfBoundsException if the index is not below
     * the size set by the last init.
     */
    public String getLanguageCode(Context context) {
        String code;
        if (SpUtil.getInstance(context).getLanguageSelect() == -1) {
            if (Build.VERSION.SDK_INT >= 24) {
                String language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
                String country = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
                code = language + (TextUtils.isEmpty(country) ? "" : "_" + country);
            } else {
                code = DefaultLanguage.getLocale();
            }
        } else {
            code = localeCodes.get(SpUtil.getInstance(context).getLanguageSelect());
        }

        return code;
    }
    public List<String> getLocaleCodes() {
        return localeCodes;
    }
    public static LocaleManager getInstance() {
        if (instance == null) {
            // Double-checked: the null test is repeated under the class lock so that two threads
            // racing past the first test still create only one instance.
            synchronized(LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager();
                }
            }
        }

        return instance;
    }

    /**
     * With no selection, the resolved system locale is matched against the supported list by
     * language only, and the first candidate with the same language ends the scan. For zh, the
     * system country chooses TAIWAN, zh_HK or otherwise CHINA. For any other language the system
     * locale itself is returned, so fr_CA matches FRANCE and comes back as fr_CA, not fr_FR.
     */
    public Locale getSetLanguageLocale(Context context) {
        int selected = SpUtil.getInstance(context).getLanguageSelect();
        Log.i("LocalManager", "SPUtil.getInstance(context).getLanguageSelect() = " + selected);
        if (selected == -1) {
            Locale systemLocale = this.resolveSystemLocale(context);

            for (Locale candidate : locales) {
                String language = candidate.getLanguage();
                candidate.getCountry();
                if (language.equalsIgnoreCase(systemLocale.getLanguage())) {
                    Log.d("LocalManager", "getSetLanguageLocale: " + systemLocale);
                    if (language.equalsIgnoreCase("zh")) {
                        if (systemLocale.getCountry().equalsIgnoreCase("tw")) {
                            return Locale.TAIWAN;
                        }

                        if (systemLocale.getCountry().equalsIgnoreCase("hk")) {
                            return new Locale("zh", "HK");
                        }

                        return Locale.CHINA;
                    } else {
                        return systemLocale;
                    }
                }
            }
            // Reached when no supported language matches, for example th_TH when init ran without
            // isThai.
            if (useChineseFallback) {
                return Locale.CHINA;
            } else {
                return Locale.ENGLISH;
            }
        } else {
            // A stored index is read straight from locales and must be below the list size set by
            // init.
            return locales.get(selected);
        }
    }

    public void setSelectLanguage(Context context, int index) {
        // The index is stored before LocaleWrapper.applyLanguage runs; -1 is the value the getters
        // treat as following the system.
        SpUtil.getInstance(context).setLanguageSelect(index);
        LocaleWrapper.applyLanguage(context);
    }

    public void applySystemLanguage(Context context) {
        SpUtil.getInstance(context).setLocale(LocaleWrapper.getLocale(context.getResources().getConfiguration()));
    }
}
