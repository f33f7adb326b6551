/*
 * Drives the call state of one camera session. Accepting, rejecting or a 30-second timeout each
 * send setDeviceCall for the camera's srcId on a ThreadManager worker, then update the CallView
 * and cancel the countdown. The countdown starts only from onPlayerShown, and only for an online
 * camera that is not a doorbell or low-power device.
 */
package device.player

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import callui.CallView
import com.priberio.devicecomponents.CameraDevice
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.common.utils.ThreadManager
import com.v2.nhe.player.CLXPlayerView

internal class CallTimeoutController(
    val context: Context,
    val cameraInfo: CameraDevice,
    val session: CLXDeviceSession,
    player: CLXPlayerView,
    val view: CallView
) {
    /**
     * The running countdown; null when none was started or after cancelTimer.
     */
    private var timer: CountDownTimer? = null
    private var timerRunning = false

    fun stop() {
        cancelTimer()
    }

    /**
     * Sends 1 off the calling thread, updates the view right away, then cancels the countdown so
     * its onFinish cannot also end the call.
     */
    fun acceptCall() {
        ThreadManager.getInstance().execute { startDeviceCall(this@CallTimeoutController) }
        view.onCallAccepted()
        stop()
    }

    /**
     * Sends 0 instead of 1; otherwise ordered like acceptCall.
     */
    fun rejectCall() {
        ThreadManager.getInstance().execute { stopDeviceCall(this@CallTimeoutController) }
        view.onCallEnded()
        stop()
    }

    fun onPlayerShown() {
        view.refreshCallUi()
        if (cameraInfo.isOnline && !cameraInfo.isDoorbellOrLowPower) {
            startTimer()
        }
    }

    fun onPlayerHidden() {
        view.refreshCallUi()
    }

    private fun startTimer() {
        // Returns at once if a countdown was started before, so a repeated onPlayerShown does not
        // restart it.
        if (timerRunning) return
        cancelTimer()
        // Runs 30000 ms in total with a 1000 ms tick; onTick is empty, so only onFinish has an
        // effect.
        timer = CallTimer(30000L)
        timer?.start()
        timerRunning = true
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun startDeviceCall(controller: CallTimeoutController) {
        controller.session.cmdSession.setDeviceCall(controller.cameraInfo.srcId, 1)
    }

    private fun stopDeviceCall(controller: CallTimeoutController) {
        controller.session.cmdSession.setDeviceCall(controller.cameraInfo.srcId, 0)
    }

    private inner class CallTimer(delayInFuture: Long) : CountDownTimer(delayInFuture, 1000) {
        override fun onTick(millisFinished: Long) {
        }

        override fun onFinish() {
            // Acts only while the context is an Activity that is not finishing; otherwise the
            // timeout passes with no command and no view change.
            if (context is Activity && !context.isFinishing) {
                ThreadManager.getInstance().execute { sendTimeoutCall(this@CallTimeoutController) }
                view.onCallEnded()
                stop()
            }
        }

        private fun sendTimeoutCall(controller: CallTimeoutController) {
            // The timeout sends 2, next to 1 on accept and 0 on reject.
            controller.session.cmdSession.setDeviceCall(controller.cameraInfo.srcId, 2)
        }
    }
}
