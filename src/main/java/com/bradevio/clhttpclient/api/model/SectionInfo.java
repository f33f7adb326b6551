/*
 * Describes one section with a numeric id, start and end times as longs plus separate string
 * forms, and region, key, server and edge-flag values. Three of the fields accept either camelCase
 * or snake_case JSON keys through Gson's SerializedName.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class SectionInfo {
   /**
    * Parsed from the JSON key "c_key" as written; it has no alternate name.
    */
   String c_key;
   /**
    * Gson reads either "endTime" or "end_time" into this field, and writes "endTime" when
    * serialising; startTime and sectionId below follow the same rule.
    */
   @SerializedName(
      alternate = {"end_time"},
      value = "endTime"
   )
   long endTime;
   /**
    * Filled separately from endTime; nothing in the class derives one from the other, so the two
    * can disagree.
    */
   String endTimeStr;
   /**
    * The JSON key is "isEdge" (the field name), while the accessors are isEdge() and setEdge; a
    * missing key leaves false.
    */
   boolean isEdge;
   String region;
   @SerializedName(
      alternate = {"section_id"},
      value = "sectionId"
   )
   long sectionId;
   @SerializedName(
      alternate = {"start_time"},
      value = "startTime"
   )
   long startTime;
   String startTimeStr;
   String vrsServer;

   public String getC_key() {
      return this.c_key;
   }

   public long getEndTime() {
      return this.endTime;
   }

   public String getEndTimeStr() {
      return this.endTimeStr;
   }

   public String getRegion() {
      return this.region;
   }

   public long getSectionId() {
      return this.sectionId;
   }

   public long getStartTime() {
      return this.startTime;
   }

   public String getStartTimeStr() {
      return this.startTimeStr;
   }

   public String getVrsServer() {
      return this.vrsServer;
   }

   public boolean isEdge() {
      return this.isEdge;
   }

   public void setC_key(String c_key) {
      this.c_key = c_key;
   }

   public void setEdge(boolean isEdge) {
      this.isEdge = isEdge;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public void setEndTimeStr(String endTimeStr) {
      this.endTimeStr = endTimeStr;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public void setSectionId(long sectionId) {
      this.sectionId = sectionId;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public void setStartTimeStr(String startTimeStr) {
      this.startTimeStr = startTimeStr;
   }

   public void setVrsServer(String vrsServer) {
      this.vrsServer = vrsServer;
   }

   /**
    * Writes a text "null" for a missing string form, e.g. sectionId 5, startTime 100, endTime 200
    * and no string forms give "SectionInfo{sectionId=5, startTime=100, endTime=200,
    * startTimeStr='null', endTimeStr='null'}". c_key, region, vrsServer and isEdge are left out.
    */
   public String toString() {
      String startText;
      if (this.startTimeStr != null) {
         startText = this.startTimeStr;
      } else {
         startText = "null";
      }

      String endText;
      if (this.endTimeStr != null) {
         endText = this.endTimeStr;
      } else {
         endText = "null";
      }

      return "SectionInfo{sectionId=" + this.sectionId + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", startTimeStr='" + startText + '\'' + ", endTimeStr='" + endText + '\'' + '}';
   }
}
