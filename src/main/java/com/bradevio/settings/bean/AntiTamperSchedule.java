/*
 * Holds a serializable tree of schedule data: an int sta and a list of BeanSch entries. Each
 * BeanSch carries its own list of BeanAct entries, and each BeanAct may point at a UrlParamBean.
 * All classes only store and return values through plain getters and setters with no checks, so
 * unset ints read as 0 and unset references as null. CryComfortDTO reuses BeanSch, and
 * SmartReminderDTO reuses UrlParamBean, so changing those types changes the other classes too.
 */
package com.bradevio.settings.bean;

import java.io.Serializable;
import java.util.List;

public class AntiTamperSchedule implements Serializable {


  private int sta;
  /**
   * The getter and setter hand this list over by reference, so edits made through either one show
   * up in this object; it stays null until set.
   */
  private List<BeanSch> sch;

  /**
   * The output nests each BeanSch's own toString, and through it each BeanAct's.
   */
  @Override
  public String toString() {
    return "AntiTamperSchedule{" +
        "sch=" + sch +
        ", sta=" + sta +
        '}';
  }

  public List<BeanSch> getSch() {
    return sch;
  }

  public void setSch(List<BeanSch> sch) {
    this.sch = sch;
  }

  public int getSta() {
    return sta;
  }

  public void setSta(int sta) {
    this.sta = sta;
  }


  /**
   * One schedule entry; every int defaults to 0 when not set, and act stays null.
   */
  public static class BeanSch implements Serializable {
    @Override
    public String toString() {
      return "BeanSch{" +
          "act=" + act +
          ", end=" + end +
          ", start=" + start +
          ", wk=" + wk +
          ", rpt=" + rpt +
          ", sta=" + sta +
          ", tri=" + tri +
          '}';
    }

    private List<BeanAct> act;
    /**
     * end and start are ints here, while SmartReminderDTO's schedule entries hold fields with the
     * same names as long.
     */
    private int end;
    private int start;
    private int wk;
    private int rpt;
    private int sta;
    private int tri;

    public List<BeanAct> getAct() {
      return this.act;
    }

    public void setAct(List<BeanAct> act) {
      this.act = act;
    }

    public int getEnd() {
      return this.end;
    }

    public void setEnd(int end) {
      this.end = end;
    }

    public int getStart() {
      return this.start;
    }

    public void setStart(int start) {
      this.start = start;
    }

    public int getWk() {
      return this.wk;
    }

    public void setWk(int wk) {
      this.wk = wk;
    }

    public int getRpt() {
      return this.rpt;
    }

    public void setRpt(int rpt) {
      this.rpt = rpt;
    }

    public int getSta() {
      return this.sta;
    }

    public void setSta(int sta) {
      this.sta = sta;
    }

    public int getTri() {
      return this.tri;
    }

    public void setTri(int tri) {
      this.tri = tri;
    }
  }

  /**
   * One action inside a schedule entry; it is Serializable like its parent, so the whole tree can
   * be serialized together.
   */
  public static class BeanAct implements Serializable {
    private int tp;
    private int tm;
    private String url;
    private int md;
    private int cnt;
    private long id;
    private String name;

    /**
     * May be null; nothing in this class creates it.
     */
    private UrlParamBean url_param;

    public int getTp() {
      return this.tp;
    }

    public void setTp(int tp) {
      this.tp = tp;
    }

    public int getTm() {
      return this.tm;
    }

    public void setTm(int tm) {
      this.tm = tm;
    }

    public String getUrl() {
      return this.url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public int getMd() {
      return this.md;
    }

    public void setMd(int md) {
      this.md = md;
    }

    public int getCnt() {
      return this.cnt;
    }

    public void setCnt(int cnt) {
      this.cnt = cnt;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public UrlParamBean getUrl_param() {
      return url_param;
    }

    public void setUrl_param(UrlParamBean url_param) {
      this.url_param = url_param;
    }

    /**
     * Leaves out id, name and url_param, so a printed schedule does not show them.
     */
    @Override
    public String toString() {
      return "BeanAct{" +
          "tp=" + tp +
          ", tm=" + tm +
          ", url=" + url +
          ", md=" + md +
          ", cnt=" + cnt +
          '}';
    }
  }

  /**
   * Parameters attached to an action; fields added here also appear in SmartReminderDTO's ActDTO.
   */
  public static class UrlParamBean implements Serializable {

    private String audioMessageId;
    private int isTemp;
    private int type;
    private String userId;
    private int userSource;

    public String getAudioMessageId() {
      return audioMessageId;
    }

    public void setAudioMessageId(String audioMessageId) {
      this.audioMessageId = audioMessageId;
    }

    public int getIsTemp() {
      return isTemp;
    }

    public void setIsTemp(int isTemp) {
      this.isTemp = isTemp;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public int getUserSource() {
      return userSource;
    }

    public void setUserSource(int userSource) {
      this.userSource = userSource;
    }
  }
}
