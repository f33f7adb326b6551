package sdk;

import app.base.AppConfig;

/**
 * Entry point the Application calls once at start-up to hand the build's settings to the
 * process-wide {@link AppConfig}; the arguments keep AppConfig.init's order.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    public static void init(boolean isTest, String appName, String appVersion, String channel,
                            String packageName, String appId, String serverUrl, boolean isOverseas,
                            boolean isAutoTest) {
        AppConfig.init(isTest, appName, appVersion, channel, packageName, appId, serverUrl, isOverseas, isAutoTest);
    }

    public static boolean isEaseLifeEn() {
        return AppConfig.isEaseLifeEn();
    }
}
