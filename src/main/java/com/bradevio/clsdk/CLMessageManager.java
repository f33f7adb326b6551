/*
 * Lazily created singleton that passes camera events to registered listeners on the Android main
 * thread and tracks which devices are online. Listeners are kept in a list guarded by the list's
 * own monitor. Each notify method posts a Runnable to a main-looper Handler, which takes a
 * snapshot array and calls every non-null listener in it. Online status lives in a concurrent map
 * from device id to token: isCameraOnline reads it, and clear empties it together with the
 * listeners.
 */
package com.bradevio.clsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradevio.clsdk.protocol.OnCameraMessageContainsOriginListener;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CLMessageManager {
    private static final String TAG = "CLMessageManager";

    /**
     * volatile, so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private volatile static CLMessageManager instance = null;

    private CLMessageManager() {
    }

    public static CLMessageManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CLMessageManager.class) {
                if (null == instance) {
                    instance = new CLMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so every notification runs on the main thread whatever thread
     * called notify, in the order the calls were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private List<OnCameraMessageListener> messageListeners = new ArrayList<>();

    // 当前在线的设备ID列表， key: deviceId, value: token
    private ConcurrentMap<String, String> onlineCameraMap = new ConcurrentHashMap<String, String>();

    /**
     * The contains check turns a second add of the same listener into a no-op, so it still gets
     * each event once.
     */
    public void addMessageListener(OnCameraMessageListener listener) {
        synchronized (messageListeners) {
            if (!messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    /**
     * After this call, isCameraOnline returns false for every id until new online notices fill the
     * map again.
     */
    public void clear() {
        synchronized (messageListeners) {
            messageListeners.clear();
        }
        onlineCameraMap.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller walking it should hold its monitor, as
     * snapshot does.
     */
    public List<OnCameraMessageListener> getMessageListener() {
        return messageListeners;
    }

    /** Copies the listeners under the list's lock, so that one added or removed meanwhile can't spoil the copy. */
    private static OnCameraMessageListener[] snapshot(List<OnCameraMessageListener> listeners) {
        synchronized (listeners) {
            return listeners.toArray(new OnCameraMessageListener[0]);
        }
    }

    public ConcurrentMap<String, String> getOnlineCameraMap() {
        return onlineCameraMap;
    }

    /**
     * True only for a non-empty sourceId that is a key in the map; before getInstance has ever
     * run, instance is null and the answer is false.
     */
    public boolean isCameraOnline(String sourceId) {
        boolean is = false;
        if (instance != null) {
            ConcurrentMap<String, String> onlineCameraMap = CLMessageManager.instance.getOnlineCameraMap();
            is = !TextUtils.isEmpty(sourceId) && onlineCameraMap.containsKey(sourceId);
        }
        return is;
    }

    public void notifyCameraMessage(final OnCameraMessageListener.MessageType type, final Object data, final Map<String, String> attri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (CLMessageManager.this.getMessageListener() == null) {
                    return;
                }
                // Walking a copy means a listener that adds or removes listeners during its
                // callback can't cause a ConcurrentModificationException on the ArrayList.
                OnCameraMessageListener[] listeners = snapshot(CLMessageManager.this.getMessageListener());
                int size = listeners.length;
                for (int i = 0; i < size; i++) {
                    OnCameraMessageListener listener = listeners[i];
                    if (listener != null) {
                        listener.onCameraMessage(type, data, attri);
                    }
                }
            }
        });
    }

    /**
     * Works on the map and listener list passed in, not necessarily this instance's fields. An
     * empty id or token returns at once, with no map change and no callbacks.
     */
    public void notifyCameraOnlineStatus(final String originDevId, final String token, final Object operator,
                                         final boolean isOnline, final ConcurrentMap<String, String> onlineCameraMap,
                                         final List<OnCameraMessageListener> messageListeners) {
        if (TextUtils.isEmpty(originDevId) || TextUtils.isEmpty(token)) {
            return;
        }
        CLLog.d(TAG, String.format("notifyCameraOnlineStatus prepare, srcId = [%s], peerId = [%s], messageListeners is null ? = [%b]",
                originDevId, token, messageListeners == null));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isOnline) {
                    // The entry is stored only when the token is longer than the device id. For id
                    // "cam1" (4 chars), token "cam1-xyz" (8) is stored but token "t1" is not;
                    // listeners are told the device is online in both cases.
                    if (onlineCameraMap != null && token.length() > originDevId.length()) {
                        onlineCameraMap.put(originDevId, token);
                    }
                    if (messageListeners != null && !messageListeners.isEmpty()) {
                        OnCameraMessageListener[] listeners = snapshot(messageListeners);
                        int size = listeners.length;
                        for (int i = 0; i < size; i++) {
                            OnCameraMessageListener listener = listeners[i];
                            if (listener != null) {
                                listener.onCameraOnline(originDevId, token, operator);
                            }
                        }
                    }
                } else {
                    // Going offline drops the entry whatever token it held; the token is only
                    // passed on to listeners.
                    if (onlineCameraMap != null && onlineCameraMap.containsKey(originDevId)) {
                        onlineCameraMap.remove(originDevId);
                    }
                    if (messageListeners != null && !messageListeners.isEmpty()) {
                        OnCameraMessageListener[] listeners = snapshot(messageListeners);
                        int size = listeners.length;
                        for (int i = 0; i < size; i++) {
                            OnCameraMessageListener listener = listeners[i];
                            if (listener != null) {
                                listener.onCameraOffline(originDevId, token, operator);
                            }
                        }
                    }
                }
            }
        });
    }

    public void notifyCameraOriginMessage(final String originType, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (CLMessageManager.this.getMessageListener() == null) {
                    return;
                }
                OnCameraMessageListener[] listeners = snapshot(CLMessageManager.this.getMessageListener());
                int size = listeners.length;
                for (int i = 0; i < size; i++) {
                    OnCameraMessageListener listener = listeners[i];
                    // Only listeners that implement the origin sub-interface receive the raw
                    // string; the instanceof test also rules out null.
                    if (listener != null && listener instanceof OnCameraMessageContainsOriginListener) {
                        ((OnCameraMessageContainsOriginListener) listener).onCameraMessageOriginString(originType, message);
                    }
                }
            }
        });
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public void removeMessageListener(OnCameraMessageListener listener) {
        synchronized (messageListeners) {
            if (messageListeners.contains(listener)) {
                messageListeners.remove(listener);
            }
        }
    }

}
