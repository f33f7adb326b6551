/*
 * Binds the peopleDetection element to the shared string-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "peopleDetection", strict = false)
public class PeopleDetection extends BaseStringValueObject {

}
