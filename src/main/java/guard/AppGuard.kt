package guard

import app.util.AppLifecycleManager

/**
 * Whether the app is active, that is in the foreground: a screen closed then releases what it
 * holds at once, while one closed with the app in the background leaves it to the next screen.
 */
object AppGuard {
    @JvmStatic
    fun isActive(): Boolean = !AppLifecycleManager.getInstance().isInBackground
}
