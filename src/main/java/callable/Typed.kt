/*
 * Marks a type that reports its ValueType.
 */
package callable

interface Typed {
    val type: ValueType
}
