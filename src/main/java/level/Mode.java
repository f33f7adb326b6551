/*
 * Five fixed Mode constants, each carrying a code, an enabled flag and a persistent flag; MODES
 * lists them so that each one's index equals its code.
 */
package level;

public class Mode {
    public static final Mode MODE_0 = new Mode(0, true, false);
    @Deprecated
    public static final Mode MODE_1 = new Mode(1, true, true);
    public static final Mode MODE_2 = new Mode(2, false, false);
    public static final Mode MODE_3 = new Mode(3, true, false);
    public static final Mode MODE_4 = new Mode(4, true, false);
    public static final Mode[] MODES = new Mode[] {
            MODE_0,
            MODE_1,
            MODE_2,
            MODE_3,
            MODE_4
    };

    public final int code;
    /**
     * Only MODE_2 is disabled, and only the deprecated MODE_1 is persistent.
     */
    public final boolean enabled;
    public final boolean persistent;

    private Mode(int code, boolean enabled, boolean persistent) {
        this.code = code;
        this.enabled = enabled;
        this.persistent = persistent;
    }
}
