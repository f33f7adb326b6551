/*
 * Holds a schedule payload: an int sta, a usage string and a list of SchDTO entries, each with its
 * own start, end, interval, repeat and week strings or ints and a list of ActDTO entries that
 * carry a single tp string. All three classes only store and return values, doing no checks or
 * conversion.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class ScheduleUploadDTO
{
  private List<SchDTO> sch;
  private int sta;
  private String usage;
  
  public List<SchDTO> getSch()
  {
    return this.sch;
  }
  
  public int getSta()
  {
    return this.sta;
  }
  
  public String getUsage()
  {
    return this.usage;
  }
  
  public void setSch(List<SchDTO> sch)
  {
    this.sch = sch;
  }
  
  public void setSta(int sta)
  {
    this.sta = sta;
  }
  
  public void setUsage(String usage)
  {
    this.usage = usage;
  }
  
  /**
   * Static nested, unlike the inner classes of SMBGetDeviceListResult, so it can be built on its
   * own with new ScheduleUploadDTO.SchDTO().
   */
  public static class SchDTO
  {
    private List<ActDTO> act;
    /**
     * start, end, interval and wk are Strings and are neither parsed nor compared here; rpt and
     * sta are ints that default to 0 when unset.
     */
    private String end; private String interval; private int rpt; private int sta; private String start; private String wk;
    
    public List<ActDTO> getAct() {
      return this.act;
    }
    
    public String getEnd() {
      return this.end;
    }
    
    public String getInterval() {
      return this.interval;
    }
    
    public int getRpt() {
      return this.rpt;
    }
    
    public int getSta() {
      return this.sta;
    }
    
    public String getStart() {
      return this.start;
    }
    
    public String getWk() {
      return this.wk;
    }
    
    public void setAct(List<ActDTO> act) {
      this.act = act;
    }
    
    public void setEnd(String end) {
      this.end = end;
    }
    
    public void setInterval(String interval) {
      this.interval = interval;
    }
    
    public void setRpt(int rpt) {
      this.rpt = rpt;
    }
    
    public void setSta(int sta) {
      this.sta = sta;
    }
    
    public void setStart(String start) {
      this.start = start;
    }
    
    public void setWk(String wk) {
      this.wk = wk;
    }
    
    /**
     * Static nested like SchDTO; one entry in a schedule's act list with a single tp value.
     */
    public static class ActDTO
    {
      private String tp;
      
      public String getTp() {
        return this.tp;
      }
      
      public void setTp(String tp) {
        this.tp = tp;
      }
    }
  }
}
