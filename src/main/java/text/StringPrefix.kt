package text

/**
 * Prefix test for the face lists: true when this string starts with [prefix], compared with or
 * without case. A null prefix matches nothing.
 */
fun String.startsWithPlain(prefix: String?, ignoreCase: Boolean = false): Boolean =
    prefix != null && startsWith(prefix, ignoreCase)
