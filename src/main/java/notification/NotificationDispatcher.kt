/*
 * Routes a tapped notification to a screen. A non-empty URL opens a web view. Otherwise the iccid
 * selects a camera device from CameraManager, and then the source and the event type choose a live
 * view, a call screen, a tip or a web page. There is one shared instance, built through the
 * private Holder object.
 */
package notification

import android.app.Activity
import android.text.TextUtils
import app.util.LiveNavigator
import app.util.WebNavigator
import com.priberio.common.base.BaseActivity
import com.priberio.devicecomponents.CameraManager

class NotificationDispatcher private constructor() {

  /**
   * Returns false only when BaseActivity.isDispatchDisabled is set. It returns true in every other
   * case, including when nothing was opened because iccid is null or no device matches it.
   */
  fun dispatch(activity: Activity, eventType: String?, eventTime: Long?, iccid: String?, source: String?, url: String?, title: String?): Boolean {
    if (BaseActivity.isDispatchDisabled) {
      return false
    }

    if (!TextUtils.isEmpty(url)) {
      LiveNavigator.getInstance().openWebView(activity, url, title)
      return true
    } else if (iccid == null) {
      return true
    }
    val device = CameraManager.getInstance().getCameraDevice(iccid)
    if (device == null) {
      return true
    }
    val currentTime = System.currentTimeMillis()
    // The source is checked before eventType, so these two sources always open the live view
    // whatever the event type is.
    if ("media_notification_one_touch_call".equals(source) ||
      "media_notification_sound_warning".equals(source)
    ) {
      LiveNavigator.getInstance().openLiveActivity(activity, device, eventTime, source, eventType)
    } else {
      // Recent events open call screens. With a doorbell motion event 20 s old, the difference is
      // 20000 < 30000 and the one-call screen opens; at 45 s the live view opens. A null eventTime
      // counts as now, so it is treated as recent. Event types not listed, including null, go to
      // the live view.
      when (eventType) {
        "motion", "member_detected", "demolitions", "people", "stranger_detected", "sound", "doorbell_active", "cry_detected", "family_care" -> if (device.isDoorbell && currentTime - (eventTime ?: System.currentTimeMillis()) < 30L * 1000L) {
          LiveNavigator.getInstance().openOneCallActivity(activity, device, eventType)
        } else {
          LiveNavigator.getInstance().openLiveActivity(activity, device, eventTime, source, eventType)
        }
        "low_power" -> if (device.isPrivateShare) {
          LiveNavigator.getInstance().showPrivateShareTip(activity)
        } else {
          WebNavigator.openCloudTokenPage(activity, iccid)
        }
        "cam_call" -> if (currentTime - (eventTime ?: System.currentTimeMillis()) < 30L * 1000L) {
          LiveNavigator.getInstance().openVoiceCallActivity(activity, device, eventType)
        } else {
          LiveNavigator.getInstance().openLiveActivity(activity, device, eventTime, source, eventType)
        }
        "screen_detect.screen_abnormal", "screen_detect.screen_normal", "screen_detect.device_abnormal" -> {
          WebNavigator.openDayCountPage(activity, iccid, eventTime)
        }
        else -> LiveNavigator.getInstance().openLiveActivity(activity, device, eventTime, source, eventType)
      }
    }
    return true
  }

  companion object {
    val instance = Holder.instance
  }

  private object Holder {

    val instance = NotificationDispatcher()
  }
}
