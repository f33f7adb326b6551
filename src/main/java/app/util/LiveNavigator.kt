/*
 * Opens app screens through RouterManager routes, either a web page or a screen for one camera
 * device. The four camera methods (live, live view, one-call and voice call) each reject a rapid
 * repeat tap via CommonUtils2.isDoubleClick. They then reject a null activity, store the device's
 * srcId in AddParams and hand a parameter map to the router. They return true only when navigation
 * was requested. A single shared instance is reached through getInstance.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.renbetor.H5Protocol
import app.router.RouterManager
import com.priberio.devicecomponents.CameraDevice
import com.bradevio.clhttpclient.api.interfaces.CLCallback
import com.bradevio.clhttpclient.api.model.BellWakeUpResult
import com.bradevio.iot.IOT
import com.v2.nhe.common.CLLog
import com.dramevex.easelifeEn.R
import org.json.JSONObject
import ui.TransitionPolicy

/**
 * Singleton reached through getInstance(). The private constructor leaves InstanceHolder as the only
 * creator, and it builds the object on first access.
 */
class LiveNavigator private constructor() {
    /**
     * Resolves to "LiveNavigator" and is used as the log tag.
     */
    private val tag = LiveNavigator::class.java.simpleName

    /**
     * Does nothing when activity is null; the activity itself is not given to the router, which
     * starts the web screen as a new task with the URL and the post data built from it.
     */
    fun openWebView(activity: Activity?, msgUrl: String?, operateInfo: String?) {
        activity?.also {

            // A null operateInfo goes into the JSON as an empty string; a null msgUrl is passed to
            // buildPostData as null but stored in the route map as an empty string.
            val postData = H5Protocol.buildPostData(msgUrl, JSONObject().apply {
                put("operateInfo", operateInfo ?: "")
            })

            mutableMapOf<String, Any>().apply {
                put("..url", msgUrl ?: "")
                put("..WebViewPostData", postData)
            }.also {
                RouterManager.getInstance().navigateWithParamsFlags("/main/PriberioWebActivity", it, Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Returns false without navigating on a repeated tap or a null activity; the activity is only
     * checked and is not passed to the router.
     */
    fun openMainActivity(activity: Activity?): Boolean {
        if (CommonUtils2.isDoubleClick())
            return false

        if(activity ==null)
            return false

        RouterManager.getInstance().navigateTo("/main/NewMainActivity")
        return true
    }

    /**
     * isResult true starts LiveActivity for a result with request code 10000 from the given
     * activity; false starts it without a result. A null eventStartTime becomes the current time
     * in milliseconds, and null notification_reply_type or alarmTplKey become empty strings.
     */
    fun openLiveActivity(activity: Activity?, item: CameraDevice, eventStartTime: Long?,
                         notification_reply_type:String?, alarmTplKey:String?, isResult:Boolean = true): Boolean {

        if (CommonUtils2.isDoubleClick())
            return false

        // Logs the caller's full stack, taken from a fresh Throwable, to show which path opened
        // the live screen.
        Log.i(tag, "open LiveActivity${Log.getStackTraceString(Throwable())}")

        if(activity ==null)
            return false

        // Every camera open method overwrites AddParams.srcId, so it holds the device of the most
        // recently requested screen.
        AddParams.srcId = item.srcId

        var intent = Intent()

        mutableMapOf<String, Any>().apply {
            put(".src", item.srcId)
            put(".EventStartTime", eventStartTime?:System.currentTimeMillis())
            put(".startresult", 1)
            put("common_notification_reply_type", notification_reply_type?:"")
            put(".RestartActicity", true)
            put("tplKey", alarmTplKey?:"")
        }.also {
            if(isResult){
                RouterManager.getInstance().navigateForResultWithParams(activity, "/main/LiveActivity", it, 10000)
            } else {
                RouterManager.getInstance().navigateWithParams("/main/LiveActivity", it)
            }
        }

        return true
    }

    /**
     * Like openLiveActivity but passes only .src, and may turn off the opening animation.
     */
    fun openLiveView(activity: Activity?, item: CameraDevice, isResult:Boolean = true): Boolean {

        if (CommonUtils2.isDoubleClick())
            return false

        CLLog.d(tag, "open LiveActivity")

        if(activity ==null)
            return false

        AddParams.srcId = item.srcId

        if(isResult){
            RouterManager.getInstance().navigateForResultWithParams(activity, "/main/LiveActivity",
                mutableMapOf<String, Any>(".src" to item.srcId), 10000)
        } else {
            RouterManager.getInstance().navigateWithParams("/main/LiveActivity",
                mutableMapOf<String, Any>(".src" to item.srcId))
        }

        // Runs right after the route is requested so the override applies to that start; 0 and 0
        // mean no enter or exit animation.
        if (TransitionPolicy.shouldSkipTransition()) {
            activity?.overridePendingTransition(0, 0)
        }

        return true
    }

    fun openOneCallActivity(activity: Activity?, item: CameraDevice, tplkey: String): Boolean {

        if (CommonUtils2.isDoubleClick()) {
            return false
        }

        if(activity == null) {
            return false
        }

        // The wake-up request is not awaited: its callback ignores the result and OneCallActivity
        // is opened at once.
        IOT.getInstance().bellWakeUp(item.srcId, object : CLCallback<BellWakeUpResult> {
            override fun onResponse(results: BellWakeUpResult) {

            }

        })

        AddParams.srcId = item.srcId

        RouterManager.getInstance().navigateWithParams("/main/OneCallActivity",
            mutableMapOf<String, Any>(".src" to item.srcId, "tplKey" to tplkey))

        return true
    }
    /**
     * Same checks and parameters as openOneCallActivity, but no wake-up is sent before
     * VoiceCallActivity opens.
     */
    fun openVoiceCallActivity(activity: Activity?, item: CameraDevice, tplKey: String): Boolean {

        if (CommonUtils2.isDoubleClick()) {
            return false
        }

        if(activity == null) {
            return false
        }

        AddParams.srcId = item.srcId

        RouterManager.getInstance().navigateWithParams("/main/VoiceCallActivity",
            mutableMapOf<String, Any>(".src" to item.srcId, "tplKey" to tplKey))

        return true
    }

    /** Tells the user that a privately shared camera does not open this page. */
    fun showPrivateShareTip(activity: Activity?) {
        // A null activity shows nothing, since the Toast needs a Context.
        activity ?: return
        Toast.makeText(activity, R.string.live_private_share_tip, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Lets Java call LiveNavigator.getInstance() directly rather than through Companion.
         */
        @JvmStatic
        fun getInstance(): LiveNavigator = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = LiveNavigator()
    }
}
