/*
 * Wraps a thumbnail response: a BeanData object, holding a data string and a long length, on top
 * of the base model's fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

public class SectionThumbnailResult extends NHEBaseModel {
   private SectionThumbnailResult.BeanData data;

   public SectionThumbnailResult.BeanData getData() {
      return this.data;
   }

   public void setData(SectionThumbnailResult.BeanData data) {
      this.data = data;
   }

   /**
    * Holds the payload string and the length value exactly as received; the class does not compare
    * length with data.length().
    */
   public static class BeanData {
      private String data;
      private long length;

      public String getData() {
         return this.data;
      }

      public long getLength() {
         return this.length;
      }

      public void setData(String data) {
         this.data = data;
      }

      public void setLength(long length) {
         this.length = length;
      }
   }
}
