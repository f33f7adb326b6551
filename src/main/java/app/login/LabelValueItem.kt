/*
 * Pairs a string value with an optional label.
 */
package app.login

interface LabelValueItem {
    val label: String?
    val value: String
}
