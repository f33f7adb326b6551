package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this installation: derived from ANDROID_ID when the device has a usable one,
 * otherwise random, and kept in preferences so it stays the same.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** The ANDROID_ID that many devices of one old Android release share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid != null) {
            return;
        }
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            } else {
                uuid = UUID.randomUUID();
            }
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
