/*
 * Ignores every gesture: each callback either does nothing or returns false, so the detector using
 * it is never told that a gesture was handled.
 */
package com.priberio.main.newlive

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener : GestureDetector.OnGestureListener {
    override fun onDown(event: MotionEvent): Boolean = false
    override fun onFling(event: MotionEvent?, event1: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
    override fun onLongPress(event: MotionEvent) {}
    override fun onScroll(event: MotionEvent?, event1: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
    override fun onShowPress(event: MotionEvent) {}
    override fun onSingleTapUp(event: MotionEvent): Boolean = false
}
