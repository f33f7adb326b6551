/*
 * Holds diagnosis data for one device: a nested Info object carrying a log number, MAC, model,
 * version string and a Gson JsonObject result, read and filled through plain getters and setters.
 */
package com.priberio.main.devicediagnostics.model;

import com.google.gson.JsonObject;

public class VIDeviceDiagnosisInfo {

    /**
     * Created eagerly, so getInfo() never returns null; callers fill it in through the setters
     * instead of replacing it.
     */
    private Info info = new Info();

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private int log;
        private String mac;
        private String model;
        private String version;
        /**
         * Kept as a Gson tree, so this class does not fix the shape of the result.
         */
        private JsonObject result;

        public int getLog() {
            return log;
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public JsonObject getResult() {
            return result;
        }

        public String getVersion() {
            return version;
        }

        public void setLog(int log) {
            this.log = log;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setResult(JsonObject result) {
            this.result = result;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
