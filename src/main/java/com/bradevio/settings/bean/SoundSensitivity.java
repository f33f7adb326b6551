/*
 * Binds the device XML's soundSensitivity element through BaseIntValueObject's value and support
 * fields.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "soundSensitivity", strict = false)
public class SoundSensitivity extends BaseIntValueObject {

}
