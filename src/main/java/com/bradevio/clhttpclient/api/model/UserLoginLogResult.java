package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Login history of the account.
 */
public class UserLoginLogResult {
    int code;
    String msg;
    public List<LoginItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<LoginItem> getData() {
        return data;
    }

    public void setData(List<LoginItem> data) {
        this.data = data;
    }

    public static class LoginItem {
        String deviceName;
        String ip;
        String location;
        long loginTime;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }
    }
}
