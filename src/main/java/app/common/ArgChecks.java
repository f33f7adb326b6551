/*
 * Each check returns its argument unchanged, so it can wrap a value inline, and throws on bad
 * input.
 */
package app.common;

import android.text.TextUtils;

/**
 * Argument checks that throw at once instead of failing later.
 */
public final class ArgChecks {

    private ArgChecks() {
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
