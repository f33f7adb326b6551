/*
 * Receives log lines with a numeric level; the constants run from 0 for trace up to 6 for off,
 * rising with severity.
 */
package nog.stream;

public interface LogCallback {
    public static final int LOG_LEVEL_CRITICAL = 5;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_OFF = 6;
    public static final int LOG_LEVEL_TRACE = 0;
    public static final int LOG_LEVEL_WARN = 3;

    public void OnLog(int iLevel, String log);
}
