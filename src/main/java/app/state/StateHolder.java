package app.state;

/**
 * Process-wide static state with no synchronization. enabled starts true; mode, flags and
 * weChatLoginEnabled start at zero or false until set.
 */
public class StateHolder {
    private static int mode;
    private static boolean enabled = true;
    private static int flags;
    private static boolean weChatLoginEnabled;

    public static int getMode() {
        return mode;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isPaused() {
        return weChatLoginEnabled;
    }

    /**
     * Each of these tests one bit of the mask from setFlags: 1 Facebook login, 2 Apple login, 4
     * (isFlag4Set) the WeChat rows and the AP connect link, 8 one-tap phone login. For example,
     * flags 6 sets bits 2 and 4 but not 1 or 8.
     */
    public static boolean isAppleLoginEnabled() {
        return (flags & 2) == 2;
    }

    public static boolean isFacebookLoginEnabled() {
        return (flags & 1) == 1;
    }

    public static boolean isPhoneLoginEnabled() {
        return (flags & 8) == 8;
    }

    /** The switch setWeChatLoginEnabled sets at start-up. */
    public static boolean isWeChatLoginEnabled() {
        return weChatLoginEnabled;
    }

    public static boolean hasAnyFlags() {
        return flags != 0;
    }

    public static boolean isFlag4Set() {
        return (flags & 4) == 4;
    }

    public static void ignore(boolean unused) {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static void setWeChatLoginEnabled(boolean value) {
        weChatLoginEnabled = value;
    }

    public static void setFlags(int value) {
        flags = value;
    }
}
