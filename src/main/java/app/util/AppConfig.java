/*
 * Static mutable flags and a default tag shared across the app; crash reporting starts on and the
 * other flags start off.
 */
package app.util;

public class AppConfig {
    public static String defaultTag = null;
    public static boolean analyticsEnabled = false;
    public static boolean loggingEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean crashReportingEnabled = true;
}
