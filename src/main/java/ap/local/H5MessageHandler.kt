/*
 * Routes H5 requests whose action is "message": the Wi-Fi scan and Wi-Fi update commands run
 * device calls on a ThreadManager worker, the Google Pay command drives a purchase through
 * GooglePayManager and a server check, and every other command goes to LocalApBridge. Replies are
 * built as JsonMessage strings and posted to the main looper before reaching H5Sender. Purchase
 * records persist as one JSON array under ".googlepayInfoList" in the "GeneralInfo"
 * EncryptPreference; each helper reads the whole array, and the writers rewrite and save it. A
 * purchase looks up its stored record on state 2, stores a new one otherwise, then verifies it
 * with the server.
 */
package ap.local

import android.content.Context
import android.os.Handler
import android.os.Looper
import analytics.TrackerManager
import app.base.AppConfig
import app.renbetor.H5Request
import app.secure.EncryptPreference
import app.services.Services
import app.web.JsonMessage
import pay.GooglePayManager
import pay.PurchaseRecord
import com.priberio.devicecomponents.CameraManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradevio.clhttpclient.api.model.GooglepayCheckResult
import com.bradevio.clsdk.model.CLXDeviceWifiInfo
import com.bradevio.clsdk.model.GetCameraWiFiListResult
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.common.CLLog
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.v2.nhe.common.utils.GsonUtils
import com.v2.nhe.common.utils.ThreadManager
import http.ApiException2
import http.ResultCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * H5 消息分发 / 处理器（非 Activity，纯功能类）。
 * Wi-Fi 配网、Google Pay 在此处理，其余 cmd 交给 LocalApBridge。
 */
class H5MessageHandler(
    val context: Context,
    private val operation: H5Operate,
) {

    /**
     * Declares no members; this class only passes it through to LocalApBridge.dispatch.
     */
    interface H5Operate

    /**
     * Replies from this class go through sendActiveMsgToH5, always called on the main thread.
     */
    interface H5Sender {
        fun sendActiveMsgToH5(message: String)
        fun sendPassiveMsgToH5(message: String)
    }

    /**
     * Lets sendToH5 hop from worker threads and purchase callbacks to the main thread before
     * calling the sender.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Receives every command not matched in handleMessage.
     */
    private val cameraManager = LocalApBridge(context)

    fun handleMessage(receiveData: H5Request, sender: H5Sender) {
        val action = receiveData.getAction()
        // Any other action, compared without case, is dropped with no reply.
        if (!"message".equals(action, ignoreCase = true)) return
        val h5Info = receiveData.getInfo()
        // optString gives an empty string when "activity" is missing, which matches no branch and
        // goes to the bridge.
        val cmd = h5Info.optString("activity")

        when {
            "deviceScanWiFiList".equals(cmd, ignoreCase = true) -> {
                val deviceId = h5Info.optString("deviceId")
                requestWifiList(cmd, deviceId, sender)
            }

            "updateDeviceWiFi".equals(cmd, ignoreCase = true) -> {
                val deviceId = h5Info.optString("deviceId")
                val requestParams = h5Info.optJSONObject("requestParams")
                // A missing requestParams leaves wifiInfo null, so updateWifi replies with code
                // "-1"; missing fields become empty strings.
                val wifiInfo = requestParams?.let {
                    val bssid = it.optString("bssid", "")
                    val encryption = it.optString("encryption", "")
                    val ssid = it.optString("ssid", "")
                    val key = it.optString("key", "")
                    CLXDeviceWifiInfo(bssid, ssid, encryption, key)
                }
                updateWifi(cmd, deviceId, wifiInfo, sender)
            }

            "googlePayStart".equals(cmd, ignoreCase = true) -> {
                TrackerManager.getInstance().logCustomEvent("1_Google_InterPay")
                val preference =
                    EncryptPreference.getInstance(context, "GeneralInfo")
                val orderId = h5Info.optString("orderId")
                val productId = h5Info.optString("productId")
                val productType = h5Info.optInt("productType")
                // For example, channel "gp" and uid "42" give "gp:42".
                val developerPayload =
                    AppConfig.channel + ":" + VIoTUserInfoCenter.getInstance().getUid()
                GooglePayManager.getInstance().startPurchase(
                    context,
                    productId, orderId,
                    productType, developerPayload,
                    object : GooglePayManager.PurchaseListener {
                        override fun onError(code: Int, msg: String) {
                            CLLog.d("GooglePay", msg)
                            // The listener's error code is forwarded unchanged as the
                            // googlePayResult code.
                            sendResultCode(code, sender)
                        }

                        override fun onCancel() {
                            sendLoadingView(0, sender)
                        }

                        override fun onPurchased(purchaseToken: String, purchaseState: Int) {
                            CLLog.d("GooglePay", "Success")
                            // Loading is shown before the server check; verifyAndSave or
                            // onConsumed later hides it.
                            sendLoadingView(1, sender)
                            // State 2 verifies the stored record's order, product and type rather
                            // than this request's values; with no stored record for the token,
                            // code 7 is sent.
                            if (purchaseState == 2) {
                                val purchaseRecord = queryPurchase(preference, purchaseToken)
                                if (purchaseRecord == null) {
                                    sendResultCode(7, sender)
                                } else {
                                    verifyAndSave(
                                        preference,
                                        purchaseRecord.orderId,
                                        purchaseRecord.productId,
                                        purchaseRecord.purchaseToken,
                                        purchaseRecord.productType,
                                        purchaseState,
                                        sender
                                    )
                                }
                            } else {
                                // The record is stored before verification, so it stays saved if
                                // the server check fails.
                                addPurchase(
                                    preference,
                                    orderId, productId, productType, purchaseToken
                                )
                                verifyAndSave(
                                    preference,
                                    orderId, productId, purchaseToken,
                                    productType, purchaseState, sender
                                )
                            }
                        }

                        override fun onQueryPurchases() {
                            // Product type 1 maps to "SUBS"; any other value maps to "INAPP".
                            val pType =
                                if (productType == 1) "SUBS" else "INAPP"
                            GooglePayManager.getInstance().queryPurchases(pType)
                        }

                        override fun onConsumed(purchaseToken: String?) {
                            // Removes every stored record for the consumed token, then hides
                            // loading.
                            deletePurchase(preference, purchaseToken)
                            sendLoadingView(0, sender)
                        }
                    }
                )
            }

            else -> {
                cameraManager.dispatch(h5Info, sender, operation)
            }
        }
    }

    /**
     * An unknown deviceId replies "-1" at once; otherwise the device query runs on a ThreadManager
     * worker, off the calling thread.
     */
    private fun requestWifiList(cmd: String, deviceId: String, sender: H5Sender) {
        val deviceItem = CameraManager.getInstance().getDevice(deviceId)
        val jsonMessage = JsonMessage.create("cameraScanWifiList")
        if (deviceItem != null) {
            val itemSession = CLXDeviceSession(deviceItem)
            ThreadManager.getInstance().execute {
                fetchWifiList(itemSession, deviceId, jsonMessage, sender)
            }
        } else {
            jsonMessage.put("code", "-1")
            val message = jsonMessage.toJsonString()
            sendToH5(sender, message)
        }
    }

    private fun fetchWifiList(
        deviceSession: CLXDeviceSession, srcId: String,
        jsonMessage: JsonMessage, sender: H5Sender,
    ) {
        // A null result replies with code "-1" and no data.
        val wifiResult: GetCameraWiFiListResult? =
            deviceSession.getCmdSession().getCameraWiFiList(srcId)
        val data = JSONObject()
        if (wifiResult != null) {
            // A null list still yields an empty "wifiList" array, so data always holds the key
            // when the result exists.
            data.put("wifiList", wifiResult.getWiFiList()?.let { JSONArray(GsonUtils.toJson(it)) } ?: JSONArray())
            jsonMessage.put("data", data)
            jsonMessage.put("code", wifiResult.getCode())
        } else {
            jsonMessage.put("code", "-1")
        }
        val message = jsonMessage.toJsonString()
        sendToH5(sender, message)
    }

    /**
     * 查找purchaseToken
     */
    private fun queryPurchase(
        preference: EncryptPreference,
        purchaseToken: String,
    ): PurchaseRecord? {
        // The "[]" default makes an empty store parse to an empty list.
        val googlepayInfoList = preference.getString(".googlepayInfoList", "[]")
        val listType = object : TypeToken<MutableList<PurchaseRecord?>?>() {}.getType()
        val purchaseRecordList: MutableList<PurchaseRecord> = Gson().fromJson(
            googlepayInfoList,
            listType
        )

        // Returns the first record with an equal token; later duplicates are never reached.
        var i = 0
        val purchaseRecordListSize = purchaseRecordList.size
        while (i < purchaseRecordListSize) {
            if (purchaseRecordList[i].purchaseToken == purchaseToken) {
                return purchaseRecordList[i]
            }
            i++
        }
        return null
    }

    /**
     * Wraps a bare code in a googlePayResult message.
     */
    private fun sendResultCode(code: Int, sender: H5Sender) {
        val jsonMessage = JsonMessage.create("googlePayResult")
        jsonMessage.put("code", code)
        val message = jsonMessage.toJsonString()
        sendToH5(sender, message)
    }

    /**
     * 删除purchaseToken
     */
    private fun deletePurchase(preference: EncryptPreference, purchaseToken: String?) {
        val googlepayInfoList = preference.getString(".googlepayInfoList", "[]")
        val listType = object : TypeToken<MutableList<PurchaseRecord?>?>() {}.getType()
        val purchaseRecordList = Gson().fromJson<MutableList<PurchaseRecord>>(
            googlepayInfoList,
            listType
        )

        // The index advances only when nothing was removed, because removeAt shifts later items
        // left. Tokens [a,a,b] removing a: i=0 removes to [a,b], i=0 removes to [b], i=0 keeps b,
        // i=1 ends.
        var i = 0
        while (i < purchaseRecordList.size) {
            if (purchaseRecordList[i].purchaseToken == purchaseToken) {
                purchaseRecordList.removeAt(i)
            } else {
                i++
            }
        }

        // The list is rewritten and saved even when no record matched.
        preference.putString(".googlepayInfoList", GsonUtils.toJson(purchaseRecordList))
        preference.save()
    }

    /**
     * 插入purchaseToken
     */
    private fun addPurchase(
        preference: EncryptPreference,
        orderId: String,
        productId: String,
        productType: Int,
        purchaseToken: String,
    ) {
        val googlepayInfoList = preference.getString(".googlepayInfoList", "[]")
        val listType = object : TypeToken<MutableList<PurchaseRecord>>() {}.getType()
        val purchaseRecordList = Gson().fromJson<MutableList<PurchaseRecord>>(
            googlepayInfoList, listType
        )

        val purchaseRecord = PurchaseRecord()
        purchaseRecord.orderId = orderId
        purchaseRecord.productId = productId
        purchaseRecord.purchaseToken = purchaseToken
        purchaseRecord.productType = productType
        // Appended without a duplicate check; queryPurchase then finds the oldest match.
        purchaseRecordList.add(purchaseRecord)

        preference.putString(".googlepayInfoList", GsonUtils.toJson(purchaseRecordList))
        preference.save()
    }

    /**
     * Posting to the main handler keeps sender calls on the main thread for every caller,
     * including workers and billing callbacks.
     */
    private fun sendToH5(sender: H5Sender, msg: String) {
        mainHandler.post {
            postToH5(sender, msg)
        }
    }

    private fun postToH5(sender: H5Sender, msg: String) {
        sender.sendActiveMsgToH5(msg)
    }

    private fun updateWifi(
        cmd: String, deviceId: String, wifiInfo: CLXDeviceWifiInfo?,
        sender: H5Sender,
    ) {
        val deviceItem = CameraManager.getInstance().getDevice(deviceId)
        // The reply action is the command string as received, so it keeps the H5 page's casing.
        val jsonMessage = JsonMessage.create(cmd)
        if (deviceItem != null && wifiInfo != null) {
            val deviceSession = CLXDeviceSession(deviceItem)
            ThreadManager.getInstance().execute {
                applyWifiInfo(deviceSession, deviceId, wifiInfo, jsonMessage, sender)
            }
        } else {
            jsonMessage.put("code", "-1")
            val message = jsonMessage.toJsonString()
            sendToH5(sender, message)
        }
    }

    private fun applyWifiInfo(
        deviceSession: CLXDeviceSession, srcId: String,
        wifiInfo: CLXDeviceWifiInfo, jsonMessage: JsonMessage,
        sender: H5Sender,
    ) {
        // The device's error code is passed straight through as the reply "code".
        val errorCode = deviceSession.getCmdSession().setCameraWiFiInfo(srcId, wifiInfo)
        jsonMessage.put("code", errorCode)
        val message = jsonMessage.toJsonString()
        sendToH5(sender, message)
    }

    private fun sendLoadingView(show: Int, sender: H5Sender) {
        // Show value 1 sends showLoading; any other value sends hideLoading.
        val mGson = if (show == 1) JsonMessage.create(
            "showLoading"
        ) else JsonMessage.create("hideLoading")
        val message = mGson.toJsonString()
        sendToH5(sender, message)
    }

    private fun verifyAndSave(
        preference: EncryptPreference, orderId: String,
        productId: String, purchaseToken: String,
        productType: Int, purchaseState: Int, sender: H5Sender,
    ) {
        // Server check of the purchase; its callbacks decide the record's removal and the reply.
        Services.getConnectionService().checkGooglePay(
            orderId, productId, purchaseToken,
            object : ResultCallback<GooglepayCheckResult> {
                override fun onResult(result: GooglepayCheckResult?) {
                    if (result != null) {
                        // Only a non-null result with code 200 acts; any other code or a null
                        // result sends no reply and keeps the record.
                        if (result.code == 200) {
                            // Type 1 records are deleted at once; other types are consumed, and
                            // their record is deleted in the onConsumed callback.
                            if (productType == 1) {
                                deletePurchase(preference, purchaseToken)
                            } else {
                                GooglePayManager.getInstance()
                                    .consumePurchase(purchaseToken, null)
                            }
                            // State 1 reports result code 1; any other state only hides loading.
                            if (purchaseState == 1) {
                                sendResultCode(1, sender)
                            } else {
                                sendLoadingView(0, sender)
                            }
                        }
                    }
                }

                override fun onError(exception: ApiException2?) {
                    CLLog.d("GooglePay", "确认失败")
                    // A failed check sends code 10 and leaves the stored record in place.
                    sendResultCode(10, sender)
                }
            }
        )
    }
}
