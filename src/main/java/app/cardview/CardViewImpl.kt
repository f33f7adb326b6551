package app.cardview

import android.graphics.drawable.Drawable

/**
 * What a card background implementation may ask of the card it draws.
 */
interface CardViewImpl {
    val preventCornerOverlap: Boolean

    fun getCardBackground(): Drawable?

    fun setCardBackground(drawable: Drawable)

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)

    fun setMinWidthHeightInternal(width: Int, height: Int)
}
