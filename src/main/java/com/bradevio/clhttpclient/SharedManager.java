/*
 * Holds one static map from share key to token, and every access synchronizes on the class.
 * getSharedMap(key) returns an empty string instead of null for an unknown key, while the
 * no-argument form returns the live map itself.
 */
package com.bradevio.clhttpclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedManager {
    private static Map<String, String> sharedMap = new ConcurrentHashMap<>();

    public synchronized static void clearSharedMap() {
        sharedMap.clear();
    }

    public synchronized static String getSharedMap(String sharedKey) {
        return (sharedMap.containsKey(sharedKey) ? sharedMap.get(sharedKey) : "");
    }

    public synchronized static Map<String, String> getSharedMap() {
        return sharedMap;
    }

    public synchronized static void putSharedMap(String sharedKey, String token) {
        sharedMap.put(sharedKey, token);
    }

}
