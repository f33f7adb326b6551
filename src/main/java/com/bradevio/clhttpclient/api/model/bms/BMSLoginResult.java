/*
 * Models the BMS login reply as a chain of static nested classes: data holds a BeanData whose user
 * stays raw JSON, while org is typed down to a list of VirtualUser entries. Each VirtualUser
 * carries a token, a shortToken and a numeric uid, so reaching a token means walking data, then
 * org, then the list. Every object field stays null until it is set, so a caller walking the chain
 * has to check each level.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * Reply of the BMS login: the user and the organisation's virtual users.
 */
public class BMSLoginResult extends com.bradevio.clhttpclient.api.model.BMSBaseResponse {
    BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        JsonElement user;
        BeanOrg org;

        public JsonElement getUser() {
            return user;
        }

        public void setUser(JsonElement user) {
            this.user = user;
        }

        public BeanOrg getOrg() {
            return org;
        }

        public void setOrg(BeanOrg org) {
            this.org = org;
        }

        public static class BeanOrg {
            /**
             * Null until set; an empty list gives no VirtualUser to read a token from.
             */
            List<VirtualUser> virtualUserVOList;

            public List<VirtualUser> getVirtualUserVOList() {
                return virtualUserVOList;
            }

            public void setVirtualUserVOList(List<VirtualUser> virtualUserVOList) {
                this.virtualUserVOList = virtualUserVOList;
            }

            public static class VirtualUser {
                String token;
                String shortToken;
                /**
                 * Stored as a long, so a uid beyond the int range still fits without overflow.
                 */
                long uid;

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }

                public String getShortToken() {
                    return shortToken;
                }

                public void setShortToken(String shortToken) {
                    this.shortToken = shortToken;
                }

                public long getUid() {
                    return uid;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }
            }
        }
    }
}
