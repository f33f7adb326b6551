/*
 * Receives the outcome of a fingerprint scan: success, rejection, error or help text.
 */
package app.auth

interface FingerprintCallback {
    fun onSucceeded(result: String)

    fun onFailed()

    fun onError(errorCode: Int, errString: String)

    fun onHelp(helpCode: Int, helpString: String)
}
