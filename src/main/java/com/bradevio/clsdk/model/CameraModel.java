/*
 * Maps a free-form camera type string to one of the int model constants. The class also declares a
 * CameraType enum, which nothing in this class converts to or from.
 */
package com.bradevio.clsdk.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class CameraModel {

    /* 摄像机类型 */
    public static final int MODEL_IPC = 1;
    public static final int MODEL_NVR = 2;
    public static final int MODEL_DOOR_BELL = 3;
    public static final int MODEL_LOWPOWER_CAM = 4;
    public static final int MODEL_RELAY_DEVICE = 5;
    public static final int MODEL_UNKNOWN = -1;
    private static final String MODEL_ID_IPC = "ipc";
    private static final String MODEL_ID_NVR = "nvr";
    private static final String MODEL_ID_DOOR_BELL = "doorbell";
    private static final String MODEL_ID_LOWPOWER_CAM = "lowpowercam";
    private static final String MODEL_ID_RELAY_DEVICE = "relay";

    /**
     * Matches substrings of the lower-cased input in a fixed order, so the first match wins. For
     * example, "Doorbell_IPC" gives MODEL_DOOR_BELL (3) even though it also contains "ipc", and
     * "nvr-relay" gives MODEL_RELAY_DEVICE (5). Null, empty or unmatched input returns
     * MODEL_UNKNOWN (-1). The lower-casing uses the default locale, which the annotation silences.
     */
    @SuppressLint("DefaultLocale")
    public static int modelTypeToId(String cameraType) {
        int type = MODEL_UNKNOWN;
        if (!TextUtils.isEmpty(cameraType)) {
            String value = cameraType.toLowerCase();
            if (value.contains(MODEL_ID_DOOR_BELL)) {
                type = MODEL_DOOR_BELL;
            } else if (value.contains(MODEL_ID_LOWPOWER_CAM)) {
                type = MODEL_LOWPOWER_CAM;
            } else if (value.contains(MODEL_ID_RELAY_DEVICE)) {
                type = MODEL_RELAY_DEVICE;
            } else if (value.contains(MODEL_ID_IPC)) {
                type = MODEL_IPC;
            } else if (value.contains(MODEL_ID_NVR)) {
                type = MODEL_NVR;
            }
        }
        return type;
    }

    public enum CameraType {
        /**
         * 摄像机类型
         */
        IPC,
        DOORBELL,
        TACHOGRAPH,
        VOICE_BOX,
        DOOR_LOCK,
        LOW_POWER_IPC,
        SIM_IPC,
        UNKNOWN;
    }
}
