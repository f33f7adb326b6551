/*
 * Runs a full-screen incoming-call screen for one device: it plays the device's live stream, lets
 * the user start two-way talk or send a recorded audio reply, and closes itself after 30 seconds
 * unless playback starts or the user acts. onCreate prepares and starts the player, registers this
 * activity for player and relay callbacks, and schedules two handler tasks. The player-state and
 * talk-status callbacks then write into OneCallModel, and its LiveData observers set the volume
 * and start or stop audio talk. Talk toggling first checks the record-audio permission. onDestroy
 * undoes the setup, and onStop finishes the activity, so leaving the screen ends the call view.
 */
package com.priberio.main.ring

import analytics.TrackerManager
import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LiveAbstractPlayerActivity
import app.binding.isEventInView
import app.preview2.ThumbnailCache
import app.secure.EncryptPreference
import app.util.AudioReplyState
import app.util.RingState
import app.util.WeakHandler
import app.util2.HwCodecChecker
import app.util2.LoadingHelper
import app.util2.PermissionUtils
import app.util2.TimeFormatter
import app.util2.TimeUtils
import app.permission.PermissionListener2
import app.permission.PermissionManager
import ap.util.DisplayUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramevex.easelifeEn.R
import com.priberio.main.ring.bean.AudioManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bradevio.clsdk.FullRelayProxy
import com.bradevio.clsdk.protocol.CLStreamSession
import com.renvovex.MediaPlayer.NKRMediaPlayer
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v2.nhe.player.CLXPlayer
import com.v2.nhe.player.CLXPlayerController
import com.v2.nhe.player.CLXPlayerDelegate
import com.v2.nhe.player.CLXPlayerInterface
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.databinding.AudioResponseBinding
import app.databinding.NoDataBinding
import app.databinding.PlayerViewBinding
import toast.ToastUtils
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ring.AudioPopupWindow
import app.ring.OneCallModel
import app.adapter.AudioListAdapter

/**
 * Registered under this route path so that other code can open the screen by path instead of by
 * class.
 */
@Route(path = "/main/OneCallActivity")
class OneCallActivity : LiveAbstractPlayerActivity(), LifecycleObserver, CLXPlayerDelegate, OnItemClickListener, FullRelayProxy.FullRelayProxyCallback {

    private val tag = OneCallActivity::class.java.simpleName

    private lateinit var binding: PlayerViewBinding

    private lateinit var audioResponseBinding: AudioResponseBinding

    private lateinit var noDataBinding: NoDataBinding
    /**
     * Read from the launching intent and replaced by onNewIntent; when it equals "demolitions",
     * onDestroy clears the device's demolitions alarm.
     */
    private var tplKey: String? = null
    private lateinit var oneCallModel: OneCallModel
    private var gestureDetector: GestureDetector? = null
    private lateinit var playerController: CLXPlayerController
    /**
     * Created lazily in several places from a new device session; it is used to start and stop
     * sending audio reply data.
     */
    private var streamSession: CLStreamSession? = null
    private lateinit var wakeLocker: LoadingHelper
    private lateinit var handler: Handler
    private lateinit var handlerCallback: Handler.Callback
    /**
     * Reposts itself every second and shows the player's current time in liveText once playback
     * has started.
     */
    private lateinit var bitrateRunnable: Runnable
    /**
     * Finishes the activity; playback reaching a playing state, turnOn and clickTalk remove it
     * before it fires.
     */
    private lateinit var countdownRunnable: Runnable
    private var prefs: EncryptPreference? = null
    private var audioAdapter: AudioListAdapter? = null
    private lateinit var audioManager: AudioManager
    private var popupWindow: AudioPopupWindow? = null
    /**
     * True after the device reports talk status 2 and false after status 1; while true, duplex
     * talk is turned off in the model.
     */
    private var talking = false

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no device, the activity returns result 2 and stops before any lateinit field is
        // assigned, which onDestroy checks for.
        if (device == null) {
            setResult(2)
            finish()
            return
        }

        tplKey = intent.getStringExtra("tplKey")
        prefs = EncryptPreference.getInstance(this, "GeneralInfo")
        TrackerManager.getInstance().logEvent("1_Calling_PlayVideoDuration")
        TrackerManager.getInstance().logEvent("1_Calling_PlayVideoRenderDuration")
        binding = DataBindingUtil.setContentView<PlayerViewBinding>(this, R.layout.activity_one_call)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        oneCallModel = ViewModelProvider(this).get(OneCallModel::class.java)
        binding.setViewModel(oneCallModel)
        binding.lifecycleOwner = this

        lifecycle.addObserver(this)
        wakeLocker = LoadingHelper(applicationContext)
        // The controller comes from the inflated player view, so it can only be read after
        // setContentView.
        playerController = binding.playerView.playerController
        // The cached snapshot acts as a placeholder until the playing state hides it.
        binding.snapshotIcon.setImageBitmap(ThumbnailCache.getInstance().getBitmap(srcId))

        binding.playerView.init(device?.isFishEyeCamera == true, HwCodecChecker.isHwAvcDecodeSupported(), device, false)
        binding.snapshotIcon.visibility = View.VISIBLE

        val param = playerController.playerParam
        param.setPreciseRequest(false)
        param.setVEntry(device?.isVEntry ?: false)
        playerController.preparePlayer(param)
        // The delegate is set before start() so that the first state changes already reach
        // onPlayStateChanged.
        playerController.setPlayerStateDelegate(this)
        streamSession = CLXDeviceSession(device).getStreamSession(false, false, false)
        // Loading stays visible until the player reports buffering end or playing.
        oneCallModel.loadingState.value = true
        playerController.start()

        // Released in onDestroy; the two calls must stay paired.
        wakeLocker.acquire()
        FullRelayProxy.getInstance().addFullRelayCallback(this)
        oneCallModel.setWatermarkSupported(device?.isTimeWatermarkSupported ?: false)
        oneCallModel.setPrivateShare(device?.isPrivateShare ?: false)

        observeModel(oneCallModel)

        handlerCallback = Handler.Callback { msg ->
            false
        }

        handler = WeakHandler(handlerCallback, Looper.getMainLooper())
        // The time only changes while playback has started; the task reposts itself each time, so
        // it keeps running until onDestroy clears the handler.
        bitrateRunnable = Runnable {
            val pos = playerController.currentTime
            if (oneCallModel.isPlaybackStarted) {
                if (pos > 0) {
                    binding.liveText.visibility = View.VISIBLE
                    binding.liveText.text = TimeFormatter.formatSlashDateTime(pos)
                } else {
                    binding.liveText.visibility = View.GONE
                }
            }
            handler.postDelayed(bitrateRunnable, 1000)
        }
        countdownRunnable = Runnable { finish() }
        // Auto-close after 30000 ms, which is 30 seconds, if nothing cancels it first.
        handler.postDelayed(countdownRunnable, 30000)
        handler.postDelayed(bitrateRunnable, 1000)

        gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {

            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                // Only taps outside the talk, ring, reply and mute controls toggle speakerMuted,
                // so pressing a button does not also change the speaker.
                if (!findViewById<View>(R.id.talk_ll).isEventInView(e) && !findViewById<View>(R.id.ring_tv).isEventInView(e) && !findViewById<View>(R.id.reply_ll).isEventInView(e) && !findViewById<View>(R.id.mute_tv).isEventInView(e)) {
                    oneCallModel.speakerMuted.value = !oneCallModel.speakerMuted.value!!

                    if (oneCallModel.isPlaybackStarted && playerController.currentTime > 0) {
                        binding.liveText.visibility = View.VISIBLE
                    } else {
                        binding.liveText.visibility = View.GONE
                    }
                }
                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {

            }
        })
        audioManager = AudioManager(this)
    }

    private fun observeModel(model: OneCallModel) {
        model.setDeviceName(device?.name)
        // A muted model sets the player volume to 0, and an unmuted one sets it to full volume, 1.
        model.volumeMuted.observe(this, Observer {
            if (it) {
                playerController.volume = 0f
            } else {
                playerController.volume = 1f
            }
        })
        // Entering talk mode deselects the reply button and unmutes; full-duplex devices then
        // start talk with the player's audio output. Leaving talk mode always stops talk, whatever
        // the duplex support.
        model.talkState.observe(this, Observer {
            if (it) {
                binding.timeText.isSelected = false
                oneCallModel.setReplySelected(false)
                model.setMuted(false)
                if (device?.isSupportFullDuplexTalk == true) {
                    val audioOutputPointer = playerController.audioOutputPointer
                    if (streamSession == null) {
                        streamSession = CLXDeviceSession(device).getStreamSession(false, false, false)
                    }
                    device?.startAudioTalk(audioOutputPointer)
                }
            } else {
                device?.stopAudioTalk()
            }
        })
    }

    override fun onDestroy() {
        // This runs before the early return, so the relay callback is removed even when onCreate
        // stopped without a device.
        FullRelayProxy.getInstance().removeFullRelayCallback(this)
        // onCreate may have finished early without a device
        if (!::oneCallModel.isInitialized) {
            super.onDestroy()
            return
        }
        // Talk mode is switched off while the player still exists, and only then is the player
        // released.
        oneCallModel.setTalkMode(false)

        device?.stopAudioTalk()

        playerController.releasePlayer()
        wakeLocker.release()
        // Clears both the time task and the countdown, so neither runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        TrackerManager.getInstance().logTimedEvent("1_Calling_PlayVideoDuration")
        if (tplKey != null && tplKey == "demolitions") {
            // The alarm is cleared in a global coroutine, so the work is not tied to this
            // activity's lifecycle.
            GlobalScope.launch {
                deviceSession.cmdSession?.clearDemolitionsAlarm(device?.srcId)
            }
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only the key is replaced; the player and session already running are left as they
            // are.
            tplKey = intent.getStringExtra("tplKey")
        }
    }

    /**
     * Makes sure the render-duration timed event is logged once per activity, on the first playing
     * or buffering-end state.
     */
    private var renderDurationLogged = false

    /**
     * Branches on the player state; the second argument is the error code. 8 and 9 both count as
     * playback started, but only 9 hides the snapshot placeholder.
     */
    override fun onPlayStateChanged(state: Int, errorCode: Int) {
        when (state) {
            CLXPlayer.STATE_BUFFERING_END, CLXPlayer.STATE_PLAYING -> {
                if (state == CLXPlayer.STATE_PLAYING) {
                    binding.snapshotIcon.visibility = View.GONE
                }

                if (!renderDurationLogged) {
                    TrackerManager.getInstance().logTimedEvent("1_Calling_PlayVideoRenderDuration")
                    renderDurationLogged = true
                }

                oneCallModel.setPlaybackStarted(true)
                oneCallModel.setRendering(true)
                // Here duplex depends only on the talk flag, while onAudioTalkStatusChanged also
                // checks device support and sharing.
                oneCallModel.duplexEnabled.value = !talking
                oneCallModel.loadingState.value = false
                if (!oneCallModel.isRendering) {
                    oneCallModel.setRendering(true)
                }
                // Once video plays, the 30-second auto-close is cancelled.
                handler.removeCallbacks(countdownRunnable)
            }
            CLXPlayer.STATE_BUFFERING_START -> {
                // Buffering again clears the started flag, which makes bitrateRunnable stop
                // updating the time text.
                oneCallModel.setPlaybackStarted(false)
                oneCallModel.loadingState.value = true
            }
        }
        DisplayUtils.logInfo(tag, "playState = $state,oneCallModel.duplexEnable=${oneCallModel.duplexEnabled.value}")
    }

    override fun onPlayerDataCollection(player: NKRMediaPlayer?, playUrl: String?, collection: String?) {

    }

    override fun onPlayerVideoSize(player: CLXPlayerInterface?, width: Int, height: Int) {

    }

    override fun onResume() {
        super.onResume()
        // Shared flag telling other code whether the call screen is in front; onStop clears it.
        RingState.isCallScreenVisible = true
    }

    override fun onStop() {
        super.onStop()

        RingState.isCallScreenVisible = false
        // Stopping always finishes the activity, so the call screen is never resumed from the
        // background.
        finish()
    }

    /**
     * Cancels the auto-close, marks a pending turn-on in the model, then toggles talk like
     * clickTalk.
     */
    fun turnOn(view: View) {
        handler.removeCallbacks(countdownRunnable)
        if (!oneCallModel.isPendingTurnOn) {
            oneCallModel.setPendingTurnOn(true)
        }
        toggleTalk()
    }

    override fun onAudioTalkStatusChanged(deviceId: String?, status: Int) {
        var reportedId: String? = deviceId
        try {
            // The id may come as JSON with a "deviceid" field, e.g. {"deviceid":"abc"} yields
            // "abc", while a plain "abc" parses as no JSON and is kept as it is.
            val json = JSONObject(deviceId)
            reportedId = json.optString("deviceid")
        } catch (e: Exception) {
            // not JSON: the raw value is used as the device id
        }

        // The match ignores case, so "ABC" reported for srcId "abc" is accepted; reports for other
        // devices are dropped.
        if (reportedId != null && reportedId.equals(srcId, true)) {
            DisplayUtils.logInfo(tag, "onAudioTalkStatusChanged = $status")
            // Switches to the main thread because it sets LiveData values and shows a toast.
            GlobalScope.launch(Dispatchers.Main) {
                // Status 2 means the talk channel is in use; if this screen is in talk mode on a
                // VEntry device, talk is cancelled and a toast is shown. Statuses other than 1 and
                // 2 leave the flag unchanged.
                if (status == 2) {
                    talking = true
                    if (oneCallModel.isTalkMode && device?.isVEntry == true) {
                        oneCallModel.cancelTalk()
                        ToastUtils.show(this@OneCallActivity, "对讲失败，资源被占用")
                    }
                } else if (status == 1) {
                    talking = false
                }
                oneCallModel.duplexEnabled.value = !talking && !isNotSupported() && !isSharedDevice()
                DisplayUtils.logInfo(tag, "oneCallModel.duplexEnable=${oneCallModel.duplexEnabled.value}")
            }
        }
    }

    override fun onPlayMessage(msgType: Int, msgParam: Int) {

    }

    override fun onMessage(msgType: Int, msgParam: Int, message: String?, data: ByteArray?) {

    }

    override fun onCommon(common: String?) {

    }


    fun clickMute(view: View) {
        oneCallModel.isMuted
        // The mute button's selected state is flipped from the model's value and then copied back,
        // so view and model stay equal.
        findViewById<View>(R.id.mute_tv).isSelected = !oneCallModel.isMuted
        oneCallModel.setMuted(findViewById<View>(R.id.mute_tv).isSelected)
    }


    fun clickReply(view: View) {
        val account = VIoTUserInfoCenter.getInstance().account
        val camera = device
        // The reply state is keyed by account and device id joined, e.g. account "u1" with srcId
        // "d9" gives "u1d9".
        AudioReplyState.accountDeviceKey = "$account${camera?.srcId}"
        binding.timeText.isSelected = !oneCallModel.isReplySelected
        oneCallModel.setReplySelected(binding.timeText.isSelected)
        // Each click inflates new bindings, a new popup and a new adapter over the locally stored
        // audio list.
        audioResponseBinding = AudioResponseBinding.inflate(layoutInflater, null, false)
        noDataBinding = NoDataBinding.inflate(layoutInflater, null, false)
        popupWindow = AudioPopupWindow(this, audioResponseBinding.root)
        audioResponseBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        audioAdapter = AudioListAdapter(audioManager.localAudioList).apply {
            audioResponseBinding.recyclerView.adapter = this
            //页面无数据时显示
            setEmptyView(noDataBinding.root)
        }
        // Drops the popup below the time text, shifted 80 dp right and 120 dp up.
        popupWindow?.showAsDropDown(binding.timeText, DisplayUtils.dpToPx(80).toInt(), -DisplayUtils.dpToPx(120).toInt(), Gravity.LEFT)
        // Dismissing flips the reply selection back, matching the flip made when the popup opened.
        popupWindow?.setOnDismissListener {
            binding.timeText.isSelected = !oneCallModel.isReplySelected
            oneCallModel.setReplySelected(binding.timeText.isSelected)
        }

        audioAdapter?.setOnItemClickListener(this)
        TrackerManager.getInstance().logCustomEvent("1_Calling_VoiceResponce")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Picking a clip closes the popup and sends that clip's audio file through the stream
        // session.
        audioAdapter?.data?.get(position)?.let { beanAudioDesc ->
            popupWindow?.dismiss()
            TrackerManager.getInstance().logCustomEvent("1_Calling_VoiceResponce_Send")
            if (streamSession == null) {
                streamSession = CLXDeviceSession(device).getStreamSession(false, false, false)
            }
            // The file path is built from the clip's audioId.
            streamSession?.beginSendAudioData(TimeUtils.buildAudioPath(this, beanAudioDesc.audioId))
        }
    }


    fun clickTalk(view: View) {
        // Any talk click cancels the 30-second auto-close.
        handler.removeCallbacks(countdownRunnable)
        toggleTalk()
    }

    fun toggleTalk() {
        if (streamSession == null) {
            streamSession = CLXDeviceSession(device).getStreamSession(false, false, false)
        }
        // A running audio reply is stopped before talk mode changes, so reply audio and talk are
        // not sent together.
        streamSession?.stopSendAudioData()

        if (PermissionUtils.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            // With the permission granted, the back icon shows the new talk mode and the model
            // switches mode, which drives the talkState observer.
            binding.backIcon.isSelected = !oneCallModel.isTalkMode
            if (oneCallModel.isTalkMode) {
                oneCallModel.setTalkMode(false)
            } else {
                oneCallModel.setTalkMode(true)
            }
        } else {
            // After the stored flag is set, no request is made again and only the denied toast is
            // shown.
            if (prefs?.getBoolean(".alwaysDontAskRecordDialog", false) == true) {
                PermissionUtils.showPermissionDeniedToast(this, 3)
            } else {
                val li = object : PermissionListener2 {
                    override fun onPermissionResult(permission: String?, granted: Boolean, dontAsk: Boolean) {
                        binding.backIcon.isSelected = !oneCallModel.isTalkMode
                        // A denial that is not flagged dontAsk stores the flag, so later calls
                        // skip the permission request.
                        if (!granted && !dontAsk) {
                            prefs?.putBoolean(".alwaysDontAskRecordDialog", true)?.save()
                        }

                        if (granted) {
                            if (oneCallModel.isTalkMode) {
                                oneCallModel.setTalkMode(false)
                            } else {
                                oneCallModel.setTalkMode(true)
                            }
                        } else {
                            PermissionUtils.showPermissionDeniedToast(this@OneCallActivity, 3)
                        }
                        // The listener removes itself after the first result, so a later request
                        // does not fire it again.
                        PermissionManager.getInstance().removeListener(this)
                    }
                }
                PermissionManager.getInstance().addListener(li).startPermissionActivity(this, Manifest.permission.RECORD_AUDIO)
            }
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The gesture detector sees every touch first, but its result is ignored, so views still
        // get normal dispatch.
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    private var exitRequested = false

    fun exit(view: View) {
        exitRequested = true
        // Logs the talk-duration timed event with type "1" before closing the screen.
        TrackerManager.getInstance().logTimedEvent("1_Calling_AudioTalk_Duration", "type", "1")
        finish()
    }
}
