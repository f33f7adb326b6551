package app.exceptions

import random.PlatformRandom
import random.Random2

/**
 * Platform helpers that subclasses may replace: attaching a suppressed exception, and the
 * random source to use.
 */
open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (cause !== exception) cause.addSuppressed(exception)
    }

    open fun createReporter(): Random2 = PlatformRandom()
}
