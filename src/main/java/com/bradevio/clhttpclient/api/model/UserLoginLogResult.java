/*
 * Carries the login records as typed LoginItem entries with its own int code and msg, and extends
 * no shared result base.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Login history of the account.
 */
public class UserLoginLogResult {
    int code;
    String msg;
    /**
     * The field is public and getData returns it as it is, so the caller gets this same list
     * instance, not a copy.
     */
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

    /**
     * A static nested record whose two fields are public strings; loginTime is kept as unparsed
     * text.
     */
    public static class LoginItem {
        public String telName;
        public String loginTime;

        public String getTelName() {
            return telName;
        }

        public void setTelName(String telName) {
            this.telName = telName;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }
    }
}
