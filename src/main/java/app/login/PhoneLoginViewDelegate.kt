/*
 * Fills in the custom layout added to the phone auth page. It shows the alternative login icons
 * that the feature flags allow and turns a tap on the WeChat icon into an app-wide login event.
 */
package app.login

import android.content.Context
import android.view.View
import analytics.TrackerManager
import app.state.StateHolder
import com.priberio.usercenter.R
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import event.ThirdLoginEvent
import org.greenrobot.eventbus.EventBus
import pay.wechat.WeChatPayHelper

class PhoneLoginViewDelegate(private val context: Context) : AbstractPnsViewDelegate() {
    /**
     * Each enabled option makes its icon visible and sets showLoginTypeLine. The phone icon is
     * always hidden, and tv_login_way shows only when at least one other icon is visible.
     */
    override fun onViewCreated(view: View?) {
        var showLoginTypeLine = false
        // 配置登录类型
        if (StateHolder.isFacebookLoginEnabled()) {
            getRootView().findViewById<View>(R.id.iv_login_with_facebook).visibility = View.VISIBLE
            showLoginTypeLine = true
        }
        if (StateHolder.isAppleLoginEnabled()) {
            getRootView().findViewById<View>(R.id.iv_login_with_apple).visibility = View.VISIBLE
            showLoginTypeLine = true
        }
        // The WeChat option also needs the app to be installed on the device.
        if (StateHolder.isFlag4Set() && WeChatPayHelper.isWeChatInstalled(context)) {
            getRootView().findViewById<View>(R.id.iv_login_with_wx).visibility = View.VISIBLE
            getRootView().findViewById<View>(R.id.iv_login_with_wx).setOnClickListener { onWeChatClick(it) }
            showLoginTypeLine = true
        }
        getRootView().findViewById<View>(R.id.iv_login_with_phone).visibility = View.GONE
        getRootView().findViewById<View>(R.id.tv_login_way).visibility = if (showLoginTypeLine) View.VISIBLE else View.GONE
    }

    private fun onWeChatClick(view: View) {
        // The auth page is closed and the helper's callbacks are cleared before the event is
        // posted, so the phone flow reports nothing further.
        PhoneClickLoginHelper.reset()
        TrackerManager.getInstance().logCustomEvent("1_Login_Wx_Click")
        // 微信登录
        EventBus.getDefault().post(ThirdLoginEvent(LoginPlatform.WX))
    }
}
