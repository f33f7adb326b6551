/*
 * Binds the capitalised PIRStatus element to the shared string-valued setting.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "PIRStatus", strict = false)
public class PIRStatus extends BaseStringValueObject {

}
