/*
 * Maps a cruisePoint element: optional pst and points children plus the inherited support
 * attribute; strict = false lets unknown content pass.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * PTZ cruise points and the preset (pst) they belong to.
 */
@Root(name = "cruisePoint", strict = false)
public class CruisePoint extends BaseSettingAttribute {

  /**
   * Kept as text; when pst is absent the field stays null.
   */
  @Element(name = "pst", required = false)
  private String pst;

  @Element(name = "points", required = false)
  private Points points;

  public String getPst() {
    return pst;
  }

  public void setPst(String pst) {
    this.pst = pst;
  }

  public Points getPoints() {
    return points;
  }

  public void setPoints(Points points) {
    this.points = points;
  }
}
