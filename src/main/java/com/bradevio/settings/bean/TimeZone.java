/*
 * Binds the device XML's timeZone element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "timeZone", strict = false)
public class TimeZone extends BaseStringValueObject {

}
