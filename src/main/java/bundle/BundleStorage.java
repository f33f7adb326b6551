package bundle;

import com.priberio.main.IPCamApplication;

import java.io.File;

/**
 * Where downloaded React Native bundles are kept: one folder a module under the app's files.
 */
public final class BundleStorage {

    private BundleStorage() {
    }

    public static File getBundleRootDir() {
        return new File(IPCamApplication.getContext().getFilesDir(), "rn_bundles");
    }
}
