/*
 * Holds a device-list response: a numeric code, a message and a list of per-device records, shaped
 * for Gson, whose default naming maps each JSON key to the field with the same name. Each
 * SMBEsdDeviceInfo record carries mostly string-valued device, service, sharing, standby and store
 * fields, plus lists of relay address entries (IpInfo), thumbnail file ids and thumbnail URLs.
 * Three fields are kept as raw JsonElement trees, and their getters hand them out as JSON text
 * rather than as typed values. Apart from those three getters, the accessors only store or return
 * field values, and the toString methods build bracketed text summaries.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The outer result object; callers read getCode and getMsg for the outcome and getDevicelist for
 * the records, and no method here checks code before the list is read.
 */
public class SMBGetDeviceListResult {
    /**
     * Kept as an int, so a response without this key leaves it at 0, and toString prints it under
     * the label failflag.
     */
    int code;
    /**
     * Filled from the JSON key "data", since Gson goes by field name; the getter and setter call
     * it devicelist, but that name plays no part in parsing. Stays null when the key is missing.
     */
    ArrayList<SMBEsdDeviceInfo> data;
    String msg;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this result object
     * too.
     */
    public ArrayList<SMBEsdDeviceInfo> getDevicelist() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDevicelist(ArrayList<SMBEsdDeviceInfo> devicelist) {
        this.data = devicelist;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Prints code as failflag and msg as failmsg, e.g. code 0 and msg "ok" with an empty list give
     * "[failflag=0, failmsg=ok, devicelist=[]]". When data is null, the ternary passes null and %s
     * prints "null". Nested records show their default Object text, since SMBEsdDeviceInfo has no
     * toString of its own.
     */
    public String toString() {
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, devicelist=%s]", new Object[] { Integer.valueOf(this.code), this.msg, this.data != null ? this.data.toString() : null });
    }

    /**
     * A non-static inner class, so each record is bound to an enclosing SMBGetDeviceListResult;
     * code that builds one by hand needs an outer instance, as in result.new SMBEsdDeviceInfo().
     * The same holds one level down: IpInfo, ThumbnailFileId and ThumbnailUrl each need an
     * SMBEsdDeviceInfo instance.
     */
    public class SMBEsdDeviceInfo {
        /**
         * Almost every field is a String, including those named like times, prices, day counts and
         * flags; this class parses none of them, so callers convert and must handle null for any
         * key the response leaves out.
         */
        String aliveStatus;
        String autopayment;
        String billingamount;
        /**
         * Capitalised field name; with Gson's default naming the JSON key must be exactly
         * "CameraToken", while the accessors are getCameraToken and setCameraToken.
         */
        String CameraToken;
        String channelNo;
        /**
         * One of only two int fields in the record, with hasService; a missing key leaves 0. A
         * non-numeric JSON value here makes Gson fail the whole parse, not just this field.
         */
        int checkedStatus;
        String comment;
        String createtime;
        String currentprice;
        String deviceAddSource;
        String devicePrice;
        String deviceSource;
        String deviceStatus;
        String deviceTag;
        String deviceType;
        String deviceid;
        String devicename;
        String devicetitle;
        String did;
        String downloadserver;
        String endtime;
        String expireAllowPlayback;
        String expireRecordingWhiteList;
        /**
         * Like CameraToken, the capitalised name is the JSON key Gson matches, while the accessors
         * are getHDVideo and setHDVideo.
         */
        String HDVideo;
        int hasService;
        /**
         * Relay endpoints for this device, one IpInfo per entry; null when the key is absent and
         * empty when the response sends an empty array.
         */
        ArrayList<IpInfo> iplist;
        String iDVRDays;
        String limit;
        String modelId;
        String onlineStatus;
        String orderStatus;
        String paymenttype;
        String privView;
        String productkey;
        String purchaseMethod;
        String purchaseStatus;
        String rateStatus;
        String rateURL;
        String realmac;
        String region;
        String remainingDaysToBeExpire;
        String serialNumber;
        String serviceStatus;
        String serviceStatusNew;
        String serviceid;
        String servicename;
        /**
         * Held as a JsonElement so that any JSON shape (object, array, primitive or null) is kept
         * as is; getSettingValues turns it back into JSON text.
         */
        JsonElement settingValues;
        String shareStatus;
        String shareToOtherCount;
        String shareid;
        String shortToken;
        String standby;
        String standbyEndtime;
        String standbyServiceid;
        String standbyStarttime;
        String star;
        String starttime;
        String status;
        String storeId;
        String storeName;
        /**
         * Kept as a raw JsonElement like settingValues and read back through getSupportValues with
         * the same null rule.
         */
        JsonElement supportValues;
        String sysdate;
        /**
         * File-id entries and URL entries for thumbnails arrive as two separate lists; nothing
         * here pairs them by index or checks that their lengths match.
         */
        ArrayList<ThumbnailFileId> thumbnailFileIdList;
        ArrayList<ThumbnailUrl> thumbnailUrlList;
        String timeZone;
        String token;
        String unifiedId;
        String username;
        String videoQuality;
        /**
         * Raw JsonElement like settingValues, but getWhiteListConfig applies a narrower null check
         * (see there).
         */
        JsonElement whiteListConfig;

        /**
         * Wraps one thumbnail file id string taken from a JSON object with key "fileId".
         */
        public class ThumbnailFileId {
            String fileId;

            public String getFileId() {
                return this.fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            /**
             * Gives e.g. "[fileId=abc]", or "[fileId=null]" when the key was missing.
             */
            public String toString() {
                return String.format("[fileId=%s]", new Object[] { this.fileId });
            }
        }

        /**
         * One relay entry for a device; every value, the port included, stays a String, so a
         * caller that opens a connection must parse relayport itself.
         */
        public class IpInfo {
            String channelname;
            String deviceid;
            String publicIpV6;
            String relayhost;
            String relayport;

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

            /**
             * Prints the fields in a different order from their declaration and labels publicIpV6
             * as ipv6, e.g. "[deviceid=d1, channelname=c1, relayhost=h, relayport=80, ipv6=null]".
             */
            public String toString() {
                return String.format("[deviceid=%s, channelname=%s, relayhost=%s, relayport=%s, ipv6=%s]", new Object[] { this.deviceid, this.channelname, this.relayhost, this.relayport, this.publicIpV6 });
            }
        }

        /**
         * Wraps one thumbnail URL string from a JSON object with key "url"; the value is not
         * checked or parsed.
         */
        public class ThumbnailUrl {
            String url;

            public String getUrl() {
                return this.url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String toString() {
                return String.format("[url=%s]", new Object[] { this.url });
            }
        }

        public String getAliveStatus() {
            return this.aliveStatus;
        }

        public String getAutopayment() {
            return this.autopayment;
        }

        public String getBillingamount() {
            return this.billingamount;
        }

        public String getCameraToken() {
            return this.CameraToken;
        }

        public String getChannelNo() {
            return this.channelNo;
        }

        public int getCheckedStatus() {
            return this.checkedStatus;
        }

        public String getComment() {
            return this.comment;
        }

        public String getCreatetime() {
            return this.createtime;
        }

        public String getCurrentprice() {
            return this.currentprice;
        }

        public String getDeviceAddSource() {
            return this.deviceAddSource;
        }

        public String getDevicePrice() {
            return this.devicePrice;
        }

        public String getDeviceSource() {
            return this.deviceSource;
        }

        public String getDeviceStatus() {
            return this.deviceStatus;
        }

        public String getDeviceTag() {
            return this.deviceTag;
        }

        public String getDeviceType() {
            return this.deviceType;
        }

        public String getDeviceid() {
            return this.deviceid;
        }

        public String getDevicename() {
            return this.devicename;
        }

        public String getDevicetitle() {
            return this.devicetitle;
        }

        public String getDid() {
            return this.did;
        }

        public String getDownloadserver() {
            return this.downloadserver;
        }

        public String getEndtime() {
            return this.endtime;
        }

        public String getExpireAllowPlayback() {
            return this.expireAllowPlayback;
        }

        public String getExpireRecordingWhiteList() {
            return this.expireRecordingWhiteList;
        }

        public String getHDVideo() {
            return this.HDVideo;
        }

        public int getHasService() {
            return this.hasService;
        }

        /**
         * Returns the live list; changes made by the caller show up in this record.
         */
        public ArrayList<IpInfo> getIplist() {
            return this.iplist;
        }

        public String getLimit() {
            return this.limit;
        }

        public String getModelId() {
            return this.modelId;
        }

        public String getOnlineStatus() {
            return this.onlineStatus;
        }

        public String getOrderStatus() {
            return this.orderStatus;
        }

        public String getPaymenttype() {
            return this.paymenttype;
        }

        public String getPrivView() {
            return this.privView;
        }

        public String getProductkey() {
            return this.productkey;
        }

        public String getPurchaseMethod() {
            return this.purchaseMethod;
        }

        public String getPurchaseStatus() {
            return this.purchaseStatus;
        }

        public String getRateStatus() {
            return this.rateStatus;
        }

        public String getRateURL() {
            return this.rateURL;
        }

        public String getRealmac() {
            return this.realmac;
        }

        public String getRegion() {
            return this.region;
        }

        public String getRemainingDaysToBeExpire() {
            return this.remainingDaysToBeExpire;
        }

        public String getSerialNumber() {
            return this.serialNumber;
        }

        public String getServiceStatus() {
            return this.serviceStatus;
        }

        public String getServiceStatusNew() {
            return this.serviceStatusNew;
        }

        public String getServiceid() {
            return this.serviceid;
        }

        public String getServicename() {
            return this.servicename;
        }

        /**
         * Returns null in two cases: the field was never set (key absent), or it holds a JSON
         * null, whose toString is "null". Otherwise gives compact JSON text, e.g. an object
         * {"a":1} comes back as the string {"a":1}. A JSON string "null" is not caught, because
         * its toString keeps the quotes.
         */
        public String getSettingValues() {
            if (this.settingValues == null || this.settingValues.toString().equalsIgnoreCase("null")) {
                return null;
            }
            return this.settingValues.toString();
        }

        public String getShareStatus() {
            return this.shareStatus;
        }

        public String getShareToOtherCount() {
            return this.shareToOtherCount;
        }

        public String getShareid() {
            return this.shareid;
        }

        public String getShortToken() {
            return this.shortToken;
        }

        public String getStandby() {
            return this.standby;
        }

        public String getStandbyEndtime() {
            return this.standbyEndtime;
        }

        public String getStandbyServiceid() {
            return this.standbyServiceid;
        }

        public String getStandbyStarttime() {
            return this.standbyStarttime;
        }

        public String getStar() {
            return this.star;
        }

        public String getStarttime() {
            return this.starttime;
        }

        public String getStatus() {
            return this.status;
        }

        public String getStoreId() {
            return this.storeId;
        }

        public String getStoreName() {
            return this.storeName;
        }

        /**
         * Same two-case null rule as getSettingValues: an absent key or a JSON null gives null,
         * anything else gives its JSON text.
         */
        public String getSupportValues() {
            if (this.supportValues == null || this.supportValues.toString().equalsIgnoreCase("null")) {
                return null;
            }
            return this.supportValues.toString();
        }

        public String getSysdate() {
            return this.sysdate;
        }

        public ArrayList<ThumbnailFileId> getThumbnailFileIdList() {
            return this.thumbnailFileIdList;
        }

        public ArrayList<ThumbnailUrl> getThumbnailUrlList() {
            return this.thumbnailUrlList;
        }

        public String getTimeZone() {
            return this.timeZone;
        }

        public String getToken() {
            return this.token;
        }

        public String getUnifiedId() {
            return this.unifiedId;
        }

        public String getUsername() {
            return this.username;
        }

        public String getVideoQuality() {
            return this.videoQuality;
        }

        /**
         * Only checks for a Java null, so a JSON null in the response comes back as the
         * four-letter text null, unlike getSettingValues and getSupportValues, which return null
         * for it.
         */
        public String getWhiteListConfig() {
            if (this.whiteListConfig != null) {
                return this.whiteListConfig.toString();
            }
            return null;
        }

        /**
         * The lowercase prefix comes from the field name iDVRDays, which is also the JSON key Gson
         * matches.
         */
        public String getiDVRDays() {
            return this.iDVRDays;
        }

        public void setAliveStatus(String aliveStatus) {
            this.aliveStatus = aliveStatus;
        }

        public void setAutopayment(String autopayment) {
            this.autopayment = autopayment;
        }

        public void setBillingamount(String billingamount) {
            this.billingamount = billingamount;
        }

        public void setCameraToken(String cameraToken) {
            this.CameraToken = cameraToken;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setCheckedStatus(int checkedStatus) {
            this.checkedStatus = checkedStatus;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCurrentprice(String currentprice) {
            this.currentprice = currentprice;
        }

        public void setDeviceAddSource(String deviceAddSource) {
            this.deviceAddSource = deviceAddSource;
        }

        public void setDevicePrice(String devicePrice) {
            this.devicePrice = devicePrice;
        }

        public void setDeviceSource(String deviceSource) {
            this.deviceSource = deviceSource;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceTag(String deviceTag) {
            this.deviceTag = deviceTag;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setDevicetitle(String devicetitle) {
            this.devicetitle = devicetitle;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDownloadserver(String downloadserver) {
            this.downloadserver = downloadserver;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setExpireAllowPlayback(String expireAllowPlayback) {
            this.expireAllowPlayback = expireAllowPlayback;
        }

        public void setExpireRecordingWhiteList(String expireRecordingWhiteList) {
            this.expireRecordingWhiteList = expireRecordingWhiteList;
        }

        public void setHDVideo(String hdVideo) {
            this.HDVideo = hdVideo;
        }

        public void setHasService(int hasService) {
            this.hasService = hasService;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setIplist(ArrayList<IpInfo> iplist) {
            this.iplist = iplist;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public void setPrivView(String privView) {
            this.privView = privView;
        }

        public void setProductkey(String productkey) {
            this.productkey = productkey;
        }

        public void setPurchaseMethod(String purchaseMethod) {
            this.purchaseMethod = purchaseMethod;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public void setRateStatus(String rateStatus) {
            this.rateStatus = rateStatus;
        }

        public void setRateURL(String rateURL) {
            this.rateURL = rateURL;
        }

        public void setRealmac(String realmac) {
            this.realmac = realmac;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemainingDaysToBeExpire(String remainingDaysToBeExpire) {
            this.remainingDaysToBeExpire = remainingDaysToBeExpire;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setServiceStatusNew(String serviceStatusNew) {
            this.serviceStatusNew = serviceStatusNew;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setSettingValues(String settingValues) {
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public void setShareToOtherCount(String shareToOtherCount) {
            this.shareToOtherCount = shareToOtherCount;
        }

        public void setShareid(String shareid) {
            this.shareid = shareid;
        }

        public void setShortToken(String shortToken) {
            this.shortToken = shortToken;
        }

        public void setStandby(String standby) {
            this.standby = standby;
        }

        public void setStandbyEndtime(String standbyEndtime) {
            this.standbyEndtime = standbyEndtime;
        }

        public void setStandbyServiceid(String standbyServiceid) {
            this.standbyServiceid = standbyServiceid;
        }

        public void setStandbyStarttime(String standbyStarttime) {
            this.standbyStarttime = standbyStarttime;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setSupportValues(String supportValues) {
        }

        public void setSysdate(String sysdate) {
            this.sysdate = sysdate;
        }

        public void setThumbnailFileIdList(ArrayList<ThumbnailFileId> thumbnailFileIdList) {
            this.thumbnailFileIdList = thumbnailFileIdList;
        }

        public void setThumbnailUrlList(ArrayList<ThumbnailUrl> thumbnailUrlList) {
            this.thumbnailUrlList = thumbnailUrlList;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUnifiedId(String unifiedId) {
            this.unifiedId = unifiedId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        public void setWhiteListConfig(String whiteListConfig) {
        }

        public void setiDVRDays(String iDVRDays) {
            this.iDVRDays = iDVRDays;
        }
    }
}
