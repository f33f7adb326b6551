/*
 * Holds a push result as a code, a message and a nested BeanData with app, stream, url, sdp,
 * schema and expiry values. The fields are package-private and are set or read only through plain
 * accessors that do no validation.
 */
package com.bradevio.clhttpclient.api.model.rtc;

public class StreamPushResult {
    /**错误码*/
    int code;

    /**
     * Null until setData runs; the nested values can be reached only through this reference.
     */
    BeanData data;

    /**状态*/
    String message;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * Unset numeric fields default to zero and Strings to null, so a zero expireTime or schema
     * cannot be told apart from a value that was never set.
     */
    public static class BeanData {
        /**应用名称*/
        String app;

        /**订阅码过期时间，截止的时间戳*/
        long expireTime;

        /**流媒体类型*/
        int schema;

        String sdp;

        /**streamId*/
        String stream;

        /**地址*/
        String url;

        public String getApp() {
            return app;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public int getSchema() {
            return schema;
        }

        public String getSdp() {
            return sdp;
        }

        public String getStream() {
            return stream;
        }

        public String getUrl() {
            return url;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setSchema(int schema) {
            this.schema = schema;
        }

        public void setSdp(String sdp) {
            this.sdp = sdp;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
