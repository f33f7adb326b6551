/*
 * A keyed getter that can also be called, with a mutable counterpart exposed through the mutable
 * property.
 */
package callable

import functional.BaseQrParams

interface Lookup<T, V> : ValueCallable<V>, BaseQrParams<T, V> {
    operator fun get(key: T): V

    val mutable: MutableLookup<T, V>

    interface MutableLookup<T, V> : ResultCallable<Any?>, BaseQrParams<T, V>
}
