/*
 * Holds one region's server endpoints and a start and end time pair, mapped to JSON by Gson
 * through SerializedName names. clone builds a fresh instance through the all-fields constructor,
 * and toString prints every field.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class RegionInfo {
    /**
     * Gson writes the value name and, when reading, accepts either the value name or any alternate
     * name; if a document contains both keys, the one read last wins.
     */
    @SerializedName(alternate = {"cdsServer"}, value = "cds_server")
    private String cds_server;
    /**
     * The alternate key here differs from the field name, so input holding vis_server also fills
     * cds_url.
     */
    @SerializedName(alternate = {"vis_server"}, value = "cds_url")
    private String cds_url;
    @SerializedName(alternate = {"endTime"}, value = "end_time")
    private long end_time;
    private String region;
    @SerializedName(alternate = {"startTime"}, value = "start_time")
    private long start_time;

    /**
     * Unlike its neighbours, the primary key here is the camel-case field name and the snake-case
     * form is the alternate.
     */
    @SerializedName(alternate = {"vrm_server"}, value = "vrmServer")
    private String vrmServer;
    @SerializedName(alternate = {"vrsServer"}, value = "vrs_server")
    private String vrs_server;
    /**
     * Has no annotation, so Gson matches region and supportEdge only by field name.
     */
    private boolean supportEdge;

    public RegionInfo(String region, String cds_url, long start_time, long end_time, String cds_server, String vrs_server, String vrmServer, boolean supportEdge) {
        this.region = region;
        this.cds_url = cds_url;
        this.start_time = start_time;
        this.end_time = end_time;
        this.cds_server = cds_server;
        this.vrs_server = vrs_server;
        this.vrmServer = vrmServer;
        this.supportEdge = supportEdge;
    }

    /**
     * Builds a new object from the current field values instead of calling super.clone, so no
     * CloneNotSupportedException can arise; the copy is shallow, but every field is a String or a
     * primitive, so changing the copy through setters leaves the source untouched.
     */
    @Override
    public RegionInfo clone() {
        RegionInfo regionInfo = new RegionInfo(this.region,
                this.cds_url,
                this.start_time,
                this.end_time,
                this.cds_server,
                this.vrs_server,
                this.vrmServer,
                this.supportEdge);
        return regionInfo;
    }

    public String getCds_server() {
        return this.cds_server;
    }

    public String getCds_url() {
        return this.cds_url;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public String getRegion() {
        return this.region;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public String getVrmServer() { return this.vrmServer;}

    public String getVrs_server() {
        return this.vrs_server;
    }

    public boolean isSupportEdge() {
        return supportEdge;
    }

    public void setCds_server(String cds_server) {
        this.cds_server = cds_server;
    }

    public void setCds_url(String cds_url) {
        this.cds_url = cds_url;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSupportEdge(boolean supportEdge) {
        this.supportEdge = supportEdge;
    }

    public void setVrmServer(String vrm) {this.vrmServer = vrm;}

    public void setVrs_server(String vrs_server) {
        this.vrs_server = vrs_server;
    }

    @Override
    public String toString() {
        return "RegionInfo{region='" + this.region + '\'' + ", cds_url='" + this.cds_url + '\'' + ", start_time=" + this.start_time + ", end_time=" + this.end_time + ", cds_server='" + this.cds_server + '\'' + ", vrs_server='" + this.vrs_server + '\'' + ", vrmServer='" + this.vrmServer + '\'' + ", supportEdge=" + supportEdge + '}';
    }
}
