/*
 * Receives camera events. onCameraMessage gets a MessageType, an untyped params object and a
 * string topic map. The online and offline callbacks carry a source, an access code and a message
 * object. Receivers must cast params according to the message type.
 */
package com.bradevio.clsdk.protocol;

import java.util.Map;

public interface OnCameraMessageListener {

    enum MessageType {
        AddNewCamera, AddNewCameraError, ChangePassword, DeleteCamera, Setting,
        /**
         * DownloadProgress, UpdatingCamera and UpdatingComplete are deprecated but kept. Removing
         * them would shift the ordinals of the values that follow.
         */
        CameraMessage, @Deprecated DownloadProgress, @Deprecated UpdatingCamera,
        @Deprecated UpdatingComplete, RemoveAccount, DoorbellActive, DoorbellPIR,
        DoorbellWakeup, DoorbellAction, AbnormalLogin, ConnectionState,
        DoorbellSleepOn, DoorbellSleepOff, DoorbellDemolitions, KickOffLine,
        RegionChange, CameraFocusRegion, CameraZoomRegion, AudioTalkStopNotify,
        CancelShare, CamCall, MaxPlaybackLimit, AudioStartNotify, AudioFinishNotify, WhiteLightNotify
    }

    void onCameraMessage(MessageType messageType, Object params, Map<String, String> topic);

    void onCameraOnline(String source, String accessCode, Object message);

    void onCameraOffline(String source, String accessCode, Object message);
}
