/*
 * Measures the device's current network by sending ten GET requests in sequence to a fixed server
 * URL, then averaging the latency and read throughput of the ones that returned HTTP 200. It also
 * reads the connected Wi-Fi's SSID, band and RSSI, and whether a mobile or Wi-Fi connection is
 * active. checkNetworkStatus starts an AsyncTask whose background step runs measureNetwork and
 * whose main-thread step turns the result into a JSON string for the StatusCallback. The running
 * task is kept in a field so that cancelCheck can stop it.
 */
package com.priberio.main.adddevice;

import app.util.NetworkMonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.JsonMessage;

public class NetworkStatusChecker {
    private Context context;
    /**
     * Built once in the constructor; every one of the ten requests in a check goes to this same
     * URL.
     */
    private final String checkUrl;
    /**
     * Holds the latest started task so cancelCheck can cancel it; runCheck overwrites it on each
     * new check.
     */
    private AsyncTask<Void, Void, NetworkStatusResult> task;

    public NetworkStatusChecker(Context context){
        this.context = context;

        // The path is appended to the host returned by CLDNS, so any change to that host changes
        // where the latency probes go.
        checkUrl = CLDNS.getLecamPurchaseServer()+"/lecam/service/support/getUtcTime";
    }

    /**
     * Filled in by measureNetwork and read only by onPostExecute. Every field keeps its Java
     * default (0 or null) when the measurement stops early.
     */
    public class NetworkStatusResult{
        public int networkType; //网络类型 wifi,移动网络等
        public int code;
        public String wifiFrequency; //wifi频率 2.4G,5G
        public int wifiQuality;
        public int connectServerStatus;
        public long delay;
        public float speed; //网速mb/s
        public int stability;
        public String wifiName;
    }

    /**
     * Runs the ten requests one after another on the calling thread. An IOException from a
     * request counts that request as failed, and the remaining requests still run.
     */
    private NetworkStatusResult measureNetwork(){
        String urlStr = checkUrl;
        NetworkStatusResult result = new NetworkStatusResult();
        int failedTime = 0;
        long requestDataSize = 0;
        long delayTime = 0;
        long downloadTime = 0;
        try {
            // A request that ends with a non-200 code or an IOException adds one to failedTime,
            // and all averages below divide only by the successful count.
            for (int i = 0; i < 10; i++) {
                StringBuilder sb = new StringBuilder();

                long startTime = System.currentTimeMillis();
                // A malformed URL throws here, outside the inner try, so it reaches the outer
                // catch. That ends the whole measurement and returns a result with only default
                // fields.
                URL url = new URL(urlStr);
                try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // 设置HTTP请求方法为GET
                connection.setRequestMethod("GET");
                // 获取HTTP响应码
                int responseCode = connection.getResponseCode();
                // 如果为200，处理返回数据
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Taken once the response code is known, so the delay covers connection setup
                    // and the response headers, while the download time covers only reading the
                    // body.
                    long requestTime = System.currentTimeMillis();

                    // 获取返回数据的输入流
                    InputStream inputStream = connection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    // 逐行读取返回数据
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }

                    long endTime = System.currentTimeMillis();

                    delayTime = delayTime+(requestTime - startTime); // 请求延时
                    // Counts the body as re-joined lines in the platform charset, with one "\n"
                    // per line, so the byte count can differ slightly from the bytes on the wire.
                    requestDataSize = requestDataSize + sb.toString().getBytes().length; // 请求文件大小
                    downloadTime = downloadTime+(endTime - requestTime);
                } else {
                    failedTime++;
                }
                } catch (IOException e) {
                    failedTime++;
                }
            }

            CLLog.d("CheckWifiStatusTask", "failedTime is " + failedTime);

            // With all ten failed, the server status is 0 and delay and speed stay 0, which avoids
            // dividing by zero below.
            if(failedTime == 10 ){
                result.code = 0;
                result.connectServerStatus = 0; // 0:异常
            }else{
                result.code = 0;
                result.connectServerStatus = 1; // 1：正常
                requestDataSize = requestDataSize/(10-failedTime); // 平均请求文件大小
                downloadTime = downloadTime/(10-failedTime); // 平均下载时间
                // Example: 8 successes, 16000 total bytes, 32 ms total download gives an average
                // of 2000 bytes and 4 ms, so speed = 2000 / 4 / 1000 = 0.5. Math.max keeps a 0 ms
                // download from dividing by zero.
                result.delay = delayTime/(10-failedTime); //延时，单位ms
                //网速，单位Mb/s
                result.speed = requestDataSize*1.0f  / Math.max(downloadTime, 1) /1000;
            }

            // After the averaging branch, requestDataSize and downloadTime hold averages while
            // delayTime still holds the total.
            CLLog.d("CheckWifiStatusTask", "delayTime is " + delayTime + "ms, " + "requestDataSize is " + requestDataSize + "b, "  + "downloadTime is " + downloadTime + "ms, " + "speed is " + result.speed + "Mb/s");

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // getSSID usually returns the name wrapped in double quotes; onPostExecute strips them
            // before sending.
            result.wifiName = wifiInfo.getSSID();
            CLLog.i("CheckWifiStatusTask", "getSSID = " + wifiInfo.getSSID() + " getBSSID = " + wifiInfo.getBSSID());
            //wifi频率
            if (Build.VERSION.SDK_INT >= 21){
                // On API 21 and above the band comes from the connection's own frequency. Older
                // versions fall back to matching the SSID in the scan results.
                result.wifiFrequency = (!is5GhzFrequency(wifiInfo)) ? "2.4G" : "5G";
            }else{
                // With no scan results the band is sent as an empty string, not as "2.4G".
                if((wifiManager.getScanResults() == null) || (wifiManager.getScanResults().size() == 0)){
                    result.wifiFrequency = "";
                }else{
                    boolean is5G = is5GhzNetwork(wifiManager, wifiInfo); // 判断是否5G
                    CLLog.d("CheckWifiStatusTask", "is 5G " + is5G);
                    result.wifiFrequency = (!is5G) ? "2.4G" : "5G";
                }
            }

            //wifi信号强度
            int rssi = wifiInfo.getRssi();
            int quality = getSignalQuality(rssi);
            CLLog.d("CheckWifiStatusTask", "quality is " + quality);
            result.wifiQuality = quality;

            //稳定性
            if(failedTime >=0 && failedTime <= 2){
                // 0–2 failures give 3, 3–4 give 2, and 5–10 give 1. For example, 4 failures give
                // 2, and all ten failing gives 1.
                result.stability = 3; //有点不稳定
            }else if(failedTime >2 && failedTime <= 4){
                result.stability = 2; //不稳定
            }else{
                result.stability = 1; //非常不稳定
            }

            result.networkType = getNetworkType();
        } catch (IOException e) {
            // Only a malformed URL reaches here, so the result is returned with whatever fields
            // were already set.
            e.printStackTrace();
        }

        return result;
    }

    @SuppressLint("StaticFieldLeak")
    private void runCheck(final StatusCallback callback){
        // An anonymous inner AsyncTask keeps a reference to this checker and its Context while it
        // runs, which is what the lint suppression above covers.
        task = new AsyncTask<Void, Void, NetworkStatusResult>(){
            @Override
            protected NetworkStatusResult doInBackground(Void... params) {
                NetworkStatusResult result = measureNetwork();
                return result;
            }

            @Override
            protected void onPostExecute(NetworkStatusResult result) {
                // If building the JSON throws, the callback is never called, so a caller waiting
                // on it gets no answer.
                String callbackData = "";

                try {
                    JsonMessage jsonMessage = JsonMessage.create("checkNetworkStatus");

                    try {
                        // The code goes into the message's own data object, while the measured
                        // values go under the separate "data" key added below.
                        jsonMessage.getData().putOpt("code", result.code);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // All numeric values are sent as strings, and a missing band is sent as "".
                    JSONObject data = new JSONObject();
                    data.putOpt("networkType", String.valueOf(result.networkType));
                    data.putOpt("wifiFrequency", result.wifiFrequency != null ? result.wifiFrequency : "");
                    data.putOpt("wifiQuality", String.valueOf(result.wifiQuality));
                    data.putOpt("connectServerStatus", String.valueOf(result.connectServerStatus));
                    data.putOpt("delay", String.valueOf(result.delay));
                    data.putOpt("speed", String.valueOf(result.speed));
                    data.putOpt("stability", String.valueOf(result.stability));

                    if(!TextUtils.isEmpty(result.wifiName)){
                        // Removes the quotes that getSSID adds, so "\"Home\"" is sent as Home.
                        data.putOpt("wifiName", result.wifiName.replace("\"",""));
                    }
                    jsonMessage.put("data", data);
                    callbackData = jsonMessage.toJsonString();
                    CLLog.d("CheckWifiStatusTask", "callbackData is " + callbackData);
                    callback.onCallBack(callbackData);
                } catch (JSONException e) {
                    CLLog.d("CheckWifiStatusTask", "JSONException " + e.toString());
                }
            }
        };
        // Runs on AsyncTask's default executor, and onPostExecute runs on the main thread, so the
        // callback is invoked there.
        task.execute();
    }

    public interface StatusCallback{
        void onCallBack(String data);
    }
    //网络类型
    private int getNetworkType() {
        // Mobile is tested first, so if both mobile and Wi-Fi report connected, the type is 2.
        int networkType = 0;

        if(NetworkMonitor.isMobileConnected(context)){
            networkType = 2; //有移动网络 （3G/4G..）
        }else if (NetworkMonitor.isWifiConnected(context)) {
            networkType = 1; //有wifi,
        }else{
            networkType = 0; //0：没网
        }

        return networkType;
    }

    /**
     * 获取是否是5Ghz频率的Wi-Fi，针对API>=21
     * @param connectedWifiInfo 当前连接的WiFi信息
     * @return true表示是5Ghz频点的Wi-Fi
     *  2.4G： 工作频带 2.401GHz~2.483GHz
     *  5G： 工作频带 4.9G~5.9G
     */
    public boolean is5GhzFrequency(WifiInfo connectedWifiInfo) {
        int fcalFreq = connectedWifiInfo.getFrequency();
        // The frequency is in MHz and both ends are excluded. For example, 5180 gives true and
        // 2437 gives false.
        return fcalFreq > 4900 && fcalFreq < 5900;
    }

    /**
     * 用于获取该SSID对应的网络是否支持5G，需要先扫描网络，针对API<21
     * @param wifiManager WifiManager
     * @param wifiInfo 已连接上得Wifi网络信息
     * @return true表示支持5G
     */
    public boolean is5GhzNetwork(WifiManager wifiManager, WifiInfo wifiInfo) {
        List<ScanResult> wifiList = wifiManager.getScanResults();
        for (ScanResult scResult : wifiList) {
            CLLog.d("CheckWifiStatusTask", "scResult.SSID is " + scResult.SSID + ", wifiInfo.getSSID() is " + wifiInfo.getSSID());
            String scanSsid = scResult.SSID;
            String connectedSsid = wifiInfo.getSSID();

            // Strips the surrounding quotes from the connected SSID so it can be compared with the
            // unquoted scan SSID. A name of two characters or fewer is left as it is.
            if(!TextUtils.isEmpty(connectedSsid) && connectedSsid.contains("\"") && connectedSsid.length() > 2){
                connectedSsid = connectedSsid.substring(1,connectedSsid.length() -1);
            }

            // The first scan entry with the same SSID decides the answer, even if the same name is
            // also broadcast on the other band.
            if (!TextUtils.isEmpty(scanSsid) && scanSsid.equals(connectedSsid) ) {
                return (scResult.frequency > 4900 && scResult.frequency < 5900);
            }
        }
        // Also reached when no scan entry matches the connected SSID.
        return false;
    }

    //检测网络状态
    public void checkNetworkStatus(StatusCallback callback) {
        // Logs the caller's stack trace at info level on every call, then starts the asynchronous
        // check.
        Log.i("CheckWifiStatusTask", Log.getStackTraceString(new Throwable()));
        runCheck(callback);
    }

    public void cancelCheck(){
        if(task != null) {
            // cancel(true) may interrupt the background requests, and a cancelled AsyncTask does
            // not run onPostExecute, so the callback is not called.
            task.cancel(true);
            task = null;
        }
    }

    //网络信号强度
    public int getSignalQuality(int rssi){
        int level = 1; //比较差

        // Example: -45 gives 3, -65 gives 2, and -101 or any positive value gives 1.
        if (rssi <=0 && rssi >=-50) { //强
            level = 3;
        } else if(rssi < -50 && rssi >=-100) { //中
            level = 2;
        }else {
            level = 1;
        }

        return level;
    }
}
