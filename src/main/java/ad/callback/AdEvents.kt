package ad.callback

/**
 * The load and dismiss events of an advert.
 */
interface AdEvents {
    fun onAdLoaded()

    /** The advert is over (shown and closed, or skipped); the caller may go on. */
    fun onAdDismissed()
}
