/*
 * Receives native SDK log lines. The level constants run from 0 (trace) to 6 (off), rising with
 * severity.
 */
package bribedor.im.sdk;

public interface LogCallback {
    public static final int LOG_LEVEL_TRACE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_CRITICAL = 5;
    public static final int LOG_LEVEL_OFF = 6;

    public void OnLog(int level, String content);
}
