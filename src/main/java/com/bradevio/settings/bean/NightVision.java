/*
 * Binds the nightVision element to the shared string-valued setting and ignores unknown children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "nightVision", strict = false)
public class NightVision extends BaseStringValueObject {

}
