/*
 * Defines random draws as nextBits, nextInt and nextIntBounded, and builds nextIntRange on top of
 * them. The companion Default passes every call to an implementation from PlatformHolder and stays
 * one object across serialization.
 */
package random

import platform.PlatformHolder
import java.io.Serializable

abstract class Random2 {

  abstract fun nextBits(bitCount: Int): Int

  abstract fun nextInt(): Int

  abstract fun nextIntBounded(until: Int): Int

  open fun nextIntRange(from: Int, until: Int): Int {
    RandomUtil.checkRange(from, until)

    val size = until - from
    // size is positive or Int.MIN_VALUE
    if (size > 0 || size == Int.MIN_VALUE) {
      // The expression `size and -size == size` holds only for powers of two, so a size of 8 takes
      // exactly 3 random bits with no bias.
      val rv: Int =
        if (size and -size == size) {
          // size is a power of 2
          val bitCount = RandomUtil.log2(size)
          nextBits(bitCount)
        } else {
          // size is not a power of 2
          var value: Int
          // This draws a non-negative 31-bit value and takes it modulo size. A result is rejected
          // when `bits - value + (size - 1)` overflows to a negative number, meaning bits fell in
          // the last incomplete block of size values, so every remainder stays equally likely.
          do {
            val bits = nextInt() ushr 1
            value = bits % size
          } while (bits - value + (size - 1) < 0)
          value
        }
      return from + rv
    } else {
      // size < 0 && size != Int.MIN_VALUE
      while (true) {
        // The range is wider than Int.MAX_VALUE (for example -2e9 until 2e9, where size overflows
        // to a negative number), so full ints are drawn until one falls inside it.
        val n = nextInt()
        if (n in from until until) return n
      }
    }
  }

  companion object Default :
    Random2(),
    Serializable {

    private val implementation = PlatformHolder.instance.createReporter()

    override fun nextBits(bitCount: Int): Int =
      implementation.nextBits(bitCount)

    override fun nextInt(): Int =
      implementation.nextInt()

    override fun nextIntBounded(until: Int): Int =
      implementation.nextIntBounded(until)

    override fun nextIntRange(from: Int, until: Int): Int =
      implementation.nextIntRange(from, until)

    private object SerializedDefault : Serializable {
      @Suppress("UNUSED")
      private fun readResolve(): Any = Default
    }

    /**
     * Serialization writes SerializedDefault instead of Default, and its readResolve returns
     * Default, so deserializing yields the same companion object.
     */
    private fun writeReplace(): Any = SerializedDefault
  }
}
