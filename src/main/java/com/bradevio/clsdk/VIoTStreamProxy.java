/*
 * Keeps a process-wide list of weakly held callbacks and forwards each stream message to every
 * callback still reachable. The nested holder class creates the singleton on the first
 * getInstance() call. The copy-on-write list lets callbacks be added or removed while a dispatch
 * is iterating, because each iteration walks a snapshot.
 */
package com.bradevio.clsdk;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches stream messages to the registered callbacks.
 */
public class VIoTStreamProxy {
    private static final String TAG = "VIoTStreamProxy";
    public static final int Type_Channel_Switch = 1;   //channelSwitch
    public static final int Type_Panorama = 2;   //VRMode
    public static final int Type_Audio_Talk_Status = 3;   //Audio Talk Status
    public static final int Type_Face_img = 4;   //Face Detect

    /**
     * Weak references, so registering does not keep a callback alive; cleared entries are pruned
     * only inside removeStreamCallback.
     */
    private List<WeakReference<StreamProxyCallback>> callbacks;

    private VIoTStreamProxy() {
        callbacks = new CopyOnWriteArrayList<WeakReference<StreamProxyCallback>>();
    }

    public static VIoTStreamProxy getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static VIoTStreamProxy instance = new VIoTStreamProxy();
    }

    public void addStreamCallback(StreamProxyCallback callback) {
        boolean bExists = false;
        for (WeakReference<StreamProxyCallback> it : callbacks) {
            StreamProxyCallback cb = it.get();
            // Identity comparison, so adding the same object twice keeps a single entry.
            if (cb == callback) {
                bExists = true;
                break;
            }
        }
        if (!bExists) callbacks.add(new WeakReference<StreamProxyCallback>(callback));
    }

    public void notifyStreamCallbackMsg(int type, String msgInfo, String marsInfo, byte[] buffer) {
        for (WeakReference<StreamProxyCallback> it : callbacks) {
            if (it.get() != null) {
                it.get().onMessage(type, msgInfo, marsInfo, buffer);
            }
        }
    }

    public void removeStreamCallback(StreamProxyCallback callback) {
        // also drops references whose callback has been collected
        for (WeakReference<StreamProxyCallback> it : callbacks) {
            if (it.get() == callback || it.get() == null) {
                // Removing inside the loop is allowed because CopyOnWriteArrayList iterators walk
                // a snapshot.
                callbacks.remove(it);
            }
        }
    }

    public interface StreamProxyCallback {
        void onMessage(int type, String msgInfo, String marsInfo, byte[] buffer);
    }

}
