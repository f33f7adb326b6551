package contract

import callui.CallView

/**
 * The voice-call screen: an answered call goes on in the live screen (saveCallRecord), an ended
 * one closes the screen, and in audio-only mode the player gives way to the camera image.
 */
interface VoiceCallView : CallView {
    fun showVideoView()
    fun closeCall()
    fun saveCallRecord()
    fun isVideoMode(): Boolean

    override fun onCallAccepted() = saveCallRecord()

    override fun onCallEnded() = closeCall()

    override fun refreshCallUi() {
        if (!isVideoMode()) {
            showVideoView()
        }
    }
}
