package app.util;

/** Whether the doorbell call screen is in front. */
public final class RingState {
    public static volatile boolean isCallScreenVisible = false;

    private RingState() {
    }
}
