package properties

import kotlin.reflect.KProperty as ValueCallable

/**
 * Base for classes that define read-write properties.
 *
 * @param T the type of object on which this delegate can be used.
 * @param V the type of property value.
 */
interface ReadWriteProperty<in T, V> {

    /**
     * Returns the value of the property for the given object.
     *
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    operator fun getValue(thisRef: T, property: ValueCallable<*>): V

    /**
     * Sets the value of the property for the given object.
     *
     * @param thisRef the object for which the value is set.
     * @param property the metadata for the property.
     * @param value the new value of the property.
     */
    operator fun setValue(thisRef: T, property: ValueCallable<*>, value: V)
}
