/*
 * Serializable schedule list laid out like AntiTamperSchedule: an int sta and a list of
 * ScheduleSch entries. Each entry holds five ints and no action list. Only plain getters and
 * setters exist, so unset ints read as 0 and the list is null until set.
 */
package com.bradevio.settings.bean;

import java.io.Serializable;
import java.util.List;

public class NHEScheduleNotSendAlerts implements Serializable {

    private int sta;
    private List<ScheduleSch> sch;


    @Override
    public String toString() {
        return "AntiTamperSchedule{" +
                "sch=" + sch +
                '}';
    }

    /**
     * The list is handed out and taken by reference, not copied.
     */
    public List<ScheduleSch> getSch() {
        return sch;
    }

    public void setSch(List<ScheduleSch> sch) {
        this.sch = sch;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }


    /**
     * Holds the same five ints as AntiTamperSchedule.BeanSch but lacks act and tri, so data moved
     * between the two types loses those fields.
     */
    public static class ScheduleSch implements Serializable {

        @Override
        public String toString() {
            return "BeanSch{" +
                    ", end=" + end +
                    ", start=" + start +
                    ", wk=" + wk +
                    ", rpt=" + rpt +
                    ", sta=" + sta +
                    '}';
        }

        /**
         * end and start are int here, unlike the long fields of the same names in
         * SmartReminderDTO's schedule entries.
         */
        private int end;
        private int start;
        private int wk;
        private int rpt;
        private int sta;

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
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

    }

}
