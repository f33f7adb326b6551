/*
 * Runs Apple sign-in through a web page. login builds an authorization URL and opens it in
 * BaseH5Activity for a result, and onActivityResult reads the returned extras. Based on those
 * extras it clears or sets the pending info in ThirdPartyLoginManager and reports a cancel,
 * failure or success. That report goes to the callback saved by login, so login must run before a
 * result can reach anyone.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.base.AppConfig
import com.priberio.common.base.BaseH5Activity
import com.v2.nhe.common.CLLog
import com.v2.nhe.dns.CLDNS
import org.json.JSONObject

class AppleLoginHandler(private val enabled :Boolean = false) : ThirdPartyLogin {
    private val tag = AppleLoginHandler::class.java.simpleName
    /**
     * Stays null until login runs, so results that arrive before that reach no callback.
     */
    private var callback: ThirdPartyLoginCallback? = null
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private val requestCode = 1000
    override fun isEnabled() = enabled

    private fun createGrantUrl():String {

        // The client id and callback path both depend on AppConfig.isEaseLifeEn(), and the
        // redirect host comes from CLDNS.getIotH5Domain(). The URL asks for a code plus an id
        // token, posted back as a form.
        val url = "https://appleid.apple.com/auth/authorize?" +
                "client_id=" + (if (AppConfig.isEaseLifeEn()) "YOUR_APPLE_SERVICE_ID_EN" else "YOUR_APPLE_SERVICE_ID") +
                "&redirect_uri=" + CLDNS.getIotH5Domain() + (if (AppConfig.isEaseLifeEn()) "/oauth/third/apple/callback/easeLifeEn" else "/oauth/third/apple/callback") +
                "&response_type=code%20id_token&response_mode=form_post&scope=name%20email"
        CLLog.d(tag, "url = $url")
        return url
    }

    override fun login(fragment: Fragment, callback: ThirdPartyLoginCallback) {
        this.callback = callback
        val intent = Intent(fragment.activity, BaseH5Activity::class.java)
        intent.putExtra("..url", createGrantUrl())
        intent.putExtra("..WebViewLoadType", "get")
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val error = data?.getStringExtra("error")
                val code = data?.getStringExtra("code")
                val idToken = data?.getStringExtra("id_token")
                val thirdUniqueKey = data?.getStringExtra("thirdUniqueKey")
                val user =  data?.getStringExtra("user")
                // A cancel error is checked first, so a cancelled flow is reported as a cancel and
                // never as a failure.
                if(error != null && error == "user_cancelled_authorize"){
                    ThirdPartyLoginManager.setPendingInfo(null)
                    callback?.onLoginCancel(this, LoginPlatform.APPLE)
                }else if(code == null || idToken == null || thirdUniqueKey == null) {
                    ThirdPartyLoginManager.setPendingInfo(null)
                    callback?.onLoginFailed(this, LoginPlatform.APPLE, 0, "code or id_token or thirdUniqueKey is null")
                }else{
                    val thirdInfoModel =
                        ThirdInfoModel(LoginPlatform.APPLE, mapOf("idToken" to idToken, "code" to code))
                    thirdInfoModel.setUniqueKey(thirdUniqueKey)

                    val appleUserInfo = JSONObject()
                    appleUserInfo.put("name",
                        if(TextUtils.isEmpty(user))
                            ""
                        else{
                            // A non-empty user string must be JSON holding a "name" object, or
                            // this line or the next throws. The names join with no separator:
                            // "Ann" and "Lee" give "AnnLee".
                            val userInfo = JSONObject(user!!)

                            val name = userInfo.getJSONObject("name")

                            name.optString("firstName","") + name.optString("lastName","")
                        }
                    )
                    thirdInfoModel.setExtra(appleUserInfo.toString())

                    ThirdPartyLoginManager.setPendingInfo(thirdInfoModel)
                    callback?.onLoginSuccess(this, thirdInfoModel)
                }
            } else {
                // Every non-OK result code counts as a cancel.
                ThirdPartyLoginManager.setPendingInfo(null)
                callback?.onLoginCancel(this, LoginPlatform.APPLE)
            }
        }

    }
}
