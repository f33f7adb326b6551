/*
 * Groups per-day section data for one device and region into a single list, readable from either
 * of two JSON keys.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionSummaryInfo {
   String deviceId;
   String region;
   /**
    * Gson fills this from "sectionEveryDay" or "sectionDesc"; the initial empty list stays in
    * place when neither key is present.
    */
   @SerializedName(
      alternate = {"sectionDesc"},
      value = "sectionEveryDay"
   )
   List<SectionEveryDay> sectionEveryDay = new ArrayList<>();

   public String getDeviceId() {
      return this.deviceId;
   }

   public String getRegion() {
      return this.region;
   }

   /**
    * Named EachDay while the field is sectionEveryDay; it returns the stored list itself, not a
    * copy.
    */
   public List<SectionEveryDay> getSectionEachDay() {
      return this.sectionEveryDay;
   }

   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public void setSectionEachDay(List<SectionEveryDay> sectionEveryDay) {
      this.sectionEveryDay = sectionEveryDay;
   }
}
