/*
 * Maps the antiFlicker XML element onto BaseIntValueObject; strict = false ignores unmapped
 * content.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "antiFlicker", strict = false)
public class AntiFlicker extends BaseIntValueObject {

}
