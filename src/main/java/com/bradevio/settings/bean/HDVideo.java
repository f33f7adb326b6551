/*
 * Binds the HDVideo element as a text value with the inherited support attribute.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "HDVideo", strict = false)
public class HDVideo extends BaseStringValueObject {

}
