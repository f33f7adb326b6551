package app.storage;

import com.priberio.main.IPCamApplication;

import java.io.File;

/** The app's directory for PTZ preset files and their thumbnails; the path ends with a separator. */
public final class FileStorage {
    private FileStorage() {
    }

    public static String getDir() {
        File dir = new File(IPCamApplication.getContext().getFilesDir(), "ptz");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
