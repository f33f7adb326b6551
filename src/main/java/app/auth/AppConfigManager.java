package app.auth;

import android.text.TextUtils;

import com.priberio.database.model.CountryModel;
import com.priberio.main.IPCamApplication;

import java.util.ArrayList;
import java.util.Locale;

import locale.SpUtil;

/**
 * The country or region the user chose, and what follows from it: the phone country code, the
 * area and server region, and whether phone (SMS) accounts are offered there. Countries are keyed
 * by the locale stored under ".selectCountry" (e.g. "zh_CN"); a bare ISO country ("CN") is also
 * accepted.
 */
public class AppConfigManager {

    public static final String AREA_CHINA = "CN";
    public static final String AREA_AMERICA = "US";
    public static final String AREA_EUROPE = "EU";
    public static final String AREA_ASIA = "AS";

    /** name, phone code, Chinese name, locale, area, phone accounts offered */
    private static final Object[][] COUNTRIES = {
            {"China", 86, "中国", "zh_CN", AREA_CHINA, true},
            {"Hong Kong", 852, "中国香港", "zh_HK", AREA_ASIA, true},
            {"Macao", 853, "中国澳门", "zh_MO", AREA_ASIA, true},
            {"Taiwan", 886, "中国台湾", "zh_TW", AREA_ASIA, true},
            {"United States", 1, "美国", "en_US", AREA_AMERICA, true},
            {"Canada", 1, "加拿大", "en_CA", AREA_AMERICA, true},
            {"Mexico", 52, "墨西哥", "es_MX", AREA_AMERICA, false},
            {"Brazil", 55, "巴西", "pt_BR", AREA_AMERICA, false},
            {"United Kingdom", 44, "英国", "en_GB", AREA_EUROPE, true},
            {"Germany", 49, "德国", "de_DE", AREA_EUROPE, false},
            {"France", 33, "法国", "fr_FR", AREA_EUROPE, false},
            {"Italy", 39, "意大利", "it_IT", AREA_EUROPE, false},
            {"Spain", 34, "西班牙", "es_ES", AREA_EUROPE, false},
            {"Netherlands", 31, "荷兰", "nl_NL", AREA_EUROPE, false},
            {"Poland", 48, "波兰", "pl_PL", AREA_EUROPE, false},
            {"Russia", 7, "俄罗斯", "ru_RU", AREA_EUROPE, false},
            {"Japan", 81, "日本", "ja_JP", AREA_ASIA, true},
            {"South Korea", 82, "韩国", "ko_KR", AREA_ASIA, true},
            {"Singapore", 65, "新加坡", "en_SG", AREA_ASIA, true},
            {"Malaysia", 60, "马来西亚", "ms_MY", AREA_ASIA, true},
            {"Thailand", 66, "泰国", "th_TH", AREA_ASIA, false},
            {"Vietnam", 84, "越南", "vi_VN", AREA_ASIA, false},
            {"India", 91, "印度", "en_IN", AREA_ASIA, false},
            {"Australia", 61, "澳大利亚", "en_AU", AREA_ASIA, true},
            {"New Zealand", 64, "新西兰", "en_NZ", AREA_ASIA, false},
    };

    private static volatile AppConfigManager instance;

    private final ArrayList<CountryModel> countries = new ArrayList<>();
    private CountryModel country;
    private String area;
    private boolean supportIpc;

    private AppConfigManager() {
        for (Object[] row : COUNTRIES) {
            CountryModel model = new CountryModel();
            model.setCountryName((String) row[0]);
            model.setCountryCode((Integer) row[1]);
            model.setChineseLan((String) row[2]);
            model.setLocale((String) row[3]);
            countries.add(model);
        }
    }

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public static AppConfigManager getConfig() {
        return getInstance();
    }

    public void setSupportIpc(boolean supportIpc) {
        this.supportIpc = supportIpc;
    }

    /** Recomputes the area from the chosen country. */
    public void loadConfig() {
        area = areaOfCountry(getRegion().getLocale());
    }

    public void refresh() {
        loadConfig();
    }

    public void setSelectedCountry(String locale) {
        setCountry(getCountryByCode(locale));
    }

    public void setCountry(CountryModel country) {
        if (country == null) return;
        this.country = country;
        this.area = areaOfCountry(country.getLocale());
    }

    /** The chosen country, or the default one when none was chosen. */
    public CountryModel getRegion() {
        if (country == null) {
            country = getCountryByCode("");
        }
        return country;
    }

    /** The chosen country's locale, e.g. "en_US". */
    public String getCountry() {
        return getRegion().getLocale();
    }

    public String getLanguage() {
        return getRegion().getLocale();
    }

    /** The phone country code of the chosen country, e.g. 44. */
    public int getCountryCode() {
        return getRegion().getCountryCode();
    }

    public int getConfigValue() {
        return getCountryCode();
    }

    public ArrayList<CountryModel> getCountryList() {
        return countries;
    }

    /** The country with this locale or ISO country code, or null. */
    public CountryModel findCountry(String code) {
        int index = indexOf(code);
        if (index >= 0) return countries.get(index);
        return null;
    }

    /** As findCountry, but falls back to the phone's region, else the default country (China for supportIpc, else the US). */
    public CountryModel getCountryByCode(String code) {
        CountryModel found = findCountry(code);
        if (found == null) found = findCountry(SpUtil.getInstance(IPCamApplication.getContext()).getLocale().getCountry());
        if (found == null) found = findCountry(supportIpc ? "zh_CN" : "en_US");
        return found;
    }

    /** Whether the country is in the list; no code (none chosen yet) is the default one shown. */
    public boolean containsCountry(String code) {
        return indexOf(TextUtils.isEmpty(code) ? getCountry() : code) >= 0;
    }

    public boolean isCountrySelected(String code) {
        return !TextUtils.isEmpty(code) && containsCountry(code);
    }

    public boolean isOverseasCountry(String code) {
        int index = indexOf(code);
        return index >= 0 && !AREA_CHINA.equals(COUNTRIES[index][4]);
    }

    /** Whether phone accounts (SMS codes) are offered in the code's country (no code: the default one). */
    public boolean isSupportedCountry(String code) {
        int index = indexOf(TextUtils.isEmpty(code) ? getCountry() : code);
        return index >= 0 && (Boolean) COUNTRIES[index][5];
    }

    public boolean isCountrySupported(String code) {
        return isSupportedCountry(code);
    }

    /** Whether phone accounts are offered in the chosen country. */
    public boolean isSupportedCountry() {
        return isSupportedCountry(getRegion().getLocale());
    }

    public boolean isRegionSupported() {
        return isSupportedCountry();
    }

    public boolean isPhoneSupported() {
        return isSupportedCountry();
    }

    public boolean isCurrentCountrySupported() {
        return isSupportedCountry();
    }

    public String areaOfCountry(String code) {
        int index = indexOf(code);
        if (index < 0) index = indexOf(getCountryByCode(code).getLocale());
        return (String) COUNTRIES[index][4];
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        if (area == null) area = areaOfCountry(getRegion().getLocale());
        return area;
    }

    /** The server region of the area: 0 China, 1 America, 2 Europe, 3 Asia-Pacific. */
    public int getServerRegion() {
        String current = getArea();
        if (AREA_CHINA.equals(current)) return 0;
        if (AREA_AMERICA.equals(current)) return 1;
        if (AREA_EUROPE.equals(current)) return 2;
        return 3;
    }

    public int getAreaCode() {
        return getServerRegion();
    }

    public int getRegionCode() {
        return getServerRegion();
    }

    private int indexOf(String code) {
        if (TextUtils.isEmpty(code)) return -1;
        for (int i = 0; i < COUNTRIES.length; i++) {
            String locale = (String) COUNTRIES[i][3];
            if (locale.equalsIgnoreCase(code) || locale.endsWith("_" + code.toUpperCase(Locale.ROOT))) {
                return i;
            }
        }
        return -1;
    }
}
