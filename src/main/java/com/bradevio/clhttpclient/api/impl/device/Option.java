/*
 * Sends device and sharing requests for the SDK and reshapes the device-list reply before handing
 * it to callers. Most methods start from a token-bearing JSON body from getCommonParams, add their
 * own fields, and in several cases sign the text built so far. They then send it through the
 * inherited helpers to the purchase server or the cloud server supplied by the DNS object given at
 * construction. For the device list, the default setting and support paths are resolved and turned
 * into numeric setting codes through the static xmlToCanary map. The reply is then filtered and
 * enriched before being converted to the callback's result type. getDeviceListSync wraps the
 * asynchronous list call behind a latch.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import com.bradevio.clhttpclient.api.protocol.device.IOption;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<pre>
 * opensdk 设备相关服务接口实现
 *</pre>
 */
public class Option extends BaseRequestWrapper implements IOption {
    private static final String TAG = "Option";
    /**
     * These paths are appended to a server base chosen per call: the purchase server for every
     * device and share endpoint, and the cloud server for the two shareId-to-token paths declared
     * after them.
     */
    private static final String URL_GET_DEVICELIST = "/lecam/service/device/deviceListApp";//获取设备列表
    private static final String URL_SHAREDEVICE = "/lecam/service/device/devicePrivateShare";//分享设备
    private static final String URL_GET_PRIVATE_SHARELIST = "/lecam/service/device/getPrivateShareList";//获取分享列表
    private static final String URL_CANCEL_SHAREDEVICE = "/lecam/service/device/deviceShareCancel";//取消分享
    private static final String URL_DEVICE_ONLINE_STATUS = "/lecam/sig/device/sub/onlineStatus";//获取子设备在线状态
    private static final String URL_UNREGISTER_DEVICE = "/lecam/service/device/deviceUnregist";//注销设备
    private static final String URL_ALLOW_SHARE = "/lecam/sigV2/device/share/allow";//询问设备是否允许被分享
    private static final String URL_SHARE_STATUS = "/lecam/openapiSig/device/share/status/update";//修改分享设备的设置
    private static final String URL_SHAREDEVICE_BY_BATCH = "/lecam/openapiSig/device/privateShareBatch";//批量分享设备
    private static final String URL_CANCEL_SHARE_BATCH = "/lecam/sigV2/device/shareCancelBatch";//取消设备的分享
    private final String URL_CLOUD_SHAREID_TO_TOKEN = "/oauth/sharIdToToken";//获取shareId对应的token
    private final String URL_CLOUD_SHAREID_TO_TOKEN_BATCH = "/oauth/batch/shareIdToToken";//批量获取shareId对应的token

    /**
     * Maps an xml setting path to the numeric attribute id sent in settingCodes; it is read only
     * by suppleSettingCode and cannot be changed after the static block runs.
     */
    private static final Map<String, Integer> xmlToCanary;

    /**
     * 构造方法
     *
     * @param mDns 请求DNS
     */
    public Option(@NonNull IDns mDns) {
        // The DNS object supplies the purchase and cloud server bases used by every request this
        // class sends.
        this.mDns = mDns;
    }

    static {
        //新增xml2Json接口的映射code，需要添加在此处
        Map<String, Integer> map = new HashMap<>();
        // Lookups against this map are exact, case-sensitive string matches, so
        // "profile/general/timeZone" yields the TimeZone id, while a path absent here, such as
        // "profile/general/imageType", contributes no code.
        map.put("profile/general/timeZone", SettingAttributeModel.AttributeId_TimeZone.getId());
        map.put("profile/general/wifiNetWork", SettingAttributeModel.AttributeId_WifiNetwork.getId());
        map.put("profile/general/volumeMute", SettingAttributeModel.AttributeId_VolumeMute.getId());
        map.put("profile/general/motionDetection", SettingAttributeModel.AttributeId_MotionDetection.getId());
        map.put("profile/general/motionSensitivity", SettingAttributeModel.AttributeId_MotionSensitivity.getId());
        map.put("profile/general/soundDetection", SettingAttributeModel.AttributeId_SoundDetection.getId());
        map.put("profile/general/soundSensitivity", SettingAttributeModel.AttributeId_SoundSensitivity.getId());
        map.put("profile/general/peopleDetection", SettingAttributeModel.AttributeId_PeopleDetection.getId());
        map.put("profile/general/peopleDetectionNotify", SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId());
        map.put("profile/general/HDVideo", SettingAttributeModel.AttributeId_HDVideo.getId());
        map.put("profile/general/PIRSensitivity", SettingAttributeModel.AttributeId_PIRSensitivity.getId());
        map.put("profile/general/nightVision", SettingAttributeModel.AttributeId_NightVision.getId());
        map.put("profile/general/PIRStatus", SettingAttributeModel.AttributeId_PIRStatus.getId());
        map.put("profile/general/statusLight", SettingAttributeModel.AttributeId_StatusLight.getId());
        map.put("profile/general/sdCard", SettingAttributeModel.AttributeId_SDCard.getId());
        map.put("profile/general/motionTrack", SettingAttributeModel.AttributeId_MotionTrack.getId());
        map.put("profile/general/motionTrackBackTime", SettingAttributeModel.AttributeId_MotionTrackBackTime.getId());
        map.put("profile/general/antiFlicker", SettingAttributeModel.AttributeId_AntiFlicker.getId());
        map.put("profile/general/cameraImageRotate", SettingAttributeModel.AttributeId_CameraImageRotate.getId());
        map.put("profile/general/status", SettingAttributeModel.AttributeId_Status.getId());
        map.put("profile/general/scheduleTurnOff", SettingAttributeModel.AttributeId_ScheduleTurnOff.getId());
        map.put("profile/general/motionRegions", SettingAttributeModel.AttributeId_MotionRegions.getId());
        map.put("profile/general/title", SettingAttributeModel.AttributeId_Title.getId());
        map.put("profile/alerts/scheduleNotSendAlerts", SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId());
        map.put("profile/general/faceActivityRecognition", SettingAttributeModel.AttributeId_FaceActivityRecognition.getId());
        map.put("profile/general/viewTimeline", SettingAttributeModel.AttributeId_ViewTimeline.getId());
        map.put("profile/general/cruisePoint", SettingAttributeModel.AttributeId_CruisePoint.getId());
        map.put("profile/general/fullDuplexTalk", SettingAttributeModel.AttributeId_CruisePoint.getId());
        map.put("profile/general/description", SettingAttributeModel.AttributeId_VideoDescription.getId());
        map.put("profile/general/model", SettingAttributeModel.AttributeId_Model.getId());
        map.put("profile/general/deviceType", SettingAttributeModel.AttributeId_DeviceType.getId());
        map.put("profile/general/acoustoOptic", SettingAttributeModel.AttributeId_AcoustoOptic.getId());
        map.put("profile/general/timeOSD", SettingAttributeModel.AttributeId_TimeWatermark.getId());
        map.put("profile/general/resolution", SettingAttributeModel.AttributeId_Resolution.getId());
        map.put("profile/general/autoCruise", SettingAttributeModel.AttributeId_AutoCruise.getId());
        map.put("profile/general/deviceAngle", SettingAttributeModel.AttributeId_DeviceAngle.getId());
        map.put("profile/general/acoustoOpticAlarmDur", SettingAttributeModel.AttributeId_AcoustoOpticAlarmDur.getId());
        map.put("profile/general/videoAdjust", SettingAttributeModel.AttributeId_VideoAdjust.getId());
        map.put("profile/general/cruiseMode", SettingAttributeModel.AttributeId_CruiseMode.getId());
        map.put("profile/general/directStorage", SettingAttributeModel.AttributeId_DirectStorage.getId());
        // Wrapping the map makes it read-only, so the static table is fixed once the class is
        // loaded.
        xmlToCanary = Collections.unmodifiableMap(map);
    }

    /**
     * 获取固定的xml路径
     *
     * @return 返回一个String类型的集合
     */
    public static List<String> getCameraConfigSettingPaths() {
        // Builds a fresh mutable list on each call, so callers may change their copy; the order
        // here becomes the order of the settingPaths JSON array in the request.
        ArrayList<String> settingPathsList = new ArrayList<>();
        settingPathsList.add("profile/general/description"); //摄像机别名
        settingPathsList.add("profile/general/deviceType");  //摄像机类型
        settingPathsList.add("profile/general/viewTimeline");
        settingPathsList.add("profile/general/sdCardRecordDuration");
        settingPathsList.add("profile/general/model");
        settingPathsList.add("profile/general/imageType");
        settingPathsList.add("profile/general/opticalZoom");
        settingPathsList.add("profile/general/light");
        settingPathsList.add("profile/general/acoustoOptic");
        settingPathsList.add("profile/general/lightFeature");
        settingPathsList.add("profile/general/acoustoOpticFeature");
        settingPathsList.add("profile/general/timeOSD"); // 添加时间戳水印

       settingPathsList.add("profile/general/lightIntensity");//补光灯
        settingPathsList.add("profile/general/resolution");//分辨率
        settingPathsList.add("profile/general/autoCruise");//自动巡航
        settingPathsList.add("profile/general/deviceAngle");
        settingPathsList.add("profile/general/motionTrack");//智能追踪
        settingPathsList.add("profile/general/cameraFocus");//聚焦
        settingPathsList.add("profile/general/zoomRatio");//变焦
        settingPathsList.add("profile/general/acoustoOpticAlarmDur");
        settingPathsList.add("profile/general/acoustoOpticAlarmFeature"); //声光报警
        settingPathsList.add("profile/general/videoAdjust");//色彩调节：开关
        settingPathsList.add("profile/general/videoAdjustData");//色彩调节：值
        settingPathsList.add("profile/general/cruiseMode");//巡航模式
        settingPathsList.add("profile/general/directStorage");//是否直接存储录像
        settingPathsList.add("profile/general/localPlaybackMode");//本地视频服务回放模式
        settingPathsList.add("profile/general/cruiseInterval");//定时录制的间隔时间
        settingPathsList.add("profile/general/PtzPreset");//预设位
        settingPathsList.add("profile/general/HDVideo");//高清视频
        settingPathsList.add("profile/general/nightVision");//夜视
        settingPathsList.add("profile/general/faceActivityRecognition");

        //摄像机时区
        settingPathsList.add("profile/general/timeZone");
        return settingPathsList;
    }

    /**
     * 获取摄像机支持配置
     *
     * @return 返回一个String类型的集合
     */
    public static List<String> getCameraSupportSettingPaths() {
        // Several entries, such as timeOSD and nightVision, also appear in the config list;
        // suppleSettingCode checks contains before adding, so a shared path still yields its code
        // only once.
        ArrayList<String> supportPathsList = new ArrayList<>();
        supportPathsList.add("profile/general/sdCard"); //sd卡
        supportPathsList.add("profile/general/webSocket");
        supportPathsList.add("profile/general/fullDuplexTalk");
        supportPathsList.add("profile/general/liveCtrl");
        supportPathsList.add("profile/general/viewTimeline");
        supportPathsList.add("profile/general/sdCardRecordDuration");
        supportPathsList.add("profile/general/wifiNetWork"); //wifi信息
        supportPathsList.add("profile/general/opticalZoom");
        supportPathsList.add("profile/general/light");
        supportPathsList.add("profile/general/acoustoOptic");
        supportPathsList.add("profile/general/localRecording");
        supportPathsList.add("profile/general/autoTracking");
        supportPathsList.add("profile/general/timeOSD");

        supportPathsList.add("profile/general/lightIntensity");//补光灯强度
        supportPathsList.add("profile/general/motionDetection");//移动侦测
        supportPathsList.add("profile/general/soundDetection");//声音侦测
        supportPathsList.add("profile/general/faceDetection");//人脸侦测
        supportPathsList.add("profile/general/peopleDetection");//人物侦测
        supportPathsList.add("profile/general/ptzPano");//全景巡航
        supportPathsList.add("profile/general/autoCruise");//自动巡航
        supportPathsList.add("profile/general/cameraFocus");//聚焦
        supportPathsList.add("profile/general/sdcardFeature");//SD卡
        supportPathsList.add("profile/general/motionTrack");//智能追踪
        supportPathsList.add("profile/general/localPlaybackMode");//本地视频服务回放模式
        supportPathsList.add("profile/general/acoustoOpticAlarmDur");//声光报警时长
        supportPathsList.add("profile/general/acoustoOpticAlarmFeature");//声光报警
        supportPathsList.add("profile/general/videoAdjust");//色彩调节
        supportPathsList.add("profile/general/cruiseMode");//巡航模式
        supportPathsList.add("profile/general/directStorage");//是否直接存储录像
        supportPathsList.add("profile/general/cruiseInterval");//定时录制的间隔时间
        supportPathsList.add("profile/general/PtzPreset");//预设位
        supportPathsList.add("profile/general/newp2p");//NewP2P
        supportPathsList.add("profile/general/g4NetWork");//支持4G
        supportPathsList.add("profile/general/nightVision");//夜视

        supportPathsList.add("profile/general/motionSensitivity");
        supportPathsList.add("profile/general/soundSensitivity");
        supportPathsList.add("profile/general/PIRSensitivity");
        supportPathsList.add("profile/general/HDVideo");
        supportPathsList.add("profile/general/PIRStatus");
        supportPathsList.add("profile/general/statusLight");
        supportPathsList.add("profile/general/motionTrackBackTime");
        supportPathsList.add("profile/general/cameraImageRotate");
        supportPathsList.add("profile/general/status");
        supportPathsList.add("profile/general/scheduleTurnOff");
        supportPathsList.add("profile/general/motionRegions");

        supportPathsList.add("profile/general/notificationInterval");                 //通知间隔
        supportPathsList.add("profile/general/volumeMute");//喇叭静音
        supportPathsList.add("profile/general/antiFlicker");//抗频闪率
        //摄像机时区
        supportPathsList.add("profile/general/timeZone");
        return supportPathsList;
    }

    /**
     * 获取免返回参数列表
     *
     * @return 返回一个String类型的集合
     */
    public static List<String> getWithoutReturnParams() {
        // Returns a new single-element list on each call.
        List<String> withoutReturnParamsList = new ArrayList<>();
        withoutReturnParamsList.add("onlineStatus");
        return withoutReturnParamsList;
    }

    /**
     * 补充设置的codes
     *
     * @param codes        传递的codes值
     * @param settingPaths 配置的xml路径
     * @param supportPaths 支持的xml路径
     * @return 返回int类型的集合
     */
    private List<Integer> suppleSettingCode(List<Integer> codes, List<String> settingPaths, List<String> supportPaths) {
        // A null list is replaced by a new one; otherwise the caller's own list is changed in
        // place and returned, so it must accept add, or an UnsupportedOperationException escapes
        // the JSONException handler in getDeviceList.
        if (codes == null) {
            codes = new ArrayList<>();
        }

        //添加连接配置相关的本地属性
        if (!codes.contains(SettingAttributeModel.AttributeId_LinkConfig.getId())) {
            codes.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
        }
        //添加SD卡录制/离线策略
        if (!codes.contains(SettingAttributeModel.AttributeId_SDBackStrategy.getId())) {
            codes.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
        }
        //添加xml2Json接口返回字段
        if (!codes.contains(SettingAttributeModel.AttributeId_Xml2Json.getId())) {
            codes.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
        }
        //添加设备版本号
        if (!codes.contains(SettingAttributeModel.AttributeId_DeviceVersion.getId())) {
            codes.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
        }
        //添加音量大小
        if (!codes.contains(SettingAttributeModel.AttributeId_VoiceGain.getId())) {
            codes.add(SettingAttributeModel.AttributeId_VoiceGain.getId());
        }
        //添加噪声消除
        if (!codes.contains(SettingAttributeModel.AttributeId_NoiseReduction.getId())) {
            codes.add(SettingAttributeModel.AttributeId_NoiseReduction.getId());
        }
        //遍历配置的xml路径，补充对应的code
        for (String settingPath : settingPaths) {
            Integer code = xmlToCanary.get(settingPath);
            if (code != null && !codes.contains(code)) {
                codes.add(code);
            }
        }
        // Support paths add only codes not already present from the caller, the fixed six or the
        // setting paths.
        for (String supportPath : supportPaths) {
            Integer code = xmlToCanary.get(supportPath);
            if (code != null && !codes.contains(code)) {
                codes.add(code);
            }
        }

        return codes;
    }

    /**
     * 设置公用参数 token
     *
     * @return 返回一个json串
     */
    private JSONObject getCommonParams() {
        // The token is read from user info at call time, so a body built after the token changes
        // carries the new value.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure only a log line is written, and the body is returned without the token.
            CLLog.i(TAG, "getCommonParams error");
        }

        return requestParams;
    }

    /**
     * 查询设备的在线状态、扩展信息与ip列表，写入设备json
     *
     * @param deviceJson 设备json
     * @param region     设备所在区域
     * @param shareId    分享id，非空时使用分享token
     * @param deviceId   设备id
     */
    private void getDeviceInfo(JSONObject deviceJson, String region, String shareId, String deviceId) {
        IRelay relay = CLInvocationHandler.getRelay();
        String lookupServer = "";
        try {
            lookupServer = RegionManager.getInstance().getRegionInfo(region).getServerAddresses().getLookupServer();
        } catch (Exception e) {
            //区域信息缺失时保持为空
        }
        if (TextUtils.isEmpty(lookupServer)) {
            //刷新区域信息后重新获取
            RegionDescResult regionInfo = relay.getRegionInfo();
            if (regionInfo != null && regionInfo.getCode() == 200) {
                RegionDescResult.BeanData data = regionInfo.getData();
                if (data != null) {
                    RegionManager.getInstance().setRegionInfoList(data.getRegionInfoList());
                }
                lookupServer = "";
                try {
                    lookupServer = RegionManager.getInstance().getRegionInfo(region).getServerAddresses().getLookupServer();
                } catch (Exception e) {
                    //区域信息缺失时保持为空
                }
            }
        }
        String token = VIoTUserInfoCenter.getInstance().getToken();
        if (!TextUtils.isEmpty(shareId)) {
            String sharedToken = SharedTokenManager.getSharedToken(deviceId, shareId, "", false);
            if (!TextUtils.isEmpty(sharedToken)) {
                token = sharedToken;
            }
        }
        NHEDeviceInfo deviceExtraInfo = relay.getDeviceExtraInfo(lookupServer, token, deviceId);
        if (deviceExtraInfo != null && deviceExtraInfo.getData() != null) {
            try {
                if (deviceExtraInfo.getData().getOnlineStatus() != 0) {
                    if (deviceExtraInfo.getData().getOnlineStatus() == 1) {
                        deviceJson.put("onlineStatus", "available");
                    } else if (deviceExtraInfo.getData().getOnlineStatus() == 2) {
                        deviceJson.put("onlineStatus", "unavailable");
                        deviceJson.put("aliveStatus", "available");
                    } else if (deviceExtraInfo.getData().getOnlineStatus() == 3) {
                        deviceJson.put("onlineStatus", "unavailable");
                    }
                } else {
                    deviceJson.put("onlineStatus", "unavailable");
                }
                if (deviceExtraInfo.getData().getExtraMsg() != null
                        && !deviceExtraInfo.getData().getExtraMsg().isJsonNull()) {
                    deviceJson.put("extraMsg", new JSONObject(new Gson().toJson(deviceExtraInfo.getData().getExtraMsg())));
                }
                JSONArray ipList = GetDeviceListResult.parse(deviceId, deviceExtraInfo);
                if (ipList != null) {
                    deviceJson.put("iplist", ipList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int cancelType, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();
        try {
            requestParams.put("deviceid", deviceId);
            // A null shareId is sent as an empty string rather than omitted.
            requestParams.put("shareid", shareId == null ? "" : shareId);
            requestParams.put("canceltype", cancelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The region cache for this device and the shared map are cleared before the request is
        // sent, whatever the server later answers.
        CloudManager.getInstance().clearRegionCache(deviceId);
        SharedManager.clearSharedMap();
        performWithEncryptText(mDns.getPurchaseServer(), URL_CANCEL_SHAREDEVICE, requestParams.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceIds, String shareInfos, String invokeService, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();

        try {
            requestParams.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            requestParams.put("deviceId", deviceIds);
            requestParams.put("shareInfos", shareInfos);
            requestParams.put("invokeService",invokeService);
            // The signature covers the JSON text of every field put so far, so it must stay the
            // last put; a field added after it would be sent but not covered by the signature.
            requestParams.put("signature", signatureWithMD5(requestParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "cancelDeviceShareByBatch error", e);
        }
        requestAsync(mDns.getPurchaseServer(), URL_CANCEL_SHARE_BATCH, requestParams.toString(), callback);
    }

    @Override
    public void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback) {
        JSONObject requestParams = getCommonParams();

        try {
            requestParams.put("deviceId", deviceId);
            requestParams.put("shareTypes", shareTypes);
            requestParams.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            // The signature is computed over token, deviceId, shareTypes and accessKey as already
            // placed, and is added last for that reason.
            requestParams.put("signature", signatureWithMD5(requestParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), URL_ALLOW_SHARE, requestParams.toString(), callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {
        // Passes the default support and config paths, no device id and null codes, so
        // suppleSettingCode builds the code list from scratch.
        getDeviceList(getCameraSupportSettingPaths(), getCameraConfigSettingPaths(), null, null, callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String did, CLCallback<T> callback) {
        // Same defaults as the no-argument overload, but the request is limited to the given
        // device id.
        getDeviceList(getCameraSupportSettingPaths(), getCameraConfigSettingPaths(), did, null, callback);
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {
        // The token from the common parameters is overwritten below by accessToken.
        final JSONObject requestParams = getCommonParams();
        /*xml指令配置*/
        if (settingPaths == null) {
            // Only null lists fall back to the defaults; an empty list is kept and sent as an
            // empty array.
            settingPaths = getCameraConfigSettingPaths();
        }
        if (supportPaths == null) {
            supportPaths = getCameraSupportSettingPaths();
        }
        /*免返回指令*/
        List<String> withoutReturnParams = getWithoutReturnParams();
        JSONArray jsonSettingPaths = new JSONArray(settingPaths);
        JSONArray jsonSupportPaths = new JSONArray(supportPaths);
        JSONArray withoutReturnPaths = new JSONArray(withoutReturnParams);
        try {
            requestParams.put("token", accessToken);
            requestParams.put("useremail", VIoTUserInfoCenter.getInstance().getAccount());
            requestParams.put("oemcode", VIoTConfigCenter.getInstance().getProductKey());
            // "did" is always sent empty; the requested device id goes under "deviceid", and only
            // when it is non-empty.
            requestParams.put("did", "");

            if (!TextUtils.isEmpty(did)) {
                requestParams.put("deviceid", did);
            }
            requestParams.put("settingPaths", jsonSettingPaths);
            requestParams.put("supportPaths", jsonSupportPaths);
            // Codes are derived after both path lists are resolved, so default paths also feed the
            // code mapping.
            List<Integer> settingCodes = suppleSettingCode(code, settingPaths, supportPaths);
            requestParams.put("settingCodes", new JSONArray(settingCodes));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is edited as JSON before conversion, so the caller receives a filtered list
        // rather than the raw result.
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_DEVICELIST, requestParams.toString(), false, new CLCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                // The result object is serialized back to text with GsonUtils and parsed into a
                // JSONObject so its device list can be changed in place.
                String s = GsonUtils.toJson(result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);

                    JSONArray deviceList = jsonObject.optJSONArray("devicelist");
                    String settingExtends = jsonObject.optString("settingExtends");
                    // When devicelist is missing or empty, the reply passes through unchanged.
                    if (deviceList != null && deviceList.length() > 0) {
                        JSONArray reserve = new JSONArray();
                        for (int i = 0; i < deviceList.length(); i++) {
                            JSONObject jsonObjectDevice = (JSONObject) deviceList.get(i);
                            String nowRegion = jsonObjectDevice.optString("nowRegion");
                            String deviceId = jsonObjectDevice.optString("deviceid");
                            String shareId = jsonObjectDevice.optString("shareid");
                            // The region map is updated for every returned device, including ones
                            // later dropped by the product-key filter.
                            CloudManager.getInstance().putNowRegionMap(deviceId, nowRegion);

                            /*获取设备在线状态*/
                            JSONArray sysAgentParams = jsonObjectDevice.optJSONArray("sysAgentParams");
                            if (sysAgentParams != null) {
                                for (int j = 0; j < sysAgentParams.length(); j++) {
                                    Object param = sysAgentParams.get(j);
                                    if (param instanceof String && "onlineStatus".equalsIgnoreCase((String) param)) {
                                        //在线状态参数此处不做处理
                                    }
                                }
                            }

                            // The shared settingExtends text is parsed again for each device. An
                            // entry is attached only when its id equals this device's deviceid
                            // ignoring case and its attributeList is non-empty. For example, entry
                            // id "ABC" matches device "abc"; if several entries match, the last
                            // one wins. It is stored as a string, not a nested object.
                            if (!TextUtils.isEmpty(settingExtends)) {
                                JSONArray array = new JSONArray(settingExtends);
                                if (array != null && array.length() > 0) {
                                    for (int k = 0; k < array.length(); k++) {
                                        JSONObject obj = (JSONObject) array.get(k);
                                        if (obj != null && !TextUtils.isEmpty(obj.optString("attributeList"))) {
                                            if ((obj.optString("id")).equalsIgnoreCase(jsonObjectDevice.optString("deviceid"))) {
                                                jsonObjectDevice.put("settingExtends", obj.toString());
                                            }
                                        }
                                    }
                                }
                            }
                            // Only devices whose productkey matches the configured product key,
                            // ignoring case, are kept in the rebuilt list.
                            if (jsonObjectDevice.optString("productkey").equalsIgnoreCase(VIoTConfigCenter.getInstance().getProductKey())) {
                                reserve.put(jsonObjectDevice);
                            }
                        }
                        //不满足属于过滤掉的，替换为新的json
                        jsonObject.put("devicelist", reserve);
                    }
                } catch (JSONException e) {
                    // If the initial parse fails, jsonObject stays null and the callback receives
                    // null. If a later step fails, the partly processed object is still converted
                    // and delivered.
                    e.printStackTrace();
                }
                // The target class is read from the first generic interface of the callback's own
                // class. The callback must therefore be an instance whose class declares
                // CLCallback with a concrete type argument, as the anonymous
                // CLCallback<GetDeviceListResult> in getDeviceListSync does; otherwise the cast
                // fails.
                ParameterizedType pt = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                Class<T> re = (Class<T>) pt.getActualTypeArguments()[0];
                T o = null;
                if (jsonObject != null) {
                    CLLog.d(TAG, "getDeviceList json object is " + jsonObject.toString());
                    // Gson builds the caller's result type from the edited JSON text.
                    o = GsonUtils.gsonToModel(jsonObject.toString(), re);
                } else {
                    CLLog.d(TAG, "getDeviceList json object is null");
                }
                if (callback != null) {
                    callback.onResponse(o);
                }
            }
        });
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {
        // Uses the user's current token at call time.
        getDeviceList(VIoTUserInfoCenter.getInstance().getToken(), supportPaths, settingPaths, did, code, callback);

    }

    @Override
    public GetDeviceListResult getDeviceListSync(String did, List<Integer> code) {
        // Null path lists make the full method fall back to the default config and support paths.
        return getDeviceListSync(VIoTUserInfoCenter.getInstance().getToken(), null, null, did, code);
    }

    @Override
    public GetDeviceListResult getDeviceListSync(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code) {
        // The calling thread blocks for at most 15 seconds. If the callback were delivered on that
        // same thread, the wait would run the full timeout before returning.
        CountDownLatch down = new CountDownLatch(1);
        // A one-element array lets the anonymous callback store the result in a variable that the
        // enclosing method can read.
        final GetDeviceListResult[] result = {null};
        getDeviceList(accessToken, supportPaths, settingPaths, did, code, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult getDeviceListResult) {
                result[0] = getDeviceListResult;
                down.countDown();
            }
        });
        try {
            // The boolean returned by await is ignored, so a timeout and a null reply both surface
            // as a null result.
            down.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();
        try {
            // Only the token and device id are sent; the reply is passed unchanged to the
            // callback.
            requestParams.put("deviceid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_PRIVATE_SHARELIST, requestParams.toString(), callback);
    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray sharedUserInfo, CLCallback<T> callback) {
        // The body is built without the common token; it is signed with the key stored for this
        // clientId in the CloudManager map.
        JSONObject param = new JSONObject();
        try {
            param.put("client_id", clientId);
            // The array is sent as its JSON text under one string field, and sharedUserInfo must
            // be non-null, since the NullPointerException from toString is not caught here.
            param.put("shared_user_infos", sharedUserInfo.toString());
            // The sig field covers client_id and shared_user_infos as already placed, so it must
            // be added last.
            param.put("sig", signature(param.toString(), CloudManager.getInstance().getPkMap().get(clientId)));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN_BATCH, param.toString(), callback);
    }

    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray sharedUserInfo) {
        JSONObject param = new JSONObject();
        try {
            param.put("client_id", clientId);
            param.put("shared_user_infos", sharedUserInfo.toString());
            param.put("sig", signature(param.toString(), CloudManager.getInstance().getPkMap().get(clientId)));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }
        // Same body as the async variant, but the request blocks and returns the parsed
        // ShareTokenBatch directly.
        return request(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN_BATCH, param.toString(), ShareTokenBatch.class, null);
    }

    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback) {
        JSONObject param = new JSONObject();
        try {
            // Unlike the batch variant, client_id is the configured product key, the user's
            // current token is included, and the one-argument signature helper is used.
            param.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            param.put("share_id", shareId);
            param.put("access_token", VIoTUserInfoCenter.getInstance().getToken());
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN, param.toString(), callback);
    }

    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String shareId) {
        JSONObject param = new JSONObject();
        try {
            param.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            param.put("share_id", shareId);
            param.put("access_token", VIoTUserInfoCenter.getInstance().getToken());
            // The signature is taken over the three fields above, so it stays the last put.
            param.put("sig", signature(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSharedCameraToken error", e);
        }
        // Blocks and returns the response parsed as ShareIdToTokenResult.
        return request(mDns.getCloudServer(), URL_CLOUD_SHAREID_TO_TOKEN, param.toString(), ShareIdToTokenResult.class, null);
    }

    @Override
    public void getSubDeviceStatus(String subIds, CLCallback<String> callback) {
        JSONObject requestParams = getCommonParams();
        try {
            requestParams.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            requestParams.put("device_ids", subIds);
            // A fresh millisecond timestamp goes into every request and is covered by the
            // signature added next.
            requestParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
            requestParams.put("sig", signature(requestParams.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            CLLog.i(TAG, "getSubDeviceStatus error", e);
        }

        // A raw InnerCallback is used, so the caller receives the response message text unparsed;
        // nothing is invoked when either the callback or the response is null.
        requestAsync(mDns.getPurchaseServer(), URL_DEVICE_ONLINE_STATUS, requestParams.toString(), new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null && response != null) {
                    callback.onResponse(response.getMessage());
                }
            }
        });
    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String accessToken, String deviceId, String email, CLCallback<T> callback) {
        // The body does not use getCommonParams, so the token is exactly the accessToken the
        // caller passes.
        JSONObject requestParams = new JSONObject();

        try {
            requestParams.put("token", accessToken);
            requestParams.put("deviceid", deviceId);
            requestParams.put("useremail", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SHAREDEVICE, requestParams.toString(), callback);
    }

    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles,String shareInfos, String invokeService, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();

        try {
            requestParams.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            requestParams.put("deviceId", deviceId);
            // Optional fields are omitted when empty, so the signature covers only fields actually
            // sent.
            if(!TextUtils.isEmpty(mobiles)){
                requestParams.put("mobiles", mobiles);
            }
            if(!TextUtils.isEmpty(invokeService)){
                requestParams.put("invokeService", invokeService);
            }
            if(!TextUtils.isEmpty(shareInfos)){
                requestParams.put("shareInfos", shareInfos);
            }
            // The signature covers accessKey, deviceId, the token and any optional fields present,
            // and is added last.
            requestParams.put("signature", signatureWithMD5(requestParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), URL_SHAREDEVICE_BY_BATCH, requestParams.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String email, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();
        try {
            requestParams.put("useremail", email);
            requestParams.put("deviceid", deviceId);
            requestParams.put("unsubscribe", unsubscribe);
            // A negative channelNo leaves the field out of the request entirely.
            if (channelNo >= 0) {
                requestParams.put("channelNo", channelNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The device's region cache is cleared before the request is sent, whatever the server
        // later answers.
        CloudManager.getInstance().clearRegionCache(deviceId);
        performWithEncryptText(mDns.getPurchaseServer(), URL_UNREGISTER_DEVICE, requestParams.toString(), callback);
    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback) {
        JSONObject requestParams = getCommonParams();

        try {
            requestParams.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            requestParams.put("deviceId", deviceId);
            requestParams.put("shareId", shareId);
            requestParams.put("status", status);
            // The signature is computed over the token, accessKey, deviceId, shareId and status
            // already in the body, and must remain the final field added.
            requestParams.put("signature", signatureWithMD5(requestParams.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "updateDeviceShareStatus error", e);
        }

        requestAsync(mDns.getPurchaseServer(), URL_SHARE_STATUS, requestParams.toString(), callback);
    }
}
