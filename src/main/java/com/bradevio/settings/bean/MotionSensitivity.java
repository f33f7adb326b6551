/*
 * Binds the motionSensitivity element to the shared integer-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "motionSensitivity", strict = false)
public class MotionSensitivity extends BaseIntValueObject {

}
