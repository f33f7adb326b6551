/*
 * Returns the first or last element of a list, or null when it is empty.
 */
package ap.util

fun <T> List<T>.firstOrNull(): T?{
    if (this.size>0)
        return this[0]
    return null
}

fun <T> List<T>.lastOrNull(): T?{
    if (this.size<1)
        return null
    return this[this.size-1]
}
