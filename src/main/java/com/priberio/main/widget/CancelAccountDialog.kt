/*
 * Shows a bottom-anchored dialog in which the user types a verification code to cancel their
 * account. onCreate sets the given layout and then wires the views, so setupViews and the public
 * setters depend on that content being set first. Resend taps go to the callback. A confirm tap
 * posts an event and passes the account type, account and code to the presenter.
 * showResendCountdown and showResendButton switch the resend label between a disabled countdown
 * and an enabled retry.
 */
package com.priberio.main.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import ap.util.DisplayUtils
import app.auth.AppConfigManager
import app.base.AppConfig
import app.secure.EncryptPreference
import app.state.StateHolder
import app.util.CommonUtils2
import com.priberio.main.R.id
import com.priberio.main.data.SelfCancelAccountInfo
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.dramevex.easelifeEn.R
import app.account.contract.CancelAccountPresenter
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils

class CancelAccountDialog(
    context: Context,
    private val layoutId: Int,
    private val presenter: CancelAccountPresenter,
    private val callback: ResendCallback,
    theme: Int
) : Dialog(context, theme) {
    /**
     * Time of the last accepted confirm tap, in epoch milliseconds; the starting 0 lets the first
     * tap through.
     */
    private var lastSubmitTime: Long = 0

    interface ResendCallback {
        fun onResend()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(layoutId, null))
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Keeps the keyboard open on show so the focused code field can be typed into at once.
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
            setWindowAnimations(R.style.NullAnimationDialog)
        }
        setCanceledOnTouchOutside(true)
        setupViews()
    }

    private fun setupViews() {
        findViewById<EditText>(id.edit_code).run {
            requestFocus()
        }

        // Both branches show a prefix string followed by the raw account, parsed as HTML; the else
        // branch picks the email wording only when StateHolder mode is 1.
        if (AppConfig.isEaseLifeEn()) {
            /**
             * 发送验证码给 ： ***
             */
            val account = VIoTUserInfoCenter.getInstance().account
            val html = DisplayUtils.getStringById(R.string.verification_code_send_to) + account
            findViewById<TextView>(id.tv_send_account).text = Html.fromHtml(html)

        } else {
            /**
             * 验证码已发送给 ***
             */
            val account = VIoTUserInfoCenter.getInstance().account
            val sentTo = if (StateHolder.getMode() == 1)
                DisplayUtils.getStringById(R.string.email_code_already_send_to) else
                DisplayUtils.getStringById(R.string.code_already_send_to)
            findViewById<TextView>(id.tv_send_account).text = Html.fromHtml(sentTo + account)
        }
        findViewById<TextView>(id.tv_reSend).setOnClickListener {
            callback.onResend()
        }
        findViewById<Button>(id.btn_dialog_cancel_account).setOnClickListener {
            val current = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted one are dropped: after a tap at 10000, one
            // at 14000 is ignored and one at 14001 goes through. The time is stored before the
            // empty check, so an empty submit also starts the window.
            if (current - lastSubmitTime <= 4000) {
                return@setOnClickListener
            }
            lastSubmitTime = current;
            // trimEnd drops only trailing whitespace.
            val text = findViewById<EditText>(id.edit_code).text.toString().trimEnd()
            if (text.isEmpty()) {
                ToastUtils.showToast(context,DisplayUtils.getStringById(R.string.enter_verify_code) )
            } else {
                EventBus.getDefault().post(SelfCancelAccountInfo(true))
                val sp = EncryptPreference.getInstance(context, "GeneralInfo")
                // The first branch needs both the config check and support for the stored
                // ".selectCountry" value, read with "" as default; there, an account containing
                // "@" counts as email. Otherwise StateHolder mode 1 means email and any other mode
                // means mobile.
                var type = if (AppConfig.isEaseLifeEn() && AppConfigManager.getInstance().isCountrySupported(
                        sp.getString(
                            ".selectCountry",
                            ""
                        )
                    )
                ) {
                    if (VIoTUserInfoCenter.getInstance().account.contains("@")) "email" else "mobile"
                } else {
                    if (StateHolder.getMode() != 1) "mobile" else "email"
                }
                presenter.cancelAccount(
                    type,
                    VIoTUserInfoCenter.getInstance().account,
                    text
                )
            }
        }
        findViewById<EditText>(id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables confirm only at exactly 6 characters of the untrimmed text, so "12345 "
                // enables it even though the submitted code is then "12345".
                findViewById<Button>(id.btn_dialog_cancel_account).isEnabled =
                    findViewById<EditText>(id.edit_code).text.toString().length == 6
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }
    public fun setConfirmEnabled(enabled: Boolean) {
        findViewById<Button>(id.btn_dialog_cancel_account).isEnabled = enabled
    }

    override fun dismiss() {
        // Hides the keyboard while currentFocus is still set, before the window goes away.
        CommonUtils2.hideKeyboard(context,  currentFocus)
        super.dismiss()
    }

    public fun  showResendCountdown(seconds: Int) {
        findViewById<TextView>(id.tv_reSend).isEnabled = false
        // code_resend is formatted with the seconds as its only argument.
        findViewById<TextView>(id.tv_reSend)
            .text = String.format(DisplayUtils.getStringById(R.string.code_resend),seconds)
    }
    public fun showResendButton() {
        findViewById<TextView>(id.tv_reSend).text =
            DisplayUtils.getStringById(R.string.ios_send_again)
        findViewById<TextView>(id.tv_reSend).isEnabled = true
    }
}
