/*
 * Binds scheduleTurnOff to status and type as raw strings, plus two separate schedule lists that
 * are each optional and null when absent.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Schedule that turns the camera off (schedules) or on (schedulesOn, chosen by type).
 */
@Root(name = "scheduleTurnOff", strict = false)
public class ScheduleTurnOff extends BaseSettingAttribute {

  @Element(name = "status", required = false)
  private String status;

  /**
   * The type is kept as text. Nothing in this class checks it or ties it to one list, so both
   * schedules and schedulesOn may be filled at once.
   */
  @Element(name = "type", required = false)
  private String type;

  @Element(name = "schedules", required = false)
  private ScheduleValues schedules;

  /**
   * This uses the same ScheduleValues type as schedules, so its entries must also be named value
   * by the time parsing runs.
   */
  @Element(name = "schedulesOn", required = false)
  private ScheduleValues schedulesOn;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public ScheduleValues getSchedules() {
    return schedules;
  }

  public void setSchedules(ScheduleValues schedules) {
    this.schedules = schedules;
  }

  public ScheduleValues getSchedulesOn() {
    return schedulesOn;
  }

  public void setSchedulesOn(ScheduleValues schedulesOn) {
    this.schedulesOn = schedulesOn;
  }
}
