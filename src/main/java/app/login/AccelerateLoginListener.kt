/*
 * Logs the result of pre-loading the phone auth page under the helper's tag. Success and failure
 * both only write debug logs with the vendor and the message.
 */
package app.login

import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.v2.nhe.common.CLLog

class AccelerateLoginListener : PreLoginResultListener {
    override fun onTokenFailed(vendor: String?, msg: String?) {
        CLLog.d(
            PhoneClickLoginHelper.TAG,
            "accelerateLoginPage fail,vendor=" + vendor + ",msg=" + msg
        )
    }

    override fun onTokenSuccess(vendor: String?) {
        CLLog.d(PhoneClickLoginHelper.TAG, "accelerateLoginPage success,vendor=$vendor")
    }
}
