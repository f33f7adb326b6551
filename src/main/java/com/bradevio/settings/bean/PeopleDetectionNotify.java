/*
 * Binds the peopleDetectionNotify element to the shared string-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "peopleDetectionNotify", strict = false)
public class PeopleDetectionNotify extends BaseStringValueObject {

}
