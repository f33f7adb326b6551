/*
 * Talks to a device on the local network over UDP broadcast. initBroadcastIP must run first to
 * derive BROADCAST_IP from this host's wlan0 or eth0 IPv4 address. Each request then builds a JSON
 * body tagged with a numeric request code, sends it through a fresh UDPSender to DES_PORT and
 * parses the JSON reply. addToWifi chains two exchanges: request 1 fetches a key and iv, then
 * request 3 sends ssid, password, user and token encrypted. The udpSender field is the only
 * instance state. Failures come back as null or -1, not as exceptions.
 */
package com.v2.nhe.ap;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.v2.nhe.apdevice.CLXApDeviceCallback;
import com.v2.nhe.udp.UDPSender;
import com.v2.nhe.utils.CLXEncryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class APManager {

    private static final int SEND_TIMEOUT = 5;            // udp发送超时时间
    public static final int DES_PORT = 20188;            // 目的端口
    public static String TAG = "APManager";
    /**
     * Static and shared by all instances. It is null until initBroadcastIP runs and again after
     * clear, and every UDPSender is built with it.
     */
    public static String BROADCAST_IP;

    /**
     * Holds at most one sender. Each method stops any leftover sender first and clears the field
     * in its finally block, so it is null between completed calls.
     */
    private UDPSender udpSender;                    // udp发送器

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static APManager instance = null;

    // protect constructor
    private APManager() {

    }


    /**
     * 清除实例对象
     */
    public static void clear() {
        // Both static fields are reset, so the next getInstance builds a new object and
        // initBroadcastIP must run again before sending.
        instance = null;
        BROADCAST_IP = null;
    }

    public static APManager getInstance() {
        if (instance == null) {
            synchronized (APManager.class) {
                if (instance == null) {
                    instance = new APManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加密密钥信息
     */
    public static class EncryptKey {
        public String reply;            // 请求的结果
        /**
         * key and iv are filled only when mode is 1; for any other mode they stay null.
         */
        public int mode;                // mode=1时返回key和iv
        public String key;              // 加密密钥
        public String iv;               // 加密向量
    }

    /**
     * Wifi信息
     */
    public static class WiFiInfo {
        public String bssid;            // AP设备的bssid
        public String ssid;             // AP设备的ssid
        public int    mode;             // AP设备的模式
        public String signal;
    }

    /**
     * 请求加密密钥
     */
    private EncryptKey requestEncryptKey() {
        // Sends request 1 with a fixed public field and reads reply and mode. For mode 1 it also
        // reads a Base64 key and iv, decoded into strings cut at the first zero byte. Any
        // exception, such as a reply that is not JSON, makes it return null. A reply with another
        // mode still returns an object, but with null key and iv.
        try {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("request", 1);
            jsonObject.putOpt("public", "slonmarfg");
            byte[] data = jsonObject.toString().getBytes();
            udpSender = new UDPSender(data, data.length, BROADCAST_IP, DES_PORT, SEND_TIMEOUT);
            String recvText = udpSender.sendData();
            JSONObject recvObject = new JSONObject(recvText);
            EncryptKey encryptKey = new EncryptKey();
            encryptKey.reply = recvObject.optString("reply");
            encryptKey.mode = recvObject.optInt("mode");
            if (encryptKey.mode == 1) {
                byte[] key = Base64.decode(recvObject.optString("key"), Base64.NO_WRAP);
                encryptKey.key = bytesToString(key, 0, key.length, "utf-8");
                byte[] iv = Base64.decode(recvObject.optString("iv"), Base64.NO_WRAP);
                encryptKey.iv = bytesToString(iv, 0, iv.length, "utf-8");
            }
            return encryptKey;
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
            return null;
        } finally {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
        }
    }

    /**
     * 发送配置Wifi请求
     */
    public int addToWifi(WiFiInfo wifiInfo, String password, String user, String token, String locale, String qkey, int regType, int hide, String userKey,
            CLXApDeviceCallback<String> callback) {
        // Returns the device's result code, or -1 when no key is obtained, the reply is empty, or
        // any step throws. The callback gets null when the key request fails. Otherwise it gets
        // the request JSON itself, with encrypted fields, just before sending, not the device
        // reply.
        try {
            EncryptKey encryptKey = requestEncryptKey();
            if (encryptKey == null) {
                Log.e(TAG, "encryptKey is null");
                if (callback != null) {
                    callback.onResponse(null);
                }
                return -1;
            }
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("request", 3);
            // encryptString returns null for an empty input or a failed encryption, and
            // JSONObject.putOpt skips null values. Such a field is therefore left out of the
            // request rather than sent empty.
            jsonObject.putOpt("ssid", encryptString(encryptKey, wifiInfo.ssid));
            jsonObject.putOpt("password", encryptString(encryptKey, password));
            jsonObject.putOpt("mode", wifiInfo.mode);
            jsonObject.putOpt("user", encryptString(encryptKey, user));
            jsonObject.putOpt("token", encryptString(encryptKey, token));
            jsonObject.putOpt("locale", locale);
            jsonObject.putOpt("qkey", qkey);
            // regtype is sent as a string, so 2 becomes "2", while mode and hide stay numbers.
            jsonObject.putOpt("regtype", String.valueOf(regType));
            jsonObject.putOpt("hide", hide);
            jsonObject.putOpt("userkey", userKey);
            Log.d(TAG, "addToWifi input string is prepared");
            if (callback != null) {
                callback.onResponse(jsonObject.toString());
            }
            byte[] data = jsonObject.toString().getBytes();
            udpSender = new UDPSender(data, data.length, BROADCAST_IP, DES_PORT, SEND_TIMEOUT);
            String recvText = udpSender.sendData();
            // optInt yields 0 when the reply has no usable integer result field, so 0 can also
            // mean no result was given.
            if (recvText != null && !TextUtils.isEmpty(recvText)) {
                JSONObject recvObject = new JSONObject(recvText);
                return recvObject.optInt("result");
            } else {
                return -1;
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
            return -1;
        } finally {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
        }
    }

    /**
     * 请求Wifi列表
     */
    public ArrayList<WiFiInfo> getWiFiList() {
        // Sends request 5 and maps each entry of the reply's wifilist array to a WiFiInfo. Returns
        // null when there is no reply or any step throws. Returns an empty list when wifilist is
        // missing or empty.
        try {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("request", 5);
            byte[] data = jsonObject.toString().getBytes();
            udpSender = new UDPSender(data, data.length, BROADCAST_IP, DES_PORT, SEND_TIMEOUT);
            String recvText = udpSender.sendData();
            if (recvText == null || TextUtils.isEmpty(recvText)) {
                return null;
            }
            JSONObject recvObject = new JSONObject(recvText);
            ArrayList<WiFiInfo> list = new ArrayList<>();
            JSONArray wifilist = recvObject.optJSONArray("wifilist");
            if (wifilist != null && wifilist.length() > 0) {
                for (int i = 0; i < wifilist.length(); i++) {
                    WiFiInfo wiFiInfo = new WiFiInfo();
                    // optJSONObject returns null for an entry that is not an object. The call on
                    // it then throws, and the catch turns that into a null result for the whole
                    // list.
                    wiFiInfo.bssid = wifilist.optJSONObject(i).optString("bssid");
                    wiFiInfo.ssid = wifilist.optJSONObject(i).optString("ssid");
                    wiFiInfo.mode = wifilist.optJSONObject(i).optInt("mode");
                    wiFiInfo.signal = wifilist.optJSONObject(i).optString("signal");
                    list.add(wiFiInfo);
                }
            }
            return list;
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
            return null;
        } finally {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
        }
    }

    /**
     * 获取wifi列表
     *
     * @return 设备返回的json，失败返回null
     */
    public JSONObject getWiFiListJson() {
        // Makes the same request 5 exchange as getWiFiList but hands back the parsed reply
        // unchanged, so callers can read fields that WiFiInfo does not carry.
        try {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("request", 5);
            byte[] data = jsonObject.toString().getBytes();
            udpSender = new UDPSender(data, data.length, BROADCAST_IP, DES_PORT, SEND_TIMEOUT);
            String recvText = udpSender.sendData();
            if (recvText == null || TextUtils.isEmpty(recvText)) {
                return null;
            }
            return new JSONObject(recvText);
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
            return null;
        } finally {
            if (udpSender != null) {
                udpSender.stop();
                udpSender = null;
            }
        }
    }

    /**
     * 用密钥加密字符串，失败返回null
     */
    private String encryptString(EncryptKey key, String input) {
        // Returns null when the key is null, the input is null or empty, or encryption throws; in
        // each case addToWifi omits that field.
        if(key != null && !TextUtils.isEmpty(input)) {
            try {
                return encryptWithKey(input, key.key, key.iv);
            } catch (Exception e) {
                Log.e(TAG, "Exception" + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * 加密后做base64编码
     */
    private static String encryptWithKey(String text, String key, String iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Encrypts with CLXEncryptUtils using the key and iv strings, Base64-encodes the result,
        // then turns the bytes into text, stopping at the first zero byte if there is one.
        byte[] result = CLXEncryptUtils.base64Encode(CLXEncryptUtils.encrypt(text, key, iv));
        return bytesToString(result, 0, result.length, "utf-8");
    }

    /**
     * 根据网络接口的信息获取IP地址
     *
     * @param networkInterface 网络接口
     * @return 返回一个IP地址，找不到返回""
     */
    private static String getInterfaceIp(NetworkInterface networkInterface) {
        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
            InetAddress inetAddress = enumIpAddr.nextElement();
            if (inetAddress.isLoopbackAddress()) {
                // loopback addr
                continue;
            }
            String addr = inetAddress.getHostAddress().toString();
            boolean ipv4 = Pattern
                    .compile("[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}")
                    .matcher(addr).matches();
            if (!ipv4) {
                // ipv6 addr
                continue;
            }
            String[] ips = addr.split("\\.");
            boolean valid = false;
            if (ips.length == 4) { // 是一个IPv4地址则是true
                boolean octetsInRange = true;
                for (int i = 0; i < 4; i++) {
                    if (Integer.parseInt(ips[i]) < 0
                            || Integer.parseInt(ips[i]) >= 256) {
                        octetsInRange = false;
                        break;
                    }
                    if (i == 3) {
                        octetsInRange = true;
                    }
                }
                valid = octetsInRange;
            } else {
                valid = false;
            }
            if (valid == false) {  // 不是一个IPv4地址 然后继续下一个
                continue;
            }
            return addr;
        }
        return "";
    }

    /**
     * 获取本机的IP地址
     *
     * @return 返回IP地址 没有找到一个可用IP就返回""
     */
    private static String getLocalIp() {
        // Scans all interfaces and returns the first wlan0 with a usable IPv4 address at once.
        // Otherwise the result is whatever the last examined wlan0 or eth0 interface gave. It is
        // an empty string if there were none or listing the interfaces threw.
        String localIp = "";
        try {
            for (Enumeration<NetworkInterface> enumIpAddr = NetworkInterface
                    .getNetworkInterfaces(); enumIpAddr.hasMoreElements();) {
                NetworkInterface networkInterface = enumIpAddr.nextElement();
                if (networkInterface.getName().toLowerCase().equals("wlan0")) {
                    localIp = getInterfaceIp(networkInterface);
                    if (localIp != "") {
                        return localIp;
                    }
                } else if (networkInterface.getName().toLowerCase().equals("eth0")) {
                    localIp = getInterfaceIp(networkInterface);
                }
            }
        } catch (Exception ex) {
            System.out.println(String.format("Exception, [%s]", ex.toString()));
        }
        return localIp;
    }

    /**
     * 初始化获取广播地址
     */
    public boolean initBroadcastIP() {
        BROADCAST_IP = getLocalIp();
        if (!TextUtils.isEmpty(BROADCAST_IP)) {
            String[] local_ip_array = BROADCAST_IP.split("\\.");
            BROADCAST_IP = local_ip_array[0] + "." + local_ip_array[1] + "." + local_ip_array[2] + ".255";
        }
        return !TextUtils.isEmpty(BROADCAST_IP);
    }

    /**
     * Reverses encryptWithKey by Base64-decoding and then decrypting with the key and iv. An empty
     * input returns null, and a null input throws.
     */
    private static String decryptWithKey(String str, String key, String iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (str.isEmpty()) {
            return null;
        }
        return CLXEncryptUtils.decrypt(CLXEncryptUtils.base64Decode(str), key, iv);
    }

    /**
     * With offset 0, copies bytes up to the first zero byte or stop. stop is the array length for
     * a negative length, and otherwise offset plus length capped at the array length. For example,
     * a, b, a zero byte, then c gives "ab". Returns null when the first byte is zero or the
     * charset is unknown.
     */
    private static String bytesToString(byte[] bytes, int offset, int length, String charsetname) {
        int start = offset;
        String str = null;
        if (start < 0) {
            start = 0;
        }
        try {
            int stop = length < 0 ? bytes.length : Math.min(length + offset,bytes.length);
            int end = start;
            while (end < stop) {
                if (bytes[end] == 0) {
                    break;
                }
                end++;
            }
            if (end > 0) {
                str = new String(bytes, offset, end - offset, charsetname);
            }
        } catch (Exception e) {
            Log.e(TAG, "ByteUtils byteArrayToString error");
        }
        return str;
    }
}
