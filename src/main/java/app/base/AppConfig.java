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
}
