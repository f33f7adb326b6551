/*
 * Shows the account-cancellation screen: the current account, styled warning text, and a confirm
 * button that a 10-second countdown on the shared CountdownTimer singleton keeps disabled at
 * first. Pressing the button opens a CancelAccountDialog. If the user is not yet verified, it
 * first requests a code through AscManager, and LoginListener then opens the dialog and starts a
 * 60-second resend countdown on the same timer. The cancellation outcome arrives in
 * onCancelResult: success opens ContentActivity and failure shows an error toast. The countdown
 * and a local logout receiver are started in onViewCreated and cleared in onDestroy.
 */
package app.about

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.TrackerManager
import app.account.presenter.CancelAccountPresenter as CancelAccountPresenterImpl
import app.account.task.CheckCodeTask
import app.account.contract.CancelAccountPresenter
import app.account.contract.CancelAccountView
import app.auth.AppConfigManager
import app.base.AppConfig
import app.fragment.NavigationAwareFragment
import app.secure.EncryptPreference
import app.state.AscManager
import app.state.CountdownTimer
import app.state.LoginErrorMessages
import app.state.StateHolder
import app.state.TimerListener
import app.theme.ThemeManager
import com.priberio.main.R as MainR
import com.priberio.main.vimain.ContentActivity
import com.priberio.main.widget.CancelAccountDialog
import com.v2.nhe.common.CLLog
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.dramevex.easelifeEn.R

@Suppress("DEPRECATION")
class CancelAccountFragment : NavigationAwareFragment(), CancelAccountView {
    val logTag = "CancelAccountFragment"
    /**
     * Set only when LoginListener gets a success code; once the timer has finished, it decides
     * whether a press reopens the dialog or requests a new code first.
     */
    private var loggedIn = false
    /**
     * Recreated by showCancelDialog whenever none is showing; it is also the anchor view for the
     * loading popup.
     */
    private var dialog: CancelAccountDialog?=null

    /**
     * Assigned only through setPresenter; showCancelDialog dereferences it with !!, so it must be
     * set before the dialog can be built.
     */
    private var presenter:CancelAccountPresenter? = null


    /**
     * A new popup is created on each show, so a dismiss only reaches the most recent one.
     */
    private lateinit var loadingPopup: PopupWindow // 定义自定义弹窗对象
    private fun dismissLoadingPopup() {
        loadingPopup.dismiss()
    }
    /**
     * Builds a full-screen popup on every call and anchors it to the dialog's cancel button, so a
     * dialog must already exist when loading is shown.
     */
    private fun showLoadingPopup() {
        loadingPopup = PopupWindow()
        loadingPopup.height = ViewGroup.LayoutParams.MATCH_PARENT
        loadingPopup.width = ViewGroup.LayoutParams.MATCH_PARENT
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_loading, null)
        loadingPopup.contentView = contentView
        loadingPopup.showAtLocation(
            dialog!!.findViewById<Button>(MainR.id.btn_dialog_cancel_account),
            Gravity.CENTER,
            0,
            0
        )
        // The listener returns false, so the popup content consumes no key events.
        loadingPopup.contentView.setOnKeyListener { _, _, _ -> false }
    }

    override fun showLoading() {
        showLoadingPopup()
    }

    override fun dismissLoading() {
        dismissLoadingPopup()
    }
    /**
     * LoginErrorMessages maps the code to text, with the generic subscribe-failed string passed as
     * the fallback.
     */
    fun showSubscribeError(errorCode:Int) {
        val tip = LoginErrorMessages.getMessage(activity, errorCode, getString(R.string.account_subscribe_failed_et), false)
        val title = getString(R.string.common_info_title)
        showToast(title, tip, errorCode)
    }
    fun showCaptchaError(errorCode:Int) {
        val tip = LoginErrorMessages.getMessage(getActivity(), errorCode, getString(R.string.login_send_captcha_failed_ed), false)
        val title = getString(R.string.common_info_title)
        showToast(title, tip, errorCode)
    }

    override fun setPresenter(presenter: CancelAccountPresenter?) {
        this.presenter = presenter
    }

    /**
     * Codes 0 and 200 both count as success; any other code keeps the dialog open and shows a
     * toast.
     */
    override fun onCancelResult(result: Int) {
        dismissLoading()
        // The event value collapses 200 to "0" so both success codes log alike: 200 gives "0", 0
        // gives "0", and 500 gives "500".
        TrackerManager.getInstance().logCustomEvent("1_Mine_Account_cancel_result", "result", if (result == 200) "0" else result.toString())
        if (result == 0 || result == 200) {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            // The fragment may have been detached while the request ran, and starting an activity
            // then would have no host.
            if (isAdded) {
                val intent = Intent(activity, ContentActivity::class.java)
                intent.putExtra(".fragmentType", 14)
                startActivity(intent)
            }
        } else {
            dismissLoadingPopup()
            showSubscribeError(result)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CancelAccountFragment()
    }

    /**
     * Only the close-activities action finishes the host activity; the two logout actions are only
     * logged here.
     */
    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            val action = intent?.action
            if (action.equals(".logoutcompleted", true)) {
                CLLog.i(logTag, "receiver P2PLogout broadcast")
            } else if (action.equals(".close.activities", true)) {
                CLLog.i(logTag, "receiver close activity broadcast")
                if (!activity.isFinishing) {
                    activity.finish()
                }
            } else if (action.equals(".UpnsLogoutCompleted", true)) {
                CLLog.i(logTag, "receiver upns Logout broadcast")
            }
        }
    }
    private fun registerLogoutReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(".logoutcompleted")
        intentFilter.addAction(".UpnsLogoutCompleted")
        intentFilter.addAction(".close.activities")
        // Registered on the application context in onViewCreated and unregistered in onDestroy, so
        // it lives for the whole fragment lifetime.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(logoutReceiver, intentFilter)
    }
    /**
     * Resend countdown: each tick passes the remaining seconds to the dialog, and the timeout
     * resets the timer and swaps the countdown for a resend button.
     */
    private fun runCountdown() {
        CountdownTimer.getInstance().totalSeconds = 60
        CountdownTimer.getInstance().start()
        CountdownTimer.getInstance().setListener(object : TimerListener {
            override fun onTimeout() {
                CountdownTimer.getInstance().reset()
                dialog?.showResendButton()
            }

            override fun onTick(remainingTime: Int) {
                dialog?.showResendCountdown(remainingTime)
            }
        })
    }
    /**
     * Each tick disables the confirm button and writes the remaining seconds into its label; the
     * timeout restores the label, enables the button and resets the shared timer.
     */
    private fun startConfirmCountdown() {
        CountdownTimer.getInstance().totalSeconds = 10
        CountdownTimer.getInstance().setListener(object : TimerListener {
            override fun onTimeout() {
                view?.findViewById<Button>(MainR.id.btn_cancel_account)?.setText(getString(R.string.confirm_cancel_account))
                view?.findViewById<Button>(MainR.id.btn_cancel_account)?.isEnabled = true
                CountdownTimer.getInstance().reset()
            }
            override fun onTick(remainingTime: Int) {
                view?.findViewById<Button>(MainR.id.btn_cancel_account)?.isEnabled = false
                view?.findViewById<Button>(MainR.id.btn_cancel_account)?.setText(String.format(getString(R.string.confirm_cancel_account_disable), remainingTime))
            }
        })
        CountdownTimer.getInstance().start()
    }
    /**
     * Builds one text from two heading/body pairs and gives each part a span over its own
     * character range.
     */
    private fun setupViews() {
        view?.findViewById<TextView>(MainR.id.tv_current_account)!!.text =
            resources.getString(R.string.current_account) + VIoTUserInfoCenter.getInstance().account
        val tip1 = resources.getString(R.string.cancel_account_tips_title_1)+"\n\n"
        val tip2 = resources.getString(R.string.cancel_account_tips_content_1)+"\n"+resources.getString(R.string.cancel_account_tips_content_2)+"\n"+resources.getString(R.string.cancel_account_tips_content_3)+"\n"+resources.getString(R.string.cancel_account_tips_content_4)+"\n\n"
        val tip3 = resources.getString(R.string.cancel_account_tips_title_2)+"\n\n"
        val tip4 = resources.getString(R.string.cancel_account_tips_content_5)
        val spanString = SpannableString(tip1+tip2+tip3+tip4)
        // Ranges follow the concatenation: with tip1 of 10 chars and tip2 of 30, the heading
        // covers 0–10 and the body covers 10–40.
        applyTextSpan(spanString, 0, 0, tip1.length)
        applyTextSpan(spanString, 1, tip1.length, tip1.length+tip2.length)
        applyTextSpan(spanString, 0, tip1.length+tip2.length, tip1.length+tip2.length+tip3.length)
        applyTextSpan(spanString, 1, tip1.length+tip2.length+tip3.length, tip1.length+tip2.length+tip3.length+tip4.length)
        view?.findViewById<TextView>(MainR.id.tv_tips)!!.text = spanString

        // While the timer is still running, the dialog reopens with the seconds left. After it
        // finishes, a verified user gets the resend button and anyone else triggers a new code
        // request.
        view?.findViewById<Button>(MainR.id.btn_cancel_account)!!.setOnClickListener {
            if (!CountdownTimer.getInstance().isFinished) {
                showCancelDialog()
                dialog?.showResendCountdown(CountdownTimer.getInstance().remainingSeconds)
            } else {
                if (loggedIn) {
                    showCancelDialog()
                    dialog?.showResendButton()
                } else requestLogin()
            }
        }
    }
    /**
     * Sends a code request with the stored credentials, and the reply arrives in LoginListener.
     * The dialog's resend callback reuses this method.
     */
    private fun requestLogin(){
        val preference = EncryptPreference.getInstance(activity, "GeneralInfo")
        if (AppConfig.isEaseLifeEn() && AppConfigManager.getInstance().isCountrySelected(
                preference.getString(
                    ".selectCountry",
                    ""
                )
            )
        ) {
            AscManager.requestCode(
                VIoTUserInfoCenter.getInstance().account,
                VIoTUserInfoCenter.getInstance().password,
                if (VIoTUserInfoCenter.getInstance().account.contains("@")) "email" else "mobile",
                5,
                LoginListener()
            )
        } else {
            // Outside that branch the channel comes from StateHolder's mode, where 1 selects
            // "email".
            AscManager.requestCode(
                VIoTUserInfoCenter.getInstance().account,
                VIoTUserInfoCenter.getInstance().password,
                if (StateHolder.getMode() == 1) "email" else "mobile",
                5,
                LoginListener()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_account, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is only constructed with this view here; the presenter field changes only
        // when setPresenter is called.
        CancelAccountPresenterImpl(this)
        setupViews()
        // Started after setupViews because the tick callbacks look the button up through view.
        startConfirmCountdown()
        registerLogoutReceiver()
    }

    /**
     * Type 0 styles a heading (1.2× size, bold, primary colour) and type 1 styles body text
     * (normal size and weight, tip colour); any other type adds no spans.
     */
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
     * Returns early if a dialog is already showing, so repeated presses never stack dialogs;
     * otherwise it replaces the old reference with a fresh dialog.
     */
    private fun showCancelDialog() {
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        dialog = CancelAccountDialog(
                activity!!,
                R.layout.dialog_cancel_account,
                presenter!!,
                object : CancelAccountDialog.ResendCallback {
                    override fun onResend() {
                        requestLogin()
                    }
                },
                R.style.dialog_custom
        )
        dialog?.show()
    }

    /**
     * Success codes are 200 and 0. Results that arrive after the fragment is detached are ignored,
     * since showing a dialog needs the activity.
     */
    private inner class LoginListener : CheckCodeTask.CheckCodeListener {
        override fun onResult(
            sendResult: Int,
            account: String,
            password: String
        ) {
            if (!isAdded) {
                return
            }
            if (sendResult == 200 || sendResult == 0) {
                loggedIn = true
                showCancelDialog()
                runCountdown()
            } else {
                showCaptchaError(sendResult)
            }
        }
    }
    /**
     * Appends the numeric code to the tip on a new line and does nothing if the activity is
     * finishing or destroyed.
     */
    fun showToast(title: String, tip: String, errCode: Int) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            val message = String.format(getString(R.string.login_error_code_ed), errCode.toString())
            val toast = Toast.makeText(activity, "$tip\r$message", Toast.LENGTH_LONG)
            try {
                // When the toast has no view, the null cast throws and the catch keeps the default
                // alignment.
                val view = toast.view?.findViewById<View>(Resources.getSystem().getIdentifier("message", "id", "android")) as TextView
                view.gravity = Gravity.CENTER
            } catch (e: Exception) {
            }
            // Toast callbacks exist from API 30, and there the dialog's confirm action stays
            // disabled while the toast is visible.
            if (Build.VERSION.SDK_INT >= 30) {
                toast.addCallback(object : Toast.Callback() {
                    override fun onToastHidden() {
                        super.onToastHidden()
                        if (dialog != null) {
                            dialog?.setConfirmEnabled(true)
                        }
                    }

                    override fun onToastShown() {
                        super.onToastShown()
                        if (dialog != null) {
                            dialog?.setConfirmEnabled(false)
                        }
                    }
                })
            }
            toast.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(logoutReceiver)
        // Reset here so that no later screen sharing the singleton inherits a running countdown.
        CountdownTimer.getInstance().reset()
    }

}
