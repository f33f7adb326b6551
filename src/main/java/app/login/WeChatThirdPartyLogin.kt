/*
 * Starts WeChat sign-in by sending an authorization request through WeChatPayHelper's shared API.
 * login returns no result, and the callback is kept in a static field rather than on the instance.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.v2.nhe.common.CLLog
import pay.wechat.WeChatPayHelper

/**
 * JvmOverloads gives Java a no-argument constructor, which leaves the provider disabled.
 */
class WeChatThirdPartyLogin @JvmOverloads constructor(private val isEnabled: Boolean = false) :
    ThirdPartyLogin {
    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun login(fragment: Fragment, callback: ThirdPartyLoginCallback) {
        // Stored statically, so it overwrites any earlier callback. Because it is lateinit,
        // reading it before any login throws.
        WeChatThirdPartyLogin.callback = callback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" // 请求用户信息授权
        req.state = "wechat_sdk_demo_test" // 非必要，这个值用于防止csrf攻击
        // Throws if WeChatPayHelper.api is null.
        val api = WeChatPayHelper.api!! // IWXAPI 实例
        api.sendReq(req) // 向微信终端请求认证
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CLLog.d("TAG", "url = " + 0)
    }

    companion object {
        lateinit var callback: ThirdPartyLoginCallback
    }
}
