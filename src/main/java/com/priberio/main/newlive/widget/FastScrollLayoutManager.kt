/*
 * Linear layout manager whose smooth scrolls move at a rate set by speed and whose vertical
 * scrolling depends on a flag. smoothScrollToPosition builds a one-off scroller that reads speed
 * when timing each pixel and asks this manager which way to scroll, then starts it.
 */
package com.priberio.main.newlive.widget

import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class FastScrollLayoutManager protected constructor() : LinearLayoutManager(null) {

    var speed = 0f
        private set
    private var verticalScrollEnabled = false

    /**
     * While verticalScrollEnabled is false, this reports no vertical scrolling whatever the
     * orientation.
     */
    override fun canScrollVertically(): Boolean {
        return if (verticalScrollEnabled) super.canScrollVertically() else false
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Milliseconds per pixel scale with speed over screen density. For example, speed
                // 2 at density 2.0 gives 1 ms per pixel.
                // A speed of zero uses the scroller's default speed.
                return if (speed > 0f) speed / (displayMetrics?.density ?: 1.0f)
                else super.calculateSpeedPerPixel(displayMetrics)
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                return super.calculateTimeForScrolling(dx)
            }

            // The direction comes from this layout manager, so the scroller knows which way the
            // target lies.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@FastScrollLayoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        // The target must be set before the scroll is started.
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }
}
