/*
 * Binds the notificationInterval element to the shared integer-valued setting and ignores unknown
 * children.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Root;

@Root(name = "notificationInterval", strict = false)
public class NotificationInterval extends BaseIntValueObject {

}
