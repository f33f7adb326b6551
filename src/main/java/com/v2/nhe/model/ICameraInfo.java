/*
 * Serializable base camera record holding a display name, online flag, schedule status and share
 * and source ids. The update and public-camera checks always return false here.
 */
package com.v2.nhe.model;

import java.io.Serializable;

public class ICameraInfo implements Serializable {

    protected String name = "";
    protected boolean online = false;
    /**
     * Only the value 1 makes isScheduleOn true; any other value counts as off.
     */
    protected int deviceStatus = 1;//manual schedule on/off status, 1: on
    protected String shareId;
    protected String srcId;

    /**
     * Never returns null or empty: a null or empty name becomes a single space, so callers can
     * display it directly.
     */
    public String getName() {
        if (name == null || name.isEmpty()) {
            return " ";
        } else {
            return this.name;
        }
    }

    public String getShareId() {
        return shareId;
    }

    public String getSrcId() {
        return srcId;
    }

    /**
     * Fixed false here, as are isHaveUpdate and isPublicCamera.
     */
    public boolean isForceUpdate() {
        return false;
    }

    public boolean isHaveUpdate() {
        return false;
    }

    public boolean isOnline() {
        return this.online;
    }

    public boolean isPublicCamera() {
        return false;
    }

    public boolean isScheduleOn() {
        return deviceStatus == 1;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }
}
