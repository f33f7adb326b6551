/*
 * Response model for a third-party account query. Its data field is a list of bound accounts, and
 * each one gives a login type, a unique key and an extra string.
 */
package com.v4.nhe.user.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTQueryThirdAccountResult extends NHEBaseModel {
    private List<ThirdAccountInfo> data;

    public List<ThirdAccountInfo> getData() {
        return data;
    }

    public void setData(List<ThirdAccountInfo> data) {
        this.data = data;
    }

    /**
     * One bound third-party account. All three fields are plain strings that stay null until set.
     */
    public static class ThirdAccountInfo {
        private String extra;
        private String loginType;
        private String thirdUniqueKey;

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getThirdUniqueKey() {
            return thirdUniqueKey;
        }

        public void setThirdUniqueKey(String thirdUniqueKey) {
            this.thirdUniqueKey = thirdUniqueKey;
        }
    }
}
