/*
 * Copies a collection into an array by following its iterator rather than its reported size, so
 * elements added or removed during the copy still give an array of exactly the elements seen; the
 * second overload fills the caller's array when it is large enough.
 */
@file:JvmName("CollectionToArray")

package d.q.c

private val EMPTY: Array<Any?> = emptyArray()

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection grew while being copied: enlarge the array by about half
                    var newSize = (i * 3 + 1) ushr 1
                    // If i * 3 + 1 overflowed, newSize drops to i or below; it is then clamped to
                    // Int.MAX_VALUE - 2, or OutOfMemoryError is thrown when i has already reached
                    // that. For i = 10, newSize is 31 ushr 1 = 15.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator gave fewer elements than size reported, so the array is trimmed
                    // to the count actually copied.
                    return result.copyOf(i)
                }
            }
        }
    }
    // An empty collection returns one shared empty array instead of allocating a new one.
    return EMPTY
}

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<Any?>
            var i = 0

            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection grew while being copied: enlarge the array by about half
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array has spare room, the slot after the last element is
                    // set to null to mark where the copy ends.
                    return if (result !== array) result.copyOf(
                            i
                    ) else result.apply { this[i] = null }
                }
            }
        }
        if (array.size > 0) array[0] = null
    }

    return array
}
