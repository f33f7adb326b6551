package app.util2

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DecimalRounder {
  fun ceilingToDecimals(value: Double, numberOfDecimalPlaces: Int): Double {
    // The pattern grows with the place count: 2 gives "#.##", so 1.231 ceils to 1.24.
    val sb = StringBuilder("#")

    (1..numberOfDecimalPlaces).forEach {
      sb.append(if (it == 1) ".#" else "#")
    }

    // Fixed symbols so the formatted text can be parsed back as a double
    val formatter = DecimalFormat(sb.toString(), DecimalFormatSymbols(Locale.US))
    formatter.roundingMode = RoundingMode.CEILING

    return formatter.format(value).toDouble()
  }
}
