/*
 * Adapts a CardView to the CardViewImpl interface, so shared card code can read the corner-overlap
 * setting, swap the background, apply shadow padding and raise the minimum size. It keeps its own
 * reference to the last background it set. Everything else is written straight into the card's
 * fields and its super setters.
 */
package com.example.widget.CardViewFix

import android.graphics.drawable.Drawable
import app.cardview.CardViewImpl

internal class CardViewDelegate(private val cardView: CardView) : CardViewImpl {

    private var cardBackground: Drawable? = null

    override val preventCornerOverlap: Boolean
        get() = cardView.preventCornerOverlap

    override fun getCardBackground(): Drawable? {
        return cardBackground
    }

    override fun setCardBackground(drawable: Drawable) {
        cardBackground = drawable
        cardView.setBackgroundDrawable(drawable)
    }

    /**
     * Stores the shadow insets, then sets the real padding to the user's content padding plus the
     * shadow, so content left 8 and shadow left 4 give padding left 12.
     */
    override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        cardView.mShadowBounds.set(left, top, right, bottom)
        cardView.superSetPadding(cardView.mContentPadding.left + left,
            cardView.mContentPadding.top + top,
            cardView.mContentPadding.right + right,
            cardView.mContentPadding.bottom + bottom)
    }

    override fun setMinWidthHeightInternal(width: Int, height: Int) {
        if (width > cardView.mUserSetMinWidth) {
            cardView.superSetMinimumWidth(width);
        }
        if (height > cardView.mUserSetMinHeight) {
            cardView.superSetMinimumHeight(height);
        }
    }

}
