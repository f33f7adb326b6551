/*
 * Keeps fingerprint settings in the private preferences file "fingerprint", reading the enabled
 * flag and writing values through one shared editor.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

class FingerprintPrefs(context: Context) {
    private val prefs: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        prefs = context.getSharedPreferences("fingerprint", Context.MODE_PRIVATE)
        editor = prefs.edit()
    }

    val isEnabled: Boolean
        get() = prefs.getBoolean(FingerprintKeys.key, false)

    fun <T> put(key: String, data: T) {
        // Only String, Boolean and Int values are written; any other type, including null, is
        // ignored without error. Each write is applied asynchronously.
        when (data) {
            is String -> {
                editor.putString(key, data).apply()
            }

            is Boolean -> {
                editor.putBoolean(key, data).apply()
            }

            is Int -> {
                editor.putInt(key, data).apply()
            }
        }
    }
}
