package com.bradevio.settings.bean;

import org.simpleframework.xml.Text;

/**
 * Simple XML element whose text body is a string, such as "On" or "Off".
 */
public class BaseStringValueObject extends BaseSettingAttribute {

  @Text(required = false)
  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "BaseStringValueObject{value='" + value + "', support=" + support + '}';
  }
}
