package com.bradevio.settings.bean;

import org.simpleframework.xml.Attribute;

/**
 * A profile setting element; support is the device's "support" attribute telling whether it has
 * the feature.
 */
public class BaseSettingAttribute {

  @Attribute(name = "support", required = false)
  protected String support;

  public String getSupport() {
    return support;
  }

  public void setSupport(String support) {
    this.support = support;
  }
}
