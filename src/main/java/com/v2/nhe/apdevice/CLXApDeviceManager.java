/*
 * Sends JSON requests to an access-point camera over UDP and reports each parsed reply through a
 * CLXApDeviceCallback on a background thread. Each request is encrypted, and each reply decrypted,
 * with AES. getDeviceInfoWithTimeOffset broadcasts on the local network using the built-in key and
 * IV, and stamps the answering device's IP into the info it returns. changePassword, verifyUserId
 * and setPassword instead send to a key, IV, IP and port given by the caller; the log text in two
 * of them points callers to getDeviceInfo first. Every operation builds its body with
 * buildRequest, adds its own fields, parses the reply with parseResult, and reports failure as a
 * null result.
 */
package com.v2.nhe.apdevice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.v2.nhe.apdevice.model.CLXApDeviceInfo;
import com.v2.nhe.apdevice.model.CLXApGetDeviceInfoResult;
import com.v2.nhe.apdevice.model.CLXApSetPassword;
import com.v2.nhe.apdevice.model.CLXApVerifyResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.udp.UDPSender;
import com.v2.nhe.utils.CLXEncryptUtils;
import com.v2.nhe.utils.CLXNetworkUtils;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ap device manager which can change password, get info and so on.
 *
 */
public class CLXApDeviceManager {

    private static final String TAG = "CLXApDeviceManager";

    // request code
    // get device info
    private static final int REQUEST_GET_DEVICE_INFO = 1;
    // set device password
    private static final int REQUEST_SET_PASSWORD = 8;
    // verify user id and password.
    private static final int REQUEST_VERIFY_USER = 6;

    /**
     * Request code for changePassword; the values 1, 6, 7 and 8 each select one operation and
     * travel in the "request" field built by buildRequest.
     */
    private static final int REQUEST_CHANGE_PASSWORD = 7;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance; clear() sets this back to null so the next getInstance creates a new manager.
     */
    volatile public static CLXApDeviceManager INSTANCE = null;

    /**
     * This built-in key and IV pair is used only by getDeviceInfoWithTimeOffset; the other
     * operations encrypt with the key and IV their caller passes in.
     */
    private static final String AES_KEY = "YOUR_AP_AES_KEY";
    private static final String AES_IV = "YOUR_AP_AES_IV";
    /**
     * device search port
     */
    private static final int PORT = 9999;
    /**
     * Passed as the timeout to every UDPSender created in this class.
     */
    private static final int SEND_TIMEOUT = 5;

    /**
     * Private, so instances come only from getInstance.
     */
    private CLXApDeviceManager() {

    }

    /**
     * Drops the shared instance so that a later getInstance builds a new one; threads that already
     * hold the old reference keep using it.
     */
    public static void clear() {
        INSTANCE = null;
    }

    /**
     * build request params
     *
     * @param requestType request type
     * @return json object
     * @throws JSONException
     */
    private JSONObject buildRequest(int requestType) throws JSONException {
        // Every request body carries the operation code, a session id and the local time, and
        // callers add their own fields to this object. The session id is the current epoch
        // milliseconds as text, so two requests built in the same millisecond share an id.
        JSONObject jsonObject = new JSONObject();
        // Created per call, so concurrent request threads never share a SimpleDateFormat, which is
        // not thread-safe. The time is formatted in the default time zone and locale, not in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        jsonObject.put("request", requestType);
        jsonObject.put("sessionid", "" + System.currentTimeMillis());
        // yyyy-MM-dd HH:mm:ss
        jsonObject.put("time", simpleDateFormat.format(new Date()));
        return jsonObject;
    }

    /**
     * Returns null instead of throwing when Gson rejects the text, so each caller simply passes
     * that null on to its callback as a failed result.
     */
    private <T> T parseResult(String responseString, Class<T> tClass) {
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(responseString, tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two racing threads from each creating one.
     */
    public static CLXApDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CLXApDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CLXApDeviceManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * change ap device password
     *
     * @param oldPassword    old password
     * @param newPassword    new password
     * @param iv aes iv
     * @param key aes key
     * @param deviceIp        device ip
     * @param port        device port
     * @param resultCallback request callback
     */
    public void changePassword(final String oldPassword, final String newPassword, final String iv, final String key, final String deviceIp, final int port, final CLXApDeviceCallback<CLXApVerifyResult> resultCallback) {
        // Each call starts a new thread and returns at once; the callback is invoked on that
        // thread, not on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // check params
                    String aesKey;
                    String aesIv;
                    String sendUdpIp;
                    int sendUdpPort;
                    // An empty key, IV or IP, or port 0, ends the call with a null result before
                    // anything is encrypted or sent.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(deviceIp) || port == 0) {
                        CLLog.e(TAG, "error: DeviceInfo is invalid, getDeviceInfo first");
                        if (resultCallback != null) {
                            resultCallback.onResponse(null);
                        }
                        return;
                    } else {
                        aesKey = key;
                        aesIv = iv;
                        sendUdpIp = deviceIp;
                        sendUdpPort = port;
                    }

                    JSONObject jsonObject = buildRequest(REQUEST_CHANGE_PASSWORD);
                    // The new password goes in "password" and the old one in "oldpassword". The
                    // reply is parsed as CLXApVerifyResult, the same type verifyUserId uses.
                    jsonObject.put("password", newPassword);
                    jsonObject.put("oldpassword", oldPassword);

                    byte[] requestData = CLXEncryptUtils.encrypt(jsonObject.toString(), aesKey, aesIv);
                    // Sends the ciphertext to the device's own address and port; sendDataBytes
                    // returns the reply bytes, which are decrypted with the same key and IV.
                    UDPSender udpSender = new UDPSender(requestData, requestData.length, sendUdpIp, sendUdpPort, SEND_TIMEOUT);
                    byte[] result = udpSender.sendDataBytes();
                    String responseString = CLXEncryptUtils.decrypt(result, aesKey, aesIv);
                    // An empty decrypted reply is reported as null rather than being passed to
                    // Gson.
                    if (!TextUtils.isEmpty(responseString)) {
                        CLXApVerifyResult response = parseResult(responseString, CLXApVerifyResult.class);
                        resultCallback.onResponse(response);
                    } else {
                        resultCallback.onResponse(null);
                    }
                    // Returning here skips the trailing null callback, which therefore runs only
                    // after one of the catch blocks has handled an exception.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                resultCallback.onResponse(null);
            }
        }).start();
    }

    /**
     * get device info
     *
     * @param resultCallback request callback
     */
    public void getDeviceInfo(CLXApDeviceCallback<CLXApGetDeviceInfoResult> resultCallback) {
        // Passes an empty offset, which getDeviceInfoWithTimeOffset leaves out of the request
        // body.
        getDeviceInfoWithTimeOffset("", resultCallback);
    }

    /**
     * get device info
     *
     * @param timeOffset     time offset
     * @param resultCallback request callback
     */
    public void getDeviceInfoWithTimeOffset(final String timeOffset, final CLXApDeviceCallback<CLXApGetDeviceInfoResult> resultCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CLLog.d(TAG, "getDeviceInfo start");

                    JSONObject jsonObject = buildRequest(REQUEST_GET_DEVICE_INFO);
                    // The offset is sent as the caller's string, and only when it is non-empty.
                    if (!TextUtils.isEmpty(timeOffset)) {
                        jsonObject.put("offset", timeOffset);
                    }
                    // Uses the built-in key and IV, not caller-supplied values, and the same pair
                    // decrypts the reply.
                    byte[] requestData = CLXEncryptUtils.encrypt(jsonObject.toString(), AES_KEY, AES_IV);

                    // Sends to the subnet broadcast address on the fixed port 9999, so a device on
                    // the local network can answer without its IP being known in advance.
                    String broadCastIp = CLXNetworkUtils.getBroadcastIp();
                    CLLog.d(TAG, "getDeviceInfo broadCastIP : " + broadCastIp);
                    UDPSender udpSender = new UDPSender(requestData, requestData.length, broadCastIp, PORT, SEND_TIMEOUT);
                    byte[] receiveData = udpSender.sendDataBytes();
                    String deviceInfo = CLXEncryptUtils.decrypt(receiveData, AES_KEY, AES_IV);
                    CLLog.d(TAG, "getDeviceInfo deviceInfo : " + deviceInfo + " recv data length : " + receiveData.length);
                    // With no callback the request is still sent, but its result is dropped.
                    if (resultCallback != null) {
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            CLXApGetDeviceInfoResult response = parseResult(deviceInfo, CLXApGetDeviceInfoResult.class);
                            if (response != null) {
                                // The IP that getApDeviceIp reports from the sender overwrites any
                                // ip in the parsed info. The info then carries the address that
                                // changePassword, verifyUserId and setPassword need.
                                CLXApDeviceInfo apDeviceInfo = response.getDeviceInfo();
                                if (apDeviceInfo != null) {
                                    apDeviceInfo.setIp(udpSender.getApDeviceIp());
                                }
                            }
                            resultCallback.onResponse(response);
                        } else {
                            resultCallback.onResponse(null);
                        }
                    }
                    // Returning here keeps the null callback below for the exception paths only.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultCallback != null) {
                    resultCallback.onResponse(null);
                }
            }
        }).start();
    }

    /**
     * set device password
     *
     * @param newPassword    new password
     * @param key aes key
     * @param iv aes iv
     * @param deviceIp        device ip
     * @param port        device port
     * @param resultCallback request callback
     */
    public void setPassword(final String newPassword, final String key, final String iv, final String deviceIp, final int port, final CLXApDeviceCallback<CLXApSetPassword> resultCallback) {
        // Runs on ThreadManager's executor instead of a new thread. Unlike changePassword and
        // verifyUserId, it does not check key, IV, IP or port before encrypting and sending.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = buildRequest(REQUEST_SET_PASSWORD);
                    jsonObject.put("password", newPassword);

                    // The caller's key and IV are used both to encrypt the request and to decrypt
                    // the reply.
                    byte[] request = CLXEncryptUtils.encrypt(jsonObject.toString(), key, iv);
                    UDPSender udpSender = new UDPSender(request, request.length, deviceIp, port, SEND_TIMEOUT);
                    byte[] result = udpSender.sendDataBytes();
                    String responseString = CLXEncryptUtils.decrypt(result, key, iv);

                    if (!TextUtils.isEmpty(responseString)) {
                        CLXApSetPassword response = parseResult(responseString, CLXApSetPassword.class);
                        resultCallback.onResponse(response);
                    } else {
                        resultCallback.onResponse(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, of whatever type, ends in a null result.
                    resultCallback.onResponse(null);
                }
            }
        });
    }

    /**
     * ap 设备登录认证
     *
     * @param userId         userId
     * @param password       password
     * @param iv aes iv
     * @param key aes key
     * @param deviceIp        device ip
     * @param port        device port
     * @param resultCallback request callback.
     */
    public void verifyUserId(final String userId, final String password, final String iv, final String key, final String deviceIp, final int port, final CLXApDeviceCallback<CLXApVerifyResult> resultCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The log records the user id, IP and port, but not the password.
                CLLog.d(TAG, "verifyUserId userId : " + userId + " deviceIp : " + deviceIp + " devicePort : " + port);
                try {
                    String aesKey;
                    String aesIv;
                    String sendUdpIp;
                    int sendUdpPort;

                    // check params.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(deviceIp) || port == 0) {
                        // Reached when the key, IV or IP is empty or the port is 0; nothing is
                        // sent.
                        CLLog.e(TAG, "error: DeviceInfo is invalid, getDeviceInfo first");
                        if (resultCallback != null) {
                            resultCallback.onResponse(null);
                        }
                        return;
                    } else {
                        aesKey = key;
                        aesIv = iv;
                        sendUdpIp = deviceIp;
                        sendUdpPort = port;
                    }

                    // Sends "username" and "password"; the reply is parsed as CLXApVerifyResult,
                    // the same type changePassword uses.
                    JSONObject jsonObject = buildRequest(REQUEST_VERIFY_USER);
                    jsonObject.put("username", userId);
                    jsonObject.put("password", password);

                    byte[] request = CLXEncryptUtils.encrypt(jsonObject.toString(), aesKey, aesIv);
                    UDPSender udpSender = new UDPSender(request, request.length, sendUdpIp, sendUdpPort, SEND_TIMEOUT);
                    byte[] result = udpSender.sendDataBytes();
                    String responseString = CLXEncryptUtils.decrypt(result, aesKey, aesIv);

                    if (!TextUtils.isEmpty(responseString)) {
                        CLXApVerifyResult response = parseResult(responseString, CLXApVerifyResult.class);
                        resultCallback.onResponse(response);
                    } else {
                        resultCallback.onResponse(null);
                    }
                    // Returning here skips the null callback below, which runs only after an
                    // exception.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                resultCallback.onResponse(null);
            }
        }).start();
    }
}
