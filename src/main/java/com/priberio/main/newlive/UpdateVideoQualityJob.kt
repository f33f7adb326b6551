/*
 * Sends the status to the current device as its HD video setting through the activity's device
 * session.
 */
package com.priberio.main.newlive

import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import org.json.JSONObject

class UpdateVideoQualityJob(private val status: Int, private val activity: LiveActivity) {
    fun run() {
        val jsonObject = JSONObject().apply { put("status", status) }
        val deviceSession = activity.deviceSession
        // A null command session sends nothing. The payload is {"status":
        // status}.
        deviceSession?.getCmdSession()?.updateDeviceConfig(activity.getCurrentDeviceId(), SettingAttributeModel.AttributeId_HDVideo.getId(), jsonObject.toString())
    }
}
