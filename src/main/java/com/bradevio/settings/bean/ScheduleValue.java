/*
 * Binds one schedule entry to five optional strings: start, end, repeat, repeatType and status. It
 * holds them as plain text with getters and setters and does not parse times or days.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One schedule entry. The device names it scheduleValue; Settings renames it to value before parsing.
 */
@Root(name = "value", strict = false)
public class ScheduleValue {

  /**
   * No format is checked, so an unexpected start or end value passes through unchanged, and a
   * missing one reads as null.
   */
  @Element(name = "start", required = false)
  private String start;

  @Element(name = "end", required = false)
  private String end;

  /**
   * repeat and repeatType are separate elements and are stored independently; nothing here keeps
   * them consistent with each other.
   */
  @Element(name = "repeat", required = false)
  private String repeat;

  @Element(name = "repeatType", required = false)
  private String repeatType;

  @Element(name = "status", required = false)
  private String status;

  public String getStart() {
    return start;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public String getEnd() {
    return end;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public String getRepeat() {
    return repeat;
  }

  public void setRepeat(String repeat) {
    this.repeat = repeat;
  }

  public String getRepeatType() {
    return repeatType;
  }

  public void setRepeatType(String repeatType) {
    this.repeatType = repeatType;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
