/*
 * Holds the preference key under which the fingerprint-enabled flag is stored.
 */
package app.auth

object FingerprintKeys {
    val key: String = "openFingerprint"
}
