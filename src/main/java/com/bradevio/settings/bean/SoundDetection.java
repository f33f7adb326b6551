/*
 * Binds the device XML's soundDetection element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "soundDetection", strict = false)
public class SoundDetection extends BaseStringValueObject {

}
