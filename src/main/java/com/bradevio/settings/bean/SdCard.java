/*
 * Binds the status and recordModel of sdCard as Integer, so a missing element reads as null rather
 * than 0.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SD card section: card status and recording mode.
 */
@Root(name = "sdCard", strict = false)
public class SdCard extends BaseSettingAttribute {

  @Element(name = "status", required = false)
  private Integer status;

  @Element(name = "recordModel", required = false)
  private Integer recordModel;

  public Integer getStatus() {
    return status;
  }

  /**
   * The setter takes an int, so once a value has been set it cannot be put back to null through
   * this setter.
   */
  public void setStatus(int status) {
    this.status = status;
  }

  public Integer getRecordModel() {
    return recordModel;
  }

  public void setRecordModel(int recordModel) {
    this.recordModel = recordModel;
  }
}
