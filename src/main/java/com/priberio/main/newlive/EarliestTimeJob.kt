/*
 * Turns a timeline result into a start time three hours (10,800,000 ms) before the earliest
 * recording, or before now when the result lacks one.
 */
package com.priberio.main.newlive

import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult
import ap.util.DisplayUtils
import app.util2.TimeUtils

class EarliestTimeJob(private val result: TimelineDescResult?, private val activity: LiveActivity) {
    fun run() {
        // A null result calls nothing, so onEarliestTimeReady is never reached.
        if (result != null) {
            if (result.getCode() == 200 && result.getData() != null && result.getData().getEarliestTime() != 0L) {
                DisplayUtils.logInfo(activity.logTag, "1143-----result.data.earliestTime = ${TimeUtils.formatTime(result.getData().getEarliestTime())}")
                activity.onEarliestTimeReady(result.getData().getEarliestTime() - 3 * 60 * 60 * 1000)
            } else {
                activity.onEarliestTimeReady(System.currentTimeMillis() - 3 * 60 * 60 * 1000)
            }
        }
    }
}
