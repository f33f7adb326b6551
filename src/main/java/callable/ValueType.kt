package callable

/**
 * The kind of value a [Typed] holds; it declares no members.
 */
interface ValueType
