/*
 * Adds MutableLiveData helpers: one reads the current value, and one assigns only when the new
 * value differs by equals.
 */
package app.binding

import androidx.lifecycle.MutableLiveData

internal fun <T> MutableLiveData<T>.getLiveValue(): T? {
    return value
}

internal fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (this.value != value) this.value = value
}
