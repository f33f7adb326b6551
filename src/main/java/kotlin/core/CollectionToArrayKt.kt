/*
 * Copies a collection into an array, taking its reported size only as a first guess. Each loop
 * reads from the iterator, grows the array by about half when it fills while elements remain, and
 * trims it when the iterator ends early.
 */
package kotlin.core

import java.util.Arrays

private val empty = arrayOfNulls<Any>(0)

internal fun toArray(collection: Collection<*>): Array<Any?> {
  val size = collection.size

  if (size == 0) return empty

  val iterator = collection.iterator()
  if (!iterator.hasNext()) return empty

  var result = arrayOfNulls<Any>(size)
  var i = 0
  while (true) {
    result[i++] = iterator.next()
    if (i >= result.size) {
      if (!iterator.hasNext()) return result

      // grow by half when the collection has more elements than it reported
      var newArraySize = i * 3 + 1 ushr 1

      // For i = 10 the grown length is 31 ushr 1 = 15. A length not above i caps at Int.MAX_VALUE
      // - 2, and fails if i already reached that.
      if (newArraySize <= i) {
        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        newArraySize = Int.MAX_VALUE - 2
      }
      result = Arrays.copyOf(result, newArraySize)
    } else if (!iterator.hasNext()) {
      // The iterator ended before the reported size, so trim to the i elements written.
      return Arrays.copyOf(result, i)
    }
  }
}

@Suppress("UNCHECKED_CAST")
internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
  if (array == null) throw NullPointerException()

  val size = collection.size

  if (size == 0) {
    if (array.isNotEmpty()) array[0] = null
    return array
  }

  val iterator = collection.iterator()
  if (!iterator.hasNext()) {
    if (array.isNotEmpty()) array[0] = null
    return array
  }

  // Reuses the caller's array when it is large enough, otherwise allocates one of the same
  // component type.
  var localArray: Array<Any?> = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
  var i = 0
  while (true) {
    localArray[i++] = iterator.next()
    if (i >= localArray.size) {
      if (!iterator.hasNext()) return localArray

      // grow by half when the collection has more elements than it reported
      var newArraySize = i * 3 + 1 ushr 1

      if (newArraySize <= i) {
        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        newArraySize = Int.MAX_VALUE - 2
      }
      localArray = Arrays.copyOf(localArray, newArraySize)
    } else if (!iterator.hasNext()) {
      // In the caller's array, the slot after the last element is set to null instead of trimming.
      if (localArray === array) {
        array[i] = null
        return array
      }
      return Arrays.copyOf(localArray, i)
    }
  }
}
