/*
 * Binds the motionDetection element to the shared string-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "motionDetection", strict = false)
public class MotionDetection extends BaseStringValueObject {

}
