/*
 * Declares a singleton with no members or state.
 */
package kotlin.core

object EmptyObject
