/*
 * Extends SuppressingHandler and returns a new ThreadLocalRandomProvider from each createReporter
 * call.
 */
package app.ad

import pay.suppress.SuppressingHandler
import random.Random2
import random2.ThreadLocalRandomProvider

open class AdProvider : SuppressingHandler() {
    override fun createReporter(): Random2 = ThreadLocalRandomProvider()
}
