/*
 * Holds six server address strings, each readable from a camelCase or snake_case JSON key, and can
 * make a detached copy of itself.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class ServerAddresses {
   /**
    * Each field here reads from either the camelCase value name or the snake_case alternate, and
    * Gson writes the camelCase name back out.
    */
   @SerializedName(
      alternate = {"cds_server"},
      value = "cdsServer"
   )
   String cdsServer;
   @SerializedName(
      alternate = {"face_server"},
      value = "faceServer"
   )
   String faceServer;
   @SerializedName(
      alternate = {"lookup_server"},
      value = "lookupServer"
   )
   String lookupServer;
   @SerializedName(
      alternate = {"vds_server"},
      value = "vdsServer"
   )
   String vdsServer;
   @SerializedName(
      alternate = {"vrm_server"},
      value = "vrmServer"
   )
   String vrmServer;
   @SerializedName(
      alternate = {"vrs_server"},
      value = "vrsServer"
   )
   String vrsServer;

   /**
    * Sets each of the six fields on a fresh instance; because Strings are immutable, later setter
    * calls on the copy leave the original unchanged. A field added to the class stays null in
    * copies unless a line is added here.
    */
   public ServerAddresses copy() {
      ServerAddresses addresses = new ServerAddresses();
      addresses.setCdsServer(this.cdsServer);
      addresses.setVdsServer(this.vdsServer);
      addresses.setVrsServer(this.vrsServer);
      addresses.setFaceServer(this.faceServer);
      addresses.setLookupServer(this.lookupServer);
      addresses.setVrmServer(this.vrmServer);
      return addresses;
   }

   public String getCdsServer() {
      return this.cdsServer;
   }

   public String getFaceServer() {
      return this.faceServer;
   }

   public String getLookupServer() {
      return this.lookupServer;
   }

   public String getVdsServer() {
      return this.vdsServer;
   }

   public String getVrmServer() {
      return this.vrmServer;
   }

   public String getVrsServer() {
      return this.vrsServer;
   }

   public void setCdsServer(String cdsServer) {
      this.cdsServer = cdsServer;
   }

   public void setFaceServer(String faceServer) {
      this.faceServer = faceServer;
   }

   public void setLookupServer(String lookupServer) {
      this.lookupServer = lookupServer;
   }

   public void setVdsServer(String vdsServer) {
      this.vdsServer = vdsServer;
   }

   public void setVrmServer(String vrmServer) {
      this.vrmServer = vrmServer;
   }

   public void setVrsServer(String vrsServer) {
      this.vrsServer = vrsServer;
   }
}
