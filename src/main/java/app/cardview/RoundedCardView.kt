/*
 * Supplies RoundRectDrawableWithShadow with a drawer of plain rounded rectangles, installed
 * globally by initStatic.
 */
package app.cardview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class RoundedCardView : CardViewBase() {
	override fun initStatic() {
		RoundRectDrawableWithShadow.setCallback(RoundRectDrawer())
	}

	class RoundRectDrawer : RoundRectDrawableWithShadow.RoundRectHelper {
		override fun drawRoundRect(canvas: Canvas, bounds: RectF, radius: Float, paint: Paint?) {
			// A null paint draws nothing instead of failing.
			paint?.also {
				canvas.drawRoundRect(bounds, radius, radius, paint)
			}
		}
	}
}
