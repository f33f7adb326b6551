/*
 * Binds one value child of motionRegions to an id, four rectangle edges and an enable flag. Simple
 * XML fills each private field directly, and the getters and setters only read and write those
 * fields.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One motion-detection rectangle, in the device's region coordinates.
 */
@Root(name = "value", strict = false)
public class MotionRegionValue {

  /**
   * Every element here is optional. A missing coordinate reads as 0 and a missing enable reads as
   * false rather than failing the parse, so a zero rectangle may simply mean the element was
   * absent.
   */
  @Element(name = "id", required = false)
  private int id;

  @Element(name = "left", required = false)
  private int left;

  @Element(name = "top", required = false)
  private int top;

  @Element(name = "right", required = false)
  private int right;

  @Element(name = "bottom", required = false)
  private int bottom;

  @Element(name = "enable", required = false)
  private boolean enable;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getLeft() {
    return left;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public int getTop() {
    return top;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public int getRight() {
    return right;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public int getBottom() {
    return bottom;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }
}
