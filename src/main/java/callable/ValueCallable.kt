/*
 * A VarargCallable returning V, under a name of its own.
 */
package callable

interface ValueCallable<V> : VarargCallable<V>
