/*
 * Delivers one SD card timeline section with a code and a message.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.model.VIoTTimelineSection;

public interface ITimelineSDCardCallback {
    void onTimelineSDCard(int code, String message, VIoTTimelineSection section);
}
