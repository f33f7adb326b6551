package app.speed;

import java.util.Locale;

public final class SpeedFormatter {
    private SpeedFormatter() {
    }

    /** A byte count as B, KB or MB: 512 gives "512B", 2048 gives "2.0KB". */
    public static String formatBytes(int bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
