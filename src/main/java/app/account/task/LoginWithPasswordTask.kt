/*
 * Logs in with stored third-party account details and reports a result code and platform number to
 * a listener exactly once. The request is built from the ThirdInfoModel's account, platform value
 * and JSON form. On a WeChat success, the openid and nickname returned in the extra JSON are
 * copied into ThirdPartyLoginManager.pendingInfo before the listener is called. The listener is
 * nulled after its first use, and a cancelled flag can suppress every handler effect.
 */
package app.account.task

import app.login.LoginPlatform
import app.login.ThirdInfoModel
import app.login.ThirdPartyLoginManager
import app.services.Services
import app.state.AscManager
import analytics.TrackerManager
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult
import com.v2.nhe.common.CLLog
import http.ApiException2
import http.ResultCallback
import org.json.JSONObject

class LoginWithPasswordTask internal constructor(
    private val thirdInfoModel: ThirdInfoModel,
    private var callback: LoginListener?
) {
    /**
     * When true, both result handlers return at once, with no tracking, no state change and no
     * callback.
     */
    private var cancelled = false

    fun login() {
        Services.getAccountApi().loginWithThirdPartyInfo(thirdInfoModel.getAccount(),
            thirdInfoModel.getPlatform().value,
            thirdInfoModel.toJson(),
            object : ResultCallback<ThirdPartLoginResult> {
                override fun onResult(result: ThirdPartLoginResult) {
                    if (cancelled) {
                        //取消了，不再执行回调
                        return
                    }
                    // For WeChat only, the openid and nickname are copied into the pending info.
                    // Any parse failure, such as missing extra or openid, is swallowed, so the
                    // tracker event still logs result 0.
                    if (thirdInfoModel.getPlatform() != LoginPlatform.FACEBOOK && thirdInfoModel.getPlatform() == LoginPlatform.WX) {
                        try {
                            val openId: String =
                                JSONObject(result.data.extra).getString("openid")
                            ThirdPartyLoginManager.pendingInfo?.setUniqueKey(openId)

                            ThirdPartyLoginManager.pendingInfo?.setExtra(JSONObject().put("name",JSONObject(result.data.extra).optString("nickname","")).toString())
                        } catch (e: Throwable) {
                        }
                        TrackerManager.getInstance()
                            .logCustomEvent("1_Login_WeChat_LoginResult", "result", "0")
                    }

                    if (callback != null) {
                        // A code of 200 is mapped to 0, and all other codes pass through
                        // unchanged. The platform number is 3 for Facebook, 5 for WeChat and 4
                        // otherwise. For example, a WeChat success with code 200 calls
                        // onLoginResult(0, 5).
                        callback?.onLoginResult(
                            if (result.code == 200) 0 else result.code, if (thirdInfoModel.getPlatform() == LoginPlatform.FACEBOOK) {
                                3
                            } else if (thirdInfoModel.getPlatform() == LoginPlatform.WX) {
                                5
                            } else {
                                4
                            }
                        )
                        // Clearing the listener guarantees it is notified at most once, even if
                        // the API were to call back again.
                        callback = null
                    }
                }

                override fun onError(nheError: ApiException2) {
                    if (cancelled) {
                        //取消了，不再执行回调
                        return
                    }
                    // The app state is reset to waiting before the listener hears about the
                    // failure.
                    AscManager.setStateWaiting()
                    CLLog.d("LoginWithPasswordTask", "" + nheError.message)
                    //通知第三方登录失败
                    if (callback != null) {
                        callback?.onLoginResult(
                            nheError.code,
                            if (thirdInfoModel.getPlatform() == LoginPlatform.FACEBOOK) {
                                3
                            } else if (thirdInfoModel.getPlatform() == LoginPlatform.WX) {
                                5
                            } else {
                                4
                            }
                        )
                        callback = null
                    }
                    // WeChat failures are tracked with result 2, after the listener has been
                    // notified.
                    if (thirdInfoModel.getPlatform() != LoginPlatform.FACEBOOK && thirdInfoModel.getPlatform() == LoginPlatform.WX) {
                        TrackerManager.getInstance()
                            .logCustomEvent("1_Login_WeChat_LoginResult", "result", "2")
                    }
                }
            })
    }

    companion object
}
