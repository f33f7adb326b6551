package callable

/**
 * Common type of the callable values; it declares no members.
 */
interface ServerAddStrategy
