/*
 * Presenter that forwards third-party bind, unbind and query requests to the account API and
 * reports each outcome back to the view. Each request shows a progress or loading state first.
 * Success and failure both end in the same view callback, carrying either the model's code or the
 * error's code, so the view alone decides what a code means. The presenter keeps no state of its
 * own besides the view, and it registers itself with that view on construction.
 */
package app.account.presenter

import app.account.contract.BindAccountPresenter
import app.account.contract.BindAccountView
import app.login.LoginPlatform
import app.services.Services
import com.bradevio.v4.http.api.model.NHEBaseModel
import com.v2.nhe.common.CLLog
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult
import http.ApiException2
import http.ResultCallback
import org.json.JSONObject

class LoginPresenter(val mView: BindAccountView) : BindAccountPresenter {

    init {
        mView.setPresenter(this)
    }

    override fun loginWithThirdParty(
        loginType: LoginPlatform,
        thirdUniqueKey: String,
        password: String,
        wxExtra: String,
        wxFlag: Boolean
    ) {
        mView.showProgress()
        val params = JSONObject().put("password", password)

        // The flag is sent as 1 only for WeChat logins that asked for it, so a true wxFlag on any
        // other platform still sends 0.
        val sendWxFlag = loginType == LoginPlatform.WX && wxFlag
        Services.getAccountApi().bindThirdAccount(
            loginType.value,
            thirdUniqueKey,
            wxExtra,
            params,
            if (sendWxFlag) {
                1
            } else {
                0
            },
            object : ResultCallback<NHEBaseModel> {
                // Success passes the server's code through unchanged; the view also gets the
                // platform back so it can tell concurrent results apart.
                override fun onResult(model: NHEBaseModel) {
                    mView.onThirdPartyLoginResult(
                        model.code,
                        loginType
                    )
                }

                // Errors use the same view callback as success, with the exception's code in place
                // of a model code.
                override fun onError(error: ApiException2) {
                    mView.onThirdPartyLoginResult(
                        error.code,
                        loginType
                    )

                }

            })
    }

    override fun unbindThirdParty(loginType: LoginPlatform, thirdUniqueKey: String) {
        mView.showLoading()
        Services.getAccountApi().unbindThirdParty(loginType.value, thirdUniqueKey, object : ResultCallback<NHEBaseModel> {
            override fun onResult(model: NHEBaseModel) {
                mView.onUnbindThirdPartyResult(model.code, loginType)
            }

            override fun onError(error: ApiException2) {
                mView.onUnbindThirdPartyResult(error.code, loginType)
            }

        })

    }


    /**
     * No progress indicator is shown for the query; on error the view receives a null data payload
     * alongside the error code.
     */
    override fun queryThirdPartyAccount() {
        Services.getAccountApi().queryThirdPartyAccount(object : ResultCallback<VIoTQueryThirdAccountResult> {
            override fun onResult(result: VIoTQueryThirdAccountResult) {
                CLLog.d("TAG", "result.code = ${result.code}")
                mView.onQueryThirdPartyAccountResult(result.code, result.data)
            }

            override fun onError(error: ApiException2) {
                mView.onQueryThirdPartyAccountResult(error.code, null)
            }

        })
    }
}
