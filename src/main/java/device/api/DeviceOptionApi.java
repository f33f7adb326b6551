/*
 * Builds JSON request bodies of the form {"data": {...}} for device listing, search, add-device
 * authorization, SIM vendor, status and sharing calls, and sends each with requestAsync to the
 * server given by mDns.getSoulServer(). The list and search entry points all go through
 * requestDeviceListPage, which fills in default setting paths and attribute IDs before sending.
 * Its response is reworked on a ThreadManager pool thread. Devices with another product key are
 * dropped. Each remaining device either gets its status set directly or is refreshed through
 * refreshDeviceStatus, which chains getLookupServerAddress, getAccessToken, a relay call,
 * setDeviceOnlineStatus and buildIpInfoList. The finished result is then posted to the main thread
 * through mainHandler.
 */
package device.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.impl.device.Option;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEAddDeviceAuthor;
import com.bradevio.v4.http.api.model.NHECameraStatusResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESimInfoResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.http.api.protocol.device.IOption;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ApiException2;
import http.ResultCallback;

/**
 * 设备选项 API 实现类
 * 负责获取设备列表、添加授权、共享设备等功能
 */
public class DeviceOptionApi extends ApiRequestWrapper implements IOption {

    /** 主线程 Handler，用于回调切换到主线程 */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造函数
     *
     * @param mDns DNS 服务提供者
     */
    public DeviceOptionApi(@NonNull IDns mDns) {
        // mDns is inherited from ApiRequestWrapper and supplies the server address read by every
        // request method here, so it has to be set before any call.
        this.mDns = mDns;
    }

    /**
     * 构建设备列表请求参数并发起请求
     *
     * @param api API 路径
     * @param keywords 搜索关键字
     * @param maxDid 最大设备 ID
     * @param pageSize 页面大小
     * @param configSettingPaths 配置设置路径列表
     * @param supportSettingPaths 支持设置路径列表
     * @param attributeId 属性 ID 列表
     * @param callback 回调函数
     */
    private void requestDeviceListPage(String api, String keywords, Long maxDid, int pageSize, List<String> configSettingPaths, List<String> supportSettingPaths, List<Integer> attributeId, final ResultCallback<NHEDeviceListResult> callback) {
        // Any JSONException below is only logged; since data is attached to jsonObject last, the
        // request then still goes out, with a body of {}.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // A null list is replaced with a fresh copy of the default camera paths. A non-null
            // list is used and extended in place, so the caller's own list gains the two entries
            // below.
            if (configSettingPaths == null) {
                configSettingPaths = new ArrayList<>();
                configSettingPaths.addAll(Option.getCameraConfigSettingPaths());
            }
            // Status and time zone paths are appended on every call without checking whether they
            // are already there, unlike the attribute IDs further down.
            configSettingPaths.add("profile/general/status");
            configSettingPaths.add("profile/general/timeZone");
            JSONArray settingPaths = new JSONArray(configSettingPaths);
            // A null support list falls back to the default support paths, which are used as they
            // are and not extended.
            JSONArray supportPaths = new JSONArray(supportSettingPaths == null ? Option.getCameraSupportSettingPaths() : supportSettingPaths);
            JSONArray attributeIdList;
            // With no attribute list, the request carries exactly the four default IDs, in this
            // order.
            if (attributeId == null) {
                List<Integer> defaultAttributeId = new ArrayList<>();
                defaultAttributeId.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
                defaultAttributeId.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
                defaultAttributeId.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                defaultAttributeId.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
                attributeIdList = new JSONArray(defaultAttributeId);
            } else {
                // A caller's list is extended in place with any of the four defaults it lacks. For
                // example, a list holding only one other ID ends up with five entries, while a
                // list already holding all four is sent unchanged.
                if (!attributeId.contains(SettingAttributeModel.AttributeId_LinkConfig.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_SDBackStrategy.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_Xml2Json.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_DeviceVersion.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
                }
                attributeIdList = new JSONArray(attributeId);
            }
            // maxDid is left out of the body when null, while pageSize is always sent.
            if (maxDid != null) {
                data.put("maxDid", maxDid);
            }
            data.put("pageSize", pageSize);
            // Only the search path carries the keyword, matched ignoring case, so the plain list
            // path ignores keywords; a null keyword makes org.json drop the key.
            if ("/device/list/page/search".equalsIgnoreCase(api)) {
                data.put("searchDeviceName", keywords);
            }
            data.put("settingPaths", settingPaths);
            data.put("supportPaths", supportPaths);
            data.put("attributeIdList", attributeIdList);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback fires once. It gets the reworked result on the main thread, or null when
        // the server result is null, or the error passed through unchanged; the last two are not
        // moved to the main thread by this code.
        requestAsync(mDns.getSoulServer(), api, jsonObject.toString(), 1, new ResultCallback<NHEDeviceListResult>() {
            @Override
            public void onResult(final NHEDeviceListResult result) {
                if (result != null) {
                    // 在线程池中处理设备列表数据
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A new result is built rather than editing the server one. Code and
                            // msg are copied, and when the server sent no data the result still
                            // gets an empty, non-null device list with default minDid and hasMore.
                            NHEDeviceListResult beanResult = new NHEDeviceListResult();
                            beanResult.setCode(result.getCode());
                            beanResult.setMsg(result.getMsg());
                            NHEDeviceListResult.BeanData data1 = new NHEDeviceListResult.BeanData();

                            List<NHEDeviceListResult.DeviceList> deviceLists = new ArrayList<>();
                            if (result.getData() != null) {
                                // minDid and hasMore are copied from the server page as is, so
                                // once other product keys are filtered out a page can hold fewer
                                // devices than the server listed, while hasMore still describes
                                // the server page.
                                data1.setMinDid(result.getData().getMinDid());
                                data1.setHasMore(result.getData().isHasMore());
                                if (result.getData().getDeviceList() != null) {
                                    for (NHEDeviceListResult.DeviceList deviceInfo : result.getData().getDeviceList()) {
                                        // 过滤属于当前产品 Key 的设备
                                        if (VIoTConfigCenter.getInstance().getProductKey().equalsIgnoreCase(deviceInfo.getProductKey())) {
                                            // Each kept device's region is recorded in
                                            // CloudManager under its device ID before its status
                                            // is resolved.
                                            CloudManager.getInstance().putNowRegionMap(deviceInfo.getDeviceId(), deviceInfo.getNowRegion());
                                            // A null status falls through to the relay refresh.
                                            // Only status 2 skips the refresh, and it is mapped
                                            // here the same way setDeviceOnlineStatus maps online
                                            // status 2.
                                            if (deviceInfo.getStatus() != null && deviceInfo.getStatus() == 2) {
                                                // 状态为 2 表示不可用但存活
                                                deviceInfo.setOnlineStatus("unavailable");
                                                deviceInfo.setAliveStatus("available");
                                            } else {
                                                // 调用 Relay 服务刷新设备状态
                                                deviceInfo = refreshDeviceStatus("", deviceInfo);
                                            }
                                            deviceLists.add(deviceInfo);
                                        }
                                    }
                                }
                            }

                            data1.setDeviceList(deviceLists);
                            beanResult.setData(data1);

                            // 切换到主线程回调
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(beanResult);
                                }
                            });
                        }
                    });
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 构建设备 IP 信息列表
     *
     * @param did 设备 ID
     * @param deviceInfo 设备详情信息
     * @return IP 信息列表
     */
    private List<NHEDeviceListResult.IpInfo> buildIpInfoList(String did, NHEDeviceInfo deviceInfo) {
        // Returns null, not an empty list, when the info, its data or its online list is missing;
        // refreshDeviceStatus stores that null as the device's IP list.
        if (deviceInfo == null || deviceInfo.getData() == null || deviceInfo.getData().getOnlineList() == null) {
            return null;
        }

        List<NHEDeviceListResult.IpInfo> ipInfoList = new ArrayList<>();
        for (NHEDeviceInfo.OnlineList onlineInfo : deviceInfo.getData().getOnlineList()) {
            // Null entries are skipped, so an online list holding only nulls yields an empty list.
            if (onlineInfo == null) {
                continue;
            }

            NHEDeviceListResult.IpInfo ipInfo = new NHEDeviceListResult.IpInfo();
            ipInfo.setDeviceid(did);
            ipInfo.setRelayhost(onlineInfo.getRelayIp());
            // The download port is turned into text with String.valueOf, and the device ID is
            // repeated on every entry.
            ipInfo.setRelayport(String.valueOf(onlineInfo.getDownloadPort()));
            ipInfo.setPublicIpV6(onlineInfo.getRelayIpv6());
            ipInfo.setChannelname(onlineInfo.getChannelName());
            ipInfoList.add(ipInfo);
        }

        return ipInfoList;
    }

    /**
     * 刷新设备状态（调用 Relay 服务获取最新状态）
     *
     * @param uid 用户 ID
     * @param deviceInfo 设备信息
     * @return 刷新后的设备信息
     */
    private NHEDeviceListResult.DeviceList refreshDeviceStatus(String uid, NHEDeviceListResult.DeviceList deviceInfo) {
        // Each step below returns its result directly, so callers run this on a worker thread, as
        // requestDeviceListPage does.
        IRelay iRelay = CLInvocationHandler.getRelay();

        // 获取 Lookup 服务器地址
        String lookupServer = getLookupServerAddress(iRelay, deviceInfo.getNowRegion());

        // 获取 Token（优先使用共享 Token）
        String token = getAccessToken(uid, deviceInfo.getDeviceId());

        // 调用 Relay 服务获取设备扩展信息
        NHEDeviceInfo deviceExtraInfo = iRelay.getDeviceExtraInfo(lookupServer, token, deviceInfo.getDeviceId());

        // If the relay returns nothing or no data, the device keeps its current status, extra
        // message and IP list.
        if (deviceExtraInfo != null && deviceExtraInfo.getData() != null) {
            // 根据在线状态设置设备状态
            setDeviceOnlineStatus(deviceInfo, deviceExtraInfo);

            // 设置额外消息
            if (deviceExtraInfo.getData().getExtraMsg() != null && !deviceExtraInfo.getData().getExtraMsg().isJsonNull()) {
                deviceInfo.setExtraMsg(deviceExtraInfo.getData().getExtraMsg().getAsJsonObject());
            }

            // 构建 IP 信息列表
            deviceInfo.setIplist(buildIpInfoList(deviceInfo.getDeviceId(), deviceExtraInfo));
        }

        return deviceInfo;
    }

    /**
     * 获取 Lookup 服务器地址
     *
     * @param iRelay Relay 服务
     * @param nowRegion 当前区域
     * @return Lookup 服务器地址
     */
    private String getLookupServerAddress(IRelay iRelay, String nowRegion) {
        String lookupServer = "";
        // Any exception from the cached lookup chain, such as a null link along the way, is
        // swallowed and treated as a miss.
        try {
            lookupServer = RegionManager.getInstance().getRegionInfo(nowRegion).getServerAddresses().getLookupServer();
        } catch (Exception e) {
            // 忽略异常，使用空字符串
        }

        // 如果获取失败，尝试重新获取区域信息
        if (TextUtils.isEmpty(lookupServer)) {
            RegionDescResult result = iRelay.getRegionInfo();
            if (result != null && result.getCode() == 200) {
                RegionDescResult.BeanData regionData = result.getData();
                // With code 200 but no data, the stored list is left as it was and the retry runs
                // against the same cache.
                if (regionData != null) {
                    RegionManager.getInstance().setRegionInfoList(regionData.getRegionInfoList());
                }
                lookupServer = "";
                try {
                    lookupServer = RegionManager.getInstance().getRegionInfo(nowRegion).getServerAddresses().getLookupServer();
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }

        return lookupServer;
    }

    /**
     * 获取访问 Token
     *
     * @param uid 用户 ID
     * @param did 设备 ID
     * @return Token
     */
    private String getAccessToken(String uid, String did) {
        // Example: uid "" returns the user token. A non-empty uid with a stored shared token
        // returns the shared token, and with none falls back to the user token.
        String token = VIoTUserInfoCenter.getInstance().getToken();
        if (!TextUtils.isEmpty(uid)) {
            String sharedToken = SharedTokenManager.getSharedToken(did, uid, "", false);
            if (!TextUtils.isEmpty(sharedToken)) {
                token = sharedToken;
            }
        }
        return token;
    }

    /**
     * 设置设备在线状态
     *
     * @param deviceInfo 设备信息
     * @param deviceExtraInfo 设备扩展信息
     */
    private void setDeviceOnlineStatus(NHEDeviceListResult.DeviceList deviceInfo, NHEDeviceInfo deviceExtraInfo) {
        // Mapping: 0 and 3 set unavailable, 1 sets available, and 2 sets unavailable with alive
        // status available. Any other value leaves the device unchanged, and alive status is
        // touched only for 2.
        if (deviceExtraInfo.getData().getOnlineStatus() == 0) {
            deviceInfo.setOnlineStatus("unavailable");
        } else if (deviceExtraInfo.getData().getOnlineStatus() == 1) {
            deviceInfo.setOnlineStatus("available");
        } else if (deviceExtraInfo.getData().getOnlineStatus() == 2) {
            deviceInfo.setOnlineStatus("unavailable");
            deviceInfo.setAliveStatus("available");
        } else if (deviceExtraInfo.getData().getOnlineStatus() == 3) {
            deviceInfo.setOnlineStatus("unavailable");
        }
    }

    /**
     * 查询 4G SIM 卡供应商信息
     *
     * @param iccid SIM 卡 ICCID
     * @param callback 回调函数
     */
    @Override
    public void get4gSimVendorInfo(String iccid, ResultCallback<NHESimInfoResult> callback) {
        // Sends the ICCID as the only field and hands the server result to callback, without the
        // reworking done for device lists.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("iccid", iccid);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/cmm/simMg/vendor/info", jsonObject.toString(), 1, callback);
    }

    /**
     * 获取添加设备授权
     *
     * @param language 语言
     * @param bundleId 包名
     * @param sourceType 来源类型
     * @param branchTag 分支标签
     * @param callback 回调函数
     */
    @Override
    public void getAddDeviceAuthorization(String language, String bundleId, int sourceType, String branchTag, ResultCallback<NHEAddDeviceAuthor> callback) {
        // A null language, bundleId or branchTag is dropped from the body by org.json rather than
        // sent as JSON null, while sourceType is always present.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("language", language);
            data.put("bundleId", bundleId);
            data.put("sourceType", sourceType);
            data.put("branchTag", branchTag);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/client/device/bind/authorization", jsonObject.toString(), 1, callback);
    }

    /**
     * 获取设备列表（分页）
     *
     * @param maxDid 最大设备 ID
     * @param pageSize 页面大小
     * @param configSettingPaths 配置设置路径列表
     * @param supportSettingPaths 支持设置路径列表
     * @param attributeId 属性 ID 列表
     * @param callback 回调函数
     */
    @Override
    public void getDeviceListPage(Long maxDid, int pageSize, List<String> configSettingPaths, List<String> supportSettingPaths, List<Integer> attributeId, ResultCallback<NHEDeviceListResult> callback) {
        // Uses the plain list path, so the empty keyword is never put in the body.
        requestDeviceListPage("/device/list/page", "", maxDid, pageSize, configSettingPaths, supportSettingPaths, attributeId, callback);
    }

    /**
     * 获取设备列表（分页）- 简化版本
     *
     * @param maxDid 最大设备 ID
     * @param pageSize 页面大小
     * @param callback 回调函数
     */
    @Override
    public void getDeviceListPage(Long maxDid, int pageSize, ResultCallback<NHEDeviceListResult> callback) {
        // The default lists are passed directly, so the config list returned by Option gets the
        // status and time zone paths appended in place, and the null attribute list selects the
        // four default IDs.
        getDeviceListPage(maxDid, pageSize, Option.getCameraConfigSettingPaths(), Option.getCameraSupportSettingPaths(), null, callback);
    }

    /**
     * 查询摄像头最后状态更新时间
     *
     * @param did 设备 ID
     * @param callback 回调函数
     */
    @Override
    public void queryCameraLastStatusUpdateTime(String did, ResultCallback<NHECameraStatusResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // The device ID is the only field sent, and the server result goes to callback as is.
            data.put("deviceId", did);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/client/device/status/latest", jsonObject.toString(), 1, callback);
    }

    /**
     * 查询设备共享列表
     *
     * @param shareTypeList 共享类型列表
     * @param deviceList 设备 ID 列表
     * @param callback 回调函数
     */
    @Override
    public void queryDeviceSharedList(List<String> shareTypeList, List<String> deviceList, ResultCallback<NHEShareTypeListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray type = new JSONArray();
        JSONArray devices = new JSONArray();
        try {
            // Null lists become empty arrays, so shareTypes and deviceList are always present in
            // the body.
            if (shareTypeList != null) {
                for (String st : shareTypeList) {
                    type.put(st);
                }
            }
            data.put("shareTypes", type);

            if (deviceList != null) {
                for (String d : deviceList) {
                    devices.put(d);
                }
            }
            data.put("deviceList", devices);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSoulServer(), "/device/share/type/list", jsonObject.toString(), 1, callback);
    }

    /**
     * 搜索设备列表（分页）
     *
     * @param keywords 搜索关键字
     * @param maxDid 最大设备 ID
     * @param pageSize 页面大小
     * @param configSettingPaths 配置设置路径列表
     * @param supportSettingPaths 支持设置路径列表
     * @param attributeId 属性 ID 列表
     * @param callback 回调函数
     */
    @Override
    public void searchDeviceListPage(String keywords, Long maxDid, int pageSize, List<String> configSettingPaths, List<String> supportSettingPaths, List<Integer> attributeId, ResultCallback<NHEDeviceListResult> callback) {
        // The search path makes requestDeviceListPage add keywords to the body as
        // searchDeviceName.
        requestDeviceListPage("/device/list/page/search", keywords, maxDid, pageSize, configSettingPaths, supportSettingPaths, attributeId, callback);
    }

    /**
     * 搜索设备列表（分页）- 简化版本
     *
     * @param keywords 搜索关键字
     * @param maxDid 最大设备 ID
     * @param pageSize 页面大小
     * @param callback 回调函数
     */
    @Override
    public void searchDeviceListPage(String keywords, Long maxDid, int pageSize, ResultCallback<NHEDeviceListResult> callback) {
        // Same defaults as the short getDeviceListPage overload, but sent on the search path.
        searchDeviceListPage(keywords, maxDid, pageSize, Option.getCameraConfigSettingPaths(), Option.getCameraSupportSettingPaths(), null, callback);
    }

    /**
     * 批量共享设备
     *
     * @param shareDeviceParamsList 共享设备参数列表
     * @param callback 回调函数
     */
    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> shareDeviceParamsList, ResultCallback<NHEShareListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray arrayShare = new JSONArray();
        try {
            // A null list sends an empty shareInfos array; otherwise each params entry becomes one
            // object, in list order.
            if (shareDeviceParamsList != null) {
                for (VIoTShareDeviceParams info : shareDeviceParamsList) {
                    JSONObject jsonShare = new JSONObject();
                    jsonShare.put("deviceId", info.getDeviceId());
                    jsonShare.put("shareType", info.getShareType());
                    jsonShare.put("toUserMobile", info.getToUserMobile());
                    jsonShare.put("branchId", info.getBranchId());
                    jsonShare.put("nickname", info.getNickname());

                    // -1 means no sender UID, so that key is left out; an empty sender mobile,
                    // longitude or latitude is left out too.
                    if (info.getFromUid() != -1) {
                        jsonShare.put("fromUid", info.getFromUid());
                    }
                    if (!TextUtils.isEmpty(info.getFromMobile())) {
                        jsonShare.put("fromMobile", info.getFromMobile());
                    }
                    if (!TextUtils.isEmpty(info.getLongitude())) {
                        jsonShare.put("longitude", info.getLongitude());
                    }
                    if (!TextUtils.isEmpty(info.getLatitude())) {
                        jsonShare.put("latitude", info.getLatitude());
                    }

                    // permission is always sent, as {} when the params carry none. Only privView
                    // goes inside it, while allowPtz and alarmPush are placed on the share entry
                    // itself when non-empty.
                    JSONObject jsonPermission = new JSONObject();
                    if (info.getPermission() != null) {
                        jsonPermission.put("privView", info.getPermission().getPrivView());
                        if (!TextUtils.isEmpty(info.getPermission().getAllowPtz())) {
                            jsonShare.put("allowPtz", info.getPermission().getAllowPtz());
                        }
                        if (!TextUtils.isEmpty(info.getPermission().getAlarmPush())) {
                            jsonShare.put("alarmPush", info.getPermission().getAlarmPush());
                        }
                    }
                    jsonShare.put("permission", jsonPermission);
                    arrayShare.put(jsonShare);
                }
            }
            // A JSONException on any entry stops before this point, so the whole body is sent as
            // {} rather than with the entries built so far.
            data.put("shareInfos", arrayShare);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/device/share/batch", jsonObject.toString(), 1, callback);
    }
}
