/*
 * Builds a JSON record of one user action: the action id as a string, the account from
 * VIoTUserInfoCenter, and a timestamp taken when toJson runs, not when the object is made.
 */
package user.behavior

import com.v2.nhe.common.info.VIoTUserInfoCenter
import java.text.SimpleDateFormat
import java.util.Date
import model.JsonModel
import org.json.JSONObject

data class UserBehaviorDataModel(private val actionId: Int) : JsonModel {
    private fun currentTimestamp(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
        // Uses the default locale and time zone; a zone printed as GMT+08:00 becomes UTC+08:00.
        return simpleDateFormat.format(Date()).replace("GMT", "UTC")
    }

    override fun toJson(): String {
        return JSONObject().apply {
            put("actionId", actionId.toString())
            put("account", VIoTUserInfoCenter.getInstance().account)
            put("behaviorTime", currentTimestamp())
        }.toString()
    }

    companion object {

    }
}
