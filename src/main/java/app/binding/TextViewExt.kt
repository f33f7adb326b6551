/*
 * Places one drawable above a TextView's text and clears the other three sides.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.widget.TextView

fun TextView.setTopDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}
