/*
 * Shown after a cancellation succeeds: it renders a styled notice, hides the back control, and
 * signs the user out on entry. logout clears caches on one background thread and, once
 * UpnsManager's registration query calls back, startLogoutThread wipes stored login data and signs
 * out of each service on another. The user reaches login in two ways: the OK button routes to
 * "/user/login", and a logout-completed broadcast runs goToLogin. Both also broadcast
 * close-activities so other listening screens finish.
 */
package app.about

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.TrackerManager
import app.auth.FingerprintHelper
import app.base.AppConfig
import app.cache.ImageCacheManager
import app.face2.FaceDataManager
import app.fragment.NavigationAwareFragment
import app.preview2.ThumbnailCache
import app.router.RouterManager
import app.secure.EncryptPreference
import app.state.AscManager
import app.state.CountdownTimer
import app.state.StateHolder
import app.storage.CacheCleaner
import app.theme.ThemeManager
import app.ui.DialogUtils
import app.util.CommonUtils2
import com.priberio.devicecomponents.CameraManager
import com.priberio.main.IPCamApplication
import com.priberio.main.R as MainR
import com.priberio.main.vimain.ContentActivity
import com.priberio.upns.NotificationHelper
import com.priberio.usercenter.activity.NewLoginActivity
import com.v2.nhe.common.CLLog
import com.dramevex.easelifeEn.R
import notification.UpnsManager
import java.io.File

class CancelAccountResultFragment : NavigationAwareFragment() {
    val logTag = "CancelAccountResultFragment"


    /**
     * Both logout-completed actions send the user to login. Close-activities only finishes the
     * host, and the isFinishing check stops a second finish when this fragment's own goToLogin
     * broadcast comes back.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action.equals(".logoutcompleted", true)) {
                CLLog.i(
                    logTag,
                    "receiver P2PLogout broadcast"
                )
                goToLogin()
            } else if (action.equals(".close.activities", true)) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
                CLLog.i(
                    logTag,
                    "receiver close activity broadcast" + activity?.isFinishing
                )
            } else if (action.equals(".UpnsLogoutCompleted", true)) {
                CLLog.i(
                    logTag,
                    "receiver upns Logout broadcast"
                )
                goToLogin()
            }
        }
    }

    private fun registerLogoutReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(".logoutcompleted")
        intentFilter.addAction(".UpnsLogoutCompleted")
        intentFilter.addAction(".close.activities")
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, intentFilter)
    }

    /**
     * The notice text always begins with the same please-understand string as tip1, so the first
     * tip1.length characters become the heading and the rest becomes body.
     */
    private fun setupView() {
        val tip1 = resources.getString(R.string.please_understand)
        // Two ideographic spaces indent each following line. This branch always uses the email
        // wording; the other branch picks email or generic wording from StateHolder's mode (1
        // means email).
        val tip2 = if (AppConfig.isEaseLifeEn()) {
            resources.getString(R.string.please_understand) +"\n\n\u3000"+"\u3000"+ resources.getString(R.string.email_account_unavailable)+"\n\u3000"+"\u3000"+ resources.getString(R.string.all_unbind)
        } else {
            resources.getString(R.string.please_understand) +"\n\n\u3000"+"\u3000"+ (if (StateHolder.getMode() == 1) resources.getString(R.string.email_account_unavailable) else resources.getString(R.string.account_unavailable))+"\n\u3000"+"\u3000"+ resources.getString(R.string.all_unbind)
        }
        val spanString = SpannableString(tip2)
        applyTextSpan(spanString, 0, 0, tip1.length)
        applyTextSpan(spanString, 1, tip1.length, tip2.length)
        view?.findViewById<TextView>(MainR.id.tv_cancel_account_success_tips)!!.text = spanString
        view?.findViewById<Button>(MainR.id.btn_cancel_account_ok)!!.setOnClickListener { navigateToLogin() }
        (activity as ContentActivity).setBackVisible(false)
        // Logout starts as soon as the view is built, without waiting for the OK button.
        logout()
    }
    /**
     * Opens the login activity, finishes this host, then broadcasts close-activities so every
     * other receiver registered for it finishes too.
     */
    private fun goToLogin() {
        val loginIntent = Intent(appContext, NewLoginActivity::class.java)
        startActivity(loginIntent)
        if (!activity.isFinishing) {
            activity.finish()
        }
        val intent = Intent(".close.activities")
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }
    /**
     * Analytics are reset right away. Cache deletion runs on its own thread, and the account
     * logout waits for the UPNS registration query to call back.
     */
    private fun logout() {
        val context = IPCamApplication.getContext()
        TrackerManager.getInstance().resetAll()
        Thread {
            ImageCacheManager.clear()
            val previewPath = CommonUtils2.getPreviewCachePath(context)
            CacheCleaner.deleteRecursively(File(previewPath))
            FaceDataManager.getInstance().clearCaches()
            ThumbnailCache.getInstance().clear()
            NotificationHelper.getInstance().cancelAll()
        }.start()
        UpnsManager.getInstance(context).queryRegistration {
            startLogoutThread()
        }
    }
    private fun applyTextSpan(spanString:SpannableString, type:Int, startIndex: Int, endIndex: Int) {
        when (type) {
            0 -> {
                spanString.setSpan(RelativeSizeSpan(1.2f), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(ForegroundColorSpan(ThemeManager.getInstance().getColor(R.color.color_common_label_primary_text)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            1 -> {
                spanString.setSpan(RelativeSizeSpan(1.0f), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(ForegroundColorSpan(ThemeManager.getInstance().getColor(R.color.color_login_label_cancelaccounttip_text)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
    /**
     * Blanks the stored token, login method and password, sets the rating timestamp to -1 and the
     * algorithm switch to false, and only then persists everything with save().
     */
    private fun clearLoginPrefs() {
        val preference = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo")
        preference.putString(".cloudtoken", "")
        preference.putString(".LoginWith", "")
        preference.putString(".password", "")
        preference.putLong("RateTimestamp", -1L)
        preference.putBoolean(".switchAlgorithm", false)
        preference.save()
    }
    /**
     * All sign-out steps share one try, so an exception in one step skips every step after it. The
     * finally block always runs and dismisses the loading dialog while the fragment is still
     * attached.
     */
    fun startLogoutThread() {
        val context = IPCamApplication.getContext()
        Thread {
            try {
                clearLoginPrefs()
                UpnsManager.getInstance(context).logout()
                AscManager.logout()
                FingerprintHelper.disableFingerprint()
                CameraManager.getInstance().release()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (activity != null && isAdded) {
                    DialogUtils.dismissLoading()
                }
            }
        }.start()
    }
    companion object {
        @JvmStatic
        fun newInstance() = CancelAccountResultFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_account_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerLogoutReceiver()
    }

    /**
     * The receiver goes with the view here, so broadcasts no longer reach this fragment after its
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared timer is reset so no countdown from the cancellation screen survives into
        // later screens.
        CountdownTimer.getInstance().reset()
    }

    fun navigateToLogin(){
        // A fresh Intent carries no extras, so the route receives no bundle; the broadcast that
        // follows closes the screens listening for it.
        RouterManager.getInstance().navigateWithBundle("/user/login", Intent().extras)

        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(".close.activities"))
    }
}
