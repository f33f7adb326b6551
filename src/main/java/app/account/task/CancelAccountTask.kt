/*
 * Sends an account cancellation request through the account API and reports the resulting integer
 * code to an optional callback. A country code is attached only in one case, and an empty string
 * is sent otherwise. Success and error are reported the same way, through onFinished, so callers
 * must read the code to tell them apart.
 */
package app.account.task

import app.auth.AppConfigManager
import app.base.AppConfig
import app.services.Services
import com.bradevio.v4.http.api.model.NHEBaseModel
import com.v2.nhe.common.CLLog
import http.ApiException2
import http.ResultCallback

class CancelAccountTask(
    private val account: String?,
    private val accountType: String?,
    private val checkCode: String?,
    private val callback: CancelCallback?
) {

    private val logTag = "CancelAccountTask"

    fun execute() {
        // Only accounts without "@" carry the country code, and only when the config asks for it
        val countryCode = if(account?.contains("@") != true && AppConfig.isCountryCodeRequired()){
            AppConfigManager.getInstance().getCountryCode().toString()
        } else{
            ""
        }

        Services.getAccountApi().cancelAccount(accountType,account,
            checkCode,countryCode, object : ResultCallback<NHEBaseModel> {
                // The model's code is reported as-is, with no mapping, so a success code from the
                // server reaches onFinished unchanged.
                override fun onResult(nheBaseModel: NHEBaseModel) {
                    val result: Int = nheBaseModel.code
                    CLLog.i(logTag, "logOff end, result=[$result]")
                    callback?.onFinished(result)
                }

                // Errors report the exception's code through the same onFinished call, which means
                // a null callback silently drops both outcomes.
                override fun onError(nheError: ApiException2) {
                    val result = nheError.code
                    CLLog.i(logTag, "logOff end, result=[$result]")
                    callback?.onFinished(result)
                }
            })
    }

    /**
     * Single-method listener that receives the final code from either the success path or the
     * error path.
     */
    interface CancelCallback {
        fun onFinished(code: Int)
    }
}
