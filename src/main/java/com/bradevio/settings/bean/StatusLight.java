/*
 * Binds the device XML's statusLight element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "statusLight", strict = false)
public class StatusLight extends BaseStringValueObject {

}
