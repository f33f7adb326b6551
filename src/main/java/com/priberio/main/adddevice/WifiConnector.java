/*
 * Joins the device to a given Wi-Fi SSID and reports through ConnectCallback whether the current
 * connection matches it. connect returns at once if the device is already on that SSID. Otherwise
 * it turns Wi-Fi off and on, registers WifiStateReceiver and posts a 30 s timeout. When Wi-Fi
 * reports enabled, the receiver calls tryConnect, which builds a configuration, adds it and
 * enables it. A CONNECTED network broadcast, or the timeout, calls finishConnect, which stops the
 * timeout, unregisters the receiver and reports the SSID match. startScan is a separate path with
 * its own one-shot receiver.
 */
package com.priberio.main.adddevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.v2.nhe.ap.APManager;

import java.util.List;

/**
 * 用来判断判断是否连上指定ap
 */
public class WifiConnector {
    private Context context;
    WifiManager wifiManager;
    private ScanResultReceiver scanReceiver;
    private WifiStateReceiver stateReceiver;
    /**
     * Created with no Looper argument, so it is tied to the constructing thread's Looper and the
     * timeout runs on that thread; the object must be built on a thread that has one.
     */
    private Handler handler = new Handler();
    private ConnectCallback listener;
    /**
     * When the timeout fires, the result is whatever SSID is connected at that moment.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finishConnect();
        }
    };
    /**
     * Set when Wi-Fi reports enabled, and used to tell a quick connection to some other network
     * apart from the final one.
     */
    private long lastWifiEnableTime;
    /**
     * Multiplied by 15 for the 30 s connection timeout, and used alone as the 2 s window after
     * Wi-Fi is enabled.
     */
    private long timeoutMillis = 2000; // 2s
    private String targetSsid;
    private String targetPassword;
    private WifiCipherType cipherType;
    /**
     * 0 before any connect, 1 while a connection is in progress, and 2 after a result was given.
     */
    private int state;

    public WifiConnector(Context context) {
        this.context=context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @函数功能: 根据SSID得到网络配置
     * @参数：SSID
     * @返回值: WifiConfiguration
     */
    private WifiConfiguration findConfiguredNetwork(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null || existingConfigs.size() <= 0) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved configurations store the SSID in double quotes, so Cam is matched as
            // "\"Cam\"".
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    private boolean isConnectedToSsid()
    {
        String connectedSsid = wifiManager.getConnectionInfo().getSSID();
        Log.i("WifiConnectUtil",String.format("getSsid=[%s]", connectedSsid));
        // getSSID returns the quoted name, so the target is wrapped in quotes before comparing.
        boolean isSsidMatch = !TextUtils.isEmpty(connectedSsid) &&  connectedSsid.equals("\"" + targetSsid + "\"");
        return isSsidMatch;
    }

    private void finishConnect() {
        state = 2;
        handler.removeCallbacks(timeoutRunnable);
        // Unregisters the receiver that connect registered, so this must only run after connect
        // has registered it.
        context.unregisterReceiver(stateReceiver);
        boolean result = isConnectedToSsid();
        if (null != listener) {
            listener.onResult(result);
        }
    }

    private boolean tryConnect(String SSID, String password, WifiCipherType type)
    {
        WifiConfiguration wifiConfig = buildConfiguration(SSID,password,type);
        // Any saved network with the same SSID was removed while the configuration was built, so
        // this adds a fresh entry. Passing true to enableNetwork asks the system to prefer it over
        // other saved networks.
        int netId = wifiManager.addNetwork(wifiConfig);
        boolean result = wifiManager.enableNetwork(netId, true);
        boolean reconnect = wifiManager.reconnect();
        String ssid = wifiManager.getConnectionInfo().getSSID();
        Log.i("WifiConnectUtil", String.format("start result netId=[%s], result=[%s], WifiState=[%s], reconnect=[%s], ssid=[%s]", netId, result, wifiManager.getWifiState(),reconnect,ssid));
        // The only caller, the state receiver, ignores this value.
        return reconnect;
    }

    public void connect(String ssid, String password, WifiCipherType type) {
        // Calls made while a connection is in progress are ignored. A new connect is allowed once
        // state is 2.
        if(state == 1)
        {
          return;
        }
        state = 1;
        targetSsid = ssid;
        targetPassword = password;
        cipherType = type;
        // The listener must be set before this call, because the already-connected case reports at
        // once and registers no receiver.
        boolean isSsidMatch = isConnectedToSsid();
        Log.i("WifiConnectUtil", "isSsidMatch =" + isSsidMatch);
        if (isSsidMatch) {
            state = 2;
            if (listener != null) {
                listener.onResult(isSsidMatch);
            }
            return;
        }
        // Toggling forces a fresh WIFI_STATE_ENABLED broadcast, which is what triggers tryConnect
        // in the receiver.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            wifiManager.setWifiEnabled(true);
        }
        else
        {
            wifiManager.setWifiEnabled(true);
        }
        stateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // This string is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION, which the receiver
        // checks to decide the result.
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(stateReceiver, intentFilter);
        // 2000 × 15 = 30000 ms. If no CONNECTED broadcast decides the result first, the timeout
        // calls finishConnect.
        handler.postDelayed(timeoutRunnable, timeoutMillis * 15);
    }

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * @函数功能: 创建WifiConfiguration
     * @参数（网络名，密码，鉴权类型 ）
     * @返回值: WifiConfiguration
     */
    public WifiConfiguration buildConfiguration(String ssid, String password, WifiCipherType type)
    {
        // The key-management, protocol and cipher sets are cleared so that only the bits chosen
        // for the given type below are set.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + ssid + "\"";
        // Removes any saved network with the same SSID, so the one added next is the only entry
        // for that name.
        WifiConfiguration tempConfig = findConfiguredNetwork(ssid);
        if (tempConfig != null) {
            // 这里就是把之前配置的网络信息删除了，下面自己又创建了个新的
            boolean removeResult =  wifiManager.removeNetwork(tempConfig.networkId);
            String connectedSsid = wifiManager.getConnectionInfo().getSSID();
            Log.i("WifiConnectUtil", "removeResult:" + removeResult + "，" + tempConfig.networkId + "," + connectedSsid);
        }
        // WIFICIPHER_INVALID matches none of these branches and gets a configuration with only the
        // SSID set.
        if (type == WifiCipherType.WIFICIPHER_NOPASS) { // WIFICIPHER_NOPASS
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        else if(type == WifiCipherType.WIFICIPHER_WEP){
            // The quoted WEP key is read as an ASCII key rather than hex digits.
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        else if(type == WifiCipherType.WIFICIPHER_WPA){
            // The quotes mark the PSK as a passphrase rather than a 64-digit hex key.
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    public void setListener(ConnectCallback listener)
    {
        this.listener = listener;
    }

    /**
     * onScanFailed is called from both the scan receiver and startScan, and onResult from connect
     * and finishConnect.
     */
    public interface  ConnectCallback
    {
        void onScanFailed();
        void onResult(boolean result);
    }
    public class WifiStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The state extra defaults to 0 when missing, which is WIFI_STATE_DISABLING, so only
            // the logging branch runs.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.i("WifiConnectUtil", "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i("WifiConnectUtil", "已经打开");
                        lastWifiEnableTime = System.currentTimeMillis();
                        // Runs on each WIFI_STATE_ENABLED broadcast, so each toggle on adds the
                        // network again.
                        tryConnect(targetSsid, targetPassword, cipherType);
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i("WifiConnectUtil", "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i("WifiConnectUtil", "已经关闭");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.i("WifiConnectUtil", "未知状态");
                        break;
                    default:
                        break;
                }
            } else if ((WifiManager.NETWORK_STATE_CHANGED_ACTION).equals(intent.getAction())) {
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.i("WifiConnectUtil", String.format("enable=[%s],NetworkInfo=[%s]", wifiManager.getWifiState(), netInfo.toString()));
                // Only CONNECTED and CONNECTING are handled; other states only reach the log
                // above.
                if (NetworkInfo.State.DISCONNECTED != netInfo.getState()) {
                    if (NetworkInfo.State.CONNECTED == netInfo.getState()) {
                        // 只有wifi已经开启了，且连上了网络才可以处理
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            // 然后判断是否已经连上了制定的ssid
                            boolean result = isConnectedToSsid();
                            // Example: Wi-Fi enabled at time t and connected to another network at
                            // t+1.5 s, so the receiver waits another 30 s. The same event at t+2.5
                            // s calls finishConnect and reports false.
                            if (!result && (System.currentTimeMillis() - lastWifiEnableTime < timeoutMillis)) {
                                // wifi开启后2秒内连上的不是指定ssid，延迟30秒再给出结果
                                Log.i("WifiConnectUtil", String.format("connect in 2s, enable=[%s],NetworkInfo=[%s]", wifiManager.getWifiState(), netInfo.toString()));
                                handler.postDelayed(timeoutRunnable, timeoutMillis * 15);
                            } else {
                                // The boolean from APManager is only logged and does not change
                                // the reported result.
                                boolean hasIP = APManager.getInstance().initBroadcastIP();
                                Log.i("WifiConnectUtil", String.format("result requestSsid=[%s], resultSsid=[%s], hasIP=[%s], result=[%s]", targetSsid, netInfo.getExtraInfo(), hasIP,result));
                                finishConnect();
                            }
                        }
                    } else if (NetworkInfo.State.CONNECTING == netInfo.getState()) {
                        // A new connection attempt restarts the timeout, and the next CONNECTED
                        // broadcast decides the result unless the timeout fires first.
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, timeoutMillis * 15);
                    }
                }
            } else if (("android.net.wifi.SCAN_RESULTS").equals(intent.getAction())) {
            }
        }
    }

    /**
     * @函数功能: 扫描结果广播接收
     */
    public class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                // The receiver unregisters itself on the first scan-results broadcast, so it
                // handles only one scan.
                WifiConnector.this.context.unregisterReceiver(scanReceiver);
                Log.i("WifiConnectUtil","scan result");

                if(null != listener)
                {
                    listener.onScanFailed();
                }

            }
        }
    }




    public void startScan() {
        // A new receiver is registered on each call, and the field keeps only the latest one.
        scanReceiver = new ScanResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(scanReceiver, intentFilter);
        // If startScan returns false, no results broadcast is expected, so the receiver is removed
        // at once and onScanFailed is reported.
        if (!wifiManager.startScan()) {//扫描失败
            context.unregisterReceiver(scanReceiver);
            if (listener != null) {
                listener.onScanFailed();
            }
        }
    }
}
