/*
 * Serializable tree for a reminder setting. The top object holds one PlayAudioDTO, which holds an
 * int sta and a list of SchDTO entries. Each SchDTO has a name, time fields and a list of ActDTO
 * actions, and each ActDTO reuses AntiTamperSchedule.UrlParamBean for its parameters. Every class
 * only stores values through getters and setters, with no checks, and no defaults beyond Java's 0
 * and null.
 */
package com.bradevio.settings.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 智能提醒
 */

public class SmartReminderDTO implements Serializable{

  private PlayAudioDTO playAudio;

  public PlayAudioDTO getPlayAudio() {
    return playAudio;
  }

  public void setPlayAudio(PlayAudioDTO playAudio) {
    this.playAudio = playAudio;
  }

  /**
   * Has no toString override, unlike the schedule classes in AntiTamperSchedule, so it prints in
   * Object's default form.
   */
  public static class PlayAudioDTO implements Serializable {

    private int sta;
    private List<SchDTO> sch;

    public int getSta() {
      return sta;
    }

    public void setSta(int sta) {
      this.sta = sta;
    }

    public List<SchDTO> getSch() {
      return sch;
    }

    public void setSch(List<SchDTO> sch) {
      this.sch = sch;
    }

    public static class SchDTO implements Serializable {

      /**
       * end and start are long here, so they can hold values beyond the int range used by
       * AntiTamperSchedule.BeanSch.
       */
      private long end;
      private long start;
      private int wk;
      private int rpt;
      private int sta;
      private String name;
      /**
       * Returned and set by reference; null until assigned.
       */
      private List<ActDTO> act;

      public long getEnd() {
        return end;
      }

      public void setEnd(long end) {
        this.end = end;
      }

      public long getStart() {
        return start;
      }

      public void setStart(long start) {
        this.start = start;
      }

      public int getWk() {
        return wk;
      }

      public void setWk(int wk) {
        this.wk = wk;
      }

      public int getRpt() {
        return rpt;
      }

      public void setRpt(int rpt) {
        this.rpt = rpt;
      }

      public int getSta() {
        return sta;
      }

      public void setSta(int sta) {
        this.sta = sta;
      }

      public List<ActDTO> getAct() {
        return act;
      }

      public void setAct(List<ActDTO> act) {
        this.act = act;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      /**
       * Like AntiTamperSchedule.BeanAct but without tm or md, and with no toString of its own.
       */
      public static class ActDTO implements Serializable {

        private int tp;
        private String url;
        private int cnt;
        private long id;
        private String name;
        /**
         * Uses the shared type, so any field added to AntiTamperSchedule.UrlParamBean appears here
         * too; null when unset.
         */
        private AntiTamperSchedule.UrlParamBean url_param;

        public int getTp() {
          return tp;
        }

        public void setTp(int tp) {
          this.tp = tp;
        }

        public String getUrl() {
          return url;
        }

        public void setUrl(String url) {
          this.url = url;
        }

        public int getCnt() {
          return cnt;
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

        public AntiTamperSchedule.UrlParamBean getUrl_param() {
          return url_param;
        }

        public void setUrl_param(AntiTamperSchedule.UrlParamBean url_param) {
          this.url_param = url_param;
        }
      }
    }
  }
}
