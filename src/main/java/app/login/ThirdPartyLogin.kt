/*
 * Each login provider reports whether it is enabled, starts login with a callback, and receives
 * activity results.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment

interface ThirdPartyLogin {
    fun isEnabled(): Boolean
    fun login(fragment: Fragment, callback: ThirdPartyLoginCallback)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
