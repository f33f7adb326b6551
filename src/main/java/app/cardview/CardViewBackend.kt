/*
 * Declares a card view backend where every operation takes the CardViewImpl it acts on, so the
 * card is named on each call rather than bound to the backend. Card-independent setup goes through
 * initStatic, apart from per-card initialization.
 */
package app.cardview

import android.content.Context
import android.content.res.ColorStateList

interface CardViewBackend {
	fun initStatic()
	fun initializeCard(cardView: CardViewImpl, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, contentPaddingLeft: Int, contentPaddingTop: Int, offset: Float)
	/**
	 * Alternative to initializeCard that takes a minimum width instead of content padding and an
	 * offset.
	 */
	fun initializeCardDefaults(cardView: CardViewImpl, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, minWidth: Float)
	fun setMinWidth(cardView: CardViewImpl, minWidth: Float)
	fun getMinWidth(cardView: CardViewImpl): Float
	fun setMaxElevation(cardView: CardViewImpl, maxElevation: Float)
	fun getMaxElevation(cardView: CardViewImpl): Float
	fun getRadius(cardView: CardViewImpl): Float
	fun setElevation(cardView: CardViewImpl, elevation: Float)
	fun getElevation(cardView: CardViewImpl): Float
	fun updatePadding(cardView: CardViewImpl)
	fun setCardBackgroundColor(cardView: CardViewImpl, color: ColorStateList?)
	fun getCardBackgroundColor(cardView: CardViewImpl): ColorStateList
	fun invalidateCard(cardView: CardViewImpl)
	fun getRadiusMargin(cardView: CardViewImpl): Float

}
