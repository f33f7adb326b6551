/*
 * Extends NHEBaseModel with a device list: data is a BeanData carrying DeviceList entries plus a
 * hasMore flag and a minDid value. Each DeviceList holds plain identity fields, nested IpInfo,
 * PackageInfo and WhiteListConfig objects, and five raw Gson JsonElement fields that its getters
 * return as JSON text. Two getter names differ from the fields they read, and one JSON key is
 * remapped by an annotation, so code that reads a device must follow the field names noted below
 * rather than the method names.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NHEDeviceListResult extends NHEBaseModel {

    /**
     * Null until set; getData returns it with no fallback.
     */
    private BeanData data;

    public BeanData getData() {
        return this.data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * Relay and channel details for one device. Every field is a String, relayport included, so a
     * port text such as "8080" needs Integer.parseInt, which throws NumberFormatException on null
     * or non-numeric text.
     */
    public static class IpInfo {
        private String channelname;
        private String deviceid;
        private String publicIpV6;
        private String relayhost;
        private String relayport;

        public String getChannelname() {
            return this.channelname;
        }

        public String getDeviceid() {
            return this.deviceid;
        }

        public String getPublicIpV6() {
            return this.publicIpV6;
        }

        public String getRelayhost() {
            return this.relayhost;
        }

        public String getRelayport() {
            return this.relayport;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setPublicIpV6(String publicIpV6) {
            this.publicIpV6 = publicIpV6;
        }

        public void setRelayhost(String relayhost) {
            this.relayhost = relayhost;
        }

        public void setRelayport(String relayport) {
            this.relayport = relayport;
        }
    }

    /**
     * Seven int switches with no logic; each reads 0 when its key was absent, so an absent flag
     * and an explicit 0 look the same.
     */
    public static class WhiteListConfig {
        private int expireRecording;
        private int faceDetection;
        private int faceRecognition;
        private int flayvr;
        private int highlights;
        private int speechRecognition;
        private int wechatPush;

        public int getExpireRecording() {
            return this.expireRecording;
        }

        public int getFaceDetection() {
            return this.faceDetection;
        }

        public int getFaceRecognition() {
            return this.faceRecognition;
        }

        public int getFlayvr() {
            return this.flayvr;
        }

        public int getHighlights() {
            return this.highlights;
        }

        public int getSpeechRecognition() {
            return this.speechRecognition;
        }

        public int getWechatPush() {
            return this.wechatPush;
        }

        public void setExpireRecording(int expireRecording) {
            this.expireRecording = expireRecording;
        }

        public void setFaceDetection(int faceDetection) {
            this.faceDetection = faceDetection;
        }

        public void setFaceRecognition(int faceRecognition) {
            this.faceRecognition = faceRecognition;
        }

        public void setFlayvr(int flayvr) {
            this.flayvr = flayvr;
        }

        public void setHighlights(int highlights) {
            this.highlights = highlights;
        }

        public void setSpeechRecognition(int speechRecognition) {
            this.speechRecognition = speechRecognition;
        }

        public void setWechatPush(int wechatPush) {
            this.wechatPush = wechatPush;
        }
    }

    /**
     * One device entry. The getters for the five JsonElement fields never return null: they return
     * an empty string when the field is unset and the element's compact JSON text otherwise.
     */
    public static class DeviceList {
        /**
         * Read and written through getAliveStatus and setAliveStatus, even though the names
         * differ.
         */
        private String aliveState;
        /**
         * No setter exists for this field, nor for deviceAbilities, settingValues, supportValues
         * or status; within this class they are only read.
         */
        private JsonElement attributeList;
        /**
         * bindTime, cloudDid and webcamDid are primitives, so each reads 0 when unset.
         */
        private long bindTime;
        private String cameraModelId;
        private long cloudDid;
        private String comment;
        private JsonElement deviceAbilities;
        private String deviceAddSource;
        private String deviceId;
        private String deviceName;
        private JsonElement extraMsg;
        /**
         * May be null; the getter returns the stored list, so callers must check it before
         * iterating.
         */
        private List<IpInfo> iplist;
        /**
         * modelId and cameraModelId are separate Strings with separate accessors; nothing here
         * relates them.
         */
        private String modelId;
        private String nowRegion;
        /**
         * Backs getOnlineStatus and setOnlineStatus, which therefore deal in this String and not
         * in the Integer status field.
         */
        private String onlineState;
        private PackageInfo packageInfo;
        private String productKey;
        private String serialNumber;
        private JsonElement settingValues;
        /**
         * Under default field naming, Gson fills status from the JSON key onlineStatus, while a
         * JSON key onlineState lands in the onlineState field, so the two hold separate values.
         * Because status is an Integer, it is null when its key is absent, unlike the int and long
         * fields, which read 0.
         */
        @SerializedName("onlineStatus")
        private Integer status;
        private JsonElement supportValues;
        private long webcamDid;
        private WhiteListConfig whiteListConfig;

        /**
         * Returns aliveState unchanged and returns null when it is unset; unlike the JsonElement
         * getters, it does not replace null with an empty string.
         */
        public String getAliveStatus() {
            return this.aliveState;
        }

        public String getAttributeList() {
            // Example: an unset field gives ""; a JsonObject holding key a with value 1 gives
            // {"a":1}.
            return this.attributeList == null ? "" : this.attributeList.toString();
        }

        public long getBindTime() {
            return this.bindTime;
        }

        public String getCameraModelId() {
            return this.cameraModelId;
        }

        public long getCloudDid() {
            return this.cloudDid;
        }

        public String getComment() {
            return this.comment;
        }

        public String getDeviceAbilities() {
            return this.deviceAbilities == null ? "" : this.deviceAbilities.toString();
        }

        public String getDeviceAddSource() {
            return this.deviceAddSource;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getExtraMsg() {
            // Returns text while setExtraMsg takes a JsonElement, so a value changes type when set
            // and read back: setting a JsonPrimitive string x returns "x" with its quotes.
            return this.extraMsg == null ? "" : this.extraMsg.toString();
        }

        public List<IpInfo> getIplist() {
            return this.iplist;
        }

        public String getModelId() {
            return this.modelId;
        }

        public String getNowRegion() {
            return this.nowRegion;
        }

        /**
         * Reads onlineState, not the annotated status field; getStatus is the accessor for the
         * JSON key onlineStatus.
         */
        public String getOnlineStatus() {
            return this.onlineState;
        }

        public PackageInfo getPackageInfo() {
            return this.packageInfo;
        }

        public String getProductKey() {
            return this.productKey;
        }

        public String getSerialNumber() {
            return this.serialNumber;
        }

        public String getSettingValues() {
            // Copies the field into a local before the null check; the result matches that of the
            // other JsonElement getters.
            JsonElement settingValues = this.settingValues;
            return settingValues == null ? "" : settingValues.toString();
        }

        /**
         * Can return null, so unboxing the result into an int without a check throws
         * NullPointerException.
         */
        public Integer getStatus() {
            return this.status;
        }

        public String getSupportValues() {
            JsonElement supportValues = this.supportValues;
            return supportValues == null ? "" : supportValues.toString();
        }

        public long getWebcamDid() {
            return this.webcamDid;
        }

        public WhiteListConfig getWhiteListConfig() {
            return this.whiteListConfig;
        }

        public void setAliveStatus(String aliveState) {
            this.aliveState = aliveState;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }

        public void setCameraModelId(String cameraModelId) {
            this.cameraModelId = cameraModelId;
        }

        public void setCloudDid(long cloudDid) {
            this.cloudDid = cloudDid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDeviceAddSource(String deviceAddSource) {
            this.deviceAddSource = deviceAddSource;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * Takes a JsonElement that getExtraMsg later returns only as text.
         */
        public void setExtraMsg(JsonElement extraMsg) {
            this.extraMsg = extraMsg;
        }

        public void setIplist(List<IpInfo> iplist) {
            this.iplist = iplist;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setNowRegion(String nowRegion) {
            this.nowRegion = nowRegion;
        }

        /**
         * Writes onlineState and leaves the Integer status field untouched.
         */
        public void setOnlineStatus(String onlineState) {
            this.onlineState = onlineState;
        }

        public void setPackageInfo(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setWebcamDid(long webcamDid) {
            this.webcamDid = webcamDid;
        }

        public void setWhiteListConfig(WhiteListConfig whiteListConfig) {
            this.whiteListConfig = whiteListConfig;
        }
    }

    /**
     * Subscription fields are all held as Strings, including startTime, endTime and dvrdays,
     * whereas NHEDevicePackageResult.BeanData holds startTime and endTime as longs.
     */
    public static class PackageInfo {
        private String dvrdays;
        private String endTime;
        /**
         * A plain String here, unlike the JsonElement extraMsg in DeviceList.
         */
        private String extraMsg;
        private String serviceId;
        private String serviceName;
        private String startTime;
        private String status;

        public String getDvrdays() {
            return this.dvrdays;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getExtraMsg() {
            return this.extraMsg;
        }

        public String getServiceId() {
            return this.serviceId;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getStatus() {
            return this.status;
        }

        public void setDvrdays(String dvrdays) {
            this.dvrdays = dvrdays;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExtraMsg(String extraMsg) {
            this.extraMsg = extraMsg;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Top-level payload: the device list together with hasMore and minDid, which are stored as
     * given with no computation between them.
     */
    public static class BeanData {
        /**
         * Null until set; getDeviceList returns this list itself.
         */
        private List<DeviceList> deviceList;
        /**
         * A primitive boolean, read through isHasMore, that is false when absent.
         */
        private boolean hasMore;
        private long minDid;

        public List<DeviceList> getDeviceList() {
            return this.deviceList;
        }

        public long getMinDid() {
            return this.minDid;
        }

        public boolean isHasMore() {
            return this.hasMore;
        }

        public void setDeviceList(List<DeviceList> deviceList) {
            this.deviceList = deviceList;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setMinDid(long minDid) {
            this.minDid = minDid;
        }
    }
}
