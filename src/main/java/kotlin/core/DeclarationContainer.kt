package kotlin.core

/**
 * A container of declarations backed by one Java class (what ClassReference wraps).
 */
interface DeclarationContainer {
    val jClass: Class<*>
}
