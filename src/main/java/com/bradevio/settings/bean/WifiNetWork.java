/*
 * Binds the device XML's wifiNetWork element; its text body is kept as a string.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML skips unknown child elements and attributes.
 */
@Root(name = "wifiNetWork", strict = false)
public class WifiNetWork extends BaseStringValueObject {

}
