/*
 * Holds the result of a third-party login: platform, account, unique key, raw string data and the
 * inherited extra string. equals and hashCode cover all five fields, while toJson exports only
 * data.
 */
package app.login

import org.json.JSONObject

class ThirdInfoModel : PendingInfo {
    private val platform: LoginPlatform
    private val account: String
    /**
     * Backed by the inherited uniqueKey, and a stored null reads as an empty string.
     */
    var thirdUniqueKey: String
        get() = uniqueKey ?: ""
        set(value) {
            uniqueKey = value
        }
    val data: Map<String, String>

    /**
     * Short form for when only platform and data are known, so account, unique key and extra
     * become empty strings.
     */
    constructor(platform: LoginPlatform, data: Map<String, String>) {
        this.extra = ""
        this.platform = platform
        this.account = ""
        this.thirdUniqueKey = ""
        this.data = data
        this.extra = ""
    }

    constructor(platform: LoginPlatform, account: String, thirdUniqueKey: String, data: Map<String, String>, extra: String) {
        this.extra = ""
        this.platform = platform
        this.account = account
        this.thirdUniqueKey = thirdUniqueKey
        this.data = data
        this.extra = extra
    }

    fun getPlatform(): LoginPlatform = platform

    fun getAccount(): String = account

    /**
     * Copies each data entry as a string property, so {accessToken=t} gives {"accessToken":"t"}.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        for ((key, value) in this.data) {
            json.put(key, value)
        }
        return json
    }

    /**
     * Platform is compared by reference, and the other four fields by equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThirdInfoModel) {
            return false
        }
        val model = other
        if (this.platform !== model.platform) {
            return false
        }
        if (this.account != model.account) {
            return false
        }
        if (this.thirdUniqueKey != model.thirdUniqueKey) {
            return false
        }
        if (this.data != model.data) {
            return false
        }
        return if (this.extra != model.extra) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Combines the same five fields in the order equals checks them, with factor 31, so equal
        // models hash equally.
        return (((platform.hashCode() * 31 + this.account.hashCode()) * 31 + this.thirdUniqueKey.hashCode()) * 31 + this.data.hashCode()) * 31 + this.extra.hashCode()
    }

    override fun toString(): String {
        return "ThirdInfoModel(platform=" + this.platform + ", account=" + this.account + ", thirdUniqueKey=" + this.thirdUniqueKey + ", data=" + this.data + ", extra=" + this.extra + ")"
    }
}
