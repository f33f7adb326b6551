/*
 * Tracks whether the device has network access and tells registered listeners when that state
 * flips. init seeds a cached flag and registers a broadcast receiver. Each connectivity or Wi-Fi
 * state broadcast runs updateNetworkState, which re-checks under a lock and notifies only when the
 * state changes. The other public checks query ConnectivityManager directly and leave the cached
 * flag and listeners untouched. On emulators any Wi-Fi, cellular or Ethernet transport counts as
 * connected, while real devices are judged by network capabilities.
 */
package com.v2.nhe.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {
    /**
     * Kept from init so release can unregister with the same context; calling release before init
     * throws a NullPointerException.
     */
    private static Context appContext;

    /**
     * Serializes updateNetworkState so two broadcasts cannot both read the old flag and notify
     * listeners twice for one change.
     */
    private static Object lock = new Object();

    private static final String TAG = "NetworkManager";

    /**
     * The last state sent to listeners. It is true before init, then seeded by init with the
     * validated check.
     */
    private static boolean networkConnected = true;

    private static List<INetworkStatusListener> listeners = new ArrayList<>();

    private static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();

            // Only these two actions trigger a re-check, and action names are compared ignoring
            // case.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action) ||
                    "android.net.wifi.STATE_CHANGE".equalsIgnoreCase(action)) {
                CLLog.i(TAG, "received network action: " + action);

                NetworkManager.updateNetworkState(context);
            }
        }
    };

    /**
     * Writes the cached flag before calling the listeners one by one on the caller's thread. When
     * reached from updateNetworkState, the lock is still held.
     */
    private static void notifyNetworkChanged(Context context, boolean connected) {
        networkConnected = connected;
        CLLog.i(TAG, "notifyNetworkChanged: " + networkConnected);


        for (INetworkStatusListener listener :
                listeners) {
            listener.onNetworkStatusChanged(networkConnected);
        }

    }

    /**
     * A heuristic over the build fingerprint, model, manufacturer, brand, device and product
     * strings; any single match counts as an emulator.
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

    private static boolean isEthernetConnected(Context context) {
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * Scans every network, not just the active one, and answers from the first whose legacy type
     * equals networkType; later networks of that type are not examined. From Android M on, real
     * devices need NET_CAPABILITY_VALIDATED, and null capabilities give false.
     */
    private static boolean isNetworkTypeConnected(Context context, int networkType) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        Network[] networks = connectivityManager.getAllNetworks();

        for (Network ntk : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ntk);

            if (networkInfo != null && networkInfo.getType() == networkType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(ntk);
                    if (networkCapabilities != null && isEmulator()) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    } else {
                        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                } else {
                    return networkInfo.isConnected();
                }
            }

        }

        return false;
    }

    public static void addListener(INetworkStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * Uses the same scan as isNetworkTypeConnected, but real devices only need
     * NET_CAPABILITY_INTERNET, which a network can report before it is validated.
     */
    public static boolean checkNetworkConnected(Context context, int networkType) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        Network[] networks = connectivityManager.getAllNetworks();

        for (Network ntk : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ntk);

            if (networkInfo != null && networkInfo.getType() == networkType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(ntk);
                    if (networkCapabilities != null && isEmulator()) {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    } else {
                        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                } else {
                    return networkInfo.isConnected();
                }
            }

        }

        return false;
    }

    public static void init(Context context) {
        appContext = context;
        // The flag is seeded with the stricter validated check, while later broadcasts use
        // isNetworkConnected. For example, a network with internet capability that is not yet
        // validated starts as false. The first broadcast then flips it to true and notifies
        // listeners.
        networkConnected = isNetworkActive(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");


        // No handler is passed, so onReceive, and through it every listener callback, runs on the
        // main thread.
        context.registerReceiver(networkReceiver, filter);
    }

    public static boolean isMobileActive(Context context) {
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Checks only the active network; with no active network the capabilities are null, so the
     * result is false. From M on, real devices need validation.
     */
    public static boolean isNetworkActive(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }
        boolean connected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            connected = networkCapabilities != null;
            if (connected) {
                if (isEmulator()) {
                    connected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }

        return connected;
    }

    /**
     * Differs from isNetworkActive only in requiring NET_CAPABILITY_INTERNET instead of VALIDATED.
     * This is the check that decides listener notifications.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }
        boolean connected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            connected = networkCapabilities != null;
            if (connected) {
                if (isEmulator()) {
                    connected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }


        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
        }

        return connected;
    }

    public static boolean isWiFiActive(Context context) {
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }


    /**
     * Also drops every listener, so after a later init they must be added again.
     */
    public static void release() {
        appContext.unregisterReceiver(networkReceiver);

        listeners.clear();
    }

    public static void removeListener(INetworkStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Exceptions from the check or from a listener are caught and printed here. A listener that
     * throws ends that round of notification, and the flag has already been updated by then.
     */
    public static void updateNetworkState(Context context) {
        try {
            synchronized (lock) {
                if (isNetworkConnected(context))
                {
                    // Notifies only on a false-to-true or true-to-false change; repeated
                    // broadcasts reporting the same state stay silent.
                    if (!networkConnected) {
                        CLLog.i(TAG, "network real state: " + true);
                        notifyNetworkChanged(context, true);
                    }

                } else
                {
                    if (networkConnected) {
                        CLLog.i(TAG, "network real state: " + false);
                        notifyNetworkChanged(context, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the new state after the cached flag has been updated.
     */
    public interface INetworkStatusListener {
        void onNetworkStatusChanged(boolean status);
    }

}
