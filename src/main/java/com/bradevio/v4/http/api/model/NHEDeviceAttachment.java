/*
 * Extends NHEBaseModel with data whose BeanData lists BeanDevice entries, each pairing an imei
 * string with a raw Gson JsonArray of attachments. Readers call getData, then getDevices, then
 * each device's getAttachments.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonArray;

import java.util.List;

public class NHEDeviceAttachment extends NHEBaseModel {

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }


    public static class BeanData {

        public List<BeanDevice> devices;

        public List<BeanDevice> getDevices() {
            return devices;
        }

        public void setDevices(List<BeanDevice> devices) {
            this.devices = devices;
        }
    }

    public static class BeanDevice {

        /**
         * Left as an untyped JsonArray, so callers read its elements as JsonElement and convert
         * each one themselves.
         */
        public JsonArray attachments;

        public String imei;

        public JsonArray getAttachments() {
            return attachments;
        }

        public String getImei() {
            return imei;
        }

        public void setAttachments(JsonArray attachments) {
            this.attachments = attachments;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
