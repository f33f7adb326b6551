/*
 * A ServerAddStrategy that also carries a name.
 */
package callable

interface NamedValue<T> : ServerAddStrategy {

    val name: String
}
