/*
 * Links a third-party login to an existing app account. The user types an account and password,
 * which go through AscManager.login; on success, the pending third-party login is completed
 * through the presenter. initViews runs from onViewCreated, turns the platform code in the
 * arguments into a LoginPlatform and wires every view listener. mPresenter is assigned only in
 * setPresenter, while onCreateView builds a LoginPresenter with this fragment as its view. Loading
 * text and errors go to the inherited listener, and a local broadcast receiver is registered in
 * initViews and removed in onDestroyView.
 */
package account.password

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.contract.BindAccountPresenter
import app.account.BindAccountView
import app.account.presenter.LoginPresenter
import app.auth.AppConfigManager
import app.base.AppConfig
import app.fragment.NavigationAwareFragment
import app.login.LoginPlatform
import app.login.PendingInfo
import app.login.ThirdPartyLoginManager
import app.router.RouterManager
import app.state.AscManager
import app.ui.DialogUtils
import app.util.CommonUtils2
import app.util.InputValidator
import app.util.NetworkMonitor
import analytics.TrackerManager
import com.priberio.usercenter.R
import com.example.widget.GeneralEditText.GeneralEditText
import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult

class BindAccountFragment : NavigationAwareFragment(), BindAccountView {

    /**
     * Raw platform code from the arguments; it stays -1 when the key is absent, and initViews then
     * throws.
     */
    private var platformCode = -1
    /**
     * Set in initViews from platformCode and passed to the presenter when the account link
     * succeeds.
     */
    private lateinit var platform: LoginPlatform
    /**
     * Assigned only through setPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: BindAccountPresenter

    companion object {
        /**
         * The bundle must carry an Int under ".platform" equal to 3, 4 or 5, or initViews throws
         * IllegalArgumentException.
         */
        fun newInstance(bundle: Bundle): BindAccountFragment {
            val fragment = BindAccountFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Finishes the host activity when a ".close.activities" local broadcast arrives, so it acts
     * only between registration in initViews and removal in onDestroyView.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is compared ignoring case, and a null action compares as false.
            if (intent.action.equals(".close.activities", true)) {
                activity?.finish()
            }
        }
    }

    /**
     * Reads every view through requireView, so it must run after onCreateView has returned the
     * inflated layout, which onViewCreated guarantees.
     */
    private fun initViews(view: View) {
        arguments?.let {
            platformCode = it.getInt(".platform", -1)
        }
        // Example: 5 gives WX, 3 gives FACEBOOK and 4 gives APPLE; the default -1 or any other
        // value throws and aborts view setup.
        platform = when (platformCode) {
            5 -> LoginPlatform.WX
            3 -> LoginPlatform.FACEBOOK

            4 -> LoginPlatform.APPLE
            else -> throw IllegalArgumentException("platformInt code is -1")
        }
        // Fills the tip text with the platform label and a display name chosen by
        // AppConfig.isEaseLifeEn().
        requireView().findViewById<TextView>(R.id.tv_register_input_password_tip).text =
            String.format(
                getString(R.string.link_account_detail),
                platform.label,
                if (AppConfig.isEaseLifeEn()) "Calm home" else "Nestview"
            )
        requireView().findViewById<ResizeConstraintLayout>(R.id.rcl_root).setOnResizeListener(this)
        // Back hides the keyboard, logs the back event and pops this fragment off the back stack.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            CommonUtils2.hideKeyboard(activity, requireView().findViewById(R.id.et_input_account))
            TrackerManager.getInstance()
                .logCustomEvent("1_Login_Binding_Back", "source", "1")
            (activity as FragmentActivity).supportFragmentManager.popBackStack()
        }
        // One watcher serves both fields and rereads both on every change, so the link button is
        // enabled only when neither is empty; account "a" with an empty password leaves it
        // disabled.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val account: String =
                    requireView().findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
                val password: String =
                    requireView().findViewById<GeneralEditText>(R.id.et_input_password).text.toString()
                requireView().findViewById<Button>(R.id.btn_link).isEnabled =
                    !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
            }
        }
        requireView().findViewById<GeneralEditText>(R.id.et_input_account)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<GeneralEditText>(R.id.et_input_password)
            .addTextChangedListener(textWatcher)

        // Switches the password field between the two input types, then places the cursor at the
        // end of the current text.
        requireView().findViewById<CheckBox>(R.id.iv_show_password)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // text | visible password
                    requireView().findViewById<GeneralEditText>(R.id.et_input_password)
                        .setInputType(145)
                } else {
                    // text | hidden password
                    requireView().findViewById<GeneralEditText>(R.id.et_input_password)
                        .setInputType(129)
                }
                val et = requireView().findViewById<EditText>(R.id.et_input_password)
                et.setSelection(
                    requireView().findViewById<GeneralEditText>(R.id.et_input_password)
                        .getText().toString().length
                );
            }

        // Without a validated network the click only calls listener.onRefresh() and sends nothing;
        // otherwise it hides the keyboard, shows the loading text and starts the link.
        requireView().findViewById<Button>(R.id.btn_link).setOnClickListener {
            val activity = this.activity!!
            if (!NetworkMonitor.isNetworkValidated(activity)) {
                listener.onRefresh()
                return@setOnClickListener
            }

            CommonUtils2.hideKeyboard(activity, requireView().findViewById(R.id.et_input_account))

            val account: String =
                requireView().findViewById<GeneralEditText>(R.id.et_input_account).text.toString()
            val password: String =
                requireView().findViewById<GeneralEditText>(R.id.et_input_password).text.toString()
            showLoginLoading()
            linkAccount(account, password)
        }

        // Opens registration with currentType 1, or 0 when AppConfig.isAutoTest is set, and flags
        // that the flow started from account binding.
        requireView().findViewById<TextView>(R.id.tv_create_account).setOnClickListener {
            val bundle = Bundle().apply {
                putInt(
                    ".currentType",
                    if (!AppConfig.isAutoTest) 1 else 0
                )
                putBoolean(".fromBindAccount", true)
            }
            RouterManager.getInstance().navigateWithBundle(
                "/user/register",
                bundle
            )
        }
        // Registered on the same appContext used for the unregister in onDestroyView, so each view
        // lifetime adds and removes the receiver once.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
            closeReceiver,
            IntentFilter().apply {
                addAction(".close.activities")
            }
        )
    }

    /**
     * A password flagged by InputValidator stops here with a tip dialog before any login call.
     * Otherwise the login uses the account, password, null and the app config value, and the
     * callback hides the loading text first.
     */
    fun linkAccount(account: String, password: String) {
        if (InputValidator.isInvalid(password)) {
            DialogUtils.showTipDialog(activity, getString(R.string.login_invalid_name_ed))
            return
        }
        AscManager.login(
            account,
            password,
            null,
            AppConfigManager.getInstance().getConfigValue()
        ) { errorCode: Int, subCode: Int ->
            hideLoading()
            // Keep the entered credentials for these error codes
            if (errorCode == 10011 ||
                errorCode == 11307 ||
                errorCode == 36082
            ) {
                // For the three codes above, the typed credentials are kept in VIoTUserInfoCenter
                // even though the login failed.
                VIoTUserInfoCenter.getInstance().setAccount(account)
                VIoTUserInfoCenter.getInstance().setPassword(password)
            }
            // Any nonzero code, including those three, goes to listener.onLayoutChanged with its
            // sub code; only zero continues to the third-party step.
            if (errorCode != 0) {
                listener.onLayoutChanged(errorCode, subCode)
            } else {
                AscManager.loginState = 0
                // When no pending third-party info exists, a successful account login ends here
                // with nothing further.
                val info: PendingInfo? = ThirdPartyLoginManager.getPendingInfo()

                info?.let {
                    // Binds the platform using the pending unique key and extra along with the
                    // typed password, passing false as the last argument.
                    mPresenter.loginWithThirdParty(
                        platform,
                        info.uniqueKey,
                        password,
                        it.extra,
                        false
                    )
                }
            }
        }
    }

    override fun onThirdAccountsLoaded(
        code: Int,
        bindAccounts: List<VIoTQueryThirdAccountResult.ThirdAccountInfo>?
    ) {

    }

    override fun setPresenter(presenter: BindAccountPresenter) {
        this.mPresenter = presenter
    }

    /**
     * The isAdded and activity checks stop getString and the listener from running once the
     * fragment is detached, which covers login callbacks that arrive late.
     */
    override fun showLoginLoading() {
        if (!isAdded) {
            return
        }
        activity ?: return
        listener.onIdChanged(getString(R.string.login_loading_text))
    }

    /**
     * Reports the error with this fragment's platformCode rather than the platform parameter.
     */
    override fun onLoginError(errMsg: Int, platform: LoginPlatform) {
        hideLoading()
        listener.onScrollChanged(errMsg, platformCode)
    }

    override fun showConnecting() {
        if (!isAdded) {
            return
        }
        activity ?: return
        listener.onIdChanged(getString(R.string.common_connecting_msg))
    }

    /**
     * Called from the login callback and onLoginError; it does nothing once the fragment is no
     * longer attached.
     */
    override fun hideLoading() {
        if (!isAdded) {
            return
        }
        activity ?: return
        listener.onCleared()
    }

    override fun onLoginCancelled(cause: Int, platform: LoginPlatform) {

    }

    override fun showLinkingLoading() {
        if (!isAdded) {
            return
        }
        activity ?: return
        listener.onIdChanged(getString(R.string.linking_loading))
    }

    /**
     * The presenter built here is not stored by this method, so mPresenter is set only if
     * setPresenter is called.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_binding_account, container, false)
        LoginPresenter(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Unregisters before the superclass tears down the view, pairing with the registration in
     * initViews.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(closeReceiver)
        super.onDestroyView()
    }
}
