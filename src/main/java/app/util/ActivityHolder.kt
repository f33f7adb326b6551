/*
 * Keeps the last Activity passed to setActivity through a weak reference, so reading activity may
 * return null once it is collected.
 */
package app.util

import android.app.Activity
import java.lang.ref.WeakReference

/** 以弱引用持有一个 Activity */
object ActivityHolder {
    private var activityRef: WeakReference<Activity>? = null
    val activity: Activity? get() = activityRef?.get()

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
