package bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The React Native bundles known to the app, one map per module: its module code as a value
 * and, under "isRemoteVersion", whether a downloaded bundle replaces the one in the assets.
 * Nothing registers a downloaded bundle yet, so every module loads from the assets.
 */
public final class BundleRegistry {

    private static final ArrayList<HashMap<String, Object>> MODULES = new ArrayList<>();

    private BundleRegistry() {
    }

    public static ArrayList<HashMap<String, Object>> getModuleList() {
        return MODULES;
    }
}
