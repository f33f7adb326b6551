/*
 * Wraps FingerprintManagerCompat in a process-wide singleton that is itself the authentication
 * callback. init must run first: until it does, manager and prefs stay null, so the status checks
 * report false, authenticate does nothing, and enable or disable return null without writing.
 * authenticate starts a scan whose framework results are forwarded to whichever
 * FingerprintCallback is registered at that moment, and are dropped if none is. The enabled flag
 * is stored through FingerprintPrefs under FingerprintKeys.key.
 */
package app.auth

import android.content.Context
import android.util.Log
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

object FingerprintHelper : FingerprintManagerCompat.AuthenticationCallback() {
    /** The singleton under the name the Java callers use. */
    @JvmField
    val instance: FingerprintHelper = this

    private var manager: FingerprintManagerCompat? = null
    private var cancelSignal: CancellationSignal? = null
    private var callback: FingerprintCallback? = null
    private var prefs: FingerprintPrefs? = null
    private val TAG = javaClass.simpleName

    val isFingerprintEnabled: Boolean
        get() = if (prefs != null) prefs!!.isEnabled else false

    val isHardwareAvailable: Boolean
        get() = if (manager != null) manager!!.isHardwareDetected else false

    fun init(context: Context) {
        // Only the first Context passed in is used; later calls change nothing.
        if (manager == null) {
            manager = FingerprintManagerCompat.from(context)
        }
        if (prefs == null) {
            prefs = FingerprintPrefs(context)
        }
    }

    fun setCallback(callback: FingerprintCallback?) {
        this.callback = callback
    }

    fun hasEnrolled(): Boolean {
        return if (manager != null) manager!!.hasEnrolledFingerprints() else false
    }

    fun authenticate() {
        // Each scan gets a new signal, so cancelAuthenticate can only cancel the latest one.
        cancelSignal = CancellationSignal()
        this.manager?.authenticate(null, 0, cancelSignal,
                this, null)
    }

    fun cancelAuthenticate() {
        if (cancelSignal != null) {
            cancelSignal!!.cancel()
            cancelSignal = null
        }
    }

    fun enableFingerprint() = prefs?.put(FingerprintKeys.key, true)

    fun disableFingerprint() = prefs?.put(FingerprintKeys.key, false)

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        if (callback != null) {
            // The result object is ignored; the callback always receives the same fixed text.
            callback!!.onSucceeded("验证成功")
        }
    }

    override fun onAuthenticationFailed() {
        if (callback != null) {
            callback!!.onFailed()
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        Log.i(TAG, "errorCode = $errorCode")
        if (callback != null) {
            // A null errString reaches the callback as the text "null".
            callback!!.onError(errorCode, errString.toString())
        }
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        if (callback != null) {
            callback!!.onHelp(helpMsgId, helpString.toString())
        }
    }
}
