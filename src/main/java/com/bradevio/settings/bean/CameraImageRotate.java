/*
 * Maps the cameraImageRotate XML element onto BaseIntValueObject; strict = false ignores unmapped
 * content.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "cameraImageRotate", strict = false)
public class CameraImageRotate extends BaseIntValueObject {

}
