/*
 * Reports a provider's login outcome: success with its info, failure with a code and message, or
 * cancel.
 */
package app.login

interface ThirdPartyLoginCallback {
    fun onLoginSuccess(login: ThirdPartyLogin, info: ThirdInfoModel)
    fun onLoginFailed(login: ThirdPartyLogin, platform: LoginPlatform, code: Int, msg: String?)
    fun onLoginCancel(login: ThirdPartyLogin, platform: LoginPlatform)
}
