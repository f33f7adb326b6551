/*
 * Binds the motionTrack element to the shared string-valued setting and ignores unknown children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "motionTrack", strict = false)
public class MotionTrack extends BaseStringValueObject {

}
