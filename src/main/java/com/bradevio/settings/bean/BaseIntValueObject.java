/*
 * Maps an XML element through Simple XML annotations: its optional text becomes an integer value
 * and its optional supportKey attribute becomes a string, on top of what BaseSettingAttribute
 * holds.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class BaseIntValueObject extends BaseSettingAttribute {

  /**
   * Boxed so that an element with no text leaves it null instead of failing, since required is
   * false.
   */
  @Text(required = false)
  private Integer value;
  @Attribute(name = "supportKey", required = false)
  private String supportKey;

  public String getSupportKey() {
    return supportKey;
  }

  /**
   * Returns 0 when the element had no text, which reads the same as an explicit 0.
   */
  public int getValue() {
    if (value == null) {
      return 0;
    }
    return value;
  }

  public void setSupportKey(String supportKey) {
    this.supportKey = supportKey;
  }

  public void setValue(Integer value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "BaseIntValueObject{" +
        "value=" + value +
        ", support=" + support +
        ", supportKey='" + supportKey + '\'' +
        '}';
  }
}
