package callui

/** The screen of an incoming call, as the call's timeout controller drives it. */
interface CallView {
    /** The call was answered. */
    fun onCallAccepted()

    /** The call was rejected or timed out. */
    fun onCallEnded()

    /** The player was shown or hidden: the call screen brings its views up to date. */
    fun refreshCallUi()
}
