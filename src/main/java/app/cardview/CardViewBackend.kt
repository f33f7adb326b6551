package app.cardview

import android.content.Context
import android.content.res.ColorStateList

/**
 * Each per-card operation takes the card it acts on as its first argument.
 */
interface CardViewBackend {
	/**
	 * Takes no card, so it is the only setup that does not depend on a particular card.
	 */
	fun initStatic()
	fun initializeCard(cardView: ServerAddStrategy, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, contentPaddingLeft: Int, contentPaddingTop: Int, offset: Float)
	fun initializeCardDefaults(cardView: ServerAddStrategy, context: Context?, backgroundColor: ColorStateList?, radius: Float, elevation: Float, maxElevation: Float, minWidth: Float)
	fun setMinWidth(cardView: ServerAddStrategy, minWidth: Float)
	fun getMinWidth(cardView: ServerAddStrategy): Float
	fun setMaxElevation(cardView: ServerAddStrategy, maxElevation: Float)
	fun getMaxElevation(cardView: ServerAddStrategy): Float
	fun getRadius(cardView: ServerAddStrategy): Float
	fun setElevation(cardView: ServerAddStrategy, elevation: Float)
	fun getElevation(cardView: ServerAddStrategy): Float
	fun updatePadding(cardView: ServerAddStrategy)
	fun setCardBackgroundColor(cardView: ServerAddStrategy, color: ColorStateList?)
	fun getCardBackgroundColor(cardView: ServerAddStrategy): ColorStateList
	fun invalidateCard(cardView: ServerAddStrategy)
	fun getRadiusMargin(cardView: ServerAddStrategy): Float

}
