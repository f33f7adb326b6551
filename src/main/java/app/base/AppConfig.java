package app.base;

/**
 * Process-wide settings held in static fields. They stay null or false until init runs.
 */
public class AppConfig {
    public static boolean isTest;
    public static String appName;
    public static String appVersion;
    public static String channel;

    public static String packageName;
    public static String appId;
    public static String serverUrl;
    public static boolean isOverseas;
    public static boolean isAutoTest;

    public static void init(boolean isTest,
                            String appName,
                            String appVersion,
                            String channel,
                            String packageName,
                            String appId,
                            String serverUrl,
                            boolean isOverseas,
                            boolean isAutoTest) {
        AppConfig.isTest = isTest;
        AppConfig.appName = appName;
        AppConfig.appVersion = appVersion;
        AppConfig.channel = channel;
        AppConfig.packageName = packageName;
        AppConfig.appId = appId;
        AppConfig.serverUrl = serverUrl;
        AppConfig.isOverseas = isOverseas;
        AppConfig.isAutoTest = isAutoTest;
    }

    /**
     * The package checks are exact, case-sensitive matches and return false before init.
     */
    public static boolean isEaseLife() {
        return "com.dramevex.easelife".equals(packageName);
    }

    public static boolean isCamgo() {
        return "com.dramevex.camgo".equals(packageName);
    }

    public static boolean isEaseLifeEn() {
        return "com.dramevex.easelifeEn".equals(packageName);
    }

    public static boolean isEaseLifeJsgd() {
        return "com.dramevex.easelifejsgd".equals(packageName);
    }

    /**
     * Covers only the isEaseLife and isEaseLifeEn packages, not isEaseLifeJsgd.
     */
    public static boolean isEaseLifeAny() {
        return "com.dramevex.easelifeEn".equals(packageName) || "com.dramevex.easelife".equals(packageName);
    }

    public static boolean isIpcApp() {
        return "com.priberio.ipc".equals(packageName);
    }

    public static boolean isIecame() {
        return "com.ratocsystems.iecame".equals(packageName);
    }

    // Brand and edition flags. This product line ships as EaseLife (domestic), EaseLife-En
    // (international, with country selection), EaseLife-Jsgd (the carrier edition), Camgo,
    // Priberio and iecame (partner); each flag names one of those packages.

    public static boolean isPriberio() {
        return isIpcApp();
    }

    /** The EaseLife brand, at home or abroad. */
    public static boolean isPrimaryBrand() {
        return isEaseLifeAny();
    }

    public static boolean isMainBrandFlavor() {
        return isPrimaryBrand();
    }

    public static boolean isMainFlavor() {
        return isPrimaryBrand();
    }

    public static boolean isStandardFlavor() {
        return isPrimaryBrand();
    }

    public static boolean isSecondaryBrand() {
        return isCamgo();
    }

    public static boolean isSisterBrandFlavor() {
        return isCamgo();
    }

    public static boolean isLiteFlavor() {
        return isCamgo();
    }

    public static boolean isDomesticBuild() {
        return isEaseLife();
    }

    public static boolean isEnglishFlavor() {
        return isEaseLifeEn();
    }

    public static boolean isInternationalVersion() {
        return isEaseLifeEn();
    }

    public static boolean isInternationalEdition() {
        return isEaseLifeEn();
    }

    public static boolean isOverseasBuild() {
        return isEaseLifeEn();
    }

    /** The overseas edition, where the user picks a country or region. */
    public static boolean isOverseasPartnerFlavor() {
        return isEaseLifeEn();
    }

    public static boolean isCarrierBuild() {
        return isEaseLifeJsgd();
    }

    public static boolean isOperatorFlavor() {
        return isEaseLifeJsgd();
    }

    /** The carrier edition sells the guard service plans instead of cloud storage. */
    public static boolean isGuardEdition() {
        return isEaseLifeJsgd();
    }

    public static boolean isPartnerBuild() {
        return isIecame();
    }

    public static boolean isPartnerFlavor() {
        return isIecame();
    }

    public static boolean isRegionalPartnerFlavor() {
        return isIecame();
    }

    /** Phone accounts carry a country code only where the user picks a country. */
    public static boolean isCountryCodeRequired() {
        return isEaseLifeEn();
    }

    /** After a password change the overseas edition tells the user to log in again. */
    public static boolean shouldShowReloginNotice() {
        return isEaseLifeEn();
    }

    public static boolean isCacheCleanEnabled() {
        return true;
    }

    /** Cloud plans are offered in every edition but the carrier's, which sells its own. */
    public static boolean isCloudPromotionEnabled() {
        return !isEaseLifeJsgd();
    }
}
