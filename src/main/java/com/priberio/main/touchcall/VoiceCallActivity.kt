/*
 * Shows an incoming voice call for the inherited device, with reject and answer taps and player
 * visibility changes handed to a CallTimeoutController. The activity implements the VoiceCallView
 * callbacks closeCall, saveCallRecord and showVideoView, and listens to CLMessageManager camera
 * messages from onCreate until onDestroy. A water ripple animation runs between onResume and
 * onPause, alongside the controller's onPlayerShown and onPlayerHidden.
 */
package com.priberio.main.touchcall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.LiveAbstractPlayerActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.priberio.common.base.BaseActivity
import com.priberio.main.R
import com.example.widget.WaterRippleView
import com.bradevio.clsdk.CLMessageManager
import com.bradevio.clsdk.protocol.OnCameraMessageListener
import com.v2.nhe.common.CLLog
import com.v2.nhe.player.CLXPlayerView
import contract.VoiceCallView
import device.player.CallTimeoutController
import app.util.LiveNavigator

@Route(path = "/main/VoiceCallActivity")
class VoiceCallActivity : LiveAbstractPlayerActivity(), VoiceCallView, OnCameraMessageListener {
    private lateinit var presenter: CallTimeoutController
    /**
     * Read from the launching intent's tplKey extra and passed on unchanged when saveCallRecord
     * opens the live view.
     */
    private var tplKey: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_call)

        tplKey = intent?.getStringExtra("tplKey")

        findViewById<TextView>(R.id.tv_device_name).text = device?.name ?: ""

        CLMessageManager.getInstance().addMessageListener(this)

        // device!! throws if no device is set at this point; the controller receives this activity
        // as both its first and last argument, along with the session and player view.
        presenter = CallTimeoutController(
            this,
            device!!,
            deviceSession,
            findViewById<CLXPlayerView>(R.id.playerView),
            this
        )

        findViewById<ImageView>(R.id.iv_reject).setOnClickListener(::onRejectClicked)
        findViewById<ImageView>(R.id.iv_answer).setOnClickListener(::onAnswerClicked)
    }

    private fun onRejectClicked(view: View) {
        presenter.rejectCall()
    }

    private fun onAnswerClicked(view: View) {
        presenter.acceptCall()
    }

    /**
     * Stops the controller and unregisters the message listener before super.onDestroy, undoing
     * the registration made in onCreate.
     */
    override fun onDestroy() {
        presenter.stop()
        CLMessageManager.getInstance().removeMessageListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        CLLog.d("IPCamApplication", "VoiceCallActivity onNewIntent")
    }

    override fun showVideoView() {
        findViewById<ImageView>(R.id.civ_video).visibility = View.VISIBLE
        findViewById<CLXPlayerView>(R.id.playerView).visibility = View.GONE
    }

    /**
     * callInProgress is set here and cleared in onStop, so it is true only while this screen has
     * been resumed and not yet stopped.
     */
    override fun onResume() {
        super.onResume()
        findViewById<WaterRippleView>(R.id.water_ripple).start()
        presenter.onPlayerShown()
        BaseActivity.callInProgress = true
    }

    override fun onPause() {
        super.onPause()
        presenter.onPlayerHidden()
        findViewById<WaterRippleView>(R.id.water_ripple).stop()
    }


    override fun onCameraOffline(uid: String?, name: String?, extra: Any?) {
    }

    override fun onCameraOnline(uid: String?, name: String?, extra: Any?) {
    }

    override fun closeCall() {
        finish()
    }

    /**
     * Opens the live screen for the same device, stamped with the current time and tplKey, then
     * finishes; with no device nothing happens and the screen stays open.
     */
    override fun saveCallRecord() {
        device?.let {
            LiveNavigator.getInstance()
                .openLiveActivity(this, it, System.currentTimeMillis(), null, tplKey, false)
            finish()
        }
    }

    // SDK call it
    override fun onCameraMessage(
        messageType: OnCameraMessageListener.MessageType?,
        extra: Any?,
        payload: Map<String, String>?
    ) {
        // An audio talk stop notification ends the screen; the isFinishing check skips a second
        // finish when closing has already begun.
        if (messageType == OnCameraMessageListener.MessageType.AudioTalkStopNotify) {
            if (!isFinishing) {
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        BaseActivity.callInProgress = false
    }

    override fun isVideoMode(): Boolean {
        return false
    }
}
