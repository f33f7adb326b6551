package app.util;

/** The device the live or call screen was last opened for. */
public final class AddParams {
    public static volatile String srcId = "";

    private AddParams() {
    }
}
