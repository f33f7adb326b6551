/*
 * Collects the point children that sit directly under points into a list of Point. The list stays
 * null when there are none.
 */
package com.bradevio.settings.bean;

import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The cruise points of CruisePoint.
 */
@Root(name = "points", strict = false)
public class Points {

  @ElementList(entry = "point", inline = true, required = false)
  private List<Point> point;

  public List<Point> getPoint() {
    return point;
  }

  public void setPoint(List<Point> point) {
    this.point = point;
  }
}
