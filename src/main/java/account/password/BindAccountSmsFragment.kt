package account.password

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.priberio.usercenter.R
import com.example.widget.GeneralEditText.GeneralEditText
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult
import app.account.contract.BindAccountPresenter
import app.account.contract.BindAccountView
import app.account.presenter.LoginPresenter
import app.account.task.CheckCodeTask
import app.account.task.RegisterAccountTask
import app.auth.AppConfigManager
import app.base.AppConfig
import app.fragment.NavigationAwareFragment
import app.login.LoginPlatform
import app.login.ThirdPartyLoginManager
import app.secure.EncryptPreference
import app.state.AscManager
import app.state.CountdownTimer
import app.state.TimerListener
import app.ui.DialogUtils
import toast.ToastUtils
import app.util.ClickableLinkSpan
import app.util.CommonUtils2
import app.util.NetworkMonitor
import app.util.WeakHandler
import app.util.WebNavigator
import java.util.UUID

class BindAccountSmsFragment : NavigationAwareFragment(), BindAccountView {

    /**
     * Read from the ".platform" argument in initViews and sent unchanged to
     * listener.onScrollChanged. The default of -1 makes initViews throw.
     */
    private var platformCode: Int = -1
    private lateinit var platform: LoginPlatform
    private lateinit var presenter: BindAccountPresenter
    /**
     * Cleared on each countdown tick and set again on timeout. AccountInputWatcher reads it so
     * that typing during the countdown cannot re-enable the get-code button.
     */
    private var resendEnabled = true

    /**
     * Every message this handler receives starts the countdown, whatever its what-code.
     * SmsSendCallback posts the only message, 500 ms after a code is sent, and onDestroyView
     * removes any message still pending.
     */
    private val handler = WeakHandler(Handler.Callback { onCountdownMessage(it) })

    // Starts the 60-second countdown before a new code can be requested.
    private fun onCountdownMessage(msg: Message): Boolean {
        CountdownTimer.getInstance().setTotalSeconds(60)
        CountdownTimer.getInstance().setListener(object : TimerListener {
            override fun onTick(remainingSeconds: Int) {
                resendEnabled = false
                view!!.findViewById<TextView>(R.id.btn_get_code_bind_account).isEnabled = false
                view!!.findViewById<TextView>(R.id.btn_get_code_bind_account).text =
                    String.format(getString(R.string.ios_resend_after), remainingSeconds)
            }

            override fun onTimeout() {
                resendEnabled = true
                view!!.findViewById<TextView>(R.id.btn_get_code_bind_account).text =
                    getString(R.string.login_obtain_captcha)
                view!!.findViewById<TextView>(R.id.btn_get_code_bind_account).isEnabled = true
            }
        })
        CountdownTimer.getInstance().start()
        // Returning true marks the message as handled. The listener above writes through view!!,
        // so it relies on onDestroyView calling reset on the shared timer once the view is gone.
        return true
    }

    private fun setupAgreementText() {
        // The three strings are joined in this order. The first part gets the user-agreement link
        // and the third part gets the privacy-policy link.
        var sb = getString(R.string.register_tip2) + getString(R.string.resister_tip3) + getString(R.string.register_tip4)

        val spannableString = SpannableString(sb)
        val userAgreementClick: View.OnClickListener = View.OnClickListener {
            openUserAgreement(it)
        }
        // The span bounds come from indexOf, which finds the first match. If register_tip4 text
        // also appeared inside an earlier part, its link would land on that earlier text.
        spannableString.setSpan(
            ClickableLinkSpan(userAgreementClick),
            sb.indexOf(getString(R.string.register_tip2)),
            sb.indexOf(getString(R.string.register_tip2)) + getString(R.string.register_tip2).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val privacyPolicyClick: View.OnClickListener = View.OnClickListener {
            openPrivacyPolicy(it)
        }

        spannableString.setSpan(
            ClickableLinkSpan(privacyPolicyClick),
            sb.indexOf(getString(R.string.register_tip4)),
            sb.indexOf(getString(R.string.register_tip4)) + getString(R.string.register_tip4).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view!!.findViewById<TextView>(R.id.tv_binding_tips).text = spannableString
        // ClickableLinkSpan clicks only fire with LinkMovementMethod set. The transparent
        // highlight stops a coloured background showing while a link is pressed.
        view!!.findViewById<TextView>(R.id.tv_binding_tips).movementMethod = LinkMovementMethod.getInstance()
        view!!.findViewById<TextView>(R.id.tv_binding_tips).highlightColor = Color.TRANSPARENT
        val privacyCheck = view!!.findViewById<CheckBox>(R.id.privacy_check)
        // Ticking the consent box re-checks the link button at once. Without this, the button
        // would only update on the next edit of the code field.
        privacyCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            updateNextButton(buttonView, isChecked)
        }
    }

    private fun openPrivacyPolicy(view: View) {
        WebNavigator.createPrivacyPolicyIntent(activity).apply {
            startActivity(this)
        }
    }

    private fun openUserAgreement(view: View) {
        WebNavigator.createEulaIntent(activity).apply {
            startActivity(this)
        }
    }

    /**
     * Enables linking only when the account and code fields are both non-empty and the box is
     * checked. CodeInputWatcher repeats this rule, so a change to one must go into the other.
     */
    private fun updateNextButton(buttonView: CompoundButton?, isChecked: Boolean) {
        val linkBtn = view!!.findViewById<Button>(R.id.btn_link)
        val account = view!!.findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
        val code = view!!.findViewById<GeneralEditText>(R.id.et_input_code).text.toString()
        val enabled = !account.isEmpty() && isChecked && code.isNotEmpty()
        linkBtn.isEnabled = enabled
    }

    companion object Factory {
        /**
         * The bundle should hold an int under ".platform" with the value 3, 4 or 5. Any other
         * value makes the fragment throw when its view is created.
         */
        fun newInstance(params: Bundle): BindAccountSmsFragment {
            val fragment = BindAccountSmsFragment()
            fragment.arguments = params
            return fragment
        }
    }

    private fun initViews(root: View) {
        arguments?.let {
            platformCode = it.getInt(".platform", -1)
        }
        // Maps the code to a platform: 3 is FACEBOOK, 5 is WX and 4 is APPLE. A missing argument
        // gives -1 and falls to the throwing branch.
        platform = when (platformCode) {
            3 -> LoginPlatform.FACEBOOK
            5 -> LoginPlatform.WX
            4 -> LoginPlatform.APPLE
            else -> throw IllegalArgumentException("platformInt code is -1")
        }
        val rootView = root.findViewById<ResizeConstraintLayout>(R.id.rcl_root)
        // Passes the fragment itself as the resize listener for the root layout.
        rootView.setOnResizeListener(this)
        val backView = root.findViewById<ImageView>(R.id.iv_back)
        backView.setOnClickListener {
            onBackClicked(root, it)
        }
        val codeWatcher = CodeInputWatcher(root)
        val mobileWatcher = AccountInputWatcher(root, this)
        // Account edits only update the get-code button. The link button changes only through code
        // edits or the consent box.
        root.findViewById<GeneralEditText>(R.id.et_input_account).addTextChangedListener(mobileWatcher)
        root.findViewById<GeneralEditText>(R.id.et_input_code).addTextChangedListener(codeWatcher)
        root.findViewById<Button>(R.id.btn_link).setOnClickListener {
            onLinkClicked(root, it)
        }
        val getCodeView = root.findViewById<TextView>(R.id.btn_get_code_bind_account)
        getCodeView.setOnClickListener {
            onGetCodeClicked(root, it)
        }
        setupAgreementText()
    }

    private fun onBackClicked(rootView: View, view: View) {

        CommonUtils2.hideKeyboard(
            activity, rootView.findViewById(R.id.et_input_account)
        )
        (activity as FragmentActivity).supportFragmentManager.popBackStack()
    }

    private fun onLinkClicked(rootView: View, linkBtn: View) {
        // With no validated network, the method only calls listener.onRefresh. No loading is shown
        // and nothing is sent.
        if (!NetworkMonitor.isNetworkValidated(activity!!)) {
            listener.onRefresh()
            return
        }

        CommonUtils2.hideKeyboard(activity, rootView.findViewById(R.id.et_input_account))

        val mobile = rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
        val code = rootView.findViewById<GeneralEditText>(R.id.et_input_code).text.toString()
        // The loading shown here is cleared by the listener.onCleared calls in VerifyCallback.
        showLoginLoading()
        bindAccount(mobile, code)
    }

    private fun onGetCodeClicked(rootView: View, getCodeView: View) {
        val encryptPreference = EncryptPreference.getInstance(activity, "GeneralInfo")
        // The first branch applies when this is the international edition and the country stored
        // under ".selectCountry" in encrypted preferences is supported. In that case, an account
        // containing "@" skips the progress dialog; otherwise the dialog is shown. Both paths
        // request the code with "mobile" and 4.
        if (AppConfig.isInternationalEdition() && AppConfigManager.getInstance().isSupportedCountry(encryptPreference.getString(".selectCountry", ""))) {
            if (rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString().contains("@")) {
                CommonUtils2.hideKeyboard(
                    activity, rootView.findViewById(R.id.et_input_account)
                )
                AscManager.requestCode(rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString(),
                    null, "mobile", 4, SmsSendCallback())
            } else {
                DialogUtils.showDialog(activity)
                CommonUtils2.hideKeyboard(
                    activity, rootView.findViewById(R.id.et_input_account)
                )
                AscManager.requestCode(rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString(),
                    null, "mobile", 4, SmsSendCallback())
            }
        } else if (AppConfig.isAutoTest) {
            CommonUtils2.hideKeyboard(activity, rootView.findViewById(R.id.et_input_account))
            AscManager.requestCode(rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString(),
                null, "mobile", 4, SmsSendCallback())
        } else if (AppConfigManager.getInstance().isCurrentCountrySupported()) {
            DialogUtils.showDialog(activity)
            CommonUtils2.hideKeyboard(activity, rootView.findViewById(R.id.et_input_account))
            AscManager.requestCode(rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString(),
                null, "mobile", 4, SmsSendCallback())
        } else {
            // With no supported country, no code is requested. Only a caution event with the
            // country-not-supported text is reported.
            listener.onEventTracked(getString(R.string.common_careful), getString(R.string.country_not_support))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_binding_account_sms, container, false)
        // The presenter is not kept here. The presenter field is filled only through setPresenter,
        // which must run before VerifyCallback uses it, or the lateinit read throws.
        LoginPresenter(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message, so a delayed countdown start
        // cannot reach a fragment whose view is destroyed.
        handler.removeCallbacksAndMessages(null)
        CountdownTimer.getInstance().reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun showLinkingLoading() {
        // Each loading helper returns early unless the fragment is attached and has an activity,
        // because getString and listener need both.
        if (!isAdded) {
            return
        }
        if (activity != null) {
            listener.onIdChanged(getString(R.string.linking_loading))
        }
    }

    override fun onLoginSuccess(loginType: Int, loginPlatform: LoginPlatform) {
    }

    override fun onLoginError(loginType: Int, loginPlatform: LoginPlatform) {
        // Clears the loading first, then reports the login type together with the platform code
        // taken from the arguments.
        dismissLoading()
        listener.onScrollChanged(loginType, platformCode)
    }

    override fun showConnectingLoading() {
        if (!isAdded) {
            return
        }
        if (activity != null) {
            listener.onIdChanged(getString(R.string.common_connecting_msg))
        }
    }

    /**
     * Called from outside the fragment. This is the only place that sets presenter.
     */
    override fun setPresenter(presenter: BindAccountPresenter) {
        this.presenter = presenter
    }

    /**
     * The loaded third-party accounts are ignored on this screen.
     */
    override fun onThirdAccountsLoaded(
        size: Int,
        accounts: MutableList<VIoTQueryThirdAccountResult.ThirdAccountInfo>,
    ) {
    }

    fun dismissLoading() {
        if (!isAdded) {
            return
        }
        if (activity != null) {
            listener.onCleared()
        }
    }

    fun showLoginLoading() {
        if (!isAdded) {
            return
        }
        if (activity != null) {
            listener.onIdChanged(getString(R.string.login_loading_text))
        }
    }

    fun bindAccount(account: String, code: String) {
        // A fresh random value is made for each bind attempt. For example, a 36-character UUID
        // loses its four dashes and becomes 32 hex characters. It goes in as the second argument,
        // with 0, the current country code and 4.
        val randomCode: String = UUID.randomUUID().toString()
        val test: String = Regex("-").replace(randomCode, "")
        AscManager.registerWithRetries(account, test, "mobile", code, 0,
            AppConfigManager.getInstance().getCountryCode(), 4, VerifyCallback())
    }

    private class CodeInputWatcher(private val rootView: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        /**
         * Recomputes the link button on each change to the code field, reading both fields and the
         * consent box from the root view.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val account = rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
            val code = rootView.findViewById<GeneralEditText>(R.id.et_input_code).text.toString()
            rootView.findViewById<Button>(R.id.btn_link).isEnabled = account.isNotEmpty() && code.isNotEmpty()
                    && rootView.findViewById<CheckBox>(R.id.privacy_check).isChecked
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private class AccountInputWatcher(
        private val rootView: View,
        private val fragment: BindAccountSmsFragment,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val account = rootView.findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
            // The get-code button needs at least 11 characters and no running countdown. For
            // example, a 10-character account keeps it disabled and an 11-character one enables
            // it. The isNotEmpty check is always covered by the length check.
            rootView.findViewById<TextView>(R.id.btn_get_code_bind_account).isEnabled =
                account.isNotEmpty() && account.length >= 11 && fragment.resendEnabled
        }
    }

    inner class SmsSendCallback : CheckCodeTask.CheckCodeListener {
        override fun onResult(status: Int, phone: String, currency: String?) {
            // The dialog or loading is cleared before the status is checked, so it closes on both
            // success and failure.
            listener.onCleared()
            // Both 200 and 0 count as sent.
            if (status == 200 || status == 0) {
                // If the view is already gone, the toast and countdown are skipped. The button
                // then stays enabled.
                if (!isAdded || view == null) return
                val tips = String.format(
                    getString(R.string.register_already_send_verification_code),
                    view!!.findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
                )
                ToastUtils.showToast(activity, tips)
                // The 500 ms delay starts the countdown through the handler, not directly.
                handler.sendEmptyMessageDelayed(0, 500)
            } else if (listener != null) {
                // Any other status goes to the listener's onItemMoved.
                listener.onItemMoved(status)
            }
        }
    }

    private inner class VerifyCallback : RegisterAccountTask.RegisterListener {
        override fun onResult(status: Int) {
            listener.onCleared()
            // Status 200 and status 0 are both success here but take different paths. 200 reports
            // to onScrollChanged with the platform code. 0 resets loginState and tries the pending
            // third-party login.
            if (status == 200 || status == 0) {
                listener.onCleared()
                if (status != 0) {
                    listener.onScrollChanged(status, platformCode)
                } else {
                    AscManager.loginState = 0
                    val pendingInfo = ThirdPartyLoginManager.getPendingInfo()
                    // With no pending info, nothing more happens after loginState is reset and the
                    // loading is cleared.
                    pendingInfo?.let {
                        val uniqueKey = pendingInfo.getUniqueKey()
                        val info = UUID.randomUUID().toString()
                        // Logs in on the platform from the arguments, using the pending unique key
                        // and extra data, a new dashless UUID and false.
                        presenter.loginWithThirdParty(platform,
                            uniqueKey,
                            Regex("-").replace(info, ""),
                            pendingInfo.extra,
                            false)
                    }
                }
            } else {
                listener.onCleared()
                if (listener != null) {
                    // Statuses other than 200 and 0 go to onItemRemoved after the loading is
                    // cleared.
                    listener.onItemRemoved(status)
                }
            }
        }

    }
}
