package app.util2;

import android.content.Context;

import com.v2.nhe.dns.CLDNS;

/**
 * Which cloud the SDK was started against (see CLDNS.ServerEnv): production or staging, China or
 * international. A local server is none of them.
 */
public final class ServerManager {
    private ServerManager() {
    }

    public static boolean isProdServer() {
        CLDNS.ServerEnv env = CLDNS.getServerEnv();
        return env == CLDNS.ServerEnv.Pro || env == CLDNS.ServerEnv.ProInt;
    }

    public static boolean isTestServer() {
        CLDNS.ServerEnv env = CLDNS.getServerEnv();
        return env == CLDNS.ServerEnv.Stg || env == CLDNS.ServerEnv.StgInt;
    }

    public static boolean isCnServer() {
        CLDNS.ServerEnv env = CLDNS.getServerEnv();
        return env == CLDNS.ServerEnv.Pro || env == CLDNS.ServerEnv.Stg;
    }

    public static boolean isOverseasServer() {
        CLDNS.ServerEnv env = CLDNS.getServerEnv();
        return env == CLDNS.ServerEnv.ProInt || env == CLDNS.ServerEnv.StgInt;
    }

    /**
     * Deployments whose add-device button opens the add entry page instead of the device list:
     * the outdoor and battery camera servers and the add-entry server or region. This build runs on
     * the standard servers.
     */
    public static boolean isOutdoorServer() {
        return false;
    }

    public static boolean isBatteryServer() {
        return false;
    }

    public static boolean isAddEntryServer() {
        return false;
    }

    public static boolean isAddEntryRegion() {
        return false;
    }

    /** The start of the names of photos and videos the app saves. */
    public static String getFileNamePrefix(Context context) {
        return TimeUtils.getCameraPrefix(context);
    }
}
