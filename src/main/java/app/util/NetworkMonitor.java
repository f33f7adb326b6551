/*
 * Keeps one app-wide connected flag and tells other modules when it flips. checkNetworkState runs
 * under a shared lock and compares the active network's internet capability with that flag. On a
 * flip, notifyNetworkChanged stores the new value, sends a local broadcast that carries it and
 * calls each registered listener. A steady connected result sends a separate connected broadcast
 * unless the app is suspended. The other static queries read ConnectivityManager directly:
 * capability checks on API 23 and later, NetworkInfo below that, and only a transport check on
 * emulator-like builds.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.v2.nhe.common.CLLog;

import java.util.HashMap;

public class NetworkMonitor {
    /**
     * Listeners are the map's keys and the values are always null, so the map works as a set and
     * adding the same listener twice keeps one entry.
     */
    private static HashMap<NetworkStatusListener, Object> listeners = new HashMap();
    /**
     * Starts true, so a first check that finds a connection sends no state-change broadcast, while
     * a first check that finds none does.
     */
    private static boolean connected = true;
    /**
     * Makes concurrent checkNetworkState calls run one at a time, so two checks cannot both see
     * the old flag and notify twice.
     */
    private static Object lock = new Object();

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(boolean connected);
    }

    /**
     * The listener stays referenced until removeListener is called with an equal instance.
     */
    public static void addListener(NetworkStatusListener listener) {
        listeners.put(listener, null);
    }

    /**
     * Decides from the first network whose legacy type equals type and never looks at later
     * networks of that type. On API 23+ that network must be validated, or on emulator-like builds
     * have a Wi-Fi, cellular or Ethernet transport. Below API 23, NetworkInfo.isConnected decides.
     */
    private static boolean hasNetworkOfType(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

            if (networkInfo != null) {
                if (networkInfo.getType() == type) { // 注意传入的参数
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及6.0以上使用
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                        // Null capabilities skip this branch, and the else branch then returns
                        // false.
                        if (networkCapabilities != null && isEmulator()) {
                            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        } else {
                            return networkCapabilities != null
                                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        }
                    } else {
                        return networkInfo.isConnected();
                    }
                }
            }
        }
        // Reached when no network has the requested type, including when getAllNetworks returns an
        // empty array.
        return false;
    }

    /**
     * Same scan as hasNetworkOfType, but on API 23+ it asks for NET_CAPABILITY_INTERNET rather
     * than NET_CAPABILITY_VALIDATED. A network that reports internet access but has not passed
     * validation therefore still counts.
     */
    public static boolean isNetworkTypeConnected(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

            if (networkInfo != null) {
                if (networkInfo.getType() == type) { // 注意传入的参数
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及6.0以上使用
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                        if (networkCapabilities != null && isEmulator()) {
                            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        } else {
                            return networkCapabilities != null
                                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        }
                    } else {
                        return networkInfo.isConnected();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null unless a Wi-Fi-type network passes isNetworkTypeConnected.
     */
    public static WifiInfo getWifiInfo(Context context) {
        if (!isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI)) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * Overwrites the cached flag with no broadcast and no listener call, so the next
     * checkNetworkState compares against this value.
     */
    public static void refreshNetworkState(Context context) {
        connected = isNetworkValidated(context);
    }

    /**
     * Any single match among these build properties counts, and a true result turns every
     * capability check in this class into a transport check.
     */
    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk_gphone_arm64".equals(Build.PRODUCT);
    }

    public static boolean isMobileConnected(Context context) {
        return hasNetworkOfType(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Looks only at the active network. A null context, a null manager or null capabilities give
     * false. Below API 23 a connected active NetworkInfo is enough.
     */
    public static boolean isNetworkValidated(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及6.0以上使用
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                if (isEmulator()) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
            }
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isNetworkValidated but requires INTERNET instead of VALIDATED, and has no null-context
     * guard. checkNetworkState relies on this method.
     */
    public static boolean hasInternetCapability(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及6.0以上使用
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                if (isEmulator()) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        return hasNetworkOfType(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Stores the state first, then sends the state-changed broadcast with the flag as an extra,
     * then calls each listener on the calling thread. When reached from checkNetworkState, all of
     * this runs while the lock is held.
     */
    private static void notifyNetworkChanged(Context context, boolean state) {
        connected = state;

        CLLog.i("NetworkManager", "notifyNetworkChanged: " + state);
        // 通知各模块
        Intent intent = new Intent(".NetworkStateChanged");
        intent.putExtra(".NetworkCurrentState", connected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        for (NetworkStatusListener listener : listeners.keySet()) {
            listener.onNetworkStatusChanged(connected);
        }
    }

    public static void removeListener(NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * 判断网络真实的状态
     */
    public static void checkNetworkState(Context context) {
        try {
            // Connected before and now: a connected broadcast, or only a log while suspended.
            // Newly connected: state change to true. Newly disconnected: state change to false.
            // Disconnected both times: only a log.
            synchronized (lock) {
                boolean state = NetworkMonitor.hasInternetCapability(context);
                CLLog.i("NetworkManager", "network real state: " + state);
                if (state) {
                    if (!connected) {
                        notifyNetworkChanged(context, true);
                    } else if (AppLifecycleManager.getInstance().isSuspended()) {
                        CLLog.i("NetworkManager", "App is suspended, notify all when come back");
                    } else {
                        CLLog.i("NetworkManager", "notifyNetworkConnectedChanged: ");
                        // 通知各模块
                        Intent intent = new Intent(".NetworkConnectedChanged");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } else {
                    if (connected) {
                        notifyNetworkChanged(context, false);
                    } else {
                        CLLog.i("NetworkManager", "skipped");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
