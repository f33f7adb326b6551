/*
 * Decides whether the account saved under ".LoginWith" in the encrypted "GeneralInfo" preferences
 * is on a fixed block list; init must run before isNotBlocked reads those preferences.
 */
package app.util

import android.content.Context
import app.secure.EncryptPreference
import org.json.JSONArray

/**
 * 账号拦截检查工具
 */
object BlockedAccountChecker {
    /** The singleton under the name the Java callers use. */
    @JvmField
    val instance: BlockedAccountChecker = this


    /**
     * Parsed once, on first use, from a JSON array literal into a plain list of strings.
     */
    private val blockedAccounts: List<String> by lazy {
        val jsonStr = "[\"review.account@mail.example\"]"
        JSONArray(jsonStr).run {
            ArrayList<String>().apply {
                for (i in 0 until this@run.length()) {
                    add(this@run.get(i) as String)
                }
            }
        }
    }

    private var loginPrefs: EncryptPreference? = null

    /**
     * 初始化登录信息存储
     */
    fun init(context: Context) {
        loginPrefs = EncryptPreference.getInstance(context, "GeneralInfo")
    }

    /**
     * 检查当前登录账号是否不在拦截名单中
     */
    fun isNotBlocked(): Boolean {
        val currentAccount = loginPrefs?.getString(".LoginWith", "")
        // Before init, loginPrefs is null, so currentAccount is null and matches no entry; the
        // result is then true.
        return blockedAccounts.none { it == currentAccount }
    }
}
