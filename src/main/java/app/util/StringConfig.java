/*
 * Holds a static, mutable prefix for record file names; it is empty by default.
 */
package app.util;

public class StringConfig {
    public static String recordFilePrefix = "";
}
