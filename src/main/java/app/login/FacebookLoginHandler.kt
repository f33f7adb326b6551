/*
 * Drives Facebook login through the Facebook SDK. The constructor registers this object with
 * LoginManager. login either opens the store page when the Facebook app is missing or starts a
 * login with read permissions, and onActivityResult forwards results to the CallbackManager. The
 * SDK then calls onSuccess, onCancel or onError. On success a Graph "me" request builds a
 * ThirdInfoModel, which is stored as pending info and passed to the callback. All these paths
 * share the callback field set by login.
 */
package app.login

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.v2.nhe.common.CLLog
import org.json.JSONObject

class FacebookLoginHandler(private val enabled :Boolean = false) : ThirdPartyLogin ,
    FacebookCallback<LoginResult> {
    private val tag = FacebookLoginHandler::class.java.simpleName
    private val callbackManager = CallbackManager.Factory.create()
    private var callback: ThirdPartyLoginCallback? = null

    /**
     * Each instance registers itself on the shared LoginManager singleton.
     */
    init {
        LoginManager.getInstance().registerCallback(callbackManager, this)
    }

    override fun isEnabled() = enabled

    override fun login(fragment: Fragment, callback: ThirdPartyLoginCallback) {
        this.callback = callback

        // packageInfo stays null both when getPackageInfo throws NameNotFoundException and when
        // the fragment has no activity.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = fragment.activity?.packageManager?.getPackageInfo("com.facebook.katana", 0)
        } catch (e: PackageManager.NameNotFoundException) {

        }

        // Without the app, only the store page opens, and no login callback is ever made.
        if (packageInfo == null) {
            val uri = Uri.parse("market://details?id=com.facebook.katana")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            fragment.startActivity(intent)
            return
        }
        // Any existing token is logged out first, so each login asks for a fresh grant.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        LoginManager.getInstance().loginBehavior
        LoginManager.getInstance()
            .logInWithReadPermissions(fragment, listOf("public_profile"))
        // Passing 0, 0 turns off the transition animation.
        fragment.activity?.overridePendingTransition(0, 0)
    }

    override fun onSuccess(result: LoginResult) {
        CLLog.d(tag, "facebook grant success" + ",userId = " + (AccessToken.getCurrentAccessToken()?.userId ?: ""))
        requestUserInfo(result.accessToken)
    }

    /**
     * 调用用户信息接口，并回调登录结果
     */
    private fun requestUserInfo(accessToken: AccessToken?) {
        // The response arrives asynchronously, after onSuccess has returned. A missing token or
        // userId becomes an empty string, and only the name is taken from the Graph response.
        val request = GraphRequest.newMeRequest(accessToken
        ) { jsonObject, _ ->
            CLLog.d(tag, "getFbUserInfo:$jsonObject")
            val thirdInfoModel = ThirdInfoModel(LoginPlatform.FACEBOOK,
                mapOf("userId" to (accessToken?.userId?:""),
                    "token" to (accessToken?.token?:"")))
            thirdInfoModel.setUniqueKey(accessToken?.userId?:"")
            val facebookUserInfo = JSONObject()
            facebookUserInfo.put("name", jsonObject?.optString("name", "")  ?: "")

            thirdInfoModel.setExtra(facebookUserInfo.toString())

            ThirdPartyLoginManager.setPendingInfo(thirdInfoModel)
            callback?.onLoginSuccess(this, thirdInfoModel)
        }
        val parameters = Bundle()
        // Asks for id, name, gender and picture, though the callback reads only name.
        parameters.putString("fields", "id,name,gender,picture")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the SDK never calls onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel() {
        CLLog.d(tag, "facebook grant cancel")
        ThirdPartyLoginManager.setPendingInfo(null)
        callback?.onLoginCancel(this, LoginPlatform.FACEBOOK)
    }

    override fun onError(error: FacebookException) {
        CLLog.d(tag, "facebook grant error")
        ThirdPartyLoginManager.setPendingInfo(null)
        // An authorization error while a token exists logs out and reports code -1. Every other
        // error reports code 0.
        if ((error is FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
            callback?.onLoginFailed(this, LoginPlatform.FACEBOOK, -1, error.message)

        } else {
            callback?.onLoginFailed(this, LoginPlatform.FACEBOOK, 0, error.message)
        }
    }
}
