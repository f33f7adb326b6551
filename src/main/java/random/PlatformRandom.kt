/*
 * Supplies RandomBase with the java.util.Random that a JavaRandomStorage returns on each access.
 */
package random

import java.util.Random

class PlatformRandom : RandomBase() {
  private val implStorage: JavaRandomStorage = JavaRandomStorage()

  override val random: Random
    get() = implStorage.get()
}
