package app.cardview

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max

/**
 * A card's background: a rounded rectangle in the card colour over a shadow that grows with the
 * elevation (shadowSize), inside a margin kept for the largest elevation (maxShadowSize).
 */
class RoundRectDrawableWithShadow(color: ColorStateList?, radius: Float, shadowSize: Float, maxShadowSize: Float) : Drawable() {

	/** Draws the rounded rectangles of every card; set once by the backend (CardViewBackend.initStatic). */
	interface RoundRectHelper {
		fun drawRoundRect(canvas: Canvas, bounds: RectF, radius: Float, paint: Paint?)
	}

	companion object {
		private var drawer: RoundRectHelper? = null

		@JvmStatic
		fun setCallback(callback: RoundRectHelper) {
			drawer = callback
		}

		/** How far a corner's arc stands in from its square corner along the diagonal: radius * (1 - cos 45°). */
		fun cornerInset(radius: Float): Float = (radius * (1 - cos(Math.PI / 4))).toFloat()
	}

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
	private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setColor(0x30000000) }
	private val cardBounds = RectF()
	private val shadowBounds = RectF()

	var color: ColorStateList = color ?: ColorStateList.valueOf(Color.TRANSPARENT)
		set(value) {
			field = value
			paint.color = value.getColorForState(state, value.defaultColor)
			invalidateSelf()
		}
	var cornerRadius = radius
		set(value) {
			field = value
			invalidateSelf()
		}
	var shadowSize = 0f
		private set
	var maxShadowSize = 0f
		private set
	/** How far the shadow falls below the card. */
	var offset = 0f
		set(value) {
			field = value
			layoutCard()
		}
	/** The smallest size the card's owner asked for. */
	var requestedMinWidth = 0f
	/** The inset of the card's content from its left and top edges: the card's sides must hold it. */
	var contentInsetLeft = 0
	var contentInsetTop = 0

	init {
		this.color = this.color
		setShadowSize(shadowSize, maxShadowSize)
	}

	fun setShadowSize(shadow: Float, maxShadow: Float) {
		shadowSize = max(shadow, 0f)
		maxShadowSize = max(max(maxShadow, shadowSize), 0f)
		layoutCard()
	}

	/** Width: both sides' shadow margin plus the larger of the corner and the content inset, and at least requestedMinWidth. */
	fun getMinWidth(): Float = max(requestedMinWidth, 2 * (max(cornerRadius, contentInsetLeft.toFloat()) + maxShadowSize))

	fun getMinHeight(): Float = 2 * max(cornerRadius, contentInsetTop.toFloat()) + 2 * maxShadowSize + offset

	override fun getPadding(padding: Rect): Boolean {
		val side = ceil(maxShadowSize).toInt()
		padding.set(side, side, side, ceil(maxShadowSize + offset).toInt())
		return true
	}

	override fun onBoundsChange(bounds: Rect) {
		super.onBoundsChange(bounds)
		layoutCard()
	}

	private fun layoutCard() {
		val b = bounds
		cardBounds.set(b.left + maxShadowSize, b.top + maxShadowSize, b.right - maxShadowSize, b.bottom - maxShadowSize - offset)
		shadowBounds.set(cardBounds.left - shadowSize / 2, cardBounds.top, cardBounds.right + shadowSize / 2,
			cardBounds.bottom + shadowSize + offset)
		invalidateSelf()
	}

	override fun draw(canvas: Canvas) {
		if (shadowSize > 0) {
			drawRoundRect(canvas, shadowBounds, cornerRadius + shadowSize / 2, shadowPaint)
		}
		drawRoundRect(canvas, cardBounds, cornerRadius, paint)
	}

	private fun drawRoundRect(canvas: Canvas, rect: RectF, radius: Float, p: Paint) {
		val d = drawer
		if (d != null) d.drawRoundRect(canvas, rect, radius, p) else canvas.drawRoundRect(rect, radius, radius, p)
	}

	override fun isStateful(): Boolean = color.isStateful || super.isStateful()

	override fun onStateChange(stateSet: IntArray): Boolean {
		val newColor = color.getColorForState(stateSet, color.defaultColor)
		if (newColor == paint.color) return false
		paint.color = newColor
		invalidateSelf()
		return true
	}

	override fun setAlpha(alpha: Int) {
		paint.alpha = alpha
		shadowPaint.alpha = alpha * 0x30 / 0xFF
		invalidateSelf()
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		paint.colorFilter = colorFilter
		invalidateSelf()
	}

	@Deprecated("Deprecated in Java")
	override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
