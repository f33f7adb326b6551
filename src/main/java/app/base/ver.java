package app.base;

/**
 * Version tag of this build; it also names the app's folders (Event, Snapshot, Video, downloads).
 */
public class ver {
    public static final String testSuitVersion = "5.1054.1.196";
}
