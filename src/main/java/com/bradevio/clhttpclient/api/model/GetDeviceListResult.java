/*
 * Models a device-list response and turns device online data into relay-address JSON. The static
 * parse walks the online-list entries of an NHEDeviceInfo and emits one JSONObject per entry, each
 * stamped with the caller's device id and keyed with the same five names that IpInfo uses for its
 * fields. The instance side is a plain holder: a fail flag and message, plus a list of
 * EsdDeviceInfo records, each of which may carry its own IpInfo list. Raw JSON subtrees inside a
 * device record are kept as Gson elements, and most of their getters hand them out as JSON text.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据获取监控点列表json数据在内部生成的java类，若有新增参见服务器返回的json中的字段和类型
 */

public class GetDeviceListResult {
    /**
     * Starts at -1, so a result whose flag was never set reads as -1 rather than 0.
     */
    int failflag = -1;
    String failmsg;
    /**
     * Stays null until set; toString prints null for it instead of calling into the list.
     */
    ArrayList<EsdDeviceInfo> devicelist;

    /**
     * Returns null when the NHE object, its data or its online list is missing, but an empty
     * online list yields an empty JSONArray, so callers must tell these two cases apart. Null
     * entries are skipped, so the array can be shorter than the source list.
     */
    public static JSONArray parse(String deviceId, NHEDeviceInfo nhe) {
        if (nhe == null || nhe.getData() == null || nhe.getData().getOnlineList() == null) {
            return null;

        }
        // Entries are appended in the order of the online list.
        JSONArray data = new JSONArray();
        List<NHEDeviceInfo.OnlineList> info = nhe.getData().getOnlineList();
        for (NHEDeviceInfo.OnlineList ip : info) {
            if (ip != null) {
                // A fresh object per entry; it is added to the array only after all five puts
                // succeed, so a failing put drops that one entry and the loop goes on with the
                // next.
                JSONObject obj = new JSONObject();
                try {
                    // Every object gets the caller's device id, not one read from the entry, so
                    // all entries of one call share it.
                    obj.put("deviceid", deviceId);
                    // With org.json, putting a null value removes the key, so an entry with no
                    // relay IP comes out with no relayhost key rather than a JSON null; the same
                    // holds for the other string values below.
                    obj.put("relayhost", ip.getRelayIp());
                    // The port is stored as text, matching the String relayport field of IpInfo;
                    // for example a port of 8080 becomes "8080".
                    obj.put("relayport", String.valueOf(ip.getDownloadPort()));
                    obj.put("publicIpV6", ip.getRelayIpv6());
                    obj.put("channelname",  ip.getChannelName());
                    data.put(obj);
                } catch (JSONException e) {
                    // The failure is only printed; the method still returns the array holding the
                    // other entries.
                    e.printStackTrace();
                }

            }

        }
        return data;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this result.
     */
    public ArrayList<EsdDeviceInfo> getDevicelist() {
        return devicelist;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    /**
     * Keeps the caller's list by reference; later changes made by the caller are visible here.
     */
    public void setDevicelist(ArrayList<EsdDeviceInfo> devicelist) {
        this.devicelist = devicelist;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // Locale.CHINA fixes how %d renders the flag; the device list is printed through each
        // EsdDeviceInfo's own toString.
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, devicelist=%s]",
                failflag,
                failmsg,
                devicelist==null ? null : devicelist.toString());
    }

    /**
     * One relay address for a device channel, with the port held as text. Its five fields carry
     * the same names as the keys that parse writes.
     */
    public static class IpInfo {
        String channelname;
        String deviceid;
        String publicIpV6;
        String relayhost;
        String relayport;

        public String getChannelname() {
            return channelname;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getPublicIpV6() {
            return publicIpV6;
        }

        public String getRelayhost() {
            return relayhost;
        }

        public String getRelayport() {
            return relayport;
        }

        /**
         * The IpInfo setters store values as given; no check of host or port happens here.
         */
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

        @Override
        public String toString() {
            // Prints the V6 address under the label ipv6; every value is a string, so unset fields
            // print as null.
            return String.format("[deviceid=%s, channelname=%s, relayhost=%s, relayport=%s, ipv6=%s]",
                    deviceid,
                    channelname,
                    relayhost,
                    relayport,
                    publicIpV6);
        }
    }

    /**
     * One device record from the list. Most values are kept as strings, even counts and day
     * numbers such as relayNumbs or remainingDaysToBeExpire, so callers parse them themselves;
     * supportEdge and cloudDid are ints that read 0 until set.
     */
    public static class EsdDeviceInfo {
        String region; // 区域
        String did;
        String deviceid;
        String createtime; // 创建时间
        String starttime; // 开始  时间
        String endtime; // 结束时间
        String serialNumber;
        String shareid;
        String servicename; // 服务名
        String serviceid; // 服务ID
        String status;
        String devicename; //设备别名
        String aliveStatus; //保活状态
        String iDVRDays; // idvr存储天数
        String deviceStatus; // 设备状态
        String serviceStatus; // 服务状态
        String serviceStatusNew; // 服务状态
        String remainingDaysToBeExpire; // 到期/欠费剩余天数
        String productkey;
        String modelId;
        String comment; // 描述
        String timeZone; // 时区
        String relayNumbs; // 中继数量
        String hadAddSubRelays;
        String serviceRelayNumbs;
        int supportEdge;
        String shareStatus; // 共享状态
        String onlineStatus; // 在线状态
        String privView; // 视频查看权限
        String privPTZ; //云台操作权限
        String nowRegion; // 当前区域
        String protocolVersion;// 设备协议版本
        String shareToOtherCount;
        String channelNo; //通道标识
        String deviceTag; // 挂载标记
        String cameraModelId;// 摄像机型号id
        String nvrChannelCount;// nvr关联摄像机连接数量
        String deviceAddSource; // 摄像机的绑定方式
        /**
         * The JsonElement fields below hold raw JSON subtrees unparsed; their getters return them
         * as JSON text, not as objects.
         */
        JsonElement settingValues;
        /**
         * Kept as a plain string, unlike settingValues, and returned as is.
         */
        private String settingExtends;
        JsonElement supportValues;
        JsonElement simcardInfo;
        private JsonElement extraMsg; // 描述信息
        JsonElement whiteListConfig;
        JsonElement deviceAbilities; // 设备能力附加信息
        private String pkgExtraMsg;
        /**
         * Relay addresses for this device, printed in toString through IpInfo.toString.
         */
        ArrayList<IpInfo> iplist;
        JsonArray attachments; // 设备附件信息

        public String getAliveStatus() {
            return aliveStatus;
        }

        /**
         * Unlike the other JSON getters, this hands out the JsonArray itself, so changes to it
         * alter this record.
         */
        public JsonArray getAttachments() {
            return attachments;
        }

        public String getCameraModelId() {
            return cameraModelId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        /**
         * Returns 0 until a value is set, as int fields start at 0; the field is declared just
         * below this getter.
         */
        public int getCloudDid() {
            return cloudDid;
        }

        int cloudDid;

        public String getComment() {
            return comment;
        }

        public String getCreatetime() {
            return createtime;
        }

        /**
         * Returns an empty string when the element is null, otherwise its JSON text as produced by
         * Gson's toString.
         */
        public String getDeviceAbilities() {
            if (deviceAbilities == null) {
                return "";
            }
            return deviceAbilities.toString();
        }

        public String getDeviceAddSource() {
            return deviceAddSource;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceTag() {
            return deviceTag;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getDid() {
            return did;
        }

        public String getEndtime() {
            return endtime;
        }

        /**
         * Same empty-string rule as getDeviceAbilities; this class offers no setter for the field.
         */
        public String getExtraMsg() {
            if (extraMsg == null) {
                return "";
            }
            return extraMsg.toString();
        }

        public String getHadAddSubRelays() {
            return hadAddSubRelays;
        }

        public ArrayList<IpInfo> getIplist() {
            return iplist;
        }

        public String getModelId() {
            return modelId;
        }

        public String getNowRegion() {
            return nowRegion;
        }

        public String getNvrChannelCount() {
            return nvrChannelCount;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        /**
         * The field is already a String, so toString returns it unchanged; an absent value comes
         * back as null, not as an empty string.
         */
        public String getPkgExtraMsg() {
            return pkgExtraMsg != null ? pkgExtraMsg.toString() : null;
        }

        public String getPrivPTZ() {
            return privPTZ;
        }

        public String getPrivView() {
            return privView;
        }

        public String getProductkey() {
            return productkey;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public String getRegion() {
            return region;
        }

        public String getRelayNumbs() {
            return relayNumbs;
        }

        public String getRemainingDaysToBeExpire() {
            return remainingDaysToBeExpire;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getServiceRelayNumbs() {
            return serviceRelayNumbs;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public String getServiceStatusNew() {
            return serviceStatusNew;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getServicename() {
            return servicename;
        }

        public String getSettingExtends() {
            return settingExtends;
        }

        /**
         * Empty string when null, else JSON text; getSimcardInfo and getSupportValues follow the
         * same rule.
         */
        public String getSettingValues() {
            if (settingValues == null) {
                return "";
            } else {
                return settingValues.toString();
            }
        }

        public String getShareStatus() {
            return shareStatus;
        }

        public String getShareToOtherCount() {
            return shareToOtherCount;
        }

        public String getShareid() {
            return shareid;
        }

        public String getSimcardInfo() {
            if (simcardInfo == null) {
                return "";
            } else {
                return simcardInfo.toString();
            }
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStatus() {
            return status;
        }

        public int getSupportEdge() {
            return supportEdge;
        }

        public String getSupportValues() {
            if (supportValues == null) {
                return "";
            } else {
                return supportValues.toString();
            }
        }

        public String getTimeZone() {
            return timeZone;
        }

        /**
         * Unlike most of the other JSON getters, an absent config gives null rather than an empty
         * string, so callers must check for null.
         */
        public String getWhiteListConfig() {
            return whiteListConfig != null ? whiteListConfig.toString() : null;
        }

        /**
         * The lowercase i after get keeps the field's own capitalisation in the accessor name.
         */
        public String getiDVRDays() {
            return iDVRDays;
        }

        /**
         * The setters below only store the value; none of them checks or converts it, and there is
         * no setter for the JsonElement fields or for pkgExtraMsg.
         */
        public void setAliveStatus(String aliveStatus) {
            this.aliveStatus = aliveStatus;
        }

        public void setAttachments(JsonArray attachments) {
            this.attachments = attachments;
        }

        public void setCameraModelId(String cameraModelId) {
            this.cameraModelId = cameraModelId;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setCloudDid(int cloudDid) {
            this.cloudDid = cloudDid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDeviceAddSource(String deviceAddSource) {
            this.deviceAddSource = deviceAddSource;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceTag(String deviceTag) {
            this.deviceTag = deviceTag;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setHadAddSubRelays(String hadAddSubRelays) {
            this.hadAddSubRelays = hadAddSubRelays;
        }

        public void setIplist(ArrayList<IpInfo> iplist) {
            this.iplist = iplist;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setNowRegion(String nowRegion) {
            this.nowRegion = nowRegion;
        }

        public void setNvrChannelCount(String nvrChannelCount) {
            this.nvrChannelCount = nvrChannelCount;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setPrivPTZ(String privPTZ) {
            this.privPTZ = privPTZ;
        }

        public void setPrivView(String privView) {
            this.privView = privView;
        }

        public void setProductkey(String productkey) {
            this.productkey = productkey;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRelayNumbs(String relayNumbs) {
            this.relayNumbs = relayNumbs;
        }

        public void setRemainingDaysToBeExpire(String remainingDaysToBeExpire) {
            this.remainingDaysToBeExpire = remainingDaysToBeExpire;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setServiceRelayNumbs(String serviceRelayNumbs) {
            this.serviceRelayNumbs = serviceRelayNumbs;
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

        public void setSettingExtends(String settingExtends) {
            this.settingExtends = settingExtends;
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

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupportEdge(int supportEdge) {
            this.supportEdge = supportEdge;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setiDVRDays(String iDVRDays) {
            this.iDVRDays = iDVRDays;
        }

        @Override
        public String toString() {
            // Builds a one-line summary of a subset of the fields; JSON subtrees print as JSON
            // text, and an unset list or element prints as null, so the method does not fail on
            // unset values.
            return "[deviceStatus=" + deviceStatus
                    + ",createtime=" + createtime
                    + ",starttime=" + starttime
                    + ",endtime=" + endtime
                    + ",deviceAddSource=" + deviceAddSource
                    + ",deviceid=" + deviceid
                    + ",servicename=" + servicename
                    + ",productkey=" + productkey
                    + ",modelId=" + modelId
                    + ",comment=" + comment
                    + ",devicename=" + devicename
                    + ",timeZone=" + timeZone
                    + ",iDVRDays=" + iDVRDays
                    + ",shareStatus=" + shareStatus
                    + ",onlineStatus=" + onlineStatus
                    + ",aliveStatus=" + aliveStatus
                    + ",shareid=" + shareid
                    + ",region=" + region // 区域
                    + ",deviceTag=" + deviceTag // 挂载标记
                    + ",channelNo=" + channelNo // 通道标识
                    + ",serviceStatus=" + serviceStatus
                    + ",remainingDaysToBeExpire=" + remainingDaysToBeExpire
                    + ",privView=" + privView
                    + ",privPTZ=" + privPTZ
                    + ",shareToOtherCount=" + shareToOtherCount
                    + ",iplist=" + (iplist != null ? iplist.toString() : null)
                    + ",settingValues=" + (settingValues != null ? settingValues.toString() : null)
                    + ",supportValues=" + (supportValues != null ? supportValues.toString() : null)
                    + ",relayNumbs=" + relayNumbs
                    + ",hadAddSubRelays=" + hadAddSubRelays
                    + ",serviceRelayNumbs=" + serviceRelayNumbs
                    + ",supportEdge=" + supportEdge
                    +",nowregion" + nowRegion
                    + ",serialNumber=" + serialNumber
                    + "]";
        }
    }

}
