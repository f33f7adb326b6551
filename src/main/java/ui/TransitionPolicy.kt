package ui

/**
 * Whether the live screen, opened from a device card, comes in without the enter and exit
 * animation: it always does, so the video area shows at once.
 */
object TransitionPolicy {
    @JvmStatic
    fun shouldSkipTransition(): Boolean = true
}
