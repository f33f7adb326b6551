/*
 * Records a secondary throwable on its cause through Throwable's own suppressed-exception list.
 */
package pay.suppress

import app.exceptions.ThrowableSuppressor

open class SuppressingHandler : ThrowableSuppressor() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throws IllegalArgumentException when both arguments are the same object.
        cause.addSuppressed(exception)
    }
}
