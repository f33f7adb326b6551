package app.util2;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** After a save: a write that left an empty file removes it, so no blank image is read later. */
    public static void handleSavedFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.length() == 0) {
            file.delete();
        }
    }
}
