/*
 * Carries the request parameters for sharing one device with another user: the sender's mobile and
 * uid, the recipient's mobile, a nickname, a share type, a branch id, coordinates and a Permission
 * object. IOption.shareDeviceByBatch takes a list of these, so one call can carry several shares.
 * Permission holds three string flags covering alarm push, PTZ control and private viewing.
 */
package com.bradevio.v4.http.api.model;

public class VIoTShareDeviceParams {
    private String branchId;
    private String deviceId;
    private String fromMobile;
    /**
     * Starts at -1 rather than 0, so an unset uid differs from a uid of 0; shareType has no such
     * initializer and starts at 0.
     */
    private int fromUid = -1;
    /**
     * Latitude and longitude are strings, so callers format the numbers themselves; for example
     * String.valueOf(31.2) gives "31.2".
     */
    private String latitude;
    private String longitude;
    private String nickname;
    /**
     * Null until set; nothing in this class fills in default permissions.
     */
    private Permission permission;
    private int shareType;
    private String toUserMobile;

    public String getBranchId() {
        return this.branchId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFromMobile() {
        return this.fromMobile;
    }

    public int getFromUid() {
        return this.fromUid;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Permission getPermission() {
        return this.permission;
    }

    public int getShareType() {
        return this.shareType;
    }

    public String getToUserMobile() {
        return this.toUserMobile;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setToUserMobile(String toUserMobile) {
        this.toUserMobile = toUserMobile;
    }

    public static class Permission {
        /**
         * Each permission is a String rather than a boolean, so the accepted values are not
         * defined or checked by this class.
         */
        private String alarmPush;
        private String allowPtz;
        private String privView;

        public String getAlarmPush() {
            return this.alarmPush;
        }

        public String getAllowPtz() {
            return this.allowPtz;
        }

        public String getPrivView() {
            return this.privView;
        }

        public void setAlarmPush(String alarmPush) {
            this.alarmPush = alarmPush;
        }

        public void setAllowPtz(String allowPtz) {
            this.allowPtz = allowPtz;
        }

        public void setPrivView(String privView) {
            this.privView = privView;
        }
    }
}
