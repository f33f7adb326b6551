package alerter.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import com.charles.alerter.R
import java.lang.ref.WeakReference

/**
 * Chainable builder around one Alert; each setter does nothing if no alert exists. Only create()
 * constructs it.
 */
class Alerter private constructor() {

    private var alert: Alert? = null

    fun show(): Alerter {
        alert?.show()

        return this
    }

    /**
     * Set the gravity of the text in the content view of the alert
     *
     * @return the Alerter for chaining
     */
    fun setGravity(gravity: Int): Alerter {
        alert?.setContentGravity(gravity)

        return this
    }

    /**
     * Set how long the alert should be displayed
     *
     * @return the Alerter for chaining
     */
    fun setDuration(duration: Long): Alerter {
        alert?.setDuration(duration)

        return this
    }

    /**
     * Sets the listener that is notified when this [Alert] is hidden
     */
    fun setOnHideListener(listener: OnHideListener): Alerter {
        alert?.setOnHideListener(listener)

        return this
    }


    /**
     * Set the alert's text
     *
     * @return the Alerter for chaining
     */
    fun setText(text: CharSequence): Alerter {
        alert?.setText(text)

        return this
    }


    /**
     * Set the alert's width
     *
     * @return the Alerter for chaining
     */
    fun setWidth(width: Int): Alerter {
        alert?.setWidth(width)

        return this
    }

    /**
     * Adds the alert to the window on the UI thread
     *
     * @return [Alert] for further customization
     */
    fun showOnUiThread(): Alert? {
        // Adding the view must happen on the UI thread. If the activity was collected, nothing is
        // added, but the alert is still returned.
        currentActivity?.get()?.runOnUiThread {
            rootView?.addView(alert)
        }

        return alert
    }

    /**
     * Alerts attach to the window's decor view, so they overlay all activity content.
     */
    private val rootView: ViewGroup?
        get() = currentActivity?.get()?.let { it.window.decorView as ViewGroup }

    private fun storeActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * Factory that handles the creation of [Alerter]s
     */
    companion object AlerterFactory {

        /**
         * Held weakly so a pending alert never keeps a finished activity alive. It is shared by
         * all Alerters, and the latest create() replaces it.
         */
        private var currentActivity: WeakReference<Activity?>? = null

        /**
         * @param alert The alert to remove
         * @return Runnable A Runnable that removes the alert from the parent layout
         */
        private fun createRemoveRunnable(alert: Alert?): Runnable {
            // Removes the alert only while it still has a ViewGroup parent.
            return Runnable { (alert?.parent as? ViewGroup)?.removeView(alert) }
        }

        /**
         * Clears the alerts in the current Activity if there are any
         *
         * @param activity The current activity
         */
        fun clearExistingAlerts(activity: Activity?) {
            val parent: ViewGroup? = activity?.window?.decorView as? ViewGroup

            parent?.let {
                var i = 0
                val childCount = it.childCount
                while (i <= childCount) {
                    val child: View? = it.getChildAt(i++)
                    val oldAlert: Alert? = child as? Alert

                    // A null window token means the alert is not attached, so there is nothing to
                    // fade.
                    if (oldAlert?.windowToken != null) {
                        // Fades the alert to zero alpha, then removes it when the animation ends.
                        ViewCompat.animate(oldAlert)
                            .alpha(.0f).withEndAction(createRemoveRunnable(oldAlert))
                    }
                }
            }
        }

        fun createWithDefaultLayout(activity: Activity?): Alerter {
            return create(activity, R.layout.alerter_alert_default_layout)
        }

        /**
         * @param activity The current `Activity`
         * @return `Alerter`
         */
        fun create(activity: Activity?, @LayoutRes layoutRes: Int): Alerter {
            // A null activity has no window to attach to, so it is rejected up front.
            if (activity == null) {
                throw IllegalArgumentException("Activity cannot be null!")
            } else {
                val alerter = Alerter()

                // Old alerts start fading before the new one is built, so only the newest stays.
                clearExistingAlerts(activity)

                alerter.storeActivity(activity)
                alerter.alert = Alert(activity, layoutRes)

                return alerter
            }
        }
    }
}
