package com.v2.nhe.lan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ldd.discoverjni.LanDeviceDiscover;
import com.v2.nhe.apdevice.model.CLXApDeviceInfo;
import com.v2.nhe.apdevice.model.CLXApGetDeviceInfoResult;
import com.v2.nhe.common.utils.ThreadManager;

import java.util.concurrent.atomic.AtomicInteger;

import landiscover.AddStrategy;

/**
 * Process-wide singleton that runs LAN discovery of devices over UDP and hands parsed replies to a
 * listener.
 */
public class CLXLanDeviceManager {

    /**
     * volatile is required by the double-checked locking below, so that no thread sees a
     * half-built instance.
     */
    public volatile static CLXLanDeviceManager INSTANCE;

    /** Counts discovery rounds; only the loop of the latest round keeps probing. */
    private final AtomicInteger discoverRound = new AtomicInteger();

    private CLXLanDeviceManager() {

    }

    public static CLXLanDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CLXLanDeviceManager.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new CLXLanDeviceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns at once; discovery runs on a ThreadManager thread, and the listener is called from
     * the discovery callback, not from the caller's thread. A later call or stopDeviceInfo ends
     * the loop of this one.
     */
    public void getDeviceInfo(final OnLanDeviceDiscoverListener discoverListener) {
        final int round = discoverRound.incrementAndGet();
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LanDeviceDiscover lanDeviceDiscover = new LanDeviceDiscover();
                // 创建 sender
                long sender = lanDeviceDiscover.Lan_device_discover_createUdpSendHanle();
                // 设置发现回调
                lanDeviceDiscover.LD_discover_setGetDeviceInfoNotifyCallBack(sender, 0L);
                lanDeviceDiscover.LD_discover_setGetDeviceListCallBack(sender, 0L);
                // Callbacks are wired before the send process starts, so a reply to the first
                // probe has a listener.
                LanDeviceDiscover.setDiscoverCallback(new AddStrategy() {
                    @Override
                    public void APGetDeviceInfoNotifyCallBack(String appId, String mac,
                                                              String batterySerial, String deviceIp, int port1, int port2, long sender) {

                    }

                    @Override
                    public void APGetDeviceListCallBack(String deviceListResponse, String deviceCurrentIp, long sender) {
                        // Holds null when the reply is not valid JSON; the listener is still
                        // called, with null.
                        CLXApGetDeviceInfoResult apGetDeviceInfoResult = parseJson(deviceListResponse, CLXApGetDeviceInfoResult.class);
                        if (apGetDeviceInfoResult != null) {
                            CLXApDeviceInfo deviceInfo = apGetDeviceInfoResult.getDeviceInfo();
                            if (deviceInfo != null) {
                                // The device's IP is replaced by the address the reply came from.
                                deviceInfo.setIp(deviceCurrentIp);
                            }
                        }
                        if (discoverListener != null) {
                            discoverListener.onGetDevice(apGetDeviceInfoResult);
                        }
                    }
                });
                lanDeviceDiscover.Lan_device_discover_startUdpSendProcess(sender);
                // A broadcast and then a unicast probe are sent every 5000 ms until a later
                // getDeviceInfo or stopDeviceInfo moves discoverRound on.
                while (round == discoverRound.get()) {
                    // 本地广播 UDP 数据
                    lanDeviceDiscover.Lan_device_discover_getDeviceListByBroadcast(sender);
                    // 单播 UDP 数据
                    lanDeviceDiscover.Lan_device_discover_getDeviceInfoByUnicast(sender, "192.168.1.112", 0x800);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ends the running discovery loop; its thread returns after the current 5000 ms wait.
     */
    public void stopDeviceInfo() {
        discoverRound.incrementAndGet();
    }

    /**
     * Returns null on a JSON syntax error, and Gson also returns null for null or empty input;
     * other Gson exceptions propagate.
     */
    private <T> T parseJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * onGetDevice may receive null when a reply could not be parsed.
     */
    public interface OnLanDeviceDiscoverListener {

        void onGetDevice(CLXApGetDeviceInfoResult deviceInfoResult);

    }

}
