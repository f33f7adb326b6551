/*
 * Holds view and device helpers used by the live screen. Two extensions fade a view over 200 ms
 * and set its visibility at the matching end of the fade. Another helper reads the current locale
 * in a way that depends on the Android version. A hit test checks whether a touch lands inside a
 * visible view. The PTZ helpers pass position commands to the session's command channel, and the
 * suspend variant first sends a stop and waits.
 */
package app.binding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.bradevio.clsdk.CLXPTZType
import com.v2.nhe.CLXDeviceSession
import kotlinx.coroutines.delay
import java.util.Locale

fun View.fadeOut() {
    val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    objectAnimator.setDuration(200)
    objectAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            // Hiding only after the alpha reaches 0 keeps the fade visible, then removes the view
            // from layout.
            this@fadeOut.visibility = View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    })
    objectAnimator.start()
}

fun View.fadeIn() {
    val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    objectAnimator.setDuration(200)
    objectAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            // Making the view visible at the start lets the alpha rise from 0 on screen; a GONE
            // view would not show the fade.
            this@fadeIn.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    })
    objectAnimator.start()
}

fun getCurrentLocale(context: Context): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // On API 24+ the configuration holds a locale list, and its first entry is the preferred
        // locale; older versions expose a single locale field.
        context.resources.configuration.locales[0]
    } else {
        context.resources.configuration.locale
    }
}

fun View.isEventInView(event: MotionEvent?) : Boolean {
    if (event != null) {
        val frameLoc = IntArray(2)
        getLocationOnScreen(frameLoc)
        // Raw coordinates are screen-relative, which matches the frame offset from
        // getLocationOnScreen.
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        // The bounds are strict, so edge pixels fall outside: for a view at x 100 with width 50,
        // rawX 100 and 150 return false, while 101 returns true.
        if (x > frameLoc[0] && x < frameLoc[0] + width && y > frameLoc[1] && y < frameLoc[1] + height && visibility == View.VISIBLE) {
            return true
        }
    }
    return false
}

fun setSessionPtzPosition(session: CLXDeviceSession, deviceId: String, type: CLXPTZType, position: Int, positions: IntArray?): Int{
    return session.cmdSession.setPtzPosition(deviceId, type, position, positions);

}

// Stops any continuous movement first, waits briefly, then applies the requested position.
suspend fun setPtzPositionBeforeStop(session: CLXDeviceSession, deviceId: String, ptzType: CLXPTZType, position: Int, positions: IntArray?): Int {
    Log.d("TAG","setPtzPosition result,setPtzPositionBeforeStop start")
    // The stop command passes -1 and null, since stopping needs no target position; its result is
    // not checked.
    setSessionPtzPosition(session,deviceId, CLXPTZType.CLXPTZTypeStopContinuos,-1,null)
    // Suspends the coroutine for 100 ms without blocking the thread, giving the stop a moment
    // before the new position is sent.
    delay(100)
    Log.d("TAG","setPtzPosition result,setPtzPositionBeforeStop finish")
    // Only the result of the second command is returned to the caller.
    return setSessionPtzPosition(session,deviceId, ptzType, position, positions);
}
