/*
 * Collects the value entries that sit directly under schedules into a list. It is shared by
 * ScheduleNotSendAlerts and ScheduleTurnOff.
 */
package com.bradevio.settings.bean;

import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A list of schedule entries.
 */
@Root(name = "schedules", strict = false)
public class ScheduleValues {

  /**
   * This is null, not empty, when no value entry is present.
   */
  @ElementList(entry = "value", inline = true, required = false)
  private List<ScheduleValue> values;

  public List<ScheduleValue> getValues() {
    return values;
  }

  public void setValues(List<ScheduleValue> values) {
    this.values = values;
  }
}
