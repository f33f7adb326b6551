/*
 * Wraps a Java class; two references are equal exactly when their wrapped classes are equal, and
 * the hash follows that class.
 */
package kotlin.core

class ClassReference(override val jClass: Class<*>, moduleName: String) : DeclarationContainer {

  override fun equals(other: Any?): Boolean {
    val anotherClass = other as? ClassReference
    return anotherClass != null && jClass == anotherClass.jClass
  }

  override fun hashCode(): Int = jClass.hashCode()

  override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
