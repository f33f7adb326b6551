/*
 * Binds faceActivityRecognition as a text value plus the inherited support attribute.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "faceActivityRecognition", strict = false)
public class FaceActivityRecognition extends BaseStringValueObject {

}
