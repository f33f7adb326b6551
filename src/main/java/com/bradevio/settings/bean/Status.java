/*
 * Binds the device XML's status element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "status", strict = false)
public class Status extends BaseStringValueObject {

}
