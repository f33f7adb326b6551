/*
 * Converts a dimension resource to whole pixels through the alert's resources.
 */
package view.ext

import alerter.ui.Alert
import androidx.annotation.DimenRes

fun Alert.getDimenPixels(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)
