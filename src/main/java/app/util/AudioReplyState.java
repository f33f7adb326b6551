package app.util;

/** The quick-reply audio list in use: the account followed by the device id. */
public final class AudioReplyState {
    public static String accountDeviceKey = "";

    private AudioReplyState() {
    }
}
