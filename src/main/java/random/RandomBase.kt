/*
 * Implements Random2's bit and int draws on a java.util.Random supplied by subclasses through the
 * random property.
 */
package random

import java.util.Random

abstract class RandomBase : Random2() {
  override fun nextBits(bitCount: Int): Int =
    RandomUtil.nextBits(
      random.nextInt(),
      bitCount
    )

  override fun nextInt(): Int =
    random.nextInt()

  /**
   * Random.nextInt(bound) throws IllegalArgumentException unless until is positive.
   */
  override fun nextIntBounded(until: Int): Int =
    random.nextInt(until)

  abstract val random: Random
}
