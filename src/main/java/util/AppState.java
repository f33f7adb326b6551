package util;

/**
 * Process-wide flags that screens switch while they are shown.
 */
public final class AppState {
    public static volatile boolean analyticsEnabled;
    public static volatile boolean crashReportingEnabled = true;
    public static volatile String defaultTag;

    private AppState() {
    }
}
