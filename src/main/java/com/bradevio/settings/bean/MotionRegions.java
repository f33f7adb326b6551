/*
 * Gathers the value children of motionRegions into a list of MotionRegionValue. Because the list
 * is inline, the entries sit directly under motionRegions with no wrapping element.
 */
package com.bradevio.settings.bean;

import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The motion-detection regions of the device.
 */
@Root(name = "motionRegions", strict = false)
public class MotionRegions extends BaseSettingAttribute {

  /**
   * This is null, not empty, when the document has no value children, so check it before
   * iterating.
   */
  @ElementList(entry = "value", inline = true, required = false)
  private List<MotionRegionValue> value;

  public List<MotionRegionValue> getValue() {
    return value;
  }

  public void setValue(List<MotionRegionValue> value) {
    this.value = value;
  }
}
