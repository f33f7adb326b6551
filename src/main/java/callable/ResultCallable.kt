/*
 * Lets one object act as both a Kotlin Function and a vararg callable that returns R.
 */
package callable

interface ResultCallable<R> : Function<R>, VarargCallable<R>
