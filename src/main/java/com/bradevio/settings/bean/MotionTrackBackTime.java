/*
 * Binds the motionTrackBackTime element to the shared integer-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "motionTrackBackTime", strict = false)
public class MotionTrackBackTime extends BaseIntValueObject {

}
