/*
 * Callback for ad outcomes (shown, clicked, closed, failed), extending AdEvents.
 */
package ad.callback

interface AdCallback : AdEvents {
    fun onAdShown()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdFailed()
}
