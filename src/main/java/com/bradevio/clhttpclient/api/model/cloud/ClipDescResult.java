/*
 * Wraps a response made of a code, a message and a data object. data holds a list of ClipDesc
 * entries, each pairing a did with a used size and a used time.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.List;

public class ClipDescResult {

    /**
     * The fields are package-private, so classes in the same package can read them without going
     * through the getters.
     */
    int code;
    String msg;
    BeanData data;


    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class BeanData {
        /**
         * No default, so getClipDescList() can return null and callers check it before looping.
         */
        List<ClipDesc> clipDescList;

        public List<ClipDesc> getClipDescList() {
            return clipDescList;
        }

        public void setClipDescList(List<ClipDesc> clipDescList) {
            this.clipDescList = clipDescList;
        }
    }

    public static class ClipDesc {

        int did;
        /**
         * usedSize and usedTime are longs, so values past Integer.MAX_VALUE (2147483647) still
         * fit.
         */
        long usedSize;
        long usedTime;

        public int getDid() {
            return did;
        }

        public long getUsedSize() {
            return usedSize;
        }

        public long getUsedTime() {
            return usedTime;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setUsedSize(long usedSize) {
            this.usedSize = usedSize;
        }

        public void setUsedTime(long usedTime) {
            this.usedTime = usedTime;
        }
    }
}
