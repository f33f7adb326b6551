/*
 * Binds scheduleNotSendAlerts to a status string and an optional schedules list, on top of what
 * BaseSettingAttribute binds.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Schedule during which no alerts are sent.
 */
@Root(name = "scheduleNotSendAlerts", strict = false)
public class ScheduleNotSendAlerts extends BaseSettingAttribute {

  /**
   * The status is kept as raw text, and no value is checked here.
   */
  @Element(name = "status", required = false)
  private String status;

  /**
   * This is null when the element is absent; otherwise it holds the entries of ScheduleValues.
   */
  @Element(name = "schedules", required = false)
  private ScheduleValues schedules;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public ScheduleValues getSchedules() {
    return schedules;
  }

  public void setSchedules(ScheduleValues schedules) {
    this.schedules = schedules;
  }
}
