/*
 * Generic three-argument function type whose result is produced by call.
 */
package functional

interface Function3<P1, P2, P3, R> : Function<R> {
    fun call(p1: P1, p2: P2, p3: P3): R
}
