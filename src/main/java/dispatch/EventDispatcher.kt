package dispatch

import analytics.TrackerManager
import model.JsonModel

/**
 * Hands user-behaviour records (JSON) to the analytics trackers while enabled.
 */
object EventDispatcher {

    /** Java callers reach the dispatcher through these fields as well as INSTANCE. */
    @JvmField
    val instance: EventDispatcher = this

    @JvmField
    val holder: EventDispatcher = this

    /** Java sees isEnabled() / setEnabled(boolean). */
    @Volatile
    var isEnabled: Boolean = true

    fun dispatch(model: JsonModel) {
        dispatch(model.toJson())
    }

    fun dispatch(json: String) {
        if (!isEnabled || json.isEmpty()) return
        TrackerManager.getInstance().logCustomEvent(EVENT_KEY, json)
    }

    fun post(model: JsonModel) {
        dispatch(model)
    }

    private const val EVENT_KEY = "user_behavior"
}
