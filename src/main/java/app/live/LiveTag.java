package app.live;

/** The log tag of the live-view screens. */
public final class LiveTag {
    private LiveTag() {
    }

    public static String getTag() {
        return "LiveView";
    }
}
