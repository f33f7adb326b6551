/*
 * Builds a multi-line playback diagnostics text from the player controller and the activity, then
 * switches to the main dispatcher to show it through SetStatsTextJob and logs it afterwards. Each
 * line is a label and a value, such as Bitrate: 0.
 */
package com.priberio.main.newlive

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatsBuilderJob(private val activity: LiveActivity) {
    suspend fun run() {
        val builder = StringBuilder()
        val statsArray = LongArray(2)

        // Bitrate and FPS are read only when both paused checks are true; otherwise, or when there
        // is no controller, both show 0.
        if (activity.livemodel.isPaused() && activity.isPlaybackPaused()) {
            statsArray[0] = activity.getPlayerController()?.getBitrate()?.toLong() ?: 0L
            statsArray[1] = activity.getPlayerController()?.getPlayFPS()?.toLong() ?: 0L
        } else {
            statsArray[0] = 0L
            statsArray[1] = 0L
        }

        builder.append(String.format("Bitrate: %s\n", statsArray[0]))
        builder.append(String.format("FPS: %s\n", statsArray[1]))

        val binding = activity.binding
        val hd = binding.playerView.getPlayMode()

        // A non-empty play mode gives one curMode line; otherwise the first two definitions fill
        // befMode and curMode.
        if (hd?.isNotEmpty() == true) {
            builder.append(String.format("curMode: %s\n", hd))
        } else {
            builder.append(String.format("befMode: %s\n", activity.getDefinitions()[0]))
            builder.append(String.format("curMode: %s\n", activity.getDefinitions()[1]))
        }

        // getDefinitions() must hold at least three entries here.
        builder.append(String.format("rtt: %s\n", activity.getDefinitions()[2]))

        if (activity.livemodel.isPaused()) {
            // codec ids as reported by the player options
            val vCodecID = activity.getPlayerController()?.getOption(83886328)
            // A null or unmatched option value prints unknown.
            val vCodec = when (vCodecID) {
                842413088L -> "H264"
                1751479907L -> "H265"
                else -> "unknown"
            }
            builder.append(String.format("video: %s\n", vCodec))

            val aCodecID = activity.getPlayerController()?.getOption(83886329)
            val aCodec = when (aCodecID) {
                925970785L -> "G711A"
                else -> "unknown"
            }
            builder.append(String.format("audio: %s\n", aCodec))
        }

        builder.append(String.format("playError: %s\n", activity.getRetryCount()))
        withContext(Dispatchers.Main) {
            SetStatsTextJob(activity, builder).run()
        }
        Log.i(activity.logTag, "builder = $builder")
    }
}
