/*
 * Keeps up to 12 stream sessions keyed by string in most-recently-used order and owns a background
 * HandlerThread for posted work. sessionMap holds the sessions and recentKeys holds their order,
 * newest first. Every method that changes them changes both together under the recentKeys lock.
 * Adding past the limit uninits sessions from the tail, getExist moves a hit to the front, and
 * uninit() clears every session before stopping the thread.
 */
package com.bradevio.clsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradevio.clsdk.protocol.CLStreamSession;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is for
 * 1. limit the max simultaneous video count 最多支持的同时视频数
 * 2. quite the handlerThread
 */
public class StreamSessionBuffer<T extends CLStreamSession> {
    private static final String TAG = "SessionBuffer";
    /**
     * With 12 cached, adding a 13th key evicts and uninits the key at the end of recentKeys, the
     * one least recently added or fetched.
     */
    private static final int MAX_CACHE_SIZE = 12;
    private static final int MSG_QUIT = 1;

    private Map<String, T> sessionMap = new HashMap<>();
    private List<String> recentKeys = new ArrayList();
    private HandlerThread handlerThread;
    private Handler handler;

    public StreamSessionBuffer() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Only MSG_QUIT is handled here; posted Runnables are run by Handler's own dispatch.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_QUIT) {
                    // Quitting on the looper's own thread means runnables posted before the quit
                    // message have already run.
                    getLooper().quit();
                    CLLog.d(TAG, "StreamSessionBuffer looper quits:" + getLooper().getThread().getId());
                }
            }
        };
        CLLog.d(TAG, "StreamSessionBuffer looper begins:" + (handlerThread != null ? handlerThread.getId() : -1));
    }

    private void trimCache() {
        CLLog.d(TAG, "check no used items");
        synchronized (recentKeys) {
            while (recentKeys.size() > MAX_CACHE_SIZE) {// remove the least used session and uninit the remote
                // The last element is the least recently used, because new and fetched keys are
                // inserted at index 0.
                String keyToRemove = recentKeys.remove(recentKeys.size() - 1);
                T streamSession = sessionMap.remove(keyToRemove);
                CLLog.d(TAG, String.format("remove unused streamSession [%s], srcId [%s], current cache [%s]", streamSession, keyToRemove, recentKeys.size()));
                streamSession.uninit();
            }
        }
    }

    private void quitLooper() {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_QUIT);
            handler.sendMessage(msg);
        }
    }

    /**
     * this method is called by the upper to trigger the trimCache method.
     */
    public void addWhenNew(String key, T streamSession) {
        synchronized (recentKeys) {
            sessionMap.put(key, streamSession);
            recentKeys.add(0, key);
            CLLog.d(TAG, String.format("add new streamSession=[%s], current cache [%s]", key, recentKeys.size()));
        }

        // Trimming runs after the new key is at the head, so the key just added is never the one
        // evicted.
        trimCache();
    }

    public void clear() {
        synchronized (recentKeys) {
            int length = recentKeys.size();
            // Sized from recentKeys, which matches the sessionMap size because both are updated
            // together.
            CLStreamSession[] sessions = new CLStreamSession[length];
            sessionMap.values().toArray(sessions);

            sessionMap.clear();
            recentKeys.clear();

            // Sessions are uninited after both collections are emptied, while the lock is still
            // held.
            for (int i = 0; i < length; i++) {
                CLStreamSession streamSession = sessions[i];
                streamSession.uninit();
            }
        }
    }

    /**
     * Returns true only when a session was cached under the key; the key is dropped from the order
     * list either way.
     */
    public boolean closeItem(String key) {
        synchronized (recentKeys) {
            recentKeys.remove(key);
            T streamSession = sessionMap.remove(key);
            CLLog.d(TAG, String.format("remove obsolete streamSession=[%s],srcId=[%s],current cache [%s]", streamSession, key, recentKeys.size()));
            if (streamSession != null) {
                streamSession.uninit();
                return true;
            }
            return false;
        }
    }

    /**
     * A miss returns null and leaves the order unchanged; a hit becomes the most recent key.
     */
    public CLStreamSession getExist(String key) {
        synchronized (recentKeys) {
            T streamSession = sessionMap.get(key);
            if (streamSession != null) {
                recentKeys.remove(key);
                recentKeys.add(0, key);
            }
            return streamSession;
        }
    }

    /**
     * Runs the Runnable on the buffer's background thread; returns false once uninit() has cleared
     * the handler.
     */
    public boolean post(Runnable runnable) {
        boolean result = false;
        if (handler != null) {
            result = handler.post(runnable);
        }
        return result;
    }

    @Override
    public String toString() {
        if (sessionMap == null) {
            return "null";
        }
        // Lists the keys separated by spaces, in HashMap order rather than recency order.
        Set<Map.Entry<String, T>> entrys = sessionMap.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, T> entry : entrys) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * The quit message is sent before the handler reference is dropped; afterwards post() returns
     * false.
     */
    public void uninit() {
        clear();
        quitLooper();
        handler = null;
        handlerThread = null;
    }
}
