/*
 * Binds the device XML's volumeMute element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "volumeMute", strict = false)
public class VolumeMute extends BaseStringValueObject {

}
