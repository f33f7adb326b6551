/*
 * Joins Lookup and ValueCallable under one type with shared key and value parameters.
 */
package callable

interface ObjectCallable<T, V> : Lookup<T, V>, ValueCallable<V>
