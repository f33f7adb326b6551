/*
 * Forwards login calls and activity results to one configured provider. It also keeps a static
 * pending ThirdInfoModel that all instances share.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment

class ThirdPartyLoginManager {
    companion object {
        /**
         * JvmName renames the property accessors so they don't clash on the JVM with the explicit
         * getPendingInfo and setPendingInfo below.
         */
        @get:JvmName("pendingInfoValue")
        @set:JvmName("pendingInfoValue")
        var pendingInfo: ThirdInfoModel? = null

        fun getPendingInfo(): ThirdInfoModel? = pendingInfo

        fun setPendingInfo(info: ThirdInfoModel?) {
            pendingInfo = info
        }

        /**
         * Returns the same value as getPendingInfo.
         */
        fun getThirdInfo(): ThirdInfoModel? = pendingInfo
    }

    private var thirdPartyLogin: ThirdPartyLogin? = null


    /**
     * Does nothing until setThirdPartyLogin has been called.
     */
    fun login(fragment: Fragment, callback: ThirdPartyLoginCallback) {
        thirdPartyLogin?.login(fragment, callback)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thirdPartyLogin?.onActivityResult(requestCode, resultCode, data)
    }

    fun setThirdPartyLogin(thirdPartyLogin: ThirdPartyLogin) {
        this.thirdPartyLogin = thirdPartyLogin
    }


}
