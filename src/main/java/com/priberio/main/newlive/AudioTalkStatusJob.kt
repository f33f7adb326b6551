/*
 * Applies a talk status to the live screen, then recomputes whether the player controls are pinned
 * and visible.
 */
package com.priberio.main.newlive

import com.dramevex.easelifeEn.R
import toast.ToastUtils

class AudioTalkStatusJob(private val status: Int, private val activity: LiveActivity) {
    fun run() {
        when (status) {
            2 -> {
                val info = activity.getCameraInfo()
                // On isVEntry cameras, an active PTZ move is stopped with an error toast; if there
                // is no PTZ move, active loading is stopped instead.
                if (info?.isVEntry() == true) {
                    if (activity.livemodel.isPtzMoving()) {
                        activity.livemodel.stopPtzMoving()
                        ToastUtils.show(activity, activity.getString(R.string.live_talk_error))
                    } else if (activity.livemodel.isLoading()) {
                        activity.livemodel.stopLoading()
                        ToastUtils.show(activity, activity.getString(R.string.live_talk_error))
                    }
                }
                // If PTZ moving or loading is still active at this point, isTalking stays
                // unchanged.
                if (!activity.livemodel.isPtzMoving() && !activity.livemodel.isLoading()) {
                    activity.isTalking = true
                }
            }
            1 -> activity.isTalking = false
        }
        // Both flags get the same value for any status, whether 1, 2 or other.
        activity.livemodel.getControlsPinned().value = !activity.isRecordingNow() && !activity.isNotSupported() && !activity.isSharedDevice()
        activity.livemodel.getControlsVisible().value = !activity.isRecordingNow() && !activity.isNotSupported() && !activity.isSharedDevice()
    }
}
