/*
 * Adapts the one-tap phone flow to ThirdPartyLogin. login opens the auth page with this object as
 * the token callback, and token results become ThirdPartyLoginCallback calls for the PHONE
 * platform.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment

class PhoneThirdPartyLogin(private val isEnabled: Boolean) : ThirdPartyLogin,
    PhoneClickLoginHelper.PhoneTokenCallback {
    override fun isEnabled(): Boolean {
        return isEnabled
    }

    private var callback: ThirdPartyLoginCallback? = null
    override fun login(fragment: Fragment, callback: ThirdPartyLoginCallback) {
        this.callback = callback
        // Nothing happens if the fragment has no activity. init does nothing after its first call.
        fragment.activity?.let {
            PhoneClickLoginHelper.init(fragment.requireActivity())
            PhoneClickLoginHelper.openAuthPage(fragment.requireActivity(), this)
        }

    }

    override fun onTokenSuccess(token: String) {
        // Only the token is carried, under the key accessToken, while account and unique key stay
        // empty.
        val info = ThirdInfoModel(
            LoginPlatform.PHONE,
            mapOf(
               "accessToken" to token
            )
        )
        callback?.onLoginSuccess(this, info)
    }

    override fun onTokenFailed(code: String, msg: String) {
        // The SDK's string code is parsed as an Int for the callback.
        callback?.onLoginFailed(this, LoginPlatform.PHONE, code.toInt(), msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

}
