package random

/** Range and bit helpers that Random2 and RandomBase draw with. */
object RandomUtil {
    /** Throws IllegalArgumentException unless from < until, e.g. [5, 5) is empty. */
    fun checkRange(from: Int, until: Int) {
        require(until > from) { "Random range is empty: [$from, $until)." }
    }

    /** The floor of log2(value) for a positive value, e.g. 8 gives 3. */
    fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

    /** The top bitCount bits of value, as a non-negative Int; 0 bits give 0. */
    fun nextBits(value: Int, bitCount: Int): Int = value.ushr(32 - bitCount) and (-bitCount).shr(31)
}
