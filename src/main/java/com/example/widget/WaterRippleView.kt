/*
 * Draws rings that spread out from the view's centre and fade, like ripples on water. start() runs
 * a runnable that adds a timestamped ripple and reposts itself every 1.5 seconds while running is
 * true. onDraw sizes and fades each ripple by its elapsed time, drops any older than duration, and
 * redraws every 10 ms while ripples remain. stop() clears the flag, the pending post and the list.
 * If the max-radius attribute is left at 0, onSizeChanged sets it to half the larger side.
 */
package com.example.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class WaterRippleView : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ripples = ArrayList<Ripple>()
    private val interpolator = LinearInterpolator()

    private var spreadRadius = 0
    /**
     * Used as the ring's stroke width in pixels, not as a radius.
     */
    private var spreadRingRadius = 0
    private var ringColor = Color.BLACK
    private var spreadMaxRadius = 0

    private val spreadRunnable = SpreadRunnable()
    private var running = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterRippleView)
        spreadRadius = typedArray.getDimensionPixelOffset(R.styleable.WaterRippleView_spreadRadius, 0)
        spreadRingRadius = typedArray.getDimensionPixelOffset(R.styleable.WaterRippleView_spreadRingRadius, 0)
        ringColor = typedArray.getColor(R.styleable.WaterRippleView_spreadRingColor, Color.BLACK)
        typedArray.getInteger(R.styleable.WaterRippleView_spreadDelayTime, 500)
        spreadMaxRadius = typedArray.getDimensionPixelOffset(R.styleable.WaterRippleView_spreadMaxRadius, 0)

        typedArray.recycle()
        updatePaint()
    }

    private fun addRipple() {
        val ripple = Ripple(System.currentTimeMillis())
        ripples.add(ripple)
        invalidate()
    }

    private fun updatePaint() {
        paint.color = ringColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = spreadRingRadius.toFloat()
    }

    fun start() {
        // The guard stops a second start() from posting a second runnable chain, which would
        // double the ripple rate.
        if (!running) {
            running = true
            spreadRunnable.run()
        }
    }

    fun stop() {
        running = false
        removeCallbacks(spreadRunnable)
        ripples.clear()
    }

    override fun onDraw(canvas: Canvas?) {
        val iterator = ripples.iterator()
        while (iterator.hasNext()) {
            val ripple = iterator.next()
            if (System.currentTimeMillis() - ripple.getStartTime() < duration) {
                val rect = RectF(
                    width / 2 - ripple.getRadius(),
                    height / 2 - ripple.getRadius(),
                    width / 2 + ripple.getRadius(),
                    height / 2 + ripple.getRadius()
                )
                paint.alpha = ripple.getAlpha()
                canvas?.drawArc(rect, 0f, 360f, false, paint)
            } else {
                iterator.remove()
            }
        }

        if (ripples.size > 0) {
            // Redrawing continues only while ripples exist; once the list is empty it stops until
            // addRipple invalidates again.
            postInvalidateDelayed(10)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (spreadMaxRadius == 0) {
            spreadMaxRadius = (Math.max(w, h) / 2.0f).toInt()
        }
    }

    inner class Ripple internal constructor(private val startTime: Long) {

        fun getStartTime(): Long {
            return startTime
        }

        fun getRadius(): Float {
            val diffTime = (System.currentTimeMillis() - startTime) * 1.0f / duration
            // Progress t is elapsed/4000, and the radius is spreadRadius + t·(max −
            // spreadRadius)·1.2. With spreadRadius 20 and max 100 at 2000 ms this gives 20 +
            // 0.5·80·1.2 = 68, and the ring ends at 116, past max.
            return spreadRadius + interpolator.getInterpolation(diffTime) * (spreadMaxRadius - spreadRadius) * 1.2f
        }

        fun getAlpha(): Int {
            val diffTime = (System.currentTimeMillis() - startTime) * 1.0f / duration
            // Alpha falls linearly from 128 at the start to 0 at 4000 ms; at 1000 ms it is (1 −
            // 0.25)·128 = 96.
            return ((1 - interpolator.getInterpolation(diffTime)) * 128).toInt()
        }

    }


    inner class SpreadRunnable : Runnable {
        override fun run() {
            if (running) {
                addRipple()
                postDelayed(this, 1500L)
            } else {
                // Reached only if a queued run fires after running turned false; it clears
                // leftover ripples and ends the chain.
                ripples.clear()
                removeCallbacks(this)
            }
        }
    }

    companion object {
        private const val duration = 4000
    }

}
