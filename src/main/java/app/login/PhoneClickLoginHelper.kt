/*
 * Wraps a one-tap phone-number auth SDK in a single process-wide object that first checks
 * availability and then opens a styled auth page to get a login token. init must run first,
 * because every other entry point does nothing while authHelper is null. checkAvailable and
 * openAuthPage store their caller's callback and set mode. The one shared tokenListener reads mode
 * to decide which callback a failure goes to. reset closes the page and drops both callbacks, and
 * the carrier helpers read the SDK's current carrier name.
 */
package app.login

import android.content.Context
import app.util.WebNavigator
import app.web.UrlConfig
import com.priberio.usercenter.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.v2.nhe.common.CLLog
import org.json.JSONObject
import toast.ToastUtils

object PhoneClickLoginHelper {
    /** Callers reach the object through this field as well as INSTANCE. */
    @JvmField
    val instance: PhoneClickLoginHelper = this

    /**
     * Log tag that AccelerateLoginListener also uses.
     */
    val TAG = "PhoneClickLoginHelper"

    interface PhoneAuthCallback {
        fun onCheckFailed(code: String)
        fun onPageReady(tokenRet: TokenRet)
    }

    interface PhoneTokenCallback {
        fun onTokenSuccess(token: String)
        fun onTokenFailed(code: String, msg: String)
    }

    /**
     * Stays null until init runs, and that null makes every other call a no-op.
     */
    private var authHelper: PhoneNumberAuthHelper? = null
    /**
     * Only one check and one token request are tracked at a time, because a new call overwrites
     * the earlier callback.
     */
    private var authCallback: PhoneAuthCallback? = null
    private var tokenCallback: PhoneTokenCallback? = null
    // 1: checking whether phone auth is available, 2: requesting the login token
    private var mode = -1

    /**
     * Receives results for both availability checks and token requests, and the mode set just
     * before the SDK call decides which callback is told.
     */
    private val tokenListener = object : TokenResultListener {
        override fun onTokenFailed(result: String?) {
            // A null payload is dropped, so neither callback fires.
            if (result == null) return
            val tokenRet = TokenRet.fromJson(result)
            when (mode) {
                1 -> {
                    CLLog.d(TAG, "checkPhoneAuthAvailable fail,tokenRet=$tokenRet")
                    authCallback?.onCheckFailed(tokenRet.code)
                }
                2 -> {
                    CLLog.d(TAG, "get token fail,tokenRet=$tokenRet")
                    // In token mode the login page's loading indicator is hidden before the
                    // failure is reported.
                    authHelper?.hideLoginLoading()
                    tokenCallback?.onTokenFailed(tokenRet.code, tokenRet.msg)
                }
            }
        }

        override fun onTokenSuccess(result: String?) {
            if (result == null) return
            val tokenRet = TokenRet.fromJson(result)
            CLLog.d(TAG, "getTokenResult,tokenRet=$tokenRet")
            val code = tokenRet.code
            // The three codes below are handled whatever the mode is. Any other code, or a null
            // code, falls through to failure reporting by mode. For example, code 600000 while
            // mode is 1 still passes its token to tokenCallback.
            if (code != null) {
                when (code) {
                    "600000" -> {
                        CLLog.d(TAG, "get token success")
                        tokenCallback?.onTokenSuccess(tokenRet.token)
                        return
                    }
                    "600001" -> {
                        CLLog.d(TAG, "open phone auth page success")
                        return
                    }
                    "600024" -> {
                        // Pre-loads the auth page with a listener that only logs, then hands the
                        // whole TokenRet to onPageReady.
                        authHelper?.accelerateLoginPage(5000, AccelerateLoginListener())
                        authCallback?.onPageReady(tokenRet)
                        return
                    }
                }
            }
            // With mode still -1, nothing is reported here.
            when (mode) {
                1 -> {
                    CLLog.d(TAG, "checkPhoneAuthAvailable fail,tokenRet=$tokenRet")
                    authCallback?.onCheckFailed(tokenRet.code)
                }
                2 -> {
                    CLLog.d(TAG, "get token fail,tokenRet=$tokenRet")
                    tokenCallback?.onTokenFailed(tokenRet.code, tokenRet.msg)
                }
            }
        }
    }

    fun init(context: Context) {
        // Repeat calls do nothing, so the listener and SDK info are set only once. The application
        // context is used so that the object keeps no Activity.
        if (authHelper == null) {
            CLLog.d(TAG, "PhoneClickLoginHelper init")
            authHelper = PhoneNumberAuthHelper.getInstance(context.applicationContext, null)
            authHelper!!.setAuthListener(tokenListener)
            authHelper!!.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
        }
    }

    fun checkAvailable(callback: PhoneAuthCallback?) {
        authHelper?.let {
            CLLog.d(TAG, "start checkPhoneAuthAvailable")
            authCallback = callback
            mode = 1
            it.checkEnvAvailable(2)
        }
    }

    fun openAuthPage(context: Context, callback: PhoneTokenCallback?) {
        authHelper?.let {
            CLLog.d(TAG, "open phone auth page")
            // The UI is configured before getLoginToken so that the page this request opens uses
            // it.
            configureAuthUi(context)
            tokenCallback = callback
            mode = 2
            it.getLoginToken(context, 5000)
        }
    }

    /**
     * Closes any open page and removes the custom layout, then drops both callbacks so later SDK
     * results reach no one. mode keeps its last value.
     */
    fun reset() {
        authHelper?.let {
            it.hideLoginLoading()
            it.quitLoginPage()
            it.removeAuthRegisterXmlConfig()
        }
        authCallback = null
        tokenCallback = null
    }

    /**
     * Drops only the check callback, so a token request that is in flight is still reported.
     */
    fun clearAuthCallback() {
        authCallback = null
    }

    /**
     * Code 700002 shows a prompt toast when isChecked is missing or false. Code 700004 opens the
     * JSON's url field, which becomes an empty string if missing. Other codes are only logged, and
     * malformed JSON makes JSONObject throw.
     */
    private fun handleUiClick(code: String, context: Context, jsonObj: String) {
        CLLog.d(TAG, "code=$code,jsonObj:$jsonObj")
        when (code) {
            "700002" -> {
                val json = JSONObject(jsonObj)
                if (!json.optBoolean("isChecked")) {
                    ToastUtils.showToast(context, "请阅读并同意协议")
                }
            }
            "700004" -> {
                val json = JSONObject(jsonObj)
                WebNavigator.openWebPageWithLoadType(json.optString("url"), 0, "get")
            }
        }
    }

    private fun configureAuthUi(context: Context) {
        authHelper?.let {
            // The old layout is removed first so that repeated openAuthPage calls don't stack
            // layouts.
            it.removeAuthRegisterXmlConfig()
            it.addAuthRegisterXmlConfig(AuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_phone_one_click_login, PhoneLoginViewDelegate(context)).build())
            it.setUIClickListener { code, clickContext, jsonObj -> handleUiClick(code, clickContext, jsonObj) }
            // The slogan embeds the carrier display name, which is empty for an unknown carrier.
            // The privacy-policy URL is cut at its first '?', so "a?b=c" becomes "a".
            val builder = AuthUIConfig.Builder().setNavHidden(true)
                .setStatusBarColor(0).setLightColor(true)
                .setAuthPageActIn("actiondialog_fade_in", "actiondialog_fade_out")
                .setAuthPageActOut("actiondialog_fade_in", "actiondialog_fade_out")
                .setLogoImgPath("image_common_nav_logoicon").setLogoWidth(100).setLogoHeight(100)
                .setLogoOffsetY(0).setNumberColor(context.resources.getColor(R.color.color_common_label_primary_text))
                .setNumberSize(24).setNumFieldOffsetY(116)
                .setSloganTextColor(context.resources.getColor(R.color.color_common_label_secondary_text))
                .setSloganTextSize(13).setSloganText("由${getCarrierDisplayName()}提供号码认证服务")
                .setSloganOffsetY(161).setPrivacyOffsetY(216)
                .setPrivacyTextSize(13)
                .setAppPrivacyColor(context.resources.getColor(R.color.color_common_label_secondary_text), context.resources.getColor(R.color.color_common_base_custom))
                .setPrivacyBefore("我已阅读并同意").setPrivacyEnd("，未注册的手机号码将自动创建账号")
                .setAppPrivacyOne("《使用条款》", UrlConfig.getInstance().userAgreementUrl)
                .setAppPrivacyTwo("《隐私政策》", WebNavigator.getPrivacyPolicyUrl(context).split("?")[0])
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setPrivacyMargin(26).setUncheckedImgPath("image_phone_login_uncheck")
                .setCheckedImgPath("image_phone_login_check")
                .setCheckBoxWidth(14).setCheckBoxHeight(14)
                .setLogBtnToastHidden(true).setLogBtnText("本机号码一键登录").setLogBtnTextColor(-1).setLogBtnTextSize(16).setLogBtnHeight(48).setLogBtnMarginLeftAndRight(26).setLogBtnBackgroundPath("common_btn_confirm_bg").setLogBtnOffsetY(299).setSwitchAccText("使用其他号码登录")
                .setSwitchAccTextSize(14).setSwitchAccTextColor(context.resources.getColor(R.color.color_common_base_custom)).setSwitchOffsetY(366).create()
            it.setAuthUIConfig(builder)
        }
    }

    fun getCarrierName(): String {
        // Empty when init has not run or the SDK gives no name.
        return authHelper?.currentCarrierName ?: ""
    }

    fun getCarrierDisplayName(): String {
        val carrierName = getCarrierName()
        // Maps the three known carrier names to display names. Anything else, including the empty
        // name, gives an empty string.
        val carrierName2 = when(carrierName) {
            "CMCC" -> "中国移动"
            "CUCC" -> "中国联通"
            "CTCC" -> "中国电信"
            else -> ""
        }
        return carrierName2
    }

    fun getCarrierCode(): String {
        val carrierName = getCarrierName()
        // Known carriers become "1" to "3", and any other name becomes "4", for example "" before
        // init.
        val carrierCode = when(carrierName) {
            "CMCC" -> "1"
            "CUCC" -> "2"
            "CTCC" -> "3"
            else -> "4"
        }
        return carrierCode
    }
}
