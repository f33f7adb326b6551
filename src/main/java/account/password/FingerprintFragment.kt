/*
 * Signs a user back in with a fingerprint through the shared FingerprintHelper, which reports back
 * through the FingerprintCallback methods. When the view is created, it shows the stored account
 * name and starts authentication at once if the network is validated, a fingerprint is enrolled
 * and the ads flag is off. A VerifyDialog shows progress and help text, and its cancel button sets
 * the cancelled flag that keeps onError quiet. With no fingerprint enrolled, a tip dialog disables
 * fingerprint login, clears the stored token and opens LoginFragment. Success sends the activity's
 * extras to the main screen and finishes the activity.
 */
package account.password

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.auth.FingerprintCallback
import app.auth.FingerprintHelper
import app.fragment.NavigationAwareFragment
import app.router.RouterManager
import app.secure.EncryptPreference
import app.state.FragmentNavigator as FragmentUtils
import app.state.VerifyDialog
import app.state.VerifyDialogListener
import app.ui.DialogUtils
import toast.ToastUtils
import app.util.AppLifecycleManager
import app.util.NetworkMonitor
import com.priberio.usercenter.R
import com.v2.nhe.common.CLLog

class FingerprintFragment : NavigationAwareFragment(), FingerprintCallback {

    /**
     * Taken from FingerprintHelper.instance in onCreateView, which also sets this fragment as its
     * callback.
     */
    lateinit var fingerprintHelper: FingerprintHelper
    lateinit var verifyDialog: VerifyDialog
    lateinit var noFingerDialog: Dialog
    /**
     * Read from the ".ShowAds" argument; when it is true, authentication is not started
     * automatically on view creation.
     */
    private var showAds = false
    private val tag = FingerprintFragment::class.java.simpleName
    /**
     * Set true by the dialog's cancel button and reset in startAuthentication; onError shows no
     * toast while it is true.
     */
    var cancelled = false

    /**
     * Clears the cached cloud token and sets the rate timestamp to -1 in the "GeneralInfo"
     * encrypted preferences; only the no-fingerprint dialog calls it.
     */
    private fun clearAccountInfo() {
        val cache = EncryptPreference.getInstance(activity, "GeneralInfo")
        cache.putString(".cloudtoken", null)
        cache.putLong("RateTimestamp", -1)
        cache.save()
    }

    companion object {
        fun newInstance(bundle: Bundle): NavigationAwareFragment {
            val fragment = FingerprintFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns without showing the dialog when the activity is missing, finishing or destroyed;
     * otherwise it resets cancelled before each new attempt.
     */
    fun startAuthentication() {
        val activity = this.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        verifyDialog.setMessage(getString(R.string.fingerprint_authenticate))
        verifyDialog.show()
        cancelled = false
        fingerprintHelper.authenticate()
    }

    /**
     * Sensor help text replaces the dialog message.
     */
    override fun onHelp(helpCode: Int, helpString: String) {
        verifyDialog.setMessage(helpString)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The helper and both dialogs are built here, before onViewCreated and onResume use them;
        // the lateinit fields would throw if read earlier.
        showAds = arguments?.getBoolean(".ShowAds") ?: false
        fingerprintHelper = FingerprintHelper.instance
        fingerprintHelper.setCallback(this)
        verifyDialog = VerifyDialog(activity)
        noFingerDialog = DialogUtils.createNoTitleTipDialog(
            activity,
            getString(R.string.fingerprint_login_no_finger),
            getString(R.string.fingerprint_relogin)
        ) { dialog, _ ->
            val act = activity as FragmentActivity
            // Pops this screen, closes the dialog, clears the stored token and opens LoginFragment
            // with the activity's extras and ShowAds set to false; if there are no extras, null is
            // passed.
            act.supportFragmentManager.popBackStack()
            dialog?.dismiss()
            clearAccountInfo()
            val data = activity.intent.extras
            data?.putBoolean(".ShowAds", false)
            FragmentUtils.addFragmentToActivityWithoutAnim(
                act.supportFragmentManager,
                LoginFragment.newInstance(data),
                R.id.contentFrame,
                FragmentUtils.TAG_LOGIN
            )
        }
        // Inflated with a null parent, so no layout params from a container are applied.
        return inflater.inflate(R.layout.fragment_fingerprint, null)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks enrollment on every resume, and the isShowing check keeps the dialog from being
        // shown twice.
        if (!fingerprintHelper.hasEnrolled() && !noFingerDialog.isShowing) {
            noFingerDialog.show()
            fingerprintHelper.disableFingerprint()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvAccount: TextView = view.findViewById(R.id.tv_fingerprint_account)
        view.findViewById<TextView>(R.id.tv_click_to_authenticate)
            .setOnClickListener {
                // A tap retries authentication only with a validated network; otherwise it calls
                // listener.onRefresh().
                if (NetworkMonitor.isNetworkValidated(activity!!)) {
                    startAuthentication()
                } else {
                    listener.onRefresh()
                }
            }
        // Replaces this screen with LoginFragment using a slide animation, with ads off and a
        // from-fingerprint flag; unlike the no-fingerprint dialog, the stored token is kept.
        view.findViewById<View>(R.id.tv_fingerprint_login_with_password)
            .setOnClickListener {
                val act = activity as FragmentActivity
                act.supportFragmentManager.popBackStack()
                val bundle = Bundle()
                bundle.putBoolean(".ShowAds", false)
                bundle.putBoolean(".fromFingerprint", true)
                FragmentUtils.replaceFragmentSlideAnimated(
                    act.supportFragmentManager,
                    LoginFragment.newInstance(bundle),
                    R.id.contentFrame,
                    FragmentUtils.TAG_LOGIN
                )
            }
        val cache = EncryptPreference.getInstance(activity, "GeneralInfo")
        // Shows the account saved under ".LoginWith", or empty text when nothing is stored.
        tvAccount.text = cache.getString(".LoginWith", "")
        val activity = this.activity!!
        if (!NetworkMonitor.isNetworkValidated(activity)) {
            listener.onRefresh()
        } else if (fingerprintHelper.hasEnrolled()) {
            if (!showAds) {
                // Posted to the view's message queue, so the dialog appears after view creation
                // has finished.
                tvAccount.post { startAuthentication() }
            }
        } else {
            noFingerDialog.show()
            fingerprintHelper.disableFingerprint()
        }
        // Cancel marks the attempt as user-cancelled before stopping it, so an error that follows
        // shows no toast.
        verifyDialog.setCancelClickListener(object : VerifyDialogListener {
            override fun onClick(view: View) {
                cancelled = true
                fingerprintHelper.cancelAuthenticate()
            }
        })
    }

    /**
     * Adds ".fromFingerprint" to the activity's intent, passes all its extras to the main screen,
     * then finishes this activity.
     */
    override fun onSucceeded(type: String) {
        CLLog.i(tag, "onAuthenticationSucceeded")
        verifyDialog.dismiss()
        val intent = activity.intent
        intent.putExtra(".fromFingerprint", true)
        RouterManager.getInstance()
            .navigateWithBundle("/main/NewMainActivity", intent.extras)
        activity.finish()
    }

    override fun onFailed() {
        verifyDialog.setMessage(getString(R.string.fingerprint_authenticate_fail))
    }

    /**
     * A toast appears only when the app is in the foreground, the user did not cancel and the code
     * is not 5; a code of 5 shows nothing.
     */
    override fun onError(errCode: Int, errString: String) {
        verifyDialog.dismiss()
        fingerprintHelper.cancelAuthenticate()
        if (!AppLifecycleManager.getInstance().isInBackground && !cancelled) {
            // 5: the authentication was cancelled
            if (errCode != 5) {
                ToastUtils.showToast(activity, errString)
                cancelled = false
            }
        }
    }
}
