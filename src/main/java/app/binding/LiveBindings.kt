/*
 * Binds live-view screen state from data-binding layout attributes onto views. It covers
 * visibility, enabled and selected flags, animations, thumbnails, mute, recording timers, the
 * live-mode tip and a status overlay. Each adapter is static so generated binding code can call it
 * directly. Every adapter reads only its arguments and the views it is handed, except showModeTip,
 * which also checks AppConfig. The largest adapter, setVideoStatus, fills two TextViews inside a
 * LinearLayout. It picks one message, icon and colour by checking connection, no-video, idle,
 * doorbell and device status in a fixed priority order. The three private helpers resolve
 * resources through a TextView's context.
 */
package app.binding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.base.AppConfig
import app.live.LiveTag
import app.util2.TimeUtils
import com.priberio.devicecomponents.CameraDevice
import com.priberio.devicecomponents.CameraDevice.DeviceInfoStatus
import com.priberio.main.newlive.widget.TimelineView
import com.priberio.main.widget.RockerView
import com.example.widget.LiveModeTipView
import com.bradevio.clsdk.model.CameraModel
import com.v2.nhe.CLXCameraCapability
import com.v2.nhe.common.CLLog
import com.v2.nhe.player.CLXPlayerView
import com.dramevex.easelifeEn.R

object LiveBindings {

    @JvmStatic
    @BindingAdapter("app:visibleOrGone")
    fun setVisibleOrGone(view: View, visible: Boolean) {
        // GONE removes the view from layout, so neighbouring views can shift into its space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("app:visibleOrInvisible")
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        // INVISIBLE keeps the view's layout space, so surrounding views do not move when it hides.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    // 添加 AnimationDrawable 设置的 BindingAdapter
    @BindingAdapter("app:animationStatus")
    @JvmStatic
    fun setAnimationStatus(imageView: ImageView, status: Boolean) {
        // Requires the ImageView's background to be an AnimationDrawable; any other background
        // makes this cast throw ClassCastException.
        val animationDrawable = imageView.background as AnimationDrawable
        if (status) {
            animationDrawable.start()
        } else {
            animationDrawable.stop()
        }
    }

    @JvmStatic
    @BindingAdapter("app:showEventLane","app:deviceId")
    fun setShowEventLane(timelineView: TimelineView, value: Boolean, deviceId: String) {
        // The device id is set before the event flag, so the timeline already has its device when
        // event display changes.
        timelineView.setDeviceId(deviceId)
        timelineView.setShowEvent(value)
    }

    @JvmStatic
    @BindingAdapter("app:enabled")
    fun setImageEnabled(imageView: ImageView, enabled: Boolean) {
        imageView.isEnabled = enabled
    }

    @JvmStatic
    @BindingAdapter("app:enabled","app:portrait")
    fun setRockerEnabledAndPortrait(rockerView: RockerView, enabled: Boolean, isPortrait: Boolean) {
        rockerView.isEnabled = enabled
        rockerView.setPortrait(isPortrait)
    }

    @JvmStatic
    @BindingAdapter("app:liveModeText")
    fun setLiveModeTxt(liveModeTipView: LiveModeTipView, text:String) {
        liveModeTipView.setLiveModeText(text)
    }

    @JvmStatic
    @BindingAdapter("app:localPath")
    fun setLocalImage(imageView: ImageView, localPath: String?) {
        // A path that decodes to null, such as a missing or unreadable file, falls through to the
        // default thumbnail instead of leaving the previous image.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(localPath)
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageResource(R.drawable.ptz_default_thumb)
        }
    }

    @JvmStatic
    @BindingAdapter("app:mute")
    fun setMuteState(playerView: CLXPlayerView, mute:Boolean) {
        // Volume is all or nothing: 0f silences the player and 1f restores full volume.
        playerView.playerController.setVolume(if (mute) 0f else 1f)
        Log.i("Mute", "mute = $mute")
    }

    @JvmStatic
    @BindingAdapter("app:record", "app:showHour")
    fun setRecordTimer(chronometer: Chronometer, isRecording: Boolean, isSingleChannel: Boolean) {
        if (isRecording) {
            // Each true binding resets the base to now, so the timer restarts from zero rather
            // than resuming.
            chronometer.base = SystemClock.elapsedRealtime()
            if(isSingleChannel){
                // Because base was set on the line above, the difference is only a few
                // milliseconds and integer division yields 0, so the format becomes "00:%s".
                val hour = (SystemClock.elapsedRealtime() - chronometer.base) / 1000 / 60
                chronometer.format = "0$hour:%s"
            }else{
                chronometer.format = "%s"
            }
            chronometer.start()
        } else {
            // Stopping leaves the last shown time on screen; it is only reset on the next start.
            chronometer.stop()
        }
    }

    @JvmStatic
    @BindingAdapter("app:selected")
    fun setSelectedState(imageView: ImageView, isSelected: Boolean) {
        imageView.isSelected = isSelected
    }

    @JvmStatic
    @BindingAdapter("app:show","app:shouldVisible")
    fun showModeTip(liveModeTipView: LiveModeTipView, shouldShow: Boolean, shouldVisible: Boolean) {
        // Only these app configurations change the tip; for any other the view is left untouched.
        if (AppConfig.isEaseLife() || AppConfig.isEaseLifeJsgd() || AppConfig.isEaseLifeEn() || AppConfig.isCamgo()) {
            if (shouldShow) {
                // Passes 3000 and 1000 to showTip unchanged.
                liveModeTipView.showTip(3000, 1000)
            } else {
                liveModeTipView.hideTip()
            }
            // Visibility is decided after showTip or hideTip has run, so it reflects the tip's
            // updated state; the view is shown only when the tip is showing and the caller also
            // allows it.
            if (liveModeTipView.isTipShowing() && shouldVisible) {
                liveModeTipView.visibility = View.VISIBLE
            } else {
                liveModeTipView.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("app:status", "app:showNoVideo","app:idle", "app:connect","app:doorbellTapToActivate", "app:cameraInfo")
    fun setVideoStatus(linearLayout: LinearLayout, status: CameraDevice.DeviceInfoStatus, showNoVideo:Boolean, isIdle:Boolean, connect:Boolean, doorbellTapToActivate:Boolean, cameraInfo:CameraDevice){
        // Both TextViews are looked up by id inside the bound layout; if either is absent the
        // adapter logs and changes nothing.
        val tvStatusView = linearLayout.findViewById<TextView>(R.id.tv_widget_status)
        val tvTipView = linearLayout.findViewById<TextView>(R.id.tv_widget_status_tip)
        if (tvStatusView == null || tvTipView == null) {
            CLLog.d(LiveTag.getTag(), "set video status is failure,view is null")
            return
        }
        val deviceCapability = CLXCameraCapability(cameraInfo)
        var textResId: Int
        // The tip view is reset to hidden with fixed text on every binding, so only the no-video
        // and offline branches below can make it visible again.
        tvTipView.visibility = View.GONE
        tvTipView.text = tvTipView.context.resources.getString(R.string.traffic_used_up_expired)

        // Branch priority is connection, then no video, then idle, then doorbell activation, then
        // device status. For example, a disconnected camera shows the lost-connection text even if
        // it is also idle.
        if (!connect) {
            tvStatusView.text = getStringById(tvStatusView, R.string.live_camera_lost_connection)
            tvStatusView.setTopDrawable(null)
            tvStatusView.setTextColor(getColorById(tvStatusView, R.color.theme_txt_white))
            return
        } else if (showNoVideo) {
            tvStatusView.text = getStringById(tvStatusView, R.string.live_no_video_available)
            tvStatusView.setTopDrawable(
                getDrawableById(
                    tvStatusView,
                    R.drawable.nl_equipment_no_video
                )
            )
            tvStatusView.setTextColor(
                getColorById(
                    tvStatusView,
                    R.color.theme_txt_white
                )
            )

            // The traffic tip appears only for cameras that are not privately shared and whose
            // type is SIM_IPC.
            tvTipView.visibility =
                if (!cameraInfo.isPrivateShare && cameraInfo.cameraType == CameraModel.CameraType.SIM_IPC) View.VISIBLE else View.GONE
        } else if (isIdle) {
            tvStatusView.text = getStringById(tvStatusView, R.string.live_freeze_tip)
            tvStatusView.setTopDrawable(
                getDrawableById(
                    tvStatusView,
                    R.drawable.nl_equipment_refresh
                )
            )
            tvStatusView.setTextColor(
                getColorById(
                    tvStatusView,
                    R.color.theme_txt_white
                )
            )
        } else if (doorbellTapToActivate) {
            var doorbellText: String
            if (cameraInfo.liveViewEnabled) {
                // Battery above 20 shows the tap-to-activate text; at 20 or below, batteryStatus 2
                // selects the low-battery-and-charging text and any other value selects the plain
                // low-battery text.
                if (cameraInfo.batteryPercent > 20) {
                    doorbellText =
                        getStringById(tvStatusView, R.string.door_bell_tap_to_activate)
                } else {
                    if (cameraInfo.batteryStatus == 2) {
                        doorbellText =
                            getStringById(tvStatusView, R.string.low_battery_and_charging)
                    } else {
                        doorbellText =
                            getStringById(tvStatusView, R.string.doorbell_live_low_battery)
                    }
                }
            } else {
                if (cameraInfo.isPrivateShare) {
                    doorbellText =
                        getStringById(tvStatusView, R.string.doorbell_live_share_no_live_view)
                } else {
                    doorbellText = getStringById(tvStatusView, R.string.doorbell_live_no_live_view)
                }
            }
            tvStatusView.text = doorbellText
            // Uses the same 20 threshold: a live-view-enabled doorbell at 15 percent gets the
            // low-battery colour, while at 21 percent it stays white.
            tvStatusView.setTextColor(
                if(cameraInfo.liveViewEnabled && cameraInfo.batteryPercent <= 20) getColorById(tvStatusView, R.color.door_bell_battery_low) else
                    getColorById(tvStatusView , R.color.theme_txt_white)
            )
            // Privately shared doorbells without live view get no top icon; non-shared ones get
            // the ring-setting icon.
            val textViewDrawable =
                if (cameraInfo.liveViewEnabled) {
                    getDrawableById(tvStatusView, R.drawable.nl_activate)
                } else {
                    if (cameraInfo.isPrivateShare) {
                        null
                    } else {
                        getDrawableById(tvStatusView, R.drawable.nl_ring_setting)
                    }
                }
            tvStatusView.setTopDrawable(textViewDrawable)
        } else {
            when (status) {
                DeviceInfoStatus.CLDeviceInfoStatusBusy -> {
                    tvStatusView.text = getStringById(tvStatusView, R.string.homepage_device_occupy)
                    tvStatusView.setTopDrawable(
                        getDrawableById(
                            tvStatusView,
                            R.drawable.list_staus_occupy
                        )
                    )
                    tvStatusView.setTextColor(
                        getColorById(
                            tvStatusView,
                            R.color.theme_txt_white
                        )
                    )
                }
                DeviceInfoStatus.CLDeviceInfoStatusTurnOff -> {
                    // PTZ-capable devices choose between two close messages; the without-shelter
                    // text is used if any of the four TimeUtils checks returns true.
                    textResId = if(deviceCapability.isSupportPtz()){
                        if (TimeUtils.isShelterClosed() || TimeUtils.isPtzMoving() || TimeUtils.isPtzPresetSet() || TimeUtils.isPtzLocked()) {
                            R.string.homepage_ptz_device_close_without_shelter
                        } else {
                            R.string.homepage_ptz_device_close
                        }
                    }else{
                        R.string.homepage_device_close
                    }

                    tvStatusView.text = getStringById(tvStatusView, textResId)
                    tvStatusView.setTopDrawable(
                        getDrawableById(
                            tvStatusView,
                            R.drawable.nl_equipment_off
                        )
                    )
                    tvStatusView.setTextColor(
                        getColorById(
                            tvStatusView,
                            R.color.theme_txt_white
                        )
                    )
                }
                // All three update-related statuses share one display; doorbell or low-power
                // cameras get their own updating text.
                DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning, DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling, DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate -> {
                    if (cameraInfo.isDoorbellOrLowPower) {
                        tvStatusView.text =
                            getStringById(tvStatusView, R.string.homepage_doorbell_updating_tips)
                    } else {
                        tvStatusView.text = getStringById(tvStatusView, R.string.homepage_updating_tips)
                    }
                    tvStatusView.setTopDrawable(
                        getDrawableById(
                            tvStatusView,
                            R.drawable.nl_equipment_update
                        )
                    )
                    tvStatusView.setTextColor(
                        getColorById(
                            tvStatusView,
                            R.color.theme_txt_white
                        )
                    )
                }
                DeviceInfoStatus.CLDeviceInfoStatusOffline -> {
                    tvStatusView.text =
                        getStringById(tvStatusView, R.string.homepage_camera_list_disconnect)
                    tvStatusView.setTopDrawable(
                        getDrawableById(tvStatusView, R.drawable.nl_equipment_offline)
                    )
                    tvStatusView.setTextColor(
                        getColorById(
                            tvStatusView,
                            R.color.theme_txt_white
                        )
                    )

                    // Same rule as the no-video branch: only non-shared SIM_IPC cameras show the
                    // traffic tip.
                    tvTipView.visibility =
                        if (!cameraInfo.isPrivateShare && cameraInfo.cameraType == CameraModel.CameraType.SIM_IPC) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the single-argument Resources.getColor, which resolves the colour without a theme.
     */
    private fun getColorById(textView: TextView, color: Int): Int {
        return textView.context.resources.getColor(color)
    }

    /**
     * Uses the single-argument Resources.getDrawable, which loads the drawable without applying a
     * theme.
     */
    private fun getDrawableById(textView: TextView, id: Int): Drawable {
        return textView.context.resources.getDrawable(id)
    }

    private fun getStringById(textView: TextView, id: Int): String {
        return textView.context.resources.getString(id)
    }
}
