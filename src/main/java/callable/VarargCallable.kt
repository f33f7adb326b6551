package callable

/**
 * Single entry point with untyped arguments, so callers and implementers must agree on order.
 */
interface VarargCallable<R> {
    /**Method call*/
    fun call(vararg args: Any?): R
}
