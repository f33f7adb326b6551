/*
 * Binds the device XML's title element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "title", strict = false)
public class Title extends BaseStringValueObject {

}
