/*
 * Declares callbacks for a change of the enabled state and for stopping.
 */
package app.binding

interface AutoRotateCallback {
    fun onEnabledChanged(enabled: Boolean)
    fun onStop()
}
