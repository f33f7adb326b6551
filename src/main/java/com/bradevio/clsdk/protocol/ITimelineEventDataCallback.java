/*
 * Delivers an SD card timeline event list with a code and a message.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.model.VIoTTimelineEventList;

public interface ITimelineEventDataCallback {
    void onTimelineEventData(int code, String message, VIoTTimelineEventList eventList);
}
