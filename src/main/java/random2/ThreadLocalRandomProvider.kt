/*
 * A RandomBase backed by the calling thread's ThreadLocalRandom, fetched afresh on each use.
 * nextIntRange includes from, excludes until, and throws if from is not below until.
 */
package random2

import random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomBase() {
    override fun nextIntRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()
}
