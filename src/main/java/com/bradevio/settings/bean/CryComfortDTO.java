/*
 * Serializable wrapper holding one ComfortDTO, which pairs an int sta with a list of schedule
 * entries of the BeanSch type from AntiTamperSchedule.
 */
package com.bradevio.settings.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 哭声安抚
 */

public class CryComfortDTO implements Serializable {

  private ComfortDTO comfort;

  public ComfortDTO getComfort() {
    return comfort;
  }

  public void setComfort(ComfortDTO comfort) {
    this.comfort = comfort;
  }

  public static class ComfortDTO implements Serializable {

    private int sta;
    /**
     * Because this uses AntiTamperSchedule.BeanSch, each entry also carries its own action list.
     */
    private List<AntiTamperSchedule.BeanSch> sch;

    public int getSta() {
      return sta;
    }

    public void setSta(int sta) {
      this.sta = sta;
    }

    public List<AntiTamperSchedule.BeanSch> getSch() {
      return sch;
    }

    public void setSch(List<AntiTamperSchedule.BeanSch> sch) {
      this.sch = sch;
    }
  }
}
