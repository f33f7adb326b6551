/*
 * Holds one session command message: a type, a command and sub-command, a device id, an address as
 * ip and port strings, and a Gson JSON result, all read and written through plain getters and
 * setters with no checks.
 */
package com.v2.nhe.model;

import com.google.gson.JsonObject;

public class VIoTSessionCmdMsg extends VIoTBaseMessage {

    /*Message type*/
    private int vi_type;

    /*Message cmd*/
    private int vi_cmd;
    private int vi_subcmd; /*Sub-command*/

    private String vi_did;
    private String vi_ip;
    private String vi_port;
    private JsonObject vi_res;

    public int getCmd() {
        return vi_cmd;
    }

    public String getDid() {
        return vi_did;
    }

    public String getIp() {
        return vi_ip;
    }

    public String getPort() {
        return vi_port;
    }

    public JsonObject getRes() {
        return vi_res;
    }

    public int getSubcmd() {
        return vi_subcmd;
    }

    public int getType() {
        return vi_type;
    }

    public void setCmd(int cmd) {
        this.vi_cmd = cmd;
    }

    public void setDid(String did) {
        this.vi_did = did;
    }

    public void setIp(String ip) {
        this.vi_ip = ip;
    }

    public void setPort(String port) {
        this.vi_port = port;
    }

    public void setRes(JsonObject res) {
        this.vi_res = res;
    }

    public void setSubcmd(int subcmd) {
        this.vi_subcmd = subcmd;
    }

    public void setType(int type) {
        this.vi_type = type;
    }


    /**
     * Builds a one-line debug string under the label CLGPSessionCmdMessage; the strings and the
     * JSON result are wrapped in single quotes, and unset fields print as 0 or null, e.g. type=0,
     * did='null'.
     */
    @Override
    public String toString() {
        return "CLGPSessionCmdMessage{" +
                "type=" + vi_type +
                ", cmd=" + vi_cmd +
                ", subcmd=" + vi_subcmd +
                ", did='" + vi_did + '\'' +
                ", ip='" + vi_ip + '\'' +
                ", port='" + vi_port + '\'' +
                ", res='" + vi_res + '\'' +
                '}';
    }
}
