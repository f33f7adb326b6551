/*
 * Iterates an array from front to back. Reading past the end throws NoSuchElementException and
 * leaves the position where it was.
 */
package kotlin.core

private class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun next(): T {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
