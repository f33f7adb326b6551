/*
 * Binds the capitalised PIRSensitivity element to the shared integer-valued setting.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "PIRSensitivity", strict = false)
public class PIRSensitivity extends BaseIntValueObject {

}
