/*
 * Keeps a card's background, minimum size and padding in step. initializeCard installs the
 * drawable, which then holds the card's radius, elevation and colour, so it must run before any
 * other call. Later calls read that drawable back from the card and change it; the size setters
 * then call updatePadding, which turns the drawable's sizes into the card's minimum width and
 * height and its padding.
 */
package app.cardview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import kotlin.math.ceil

/**
 * The card backend that draws each card's background itself: an RoundRectDrawableWithShadow set as the card's
 * background, whose shadow margin (plus the corner's inset, when the card keeps its content off
 * the corners) becomes the card's padding.
 */
open class CardViewBase : CardViewBackend {

	override fun initStatic() {
		// No drawer is set here: RoundRectDrawableWithShadow then draws its rectangles straight on the canvas.
	}

	/**
	 * Every other method goes through this cast, which fails if the card's background is not the
	 * drawable that initializeCard set.
	 */
	private fun background(cardView: CardViewImpl): RoundRectDrawableWithShadow = cardView.getCardBackground() as RoundRectDrawableWithShadow

	override fun initializeCard(cardView: CardViewImpl, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, contentPaddingLeft: Int, contentPaddingTop: Int, offset: Float) {
		val background = RoundRectDrawableWithShadow(backgroundColor, radius, elevation, maxElevation)
		background.contentInsetLeft = contentPaddingLeft
		background.contentInsetTop = contentPaddingTop
		background.offset = offset
		cardView.setCardBackground(background)
		updatePadding(cardView)
	}

	override fun initializeCardDefaults(cardView: CardViewImpl, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, minWidth: Float) {
		// The defaults are no content inset and no shadow offset; setMinWidth then stores the
		// width and recomputes the padding a second time.
		initializeCard(cardView, context, backgroundColor, radius, elevation, maxElevation, 0, 0, 0f)
		setMinWidth(cardView, minWidth)
	}

	override fun setMinWidth(cardView: CardViewImpl, minWidth: Float) {
		background(cardView).requestedMinWidth = minWidth
		updatePadding(cardView)
	}

	override fun getMinWidth(cardView: CardViewImpl): Float = background(cardView).getMinWidth()

	override fun setMaxElevation(cardView: CardViewImpl, maxElevation: Float) {
		val background = background(cardView)
		// setShadowSize raises the maximum to at least the current elevation, so a maxElevation of
		// 2 with elevation 6 stores 6.
		background.setShadowSize(background.shadowSize, maxElevation)
		updatePadding(cardView)
	}

	override fun getMaxElevation(cardView: CardViewImpl): Float = background(cardView).maxShadowSize

	override fun getRadius(cardView: CardViewImpl): Float = background(cardView).cornerRadius

	override fun setElevation(cardView: CardViewImpl, elevation: Float) {
		val background = background(cardView)
		// An elevation above the maximum raises the maximum too, which widens the padding;
		// negative values clamp to 0.
		background.setShadowSize(elevation, background.maxShadowSize)
		updatePadding(cardView)
	}

	override fun getElevation(cardView: CardViewImpl): Float = background(cardView).shadowSize

	override fun updatePadding(cardView: CardViewImpl) {
		val background = background(cardView)
		// Rounding up keeps the minimum from falling below the drawable's fractional size.
		cardView.setMinWidthHeightInternal(ceil(background.getMinWidth()).toInt(), ceil(background.getMinHeight()).toInt())
		val padding = Rect()
		background.getPadding(padding)
		// Example: radius 8 gives an inset of 8 × (1 − cos 45°) ≈ 2.34, rounded up to 3. With a
		// shadow margin of 4 and an offset of 2, the padding becomes 7, 7, 7, 9.
		val corner = if (cardView.preventCornerOverlap) ceil(getRadiusMargin(cardView)).toInt() else 0
		cardView.setShadowPadding(padding.left + corner, padding.top + corner, padding.right + corner, padding.bottom + corner)
	}

	override fun setCardBackgroundColor(cardView: CardViewImpl, color: ColorStateList?) {
		// A null colour becomes a single-colour list of 0 rather than keeping the old colour.
		background(cardView).color = color ?: ColorStateList.valueOf(0)
	}

	override fun getCardBackgroundColor(cardView: CardViewImpl): ColorStateList = background(cardView).color

	override fun invalidateCard(cardView: CardViewImpl) {
		background(cardView).invalidateSelf()
		// This recomputes the padding, so it follows whatever sizes the drawable now reports.
		updatePadding(cardView)
	}

	override fun getRadiusMargin(cardView: CardViewImpl): Float = RoundRectDrawableWithShadow.cornerInset(getRadius(cardView))
}
