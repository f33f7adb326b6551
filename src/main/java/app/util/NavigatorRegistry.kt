/*
 * Declares an interface whose only member is an empty companion object.
 */
package app.util

interface NavigatorRegistry {
    companion object
}
