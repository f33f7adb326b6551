/*
 * Wraps one lazily created WeChat IWXAPI client. register or isWeChatInstalled creates it from the
 * application context and appId, and pay copies the WxPayParams fields into a PayReq and sends it.
 */
package pay.wechat

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.params.WxPayParams

object WeChatPayHelper {

    val appId: String = ""

    var api: IWXAPI? = null
        private set

    private fun sendPayRequest(params: WxPayParams) {
        // If neither register nor isWeChatInstalled has run, api is null and no request is sent.
        api?.sendReq(PayReq().apply {
            appId = params.appid
            partnerId = params.partnerid
            prepayId = params.prepayid
            packageValue = params.packageName
            nonceStr = params.noncestr
            timeStamp = params.timeStamp
            sign = params.sign
        })
    }

    fun register(ctx: Context?) {
        // Creates the client only once; later calls keep the first instance.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ctx?.applicationContext, appId, false)
        }
    }

    fun isWeChatInstalled(ctx: Context): Boolean {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ctx.applicationContext, appId, false)
        }
        // The client was assigned just above if it was missing, so the non-null assertion holds
        // here.
        return api!!.isWXAppInstalled
    }

    fun pay(params: WxPayParams) {
        sendPayRequest(params)
    }
}
