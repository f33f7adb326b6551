/*
 * Binds one point element to its id, pan and tilt integers, and Points collects these into a list.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One PTZ cruise point: its id and pan/tilt position.
 */
@Root(name = "point", strict = false)
public class Point {

  /**
   * All three elements are optional, so a point missing pan or tilt reads as 0 instead of failing
   * the parse.
   */
  @Element(name = "id", required = false)
  private int id;

  @Element(name = "pan", required = false)
  private int pan;

  @Element(name = "tilt", required = false)
  private int tilt;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getPan() {
    return pan;
  }

  public void setPan(int pan) {
    this.pan = pan;
  }

  public int getTilt() {
    return tilt;
  }

  public void setTilt(int tilt) {
    this.tilt = tilt;
  }
}
