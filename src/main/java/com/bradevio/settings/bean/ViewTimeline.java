/*
 * Maps a viewTimeline XML element loosely onto BaseIntValueObject's value and supportKey.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "viewTimeline", strict = false)
public class ViewTimeline extends BaseIntValueObject {

}
