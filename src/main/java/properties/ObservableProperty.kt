package properties

import kotlin.reflect.KProperty as ValueCallable

/**
 * Implements the core logic of a property delegate for a read/write property
 * that calls callback functions when changed.
 *
 * @param initialValue the initial value of the property.
 */
abstract class ObservableProperty<V>(initialValue: V) :
  ReadWriteProperty<Any?, V> {
  /**
   * Holds the only copy of the value; getValue returns it and setValue replaces it only when
   * beforeChange allows.
   */
  private var value: V = initialValue

  /**
   * The method is called before the property value is changed.
   *
   * @param property the metadata for the property.
   * @param oldValue the value of the property before the change.
   * @param newValue the new value to be assigned to the property.
   * @return `true` if the property value can be changed, `false` if no.
   */
  protected open fun beforeChange(
    property: ValueCallable<*>,
    oldValue: V,
    newValue: V
  ): Boolean = true

  /**
   * The callback is called after the property value is changed.
   *
   * @param property the metadata for the property.
   * @param oldValue the value of the property before the change.
   * @param newValue the new value assigned to the property.
   */
  protected abstract fun afterChange(
    property: ValueCallable<*>,
    oldValue: V,
    newValue: V
  )

  /**
   * Returns the current value of the property.
   *
   * @param thisRef the object for which the value is requested.
   * @param property the metadata for the property.
   * @return the property value.
   */
  override fun getValue(thisRef: Any?, property: ValueCallable<*>): V = value

  override fun setValue(
    thisRef: Any?,
    property: ValueCallable<*>,
    value: V
  ) {
    // Captured before the veto so both callbacks get the same pre-change value.
    val oldValue = this.value
    // A false result leaves the stored value untouched and skips afterChange entirely.
    if (!beforeChange(property, oldValue, value)) return
    this.value = value
    // Runs after the store, so reading the property inside afterChange already yields the new
    // value.
    afterChange(property, oldValue, value)
  }
}
