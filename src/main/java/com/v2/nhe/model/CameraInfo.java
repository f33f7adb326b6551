/*
 * Holds one camera's account, subscription, relay, capability and setting data. It is filled from
 * a device-list entry in either of two formats, from a GB camera record, or by copying another
 * instance through parse. The list constructors set plain fields first, then parse the embedded
 * strings in a fixed order: comment, relay list, white list, package extras, setting extends,
 * setting values and support values. Parsing setting extends fills a map from attribute id to JSON
 * text and sets isXmlToJson from one capability bit; the two later parsers then read either their
 * own JSON or that map, through the getCanary helpers and checkCapability. Each embedded parse is
 * caught on its own, so a bad string leaves only its own fields at their defaults.
 */
package com.v2.nhe.model;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.bms.BeanCamera;
import com.bradevio.clsdk.model.CameraModel;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.TimeZoneUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.utils.CameraFeatureUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields srcId, name, deviceStatus, online and shareId, and setters such as setSrcId, setName,
 * setOnline and setShareId, come from ICameraInfo. Equality and the copy in parse both key on
 * srcId.
 */
public class CameraInfo extends ICameraInfo {
    private static final String TAG = "CameraInfo";

    /**
     * Service status codes 1 to 4 for serviceStatus. A missing or non-numeric status from the
     * server is stored as -1 by convertStringToInt, so it matches none of these codes.
     */
    public static final int ServiceStatus_UnExpired = 1;
    public static final int ServiceStatus_Expiring = 2;
    public static final int ServiceStatus_Expired = 3;  // 已到期
    public static final int ServiceStatus_NOT_PURCHASED = 4;

    /**
     * Used by isSupportOldPtz: OR-ing ptzFeature with this mask gives 0xFFFF only when bit 0x0010
     * of ptzFeature is set and no bit above bit 15 is set.
     */
    private static final int MASK_LENS_PAN = 0xFFEF; // 不支持镜头左右转动
    /**
     * Used by isFishEyeCamera: the OR gives 0xFFFF only when bit 0x0800 of ptzFeature is set and
     * no bit above bit 15 is set.
     */
    private static final int MASK_FISH_EYE = 0xF7FF; // 鱼眼摄像头

    /**
     * Bits of ptzFeature that mark a missing part when set; hasMicrophone, hasLed and hasSpeaker
     * test them. For the microphone and speaker bits, a true supportMic or supportSpeaker
     * overrides a set bit.
     */
    private static final long DEV_FEATURE_NO_MICPHONE = 1 << 9;
    private static final long DEV_FEATURE_NO_LED = 1 << 10;
    private static final long DEV_FEATURE_NO_SPEAKER = 1 << 13;

    /**
     * Fallback for getRelayServerPort when the stored port text is empty, non-numeric or not
     * positive.
     */
    private static final int DEFAULT_RELAY_PORT = 50921;

    /**
     * Raw alive-status text from the device list; the constructors set isDormant beside it, true
     * only when this text equals "available" ignoring case.
     */
    String aliveStatus;
    private int antiFlicker;
    private String attachments;
    private boolean bAutoCruise;
    private String branchId;
    private String cameraDeviceId;
    int cameraId;
    private int cameraImageRotate;
    private String cameraModelAlias;
    private String cameraModelId;
    private String cameraModelType;
    private String channelNo;
    private String createTime;
    /**
     * 巡视模式
     */
    private int cruiseMode;
    /**
     * Copied as raw text from either device list and from parse; nothing in this class parses it.
     */
    @Deprecated
    String deviceAbilities;
    private String deviceAddSource;
    private String deviceAngle;
    private String deviceTag;
    private int deviceType;
    private String directStorage;
    private String dvrEndTime;
    private String dvrServiceId;
    private int dvrStandByDays;
    private String dvrStartTime;
    private String extraMsg;
    private String faceActivityRecognition;
    private int followType;
    private String gbAccessId;
    private String gbSessionId;
    private String gbSessionToken;
    /**
     * HDVideo是否开启
     */
    private String hdVideo;
    boolean isDormant;
    private boolean isThirdParty;
    /**
     * Chooses where parseSettingValues and parseSupportValues read from: true takes values from
     * settingExtends through the getCanary helpers and checkCapability, false takes them from the
     * JSON passed in. Only setSettingExtends(Map) writes it, so setting extends must be parsed
     * before those two parsers run.
     */
    private boolean isXmlToJson;
    /**
     * lightIntensity亮度
     */
    private int lightIntensity;
    private String liveURL;
    private int localPlaybackMode;
    private int mAcoustoOpticAlarmDur;
    private int mAcoustoOpticAlarmFeature;
    private int mAcoustoOpticFeature;
    private int mAcoustoOpticValue;
    private String mCameraToken;
    /**
     * Derived by setCameraType from the model type text and the model id. It stays null until
     * setCameraType runs, so getCameraType and isDoorbell see null before then.
     */
    private CameraModel.CameraType mCameraType;
    private DeviceUpdateInfo mCameraUpdateInfo;
    private int mCheckStatus;
    private int mLightControlFeature;
    private int mLightControlValue;
    /**
     * Value of time OSD feature, it means if time OSD is on/off.
     */
    private boolean mTimeOSDFeature;
    /**
     * Value of title OSD feature, it means if title OSD is on/off.
     */
    private boolean mTitleOSDFeature;
    private String mToken;
    private String mUnifiedId;
    private int motionSensitivity;
    /**
     * 动感追踪
     */
    String motionTrack;
    private String nightVision;
    private String nowRegion;
    private String nvrChannelCount;
    /**
     * Raw online-status text; the inherited online flag is derived from it only in the list
     * constructors, as true for "available" ignoring case.
     */
    String onlineStatus;
    private int pirSensitivity;
    private int pirStatus;
    /**
     * Replaced as a whole by parsePkgExtraMsg; null until that runs or setRecordingModel creates
     * it.
     */
    private PkgExtraMsg pkgExtraMsg;
    private String protocolVersion;
    /**
     * 摄像头是否支持ptzPano全景
     */
    boolean ptzPano;
    private String region;
    private String relayIPv6Host;
    private String relayServerHost;
    /**
     * Kept as the text from the relay list; getRelayServerPort parses it on every call instead of
     * storing a number.
     */
    private String relayServerPort;
    private String relaySrcId;
    private String resolution;
    private int sdCardRecordDuration;
    String serialNumber;
    /**
     * Compared against the ServiceStatus constants. In the newer-format list path it is filled
     * from the same package status text as dvrStatus and serviceStatusNew.
     */
    private int serviceStatus;
    private int serviceStatusNew;
    /**
     * Maps an attribute id to the "value" text of that attribute, filled by parseSettingExtends.
     * The getCanary helpers and checkCapability read it, and it stays null until one of the
     * setters assigns it.
     */
    private Map<Integer, String> settingExtends;
    private String simCardInfo;
    private boolean supportAcoustoOptic;
    private boolean supportAcoustoOpticAlarmFeature;
    private boolean supportAntiFlicker;
    // 摄像头是否支持自动巡视
    private boolean supportAutoCruise;
    private boolean supportCameraImageRotate;
    /**
     * 巡视模式
     */
    private boolean supportCruiseMode;
    private boolean supportDirectStorage;
    /**
     * isVEntry reports true only for the value 1; 0 by default.
     */
    private int supportEdge;
    /**
     * 摄像头是否支持faceDetection人脸检测
     */
    private boolean supportFaceDetection;
    private boolean supportFullDuplexTalk;
    private boolean supportG4NetWork;
    private boolean supportHDVideo;
    private boolean supportLightControl;
    /**
     * 摄像头是否支持lightIntensity亮度
     */
    private boolean supportLightIntensity;
    private boolean supportLiveCtrl;
    @Deprecated
    private boolean supportLocalPlaybackMode;
    private boolean supportLocalRecording;
    /**
     * Written directly, not through a setter, by parseSupportValues and parse; hasMicrophone lets
     * it override the missing-microphone bit.
     */
    private boolean supportMic;
    /**
     * 摄像头是否支持motionDetection感应状态
     */
    private boolean supportMotionDetection;
    private boolean supportMotionRegions;
    /**
     * 摄像头是否支持motionSensitivity移动侦测灵敏度
     */
    private boolean supportMotionSensitivity;
    /**
     * 支持动感追踪
     */
    boolean supportMotionTrack;
    /**
     * 支持追踪后回位
     */
    boolean supportMotionTrackBackTime;
    private boolean supportNightVision;
    private boolean supportNotificationInterval;
    private boolean supportP2PThumbnail;
    private boolean supportPIRSensitivity;
    private boolean supportPIRStatus;
    /**
     * 摄像头是否支持peopleDetection人型侦测
     */
    private boolean supportPeopleDetection;
    /**
     * Written directly by parseSupportValues and parse rather than through a setter;
     * isSupportOldPtz ORs it with the ptzFeature bit test.
     */
    public boolean supportPtz;
    private boolean supportPtzReset;
    private boolean supportScheduleTurnOff;
    private boolean supportSdCardRecordDuration;
    /**
     * 摄像头是否支持soundDetection声音检测
     */
    private boolean supportSoundDetection;
    /**
     * 摄像头是否支持soundSensitivity声音侦测灵敏度
     */
    private boolean supportSoundSensitivity;
    /**
     * Written directly by parseSupportValues and parse; hasSpeaker lets it override the
     * missing-speaker bit.
     */
    private boolean supportSpeaker;
    private boolean supportStatus;
    private boolean supportStatusLight;
    /**
     * 摄像头是否支持时间水印
     */
    private boolean supportTimeOSD;
    /**
     * 摄像头是否支持title水印
     */
    private boolean supportTitleOSD;
    private boolean supportVideoAdjust;
    // 摄像头是否支持音量静音
    private boolean supportVolumeMute;
    private boolean supportWifiStatus;
    /**
     * Zone text from the list or the settings; getTimeZone(Context) turns it into a TimeZone.
     */
    private String timeZone;
    private String uuid;
    private String videoAdjust;
    private String videoAdjustData;
    private String dvrServiceName = "";
    private String thumbnailURL = "";
    /**
     * Bit field taken from the FEATURE entry of the device comment and read by hasLed,
     * hasMicrophone, hasSpeaker, isFishEyeCamera, isSupportOldPtz and isSupportWiFi. It stays 0
     * when the comment is missing, which makes all three part checks report the part as present.
     */
    private int ptzFeature = 0;
    private int dvrDays = 0;
    /**
     * -1 until a list value arrives; a missing or non-numeric list value also becomes -1 through
     * convertStringToInt, so -1 always means no value here.
     */
    private int privView = -1;
    private int privPTZ = -1;
    /**
     * isPrivateShare treats 3 as a private share; -1 means no value, as for privView.
     */
    private int shareState = -1;
    private int sharePersonCount = 0;
    /**
     * Replaced only when the setting description carries an "audio=N" pair, or when parse copies
     * it from another object.
     */
    private int audioFormat = 2;
    private boolean mSupportWebsocket = false;
    /**
     * Stays "1" when the server sends an empty position, because setFisheyeInstallPos ignores
     * empty input.
     */
    private String fisheyeInstallPos = "1";
    /**
     * 1 by default; parseSettingValues replaces it with the viewTimeline value, and setCameraType
     * forces 2 for SIM_IPC cameras. getPlayRecordMode documents what 1 and 2 mean.
     */
    private int mPlayRecordMode = 1;
    private String mModel = "";
    private int mImageType = 0;
    boolean isGBDevice = false;
    private boolean mSupportViewTimeline = false;
    private boolean mSupportOpticalZoom = false;
    // 是否支持新的p2p
    private boolean supportNewP2P = false;
    // 光学变焦的值
    private int mOpticalZoomValue = 1;
    // 是否支持更改wifi
    private boolean mSupportChangeWifi = false;
    private boolean sdCardRelay = false;
    /**
     * -1 until set; the older-format list path takes the server value and the newer-format path
     * computes it with calcServiceRemainingDays.
     */
    private int remainingDaysToBeExpire = -1;
    /**
     * Starts as a config with all four flags false, so getWhiteListConfig returns an object even
     * when no white list arrives.
     */
    private WhiteListConfig whiteListConfig = new WhiteListConfig();
    String apIv2 = "";
    String apKey2 = "";
    String sn = "";
    boolean isApMode = false;
    int starId = 0;
    /**
     * isExpired treats 0 as expired, so an object built without a status counts as expired. A
     * missing list status becomes -1, not 0, and so counts as not expired.
     */
    private int dvrStatus = 0;
    private String did = "0";
    private boolean isSupportPersonCount = false;
    // 摄像头是否支持离线配网
    private boolean isSupportOfflineConfig = false;
    /**
     * Set by parseSupportValues and copied by parse; isPlayRecordWithSDCard needs it together with
     * play record mode 2.
     */
    private boolean supportSdcard;
    int cloudDid;

    /**
     * Delegates with cloudDid 0; every other field keeps its declared default and mCameraType
     * stays null.
     */
    public CameraInfo(String srcId, int dvrStatus, boolean supportSdcard) {
        this(srcId, dvrStatus, supportSdcard, 0);
    }

    /**
     * Assigns srcId directly, without the empty check that CameraInfo(String) applies.
     */
    public CameraInfo(String srcId, int dvrStatus, boolean supportSdcard, int cloudDid) {
        this.srcId = srcId;
        this.dvrStatus = dvrStatus;
        this.supportSdcard = supportSdcard;
        this.cloudDid = cloudDid;
    }

    /**
     * Builds the object from an entry of the older list format. A null device returns an object
     * with only declared defaults and no srcId, which makes equals and parse throw on it; the
     * static parse method returns null instead.
     */
    public CameraInfo(GetDeviceListResult.EsdDeviceInfo device) {
        if (device == null)
            return;

        this.setSrcId(device.getDeviceid());
        this.setName(device.getDevicename());
        // convertToDeviceStatus returns 0 for empty or unknown text; such a camera is stored as
        // status 1, the same as "On".
        final int deviceStatus = convertToDeviceStatus(device.getDeviceStatus());
        this.setDeviceStatus(deviceStatus != 0 ? deviceStatus : 1);
        this.setServiceId(device.getServiceid());
        this.setServiceName(device.getServicename());
        // Numbers from the server go through convertStringToInt, so a missing or non-numeric value
        // is stored as -1 in each of these int fields.
        this.setServiceDays(convertStringToInt(device.getiDVRDays()));
        this.setDvrStatus(convertStringToInt(device.getStatus()));
        this.setDvrStartTime(device.getStarttime());
        this.setDvrEndTime(device.getEndtime());
        this.setTimeZone(device.getTimeZone());
        this.setRegion(device.getRegion());
        this.setNowRegion(device.getNowRegion());
        this.setOnlineStatus(device.getOnlineStatus());
        // Online only when the status text equals "available" ignoring case; any other text,
        // including null, gives offline.
        this.setOnline("available".equalsIgnoreCase(device.getOnlineStatus()));
        this.setCameraModelType(device.getModelId());
        this.setCameraModelId(device.getCameraModelId());
        this.setShareId(device.getShareid());
        this.setShareState(convertStringToInt(device.getShareStatus()));
        this.setSharePersonCount(convertStringToInt(device.getShareToOtherCount()));
        this.setCreateTime(device.getCreatetime());

        this.setServiceStatus(convertStringToInt(device.getServiceStatus()));
        this.setServiceStatusNew(convertStringToInt(device.getServiceStatusNew()));
        this.setRemainingDaysToBeExpire(convertStringToInt(device.getRemainingDaysToBeExpire()));
        this.setPrivView(convertStringToInt(device.getPrivView()));
        this.setPrivPTZ(convertStringToInt(device.getPrivPTZ()));
        this.setSerialNumber(device.getSerialNumber());
        // The dormant flag uses the same "available" test as online, applied to the alive status.
        this.setDormant("available".equalsIgnoreCase(device.getAliveStatus()));
        this.setAliveStatus(device.getAliveStatus());
        this.setDeviceAbilities(device.getDeviceAbilities());
        this.setChannelNo(device.getChannelNo());
        this.setDeviceTag(device.getDeviceTag());
        this.setDeviceAddSource(device.getDeviceAddSource());
        this.setNvrChannelCount(device.getNvrChannelCount());
        // Attachments are stored as the text of the server object, or "" when there are none.
        this.setAttachments(device.getAttachments() != null ? device.getAttachments().toString() : "");
        this.setExtraMsg(device.getExtraMsg());
        this.setCloudDid(device.getCloudDid());
        this.setDid(device.getDid());
        this.setProtocolVersion(device.getProtocolVersion());
        this.setSupportEdge(device.getSupportEdge());
        this.setSimCardInfo(device.getSimcardInfo());

        // The comment carries the FEATURE bits, the hardware id and the UUID; parseComment catches
        // its own errors, and this try guards any that escape.
        if (!TextUtils.isEmpty(device.getComment())) {
            try {
                parseComment(this, device.getComment());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e1");
            }
        }

        // Takes relay host, port and IPv6 host from the first IP entry whose channel name matches
        // CLDNS.getFullRelayChannel() ignoring case. With no match the relay fields stay null, so
        // getRelayServerHost then returns "" and getRelayServerPort 50921.
        if (device.getIplist() != null) {
            for (GetDeviceListResult.IpInfo ipInfo : device.getIplist()) {
                if (CLDNS.getFullRelayChannel().equalsIgnoreCase(ipInfo.getChannelname())) {
                    this.setRelayServerHost(ipInfo.getRelayhost());
                    this.setRelayServerPort(ipInfo.getRelayport());
                    this.setRelayIPv6Host(ipInfo.getPublicIpV6());
                    break;
                }
            }
        }

        // A white list that fails to parse leaves the default all-false config in place.
        if (!TextUtils.isEmpty(device.getWhiteListConfig())) {
            try {
                parseWhiteListConfig(this, device.getWhiteListConfig());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse whiteListConfig");
            }
        }

        // A package extra that fails to parse leaves pkgExtraMsg null.
        if (device.getPkgExtraMsg() != null) {
            try {
                parsePkgExtraMsg(this, device.getPkgExtraMsg());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse getPkgExtraMsg");
            }
        }

        // Must come before parseSettingValues and parseSupportValues: it fills settingExtends and
        // sets isXmlToJson, which both of them branch on. If it fails before the map is stored,
        // isXmlToJson stays false and those parsers read their own JSON.
        final String settingExtends = device.getSettingExtends();
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                parseSettingExtends(settingExtends);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Settings are parsed before support flags. An exception part-way through leaves the
        // fields set so far in place and the later ones at their defaults.
        if (!TextUtils.isEmpty(device.getSettingValues())) {
            try {
                parseSettingValues(this, device.getSettingValues());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e2");
            }
        }

        // Support flags are parsed last among the embedded strings; each flag has its own try
        // inside parseSupportValues, so this catch only sees invalid JSON.
        final String supportValues = device.getSupportValues();
        if (!TextUtils.isEmpty(supportValues)) {
            try {
                parseSupportValues(this, supportValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs last so that a SIM_IPC type can override the play record mode that
        // parseSettingValues has just stored. A model type without an underscore is read with an
        // empty suffix.
        setCameraType(getCameraModelType(), getCameraModel()); // 根据 model 解析 cameraType
    }

    /**
     * Builds the object from an entry of the newer list format, where package data sits in a
     * nested object and the attribute list plays the part of setting extends. This constructor
     * does not call setCameraType, so mCameraType stays null after it.
     */
    public CameraInfo(NHEDeviceListResult.DeviceList device) {
        if (device == null)
            return;

        this.setSrcId(device.getDeviceId());
        this.setName(device.getDeviceName());
        this.setNowRegion(device.getNowRegion());
        this.setOnlineStatus(device.getOnlineStatus());
        this.setOnline("available".equalsIgnoreCase(device.getOnlineStatus()));
        this.setCameraModelType(device.getModelId());
        this.setCameraModelId(device.getCameraModelId());
        // The bind time is stored as text so that getCreateTimeValue and isCreatedJustNow can
        // parse it as seconds.
        this.setCreateTime(String.valueOf(device.getBindTime()));

        this.setSerialNumber(device.getSerialNumber());
        this.setDormant("available".equalsIgnoreCase(device.getAliveStatus()));
        this.setAliveStatus(device.getAliveStatus());
        this.setDeviceAbilities(device.getDeviceAbilities());
        this.setDeviceAddSource(device.getDeviceAddSource());
        this.setExtraMsg(device.getExtraMsg());
        // The cloud id arrives as a long and is narrowed to int; values outside the int range lose
        // their high bits.
        this.setCloudDid((int) device.getCloudDid());
        this.setDid(String.valueOf(device.getWebcamDid()));

        // dvrStatus, serviceStatus and serviceStatusNew are all filled from the same package
        // status text here.
        if (device.getPackageInfo() != null) {
            final NHEDeviceListResult.PackageInfo packageInfo = device.getPackageInfo();
            this.setServiceId(packageInfo.getServiceId());
            this.setServiceName(packageInfo.getServiceName());
            this.setServiceDays(convertStringToInt(packageInfo.getDvrdays()));
            this.setDvrStatus(convertStringToInt(packageInfo.getStatus()));
            this.setDvrStartTime(packageInfo.getStartTime());
            this.setDvrEndTime(packageInfo.getEndTime());
            this.setServiceStatus(convertStringToInt(packageInfo.getStatus()));
            this.setServiceStatusNew(convertStringToInt(packageInfo.getStatus()));
            // Must follow setDvrEndTime, since calcServiceRemainingDays reads the end time just
            // stored. Without package info the field keeps -1.
            this.setRemainingDaysToBeExpire(calcServiceRemainingDays());
        }

        // Fields this format has no source for are set to "" rather than left null; setRegion
        // keeps an empty value as it is.
        this.setRegion("");
        this.setShareId("");
        this.setChannelNo("");
        this.setDeviceTag("");
        this.setNvrChannelCount("");
        this.setAttachments("");

        if (!TextUtils.isEmpty(device.getComment())) {
            try {
                parseComment(this, device.getComment());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e1");
            }
        }

        if (device.getIplist() != null) {
            for (NHEDeviceListResult.IpInfo ipInfo : device.getIplist()) {
                if (CLDNS.getFullRelayChannel().equalsIgnoreCase(ipInfo.getChannelname())) {
                    this.setRelayServerHost(ipInfo.getRelayhost());
                    this.setRelayServerPort(ipInfo.getRelayport());
                    this.setRelayIPv6Host(ipInfo.getPublicIpV6());
                    break;
                }
            }
        }

        // The white-list object is turned back into JSON text so that one string parser serves
        // both list formats.
        if (device.getWhiteListConfig() != null) {
            try {
                parseWhiteListConfig(this, GsonUtils.toJson(device.getWhiteListConfig()));
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse whiteListConfig");
            }
        }

        // Package extras come from the package object here, and only when that object exists and
        // its extra text is non-empty.
        if (device.getPackageInfo() != null && !TextUtils.isEmpty(device.getPackageInfo().getExtraMsg())) {
            try {
                parsePkgExtraMsg(this, device.getPackageInfo().getExtraMsg());
            } catch (JSONException e) {
                CLLog.info(TAG, e, "CameraInfo parse getPkgExtraMsg");
            }
        }

        // The attribute list feeds the same parser as setting extends and must likewise run before
        // the two value parsers, which read isXmlToJson.
        final String attributeList = device.getAttributeList();
        if (!TextUtils.isEmpty(attributeList)) {
            try {
                parseSettingExtends(attributeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(device.getSettingValues())) {
            try {
                parseSettingValues(this, device.getSettingValues());
            } catch (Exception e) {
                CLLog.info(TAG, e, "CameraInfo parse e2");
            }
        }

        final String supportValues = device.getSupportValues();
        if (!TextUtils.isEmpty(supportValues)) {
            try {
                parseSupportValues(this, supportValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty or null srcId throws NullPointerException, so every object made through this
     * constructor has a non-empty srcId.
     */
    public CameraInfo(String srcId) {
        if (TextUtils.isEmpty(srcId))
            throw new NullPointerException("srcId can not be empty.");

        this.srcId = srcId;
    }

    private void addSettingExtends(int index, int flag, SettingAttributeModel model) {
        if (getSettingExtends() != null) {
            String capability = getSettingExtends().get(SettingAttributeModel.AttributeId_DeviceAbility.getId());
            if (!TextUtils.isEmpty(capability)) {
                try {
                    JSONObject jsonObject = new JSONObject(capability);
                    String[] values = jsonObject.optString("desc").replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(" ", "").split(",");
                    if (values.length > index) {
                        values[index] = String.valueOf(flag | Integer.valueOf(values[index]));
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    for (int i = 0; i < values.length; i++) {
                        if (i == 0) {
                            builder.append(values[i]);
                        } else {
                            builder.append(",");
                            builder.append(values[i]);
                        }
                    }
                    jsonObject.put("desc", builder.append("]").toString());
                    getSettingExtends().put(501, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            getSettingExtends().put(model.getId(), model.getValue());
        }
    }

    /**
     * Reads dvrEndTime as epoch milliseconds and returns the whole days left plus one. Example: 36
     * hours left is 129,600,000 ms, which divides to 1 and returns 2. An end time already passed,
     * an empty one or a non-numeric one gives 0, and an end time equal to the current time gives
     * 1.
     */
    private int calcServiceRemainingDays() {
        long remaining = -1L;
        try {
            if (!TextUtils.isEmpty(getDvrEndTime())) {
                long endTime = Long.parseLong(getDvrEndTime());
                remaining = endTime - System.currentTimeMillis();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 剩余天数向上取整
        return remaining >= 0L ? (int) (remaining / 86400000L) + 1 : 0;
    }

    /**
     * Returns -1 for null, empty or non-numeric text; for example "12" gives 12 and "12a" gives
     * -1.
     */
    private static int convertStringToInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Maps status words ignoring case: "On" to 1, "OffBySchedule" to 3, "OffByManual" to 4 and
     * "OffUpdate" to 5. Empty or any other text gives 0, which the callers store as 1; no word
     * maps to 2.
     */
    private static int convertToDeviceStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return 0;
        }
        final int ret;
        if (status.equalsIgnoreCase("On")) {
            ret = 1;
        } else if (status.equalsIgnoreCase("OffBySchedule")) {
            ret = 3;
        } else if (status.equalsIgnoreCase("OffByManual")) {
            ret = 4;
        } else if (status.equalsIgnoreCase("OffUpdate")) {
            ret = 5;
        } else {
            ret = 0;
        }

        return ret;
    }

    /**
     * Every getCanary helper follows the same pattern: fetch the attribute text with
     * getSettingExtends(int), which falls back to the default in SettingAttributeModel, parse it
     * as JSON and read one field. This one returns "value", or 1 when the field is absent, the
     * text is empty or the JSON is invalid.
     */
    private int getCanaryAcoustoOptic() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_AcoustoOptic.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("value", 1);
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Returns the alarm duration from "value", with 15 as the fallback in all three failure cases.
     */
    private int getCanaryAcoustoOpticAlarmDur() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_AcoustoOpticAlarmDur.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("value", 15);
            } catch (JSONException e) {
                e.printStackTrace();
                return 15;
            }
        }
        return 15;
    }

    /**
     * True only when "status" is 1; a missing status, empty text or invalid JSON all give false.
     */
    private boolean getCanaryAutoCruise() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_AutoCruise.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("status", 0) == 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns "value", or 0 when the field, the text or valid JSON is missing.
     */
    private int getCanaryCruiseMode() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_CruiseMode.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("value", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns the "angle" text, or "" when it cannot be read.
     */
    private String getCanaryDeviceAngle() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_DeviceAngle.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("angle", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Reads the status as a plain number, not through convertToDeviceStatus, and returns 1 when it
     * cannot be read. Unlike the JSON path in parseSettingValues, a stored 0 is passed on as 0.
     */
    private int getCanaryDeviceStatus() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_Status.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("value", 1);
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Returns the "type" text used as the model alias, or "" when it cannot be read.
     */
    private String getCanaryDeviceType() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_DeviceType.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("type", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Turns status 1 into "On" and anything else, including a missing field, empty text or invalid
     * JSON, into "Off".
     */
    private String getCanaryDirectStorage() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_DirectStorage.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("status", 0) == 1 ? "On" : "Off";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Off";
            }
        }
        return "Off";
    }

    /**
     * "status" 1 gives "On"; a missing status reads as 0 through optInt and gives "Off".
     */
    private String getCanaryFaceActivityRecognition() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return 1 == new JSONObject(settingExtends).optInt("status") ? "On" : "Off";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Off";
            }
        }
        return "Off";
    }

    /**
     * Same rule as the face-activity helper: "status" 1 gives "On", everything else "Off".
     */
    private String getCanaryHDVideo() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_HDVideo.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return 1 == new JSONObject(settingExtends).optInt("status") ? "On" : "Off";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Off";
            }
        }
        return "Off";
    }

    /**
     * Returns the light "status" number, 0 when it cannot be read.
     */
    private int getCanaryLight() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_WhiteLight.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns the "model" text, or "" when it cannot be read; parseSettingValues stores it as the
     * model, which getCameraModel turns into an id.
     */
    private String getCanaryModel() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_Model.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("model", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Reads "value" rather than "status": 1 gives "On", anything else "Off".
     */
    private String getCanaryMotionTrack() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_MotionTrack.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return 1 == new JSONObject(settingExtends).optInt("value") ? "On" : "Off";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Off";
            }
        }
        return "Off";
    }

    /**
     * A "value" of 0 gives "Off", 1 gives "On" and any other number "Auto". A missing "value"
     * reads as 0 and so gives "Off", while empty text or invalid JSON gives "Auto".
     */
    private String getCanaryNightVision() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_NightVision.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                JSONObject jsonObject = new JSONObject(settingExtends);
                if (jsonObject.optInt("value") == 0) {
                    return "Off";
                }
                if (1 == jsonObject.optInt("value")) {
                    return "On";
                }
                return "Auto";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Auto";
            }
        }
        return "Auto";
    }

    /**
     * Returns the raw "value". A missing field reads as 0, while empty text or invalid JSON gives
     * 1, the field's declared default.
     */
    private int getCanaryPlayRecordMode() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_ViewTimeline.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("value");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Returns the "resolution" text, or "" when it cannot be read.
     */
    private String getCanaryResolution() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_Resolution.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("resolution", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * True only when "status" is 1; parseSettingValues uses it as the time OSD on state in the
     * canary path.
     */
    private boolean getCanaryTimeOSD() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_TimeWatermark.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("status", 0) == 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the "timezone" text, or "" when it cannot be read; the canary path stores even "" as
     * the time zone.
     */
    private String getCanaryTimeZone() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_TimeZone.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("timezone", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * "status" 1 gives "On", anything else "Off".
     */
    private String getCanaryVideoAdjust() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_VideoAdjust.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optInt("status", 0) == 1 ? "On" : "Off";
            } catch (JSONException e) {
                e.printStackTrace();
                return "Off";
            }
        }
        return "Off";
    }

    /**
     * Supplies the key=value description that parseSettingValues splits when isXmlToJson is set;
     * "" when it cannot be read, which skips the split.
     */
    private String getCanaryVideoDescription() {
        String settingExtends = getSettingExtends(SettingAttributeModel.AttributeId_VideoDescription.getId());
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                return new JSONObject(settingExtends).optString("description", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Maps one type letter to a camera type. Letters are case-sensitive, so 'd' gives UNKNOWN.
     * setCameraType tries the third prefix letter first and then each suffix letter.
     */
    private CameraModel.CameraType mappingDeviceType(char type) {
        switch (type) {
            case 'C':
                return CameraModel.CameraType.TACHOGRAPH;
            case 'D':
                return CameraModel.CameraType.DOORBELL;
            case 'F':
                return CameraModel.CameraType.SIM_IPC;
            case 'I':
                return CameraModel.CameraType.IPC;
            case 'L':
                return CameraModel.CameraType.DOOR_LOCK;
            case 'N':
                return CameraModel.CameraType.LOW_POWER_IPC;
            case 'S':
                return CameraModel.CameraType.VOICE_BOX;
            default:
                return CameraModel.CameraType.UNKNOWN;
        }
    }

    /**
     * Returns null for null input instead of the empty object the constructor would build.
     */
    public static CameraInfo parse(GetDeviceListResult.EsdDeviceInfo device) {
        if (device == null) {
            return null;
        }
        return new CameraInfo(device);
    }

    /**
     * Sets ptzFeature from FEATURE (0 when absent), cameraDeviceId from HWDID and uuid from UUID;
     * optString gives "" for a missing HWDID or UUID. When the text is not valid JSON after the
     * conversion, nothing is set and the error is only printed.
     */
    public static void parseComment(CameraInfo info, String comment) {
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        // 注释使用 [ ] 和单引号，转换成标准 JSON
        String json = comment.replace('[', '{').replace(']', '}').replace('\'', '"');
        // Example: the comment ['FEATURE':16,'UUID':'ab'] becomes {"FEATURE":16,"UUID":"ab"}.
        // Brackets and single quotes inside values are replaced as well.
        try {
            JSONObject jsonObject = new JSONObject(json);
            info.setPtzFeature(jsonObject.optInt("FEATURE", 0));
            info.setCameraDeviceId(jsonObject.optString("HWDID"));
            info.setUuid(jsonObject.optString("UUID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a camera from a GB record keyed by its MAC, so an empty MAC throws
     * NullPointerException from CameraInfo(String). The record's own fields are copied, while time
     * OSD support, the time OSD on state and websocket support are set true without reading the
     * record.
     */
    public static CameraInfo parseGb(BeanCamera camera) {
        if (camera == null) {
            return null;
        }
        CameraInfo info = new CameraInfo(camera.getMac());
        info.setCameraId(camera.getCameraId());
        info.setName(camera.getCameraName());
        info.setStarId(camera.getStarId());
        info.setTimeOSDFeature(true);
        info.setSupportTimeOSD(true);
        info.setSupportWebsocket(true);
        info.setAttachments(camera.getAttachment());
        info.setDeviceType(camera.getType());
        info.setCloudDid(camera.getCloudDid());
        info.setBranchId(camera.getBranchId());
        return info;
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so the support flags it feeds read as false;
     * for example "1" gives 1 and "yes" gives 0.
     */
    private int parseIntThrowCrash(String value) {
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Replaces pkgExtraMsg with a new object in which every missing key becomes "" rather than
     * null. Invalid JSON throws before anything is replaced.
     */
    private void parsePkgExtraMsg(CameraInfo info, String jsonString) throws JSONException {
        final JSONObject jsonObject = new JSONObject(jsonString);

        final PkgExtraMsg pkgExtraMsg = new PkgExtraMsg();
        pkgExtraMsg.setServiceType(jsonObject.optString("serviceType", ""));
        pkgExtraMsg.setCreateTime(jsonObject.optString("createTime", ""));
        pkgExtraMsg.setDvrdays(jsonObject.optString("dvrdays", ""));
        pkgExtraMsg.setRemark(jsonObject.optString("remark", ""));
        pkgExtraMsg.setServiceFrequency(jsonObject.optString("serviceFrequency", ""));
        pkgExtraMsg.setServiceName(jsonObject.optString("serviceName", ""));
        pkgExtraMsg.setSaveClips(jsonObject.optString("saveClips", ""));
        pkgExtraMsg.setServiceTime(jsonObject.optString("serviceTime", ""));
        pkgExtraMsg.setRecordingModel(jsonObject.optString("recordingModel", ""));
        info.setPkgExtraMsg(pkgExtraMsg);
    }

    /**
     * Accepts the attribute object either bare or wrapped under "attributeList" and keeps each
     * entry's "value" text under its integer key. Example: {"attributeList":{"501":{"value":"x"}}}
     * stores 501 to "x". An empty string, or an "attributeList" that is not an object, stores an
     * empty map.
     */
    private void parseSettingExtends(String json) throws Exception {
        Map<Integer, String> extendsMap = new HashMap<Integer, String>() {
        };
        if (!TextUtils.isEmpty(json)) {
            JSONObject result = new JSONObject(json);
            if (result.has("attributeList")) {
                result = result.optJSONObject("attributeList");
            }
            if (result != null) {
                @SuppressWarnings("unchecked") final Iterator<String> iterator = result.keys();
                while (iterator.hasNext()) {
                    // A non-numeric key, or an entry that is not an object, throws here before
                    // setSettingExtends runs, so the previous map and isXmlToJson stay as they
                    // were.
                    final String key = iterator.next();
                    final JSONObject object = result.optJSONObject(key);
                    // Only the nested "value" text is kept; other fields of each attribute object
                    // are dropped.
                    final String value = object.optString("value");
                    extendsMap.put(Integer.valueOf(key), value);
                }
            }
        }
        // Goes through the map setter so that isXmlToJson is recomputed from the new map.
        this.setSettingExtends(extendsMap);
    }

    /**
     * Each flag is true when its number is above 0; missing keys and 0 give false. The previous
     * config is replaced only when the JSON parses.
     */
    public static void parseWhiteListConfig(CameraInfo info, String jsonString) throws JSONException {
        final JSONObject jsonObject = new JSONObject(jsonString);
        final WhiteListConfig whiteListConfig = new WhiteListConfig();
        whiteListConfig.setFaceDetection(jsonObject.optInt("faceDetection", 0) > 0);
        whiteListConfig.setExpireRecording(jsonObject.optInt("expireRecording", 0) > 0);
        whiteListConfig.setFaceRecognition(jsonObject.optInt("faceRecognition", 0) > 0);
        whiteListConfig.setSpeechRecognition(jsonObject.optInt("speechRecognition", 0) > 0);
        info.setWhiteListConfig(whiteListConfig);
    }

    /**
     * 检查能力集（key 501 的 desc 数组）中第 index 项是否包含 flag 位
     */
    public boolean checkCapability(int index, int flag) {
        // Finds the device-ability entry in the map, then reads its "desc" text as a bracketed
        // list with brackets and spaces removed. Example: desc "[0, 8192]" with index 1 and flag
        // 0x2000 gives 8192 & 8192 > 0, so true; index 2 gives false because the list has two
        // items. A null or empty map and invalid JSON also give false.
        Map<Integer, String> settingExtends = getSettingExtends();
        if (settingExtends != null && settingExtends.size() > 0) {
            String capability = "";
            for (Map.Entry<Integer, String> entry : settingExtends.entrySet()) {
                if (SettingAttributeModel.AttributeId_DeviceAbility.getId() == entry.getKey()) {
                    capability = entry.getValue();
                }
            }
            if (!TextUtils.isEmpty(capability)) {
                try {
                    String[] values = new JSONObject(capability).optString("desc").replaceAll("\\[", "")
                            .replaceAll("]", "").replaceAll(" ", "").split(",");
                    if (values.length <= index) {
                        return false;
                    }
                    // A non-numeric item throws NumberFormatException from Integer.valueOf; only
                    // JSONException is caught in this method, so the caller sees it.
                    if ((Integer.valueOf(values[index]) & flag) > 0) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Equality depends on srcId alone and accepts any object whose class is this one or a
     * subclass. A null srcId on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object object) {
        if (!(this.getClass().isInstance(object))) {
            return false;
        }
        CameraInfo cameraInfo = (CameraInfo) object;
        return this.srcId.equals(cameraInfo.srcId);
    }

    public int getAcoustoOpticAlarmDur() {
        return mAcoustoOpticAlarmDur;
    }

    public int getAcoustoOpticAlarmFeature() {
        return mAcoustoOpticAlarmFeature;
    }

    public int getAcoustoOpticFeature() {
        return mAcoustoOpticFeature;
    }

    public int getAcoustoOpticValue() {
        return mAcoustoOpticValue;
    }

    public String getAliveStatus() {
        return aliveStatus;
    }

    public int getAntiFlicker() {
        return antiFlicker;
    }

    public String getApIv2() {
        return apIv2;
    }

    public String getApKey2() {
        return apKey2;
    }

    public String getAttachments() {
        return attachments;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public String getBranchId() {
        return branchId;
    }

    /**
     * Trims surrounding spaces; null or empty text is returned unchanged.
     */
    public String getCameraDeviceId() {
        if (TextUtils.isEmpty(cameraDeviceId)) {
            return cameraDeviceId;
        } else {
            return cameraDeviceId.trim();
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCameraImageRotate() {
        return cameraImageRotate;
    }

    /**
     * Model id derived from the model text through CameraModel.modelTypeToId; setCameraType uses
     * it when the model type has no 'V' prefix.
     */
    public int getCameraModel() {
        return CameraModel.modelTypeToId(getModel());
    }

    public String getCameraModelAlias() {
        return cameraModelAlias;
    }

    public String getCameraModelId() {
        return cameraModelId;
    }

    /**
     * Trims surrounding spaces; null or empty text is returned unchanged. setCameraType trims
     * again before splitting.
     */
    public String getCameraModelType() {
        if (!TextUtils.isEmpty(cameraModelType)) {
            return cameraModelType.trim();
        } else {
            return cameraModelType;
        }
    }

    public String getCameraToken() {
        return mCameraToken;
    }

    /**
     * Null until setCameraType has run, which the newer-format list constructor does not do.
     */
    public CameraModel.CameraType getCameraType() {
        return mCameraType;
    }

    public DeviceUpdateInfo getCameraUpdateInfo() {
        return mCameraUpdateInfo;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public int getCheckStatus() {
        return mCheckStatus;
    }

    public int getCloudDid() {
        return cloudDid;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime holds seconds and this returns milliseconds; for example "1000" gives 1,000,000.
     * Empty or non-numeric text gives 0.
     */
    public long getCreateTimeValue() {
        if (!TextUtils.isEmpty(createTime)) {
            long seconds;
            try {
                seconds = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            }
            return seconds * 1000L;
        }
        return 0L;
    }

    public int getCruiseMode() {
        return cruiseMode;
    }

    @Deprecated
    public String getDeviceAbilities() {
        return deviceAbilities;
    }

    public String getDeviceAddSource() {
        return deviceAddSource;
    }

    public String getDeviceAngle() {
        return deviceAngle;
    }

    /**
     * Returns the inherited deviceStatus, which the list constructors and parseSettingValues set.
     */
    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDid() {
        return did;
    }

    public String getDirectStorage() {
        return directStorage;
    }

    public String getDvrEndTime() {
        return dvrEndTime;
    }

    public int getDvrStandByDays() {
        return dvrStandByDays;
    }

    public String getDvrStartTime() {
        return dvrStartTime;
    }

    public int getDvrStatus() {
        return dvrStatus;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getFaceActivityRecognition() {
        return faceActivityRecognition;
    }

    public String getFisheyeInstallPos() {
        return fisheyeInstallPos;
    }

    public int getFollowType() {
        return followType;
    }

    public String getGbAccessId() {
        return gbAccessId;
    }

    public String getGbSessionId() {
        return gbSessionId;
    }

    public String getGbSessionToken() {
        return gbSessionToken;
    }

    public String getHDVideo() {
        return hdVideo;
    }

    public int getImageType() {
        return mImageType;
    }

    public int getLightControlFeature() {
        return mLightControlFeature;
    }

    public int getLightControlValue() {
        return mLightControlValue;
    }

    public int getLightIntensity() {
        return lightIntensity;
    }

    public String getLiveUrl() {
        return liveURL;
    }

    public int getLocalPlaybackMode() {
        return localPlaybackMode;
    }

    /**
     * Takes the last 12 characters of srcId and joins them in pairs with colons, upper-cased: a
     * srcId ending in a1b2c3d4e5f6 gives A1:B2:C3:D4:E5:F6. Returns null when srcId is empty or
     * shorter than 12.
     */
    public String getMacAddress() {
        if (TextUtils.isEmpty(this.srcId) || this.srcId.length() < 12) {
            return null;
        }
        String origin = this.srcId.substring(this.srcId.length() - 12);
        StringBuilder targetMacAddress = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            targetMacAddress.append(origin.substring(i * 2, (i + 1) * 2));
            targetMacAddress.append(":");
        }
        // Drops the trailing colon the loop appends after the sixth pair.
        targetMacAddress.deleteCharAt(targetMacAddress.length() - 1);
        return targetMacAddress.toString().toUpperCase();
    }

    public String getModel() {
        return mModel;
    }

    public int getMotionSensitivity() {
        return motionSensitivity;
    }

    public String getMotionTrack() {
        return this.motionTrack;
    }

    public String getNightVision() {
        return nightVision;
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

    public int getOpticalZoomValue() {
        return mOpticalZoomValue;
    }

    public int getPirSensitivity() {
        return pirSensitivity;
    }

    public int getPirStatus() {
        return pirStatus;
    }

    public PkgExtraMsg getPkgExtraMsg() {
        return pkgExtraMsg;
    }

    /** The recording model of the plan just bought, as the package's extra message holds it. */
    public void setRecordingModel(String recordingModel) {
        // Creates the holder when none exists yet; its other fields then stay null.
        if (pkgExtraMsg == null) {
            pkgExtraMsg = new PkgExtraMsg();
        }
        pkgExtraMsg.setRecordingModel(recordingModel);
    }

    public int getPlayRecordMode() {
        /**
         * 播放录像的方式：
         * 1，播放云端视频
         * 2，连接摄像头ＳＤ卡播放
         */
        return mPlayRecordMode;
    }

    public int getPrivPTZ() {
        return privPTZ;
    }

    public int getPrivView() {
        return privView;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public int getPtzFeature() {
        return ptzFeature;
    }

    public String getRegion() {
        return region;
    }

    public String getRelayIPv6Host() {
        return relayIPv6Host;
    }

    /**
     * Never returns null: an unset or empty host gives "".
     */
    public String getRelayServerHost() {
        if (!TextUtils.isEmpty(relayServerHost)) {
            return relayServerHost;
        }
        return "";
    }

    /**
     * Parses the stored text on every call: "8080" gives 8080, while "", "0", "-1" or "abc" give
     * 50921. A non-numeric value is logged as well.
     */
    public int getRelayServerPort() {
        int port = DEFAULT_RELAY_PORT;
        try {
            if (!TextUtils.isEmpty(relayServerPort)) {
                int t = Integer.parseInt(relayServerPort);
                if (t > 0) {
                    port = t;
                }
            }
        } catch (Exception e) {
            CLLog.info(TAG, e, "getRelayServerPort");
        }
        return port;
    }

    public String getRelaySrcId() {
        return relaySrcId;
    }

    public int getRemainingDaysToBeExpire() {
        return remainingDaysToBeExpire;
    }

    public String getResolution() {
        return resolution;
    }

    public int getSdCardRecordDuration() {
        return sdCardRecordDuration;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Backed by dvrDays; -1 when the list value was missing or not a number.
     */
    public int getServiceDays() {
        return dvrDays;
    }

    public String getServiceId() {
        return dvrServiceId;
    }

    public String getServiceName() {
        return dvrServiceName;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getServiceStatusNew() {
        return serviceStatusNew;
    }

    /**
     * Returns the live map, not a copy. Entries changed through it affect checkCapability and the
     * getCanary helpers, but isXmlToJson is only recomputed by setSettingExtends(Map).
     */
    public Map<Integer, String> getSettingExtends() {
        return settingExtends;
    }

    public int getSharePersonCount() {
        return sharePersonCount;
    }

    public int getShareState() {
        return shareState;
    }

    public String getSimCardInfo() {
        return simCardInfo;
    }

    public String getSn() {
        return sn;
    }

    public int getStarId() {
        return starId;
    }

    public int getSupportEdge() {
        return supportEdge;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public boolean getTimeOSDFeature() {
        return mTimeOSDFeature;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getToken() {
        return mToken;
    }

    public String getUnifiedId() {
        return mUnifiedId;
    }

    /**
     * Unknown when no update info has been set.
     */
    public DeviceUpdateInfo.UpdateType getUpdateType() {
        if (mCameraUpdateInfo != null) {
            return mCameraUpdateInfo.getUpdateType();
        } else
            return DeviceUpdateInfo.UpdateType.Unknown;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoAdjust() {
        return videoAdjust;
    }

    public String getVideoAdjustData() {
        return videoAdjustData;
    }

    public WhiteListConfig getWhiteListConfig() {
        return whiteListConfig;
    }

    /**
     * True unless bit 1 << 10 of ptzFeature is set; with ptzFeature 0, as after a missing comment,
     * the LED is reported as present.
     */
    public boolean hasLed() {
        return (ptzFeature & DEV_FEATURE_NO_LED) == 0;
    }

    /**
     * Example: ptzFeature 0x200 with supportMic false gives false; supportMic true gives true
     * whatever the bit.
     */
    public boolean hasMicrophone() {
        return (ptzFeature & DEV_FEATURE_NO_MICPHONE) == 0 || supportMic;
    }

    /**
     * Same rule as hasMicrophone, with bit 1 << 13 and supportSpeaker.
     */
    public boolean hasSpeaker() {
        return (ptzFeature & DEV_FEATURE_NO_SPEAKER) == 0 || supportSpeaker;
    }

    public boolean isApMode() {
        return isApMode;
    }

    public boolean isAutoCruise() {
        return bAutoCruise;
    }

    /**
     * Treats createTime as epoch seconds and reports true within 600 seconds of it. An empty
     * createTime counts as just created, and non-numeric text throws NumberFormatException from
     * Long.valueOf.
     */
    public boolean isCreatedJustNow() {
        if (TextUtils.isEmpty(createTime)) {
            return true;
        }
        return (System.currentTimeMillis() / 1000 - Long.valueOf(createTime)) < 600; // 10 mins
    }

    public boolean isDoorbell() {
        return getCameraType() == CameraModel.CameraType.DOORBELL;
    }

    public boolean isDormant() {
        return isDormant;
    }

    /**
     * Only 0 counts as expired, so -1 from a missing list status counts as not expired.
     */
    public boolean isExpired() {
        return dvrStatus == 0; // 0:到期，1:未到期
    }

    /**
     * Example: ptzFeature 0x0800 gives 0xFFFF and true; 0 gives 0xF7FF and false.
     */
    public boolean isFishEyeCamera() {
        return (ptzFeature | MASK_FISH_EYE) == 0xFFFF;
    }

    /**
     * Decided by gbAccessId being non-empty; parseGb does not set gbAccessId.
     */
    public boolean isGBDevice() {
        return !TextUtils.isEmpty(gbAccessId);
    }

    /**
     * True only when the model equals "nvr" ignoring case.
     */
    public boolean isNVRDevice() {
        return !TextUtils.isEmpty(mModel) && ("nvr").equals(mModel.toLowerCase());
    }

    /**
     * Online state is the inherited flag that the list constructors derive from the online-status
     * text.
     */
    @Override
    public boolean isOnline() {
        return isRelayOnline();
    }

    /**
     * Needs both mode 2 and SD-card support; a SIM_IPC camera gets mode 2 from setCameraType but
     * still returns false without SD support.
     */
    public boolean isPlayRecordWithSDCard() {
        boolean withSdCard = getPlayRecordMode() == 2 && isSupportSdcard();
        CLLog.d(TAG, String.format("isPlayRecordWithSDCard=[%s],playRecordMode=[%s],supportSDCard=[%s]",
                withSdCard, getPlayRecordMode(), isSupportSdcard()));
        return withSdCard;
    }

    public boolean isPrivateShare() {
        return shareState == 3;
    }

    public boolean isRelayOnline() {
        return super.isOnline();
    }

    /**
     * Case-sensitive comparison with the model text.
     */
    public boolean isRelaySingle() {
        return "RelaySingle".equals(getModel());
    }

    public boolean isSdCardRelay() {
        return sdCardRelay;
    }

    public boolean isSupportAcoustoOptic() {
        return supportAcoustoOptic;
    }

    public boolean isSupportAcoustoOpticAlarmFeature() {
        return supportAcoustoOpticAlarmFeature;
    }

    public boolean isSupportAntiFlicker() {
        return supportAntiFlicker;
    }

    public boolean isSupportAutoCruise() {
        return supportAutoCruise;
    }

    public boolean isSupportCameraImageRotate() {
        return supportCameraImageRotate;
    }

    public boolean isSupportChangeWifi() {
        return mSupportChangeWifi;
    }

    public boolean isSupportCruiseMode() {
        return supportCruiseMode;
    }

    public boolean isSupportDirectStorage() {
        return supportDirectStorage;
    }

    /**
     * 摄像头是否支持faceDetection人脸检测
     */
    public boolean isSupportFaceDetection() {
        return supportFaceDetection;
    }

    /**
     * 摄像头是否支持fullDuplexTalk全双全
     */
    public boolean isSupportFullDuplexTalk() {
        return supportFullDuplexTalk;
    }

    public boolean isSupportG4NetWork() {
        return supportG4NetWork;
    }

    public boolean isSupportHDVideo() {
        return supportHDVideo;
    }

    public boolean isSupportLightControl() {
        return supportLightControl;
    }

    /**
     * 是否具有光效能力
     */
    public boolean isSupportLightIntensity() {
        return supportLightIntensity;
    }

    public boolean isSupportLiveCtrl() {
        return supportLiveCtrl;
    }

    @Deprecated
    public boolean isSupportLocalPlaybackMode() {
        return supportLocalPlaybackMode;
    }

    public boolean isSupportLocalRecording() {
        return supportLocalRecording;
    }

    /**
     * 摄像头是否支持motionDetection感应状态
     */
    public boolean isSupportMotionDetection() {
        return supportMotionDetection;
    }

    public boolean isSupportMotionRegions() {
        return supportMotionRegions;
    }

    /**
     * 摄像头是否支持motionSensitivity移动侦测灵敏度
     */
    public boolean isSupportMotionSensitivity() {
        return supportMotionSensitivity;
    }

    /**
     * 是否支持动控追踪功能
     */
    public boolean isSupportMotionTrack() {
        return supportMotionTrack;
    }

    /**
     * 动感追踪回位开关是否开放
     */
    public boolean isSupportMotionTrackBackTime() {
        return supportMotionTrackBackTime;
    }

    public boolean isSupportNightVision() {
        return supportNightVision;
    }

    public boolean isSupportNotificationInterval() {
        return supportNotificationInterval;
    }

    public boolean isSupportOfflineConfig() {
        return isSupportOfflineConfig;
    }

    /**
     * Example: ptzFeature 0x10 gives 0xFFFF and true; 0 gives 0xFFEF, so the result then depends
     * on supportPtz alone.
     */
    public boolean isSupportOldPtz() {
        return (ptzFeature | MASK_LENS_PAN) == 0xFFFF || supportPtz;
    }

    public boolean isSupportOpticalZoom() {
        return mSupportOpticalZoom;
    }

    public boolean isSupportP2PThumbnail() {
        return supportP2PThumbnail;
    }

    public boolean isSupportPIRSensitivity() {
        return supportPIRSensitivity;
    }

    public boolean isSupportPIRStatus() {
        return supportPIRStatus;
    }

    /**
     * 摄像头是否支持peopleDetection人型侦测
     */
    public boolean isSupportPeopleDetection() {
        return supportPeopleDetection;
    }

    public boolean isSupportPersonCount() {
        return isSupportPersonCount;
    }

    /**
     * 摄像头是否支持ptzPano全景
     */
    public boolean isSupportPtzPano() {
        return ptzPano;
    }

    public boolean isSupportPtzReset() {
        return supportPtzReset;
    }

    public boolean isSupportScheduleTurnOff() {
        return supportScheduleTurnOff;
    }

    public boolean isSupportSdCardRecordDuration() {
        return supportSdCardRecordDuration;
    }

    /**
     * 摄像头是否支持sdCard
     */
    public boolean isSupportSdcard() {
        return supportSdcard;
    }

    /**
     * 摄像头是否支持soundDetection声音检测
     */
    public boolean isSupportSoundDetection() {
        return supportSoundDetection;
    }

    public boolean isSupportSoundSensitivity() {
        return supportSoundSensitivity;
    }

    public boolean isSupportStatus() {
        return supportStatus;
    }

    public boolean isSupportStatusLight() {
        return supportStatusLight;
    }

    public boolean isSupportTimeOSD() {
        return supportTimeOSD;
    }

    public boolean isSupportTitleOSD() {
        return supportTitleOSD;
    }

    public boolean isSupportVideoAdjust() {
        return supportVideoAdjust;
    }

    public boolean isSupportViewTimeline() {
        return mSupportViewTimeline;
    }

    public boolean isSupportVolumeMute() {
        return supportVolumeMute;
    }

    public boolean isSupportWebsocket() {
        return mSupportWebsocket;
    }

    /**
     * The Wi-Fi test on ptzFeature is done by CameraFeatureUtils.
     */
    public boolean isSupportWiFi() {
        return CameraFeatureUtils.isSupportWifi(ptzFeature);
    }

    public boolean isSupportWifiStatus() {
        return supportWifiStatus;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    public boolean isTitleOSDFeature() {
        return mTitleOSDFeature;
    }

    /**
     * 摄像头是否支持vEntry
     */
    public boolean isVEntry() {
        return supportEdge == 1;
    }

    /**
     * Reads isXmlToJson and the getCanary values from this object while writing into info; the
     * constructors pass this for both. Fields with no getCanary helper, such as image type,
     * optical zoom and title OSD, come from the JSON in both paths. Missing JSON keys give 0, ""
     * or false through optInt and optString.
     */
    public void parseSettingValues(CameraInfo info, String json) throws JSONException {
        final JSONObject jsonObject = new JSONObject(json);
        final String description;
        if (isXmlToJson) {
            description = getCanaryVideoDescription();
        } else {
            description = jsonObject.optString("description");
        }
        // Example: description "audio=3,foo=1" sets the audio format to 3 and skips foo. An item
        // without exactly one '=' is skipped, and a non-numeric audio value throws and abandons
        // the rest of this method.
        if (!TextUtils.isEmpty(description)) {
            // description 形如 key=value,key=value
            String[] items = description.split(",");
            if (items != null && items.length > 0) {
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] pair = item.split("=");
                        if (pair.length == 2) {
                            String key = pair[0];
                            if ("audio".equalsIgnoreCase(key)) {
                                info.setAudioFormt(Integer.parseInt(pair[1]));
                            } else {
                                "update".equalsIgnoreCase(key);
                            }
                        }
                    }
                }
            }
        }
        // setFisheyeInstallPos ignores "", so a missing key keeps the previous position.
        info.setFisheyeInstallPos(jsonObject.optString("fisheyeInstallPos"));
        int viewTimeline = jsonObject.optInt("viewTimeline");
        CLLog.d(TAG, "playRecordMode is " + viewTimeline);
        // In the canary path the play record mode comes from the view-timeline attribute instead
        // of the JSON value just logged.
        info.setPlayRecordMode(isXmlToJson ? getCanaryPlayRecordMode() : viewTimeline);
        info.setModel(isXmlToJson ? getCanaryModel() : jsonObject.optString("model"));
        info.setImageType(jsonObject.optInt("imageType"));
        info.setOpticalZoomValue(jsonObject.optInt("opticalZoom"));
        String deviceType = jsonObject.optString("deviceType");
        info.setCameraModelAlias(isXmlToJson ? getCanaryDeviceType() : deviceType);
        info.setLightControlValue(isXmlToJson ? getCanaryLight() : jsonObject.optInt("light"));
        info.setAcoustoOpticValue(isXmlToJson ? getCanaryAcoustoOptic() : jsonObject.optInt("acoustoOptic"));
        info.setLightControlFeature(jsonObject.optInt("lightFeature"));
        info.setAcoustoOpticFeature(jsonObject.optInt("acoustoOpticFeature"));
        // The JSON path reads timeOSD as the text "On" ignoring case, while parseSupportValues
        // reads the same key from its own JSON as a number for the support flag.
        info.setTimeOSDFeature(isXmlToJson ? getCanaryTimeOSD() : jsonObject.optString("timeOSD").equalsIgnoreCase("On"));
        info.setTitleOSDFeature(jsonObject.optString("titleOSD").equalsIgnoreCase("On"));
        info.setLightIntensity(jsonObject.optInt("lightIntensity"));
        info.setResolution(isXmlToJson ? getCanaryResolution() : jsonObject.optString("resolution"));
        // The JSON path turns autoCruise "On" into true; the canary path needs status 1.
        info.setAutoCruise(isXmlToJson ? getCanaryAutoCruise() : jsonObject.optString("autoCruise").equalsIgnoreCase("On"));
        info.setDeviceAngle(isXmlToJson ? getCanaryDeviceAngle() : jsonObject.optString("deviceAngle"));
        info.setMotionTrack(isXmlToJson ? getCanaryMotionTrack() : jsonObject.optString("motionTrack"));
        info.setAcoustoOpticAlarmDur(isXmlToJson ? getCanaryAcoustoOpticAlarmDur()
                : jsonObject.optInt("acoustoOpticAlarmDur"));
        info.setAcoustoOpticAlarmFeature(jsonObject.optInt("acoustoOpticAlarmFeature"));
        info.setVideoAdjustData(jsonObject.optString("videoAdjustData"));
        info.setVideoAdjust(isXmlToJson ? getCanaryVideoAdjust() : jsonObject.optString("videoAdjust"));
        info.setCruiseMode(isXmlToJson ? getCanaryCruiseMode() : jsonObject.optInt("cruiseMode"));
        info.setDirectStorage(isXmlToJson ? getCanaryDirectStorage() : jsonObject.optString("directStorage"));
        info.setLocalPlaybackMode(jsonObject.optInt("localPlaybackMode"));
        info.setHDVideo(isXmlToJson ? getCanaryHDVideo() : jsonObject.optString("HDVideo"));
        info.setNightVision(isXmlToJson ? getCanaryNightVision() : jsonObject.optString("nightVision"));
        info.setFaceActivityRecognition(isXmlToJson ? getCanaryFaceActivityRecognition()
                : jsonObject.optString("faceActivityRecognition"));
        // The canary path always overwrites status and time zone, while the JSON path changes them
        // only when present, mapping unknown status words to 1 as the constructors do.
        if (isXmlToJson) {
            info.setDeviceStatus(getCanaryDeviceStatus());
            info.setTimeZone(getCanaryTimeZone());
        } else {
            String status = jsonObject.optString("status");
            if (!TextUtils.isEmpty(status)) {
                int deviceStatus = convertToDeviceStatus(status);
                info.setDeviceStatus(deviceStatus != 0 ? deviceStatus : 1);
            }
            String timeZone = jsonObject.optString("timeZone");
            if (!TextUtils.isEmpty(timeZone)) {
                info.setTimeZone(timeZone);
            }
        }
    }

    /**
     * Each flag is parsed in its own try block, so one failure, such as a non-numeric item thrown
     * from checkCapability, leaves only that flag unchanged. In the JSON path a flag is true when
     * its text parses to a number above 0. With isXmlToJson set, the flags that call
     * checkCapability take a bit of the device-ability list instead, and the rest use the JSON in
     * both paths.
     */
    public void parseSupportValues(CameraInfo info, String json) throws JSONException {
        final JSONObject jsonObject = new JSONObject(json);

        try {
            String value = jsonObject.optString("sdCard");
            final boolean flag = parseIntThrowCrash(value) > 0;
            // With isXmlToJson set, SD-card support comes from bit 0x200000 of list item 10 rather
            // than the sdCard key.
            info.setSupportSdcard(isXmlToJson ? checkCapability(10, 0x200000) : flag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support sdCard", info.getSrcId()));
        }

        try {
            final String fullDuplexTalk = jsonObject.optString("fullDuplexTalk");
            final boolean isSupport = parseIntThrowCrash(fullDuplexTalk) > 0;
            info.setSupportFullDuplexTalk(isXmlToJson ? checkCapability(11, 0x8000000) : isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support fullDuplexTalk", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("liveCtrl");
            boolean supportLiveCtrlFlag = parseIntThrowCrash(value) > 0;
            info.setSupportLiveCtrl(supportLiveCtrlFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support liveCtrl", info.getSrcId()));
        }

        try {
            final String webSocket = jsonObject.optString("webSocket");
            final boolean isSupport = parseIntThrowCrash(webSocket) > 0;
            info.setSupportWebsocket(isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support webSocket", info.getSrcId()));
        }

        try {
            final String personStatus = jsonObject.optString("personStatus");
            final boolean isSupport = parseIntThrowCrash(personStatus) > 0;
            info.setSupportPersonCount(isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support personStatus", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("viewTimeline");
            boolean flag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support viewTimeline =%s", info.srcId, jsonObject.optString("viewTimeline")));
            info.setSupportViewTimeline(flag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support viewTimeline", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("wifiNetWork");
            boolean flag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support wifiNetWork =%s", info.srcId, jsonObject.optString("wifiNetWork")));
            info.setSupportChangeWifi(isXmlToJson ? checkCapability(10, 0x0002) : flag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support wifiNetWork", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("opticalZoom");
            boolean flag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support opticalZoom =%s", info.srcId, jsonObject.optString("opticalZoom")));
            info.setSupportOpticalZoom(flag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support opticalZoom", info.getSrcId()));
        }

        {
            // An absent p2pthumb is replaced by "0", which parseIntThrowCrash would also return
            // for empty text; the same holds for light and acoustoOptic below.
            String value = jsonObject.optString("p2pthumb");
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            try {
                boolean supportP2PFlag = parseIntThrowCrash(value) > 0;
                CLLog.d(TAG, String.format("name = %s, support p2pthumb =%s", info.srcId, jsonObject.optString("p2pthumb")));
                info.setSupportP2PThumbnail(supportP2PFlag);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("%s does not support p2pthumb", info.getSrcId()));
            }
        }

        {

            String value = jsonObject.optString("light");
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            try {
                boolean lightFlag = parseIntThrowCrash(value) > 0;
                CLLog.d(TAG, String.format("name = %s, support light =%s", info.srcId, jsonObject.optString("light")));
                info.setSupportLightControl(isXmlToJson ? checkCapability(3, 0x2000000) : lightFlag);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("%s does not support light", info.getSrcId()));
            }
        }

        {

            String value = jsonObject.optString("acoustoOptic");
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            try {
                final boolean acoustoOpticFlag = parseIntThrowCrash(value) > 0;
                CLLog.d(TAG, String.format("name = %s, support acoustoOptic =%s", info.srcId, jsonObject.optString("acoustoOptic")));
                info.setSupportAcoustoOptic(isXmlToJson ? checkCapability(12, 0x2000) : acoustoOpticFlag);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("%s does not support acoustoOptic", info.getSrcId()));
            }
        }

        try {
            String value = jsonObject.optString("newp2p");
            boolean newp2pFlag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support newP2P =%s", info.srcId, jsonObject.optString("newp2p")));
            info.setSupportNewP2P(newp2pFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support newp2p", info.getSrcId()));
        }

        try {
            final String value = jsonObject.optString("HDVideo");
            final boolean hdVideoFlag = parseIntThrowCrash(value) > 0;
            info.setSupportHDVideo(isXmlToJson ? checkCapability(10, 0x2000) : hdVideoFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support HDVideo", info.getSrcId()));
        }

        try {
            final String value = jsonObject.optString("localRecording");
            final boolean localRecording = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support localRecording =%s", info.srcId, jsonObject.optString("localRecording")));
            info.setSupportLocalRecording(localRecording);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support localRecording", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("timeOSD");
            boolean timeOSDFlag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support timeOSD =%s", info.srcId, jsonObject.optString("timeOSD")));
            info.setSupportTimeOSD(isXmlToJson ? checkCapability(0, 0x200) : timeOSDFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support timeOSD", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("lightIntensity");
            boolean lightIntensityFlag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support lightIntensity =%s", info.srcId, jsonObject.optString("lightIntensity")));
            info.setSupportLightIntensity(lightIntensityFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support lightIntensity", info.getSrcId()));
        }

        try {
            final String motionDetection = jsonObject.optString("motionDetection");
            final boolean isSupport = parseIntThrowCrash(motionDetection) > 0;
            info.setSupportMotionDetection(isXmlToJson ? checkCapability(0, 0x20) : isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support motionDetection", info.getSrcId()));
        }

        try {
            final String motionSensitivity = jsonObject.optString("motionSensitivity");
            final boolean isSupport = parseIntThrowCrash(motionSensitivity) > 0;
            info.setSupportMotionSensitivity(isXmlToJson ? checkCapability(10, 0x100) : isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support motionSensitivity", info.getSrcId()));
        }

        try {
            final String soundDetection = jsonObject.optString("soundDetection");
            final boolean isSupport = parseIntThrowCrash(soundDetection) > 0;
            info.setSupportSoundDetection(isXmlToJson ? checkCapability(0, 0x40) : isSupport);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support soundDetection", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("soundSensitivity");
            boolean soundSensitivityFlag = parseIntThrowCrash(value) > 0;
            info.setSupportSoundSensitivity(isXmlToJson ? checkCapability(10, 0x400) : soundSensitivityFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support soundSensitivity", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("PIRSensitivity");
            boolean pirSensitivityFlag = parseIntThrowCrash(value) > 0;
            info.setSupportPIRSensitivity(isXmlToJson ? checkCapability(10, 0x4000) : pirSensitivityFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support PIRSensitivity", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("faceDetection");
            boolean faceDetectionFlag = parseIntThrowCrash(value) > 0;
            info.setSupportFaceDetection(isXmlToJson ? checkCapability(0, 0x10000) : faceDetectionFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support faceDetection", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("peopleDetection");
            boolean peopleDetectionFlag = parseIntThrowCrash(value) > 0;
            info.setSupportPeopleDetection(isXmlToJson ? checkCapability(0, 0x80) : peopleDetectionFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support peopleDetection", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("titleOSD");
            boolean titleOSDFlag = parseIntThrowCrash(value) > 0;
            CLLog.d(TAG, String.format("name = %s, support titleOSD =%s", info.srcId, jsonObject.optString("titleOSD")));
            info.setSupportTitleOSD(titleOSDFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support titleOSD", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("autoCruise");
            boolean autoCruiseFlag = parseIntThrowCrash(value) > 0;
            info.setSupportAutoCruise(isXmlToJson ? checkCapability(11, 0x8) : autoCruiseFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support autoCruise", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("volumeMute");
            boolean volumeMuteFlag = parseIntThrowCrash(value) > 0;
            info.setSupportVolumeMute(isXmlToJson ? checkCapability(10, 0x4) : volumeMuteFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support volumeMute", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("PIRStatus");
            boolean pirStatusFlag = parseIntThrowCrash(value) > 0;
            info.setSupportPIRStatus(isXmlToJson ? checkCapability(10, 0x80000) : pirStatusFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support PIRStatus", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("status");
            boolean statusFlag = parseIntThrowCrash(value) > 0;
            info.setSupportStatus(isXmlToJson ? checkCapability(11, 0x4000) : statusFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support status", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("statusLight");
            boolean statusLight = parseIntThrowCrash(value) > 0;
            info.setSupportStatusLight(isXmlToJson ? checkCapability(10, 0x100000) : statusLight);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support statusLight", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("antiFlicker");
            boolean antiFlickerFlag = parseIntThrowCrash(value) > 0;
            info.setSupportAntiFlicker(isXmlToJson ? checkCapability(10, 0x2000000) : antiFlickerFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support antiFlicker", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("cameraImageRotate");
            boolean cameraImageRotate = parseIntThrowCrash(value) > 0;
            info.setSupportCameraImageRotate(isXmlToJson ? checkCapability(10, 0x4000000) : cameraImageRotate);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support cameraImageRotate", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("scheduleTurnOff");
            boolean supportScheduleTurnOffFlag = parseIntThrowCrash(value) > 0;
            info.setSupportScheduleTurnOff(isXmlToJson ? checkCapability(11, 0x8000) : supportScheduleTurnOffFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support scheduleTurnOff", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("motionRegions");
            boolean motionRegionsFlag = parseIntThrowCrash(value) > 0;
            info.setSupportMotionRegions(isXmlToJson ? checkCapability(11, 0x40000) : motionRegionsFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support motionRegions", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("notificationInterval");
            boolean supportNotificationInterval = parseIntThrowCrash(value) > 0;
            info.setSupportNotificationInterval(isXmlToJson ? checkCapability(11, 0x80000) : supportNotificationInterval);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support notificationInterval", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("ptzPano");
            boolean ptzPanoFlag = parseIntThrowCrash(value) > 0;
            info.setPtzPano(isXmlToJson ? checkCapability(12, 0x2) : ptzPanoFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support ptzPano", info.getSrcId()));
        }

        try {
            final String motionTrack = jsonObject.optString("motionTrack");
            final boolean supportFlag = parseIntThrowCrash(motionTrack) > 0;
            info.setSupportMotionTrack(isXmlToJson ? checkCapability(10, 0x800000) : supportFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support motionTrack", info.getSrcId()));
        }

        try {
            final String motionTrackBackTime = jsonObject.optString("motionTrackBackTime");
            final boolean supportFlag = parseIntThrowCrash(motionTrackBackTime) > 0;
            info.setSupportMotionTrackBackTime(isXmlToJson ? checkCapability(10, 0x1000000) : supportFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support motionTrackBackTime", info.getSrcId()));
        }

        try {
            final String acoustoOpticAlarmFeature = jsonObject.optString("acoustoOpticAlarmFeature");
            final boolean supportFlag = parseIntThrowCrash(acoustoOpticAlarmFeature) > 0;
            info.setSupportAcoustoOpticAlarmFeature(isXmlToJson ? checkCapability(12, 0x2000) : supportFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support acoustoOpticAlarmFeature", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("videoAdjust");
            boolean videoAdjustFlag = parseIntThrowCrash(value) > 0;
            info.setSupportVideoAdjust(isXmlToJson ? checkCapability(11, 0x100) : videoAdjustFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support videoAdjust", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("cruiseMode");
            boolean cruiseModeFlag = parseIntThrowCrash(value) > 0;
            info.setSupportCruiseMode(isXmlToJson ? checkCapability(11, 0x10) : cruiseModeFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support cruiseMode", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("directStorage");
            boolean supportDirectStorageFlag = parseIntThrowCrash(value) > 0;
            info.setSupportDirectStorage(isXmlToJson ? checkCapability(12, 0x200) : supportDirectStorageFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support directStorage", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("ptz");
            boolean supportPtzFlag = parseIntThrowCrash(value) > 0;
            // With isXmlToJson set, PTZ support holds when either of two bits of list item 3 is
            // set; the PtzPreset flag below uses the same test.
            info.supportPtz = isXmlToJson ? checkCapability(3, 0x80) || checkCapability(3, 0x100) : supportPtzFlag;
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support ptz", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("mic");
            boolean supportMicFlag = parseIntThrowCrash(value) > 0;
            info.supportMic = isXmlToJson ? checkCapability(10, 0x4) : supportMicFlag;
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support mic", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("speaker");
            boolean supportSpeakerFlag = parseIntThrowCrash(value) > 0;
            info.supportSpeaker = isXmlToJson ? checkCapability(0, 0x200000) : supportSpeakerFlag;
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support speaker", info.getSrcId()));
        }

        try {
            String value = jsonObject.optString("localPlaybackMode");
            boolean supportLocalPlaybackModeFlag = parseIntThrowCrash(value) > 0;
            info.setSupportLocalPlaybackMode(supportLocalPlaybackModeFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support localPlaybackMode", info.getSrcId()));
        }

        try {
            // Read with optInt, so a missing or non-numeric value gives 0 and false without
            // parseIntThrowCrash.
            int value = jsonObject.optInt("g4NetWork");
            boolean isSupportG4NetWork = value > 0;
            info.setSupportG4NetWork(isSupportG4NetWork);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support g4NetWork", info.getSrcId()));
        }

        try {
            final String value = jsonObject.optString("PtzPreset");
            final boolean supportPresetsFlag = parseIntThrowCrash(value) > 0;
            info.setSupportPtzReset(isXmlToJson ? checkCapability(3, 0x80) || checkCapability(3, 0x100) : supportPresetsFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support PtzPreset", info.getSrcId()));
        }

        try {
            final String value = jsonObject.optString("nightVision");
            final boolean nightVisionFlag = parseIntThrowCrash(value) > 0;
            info.setSupportNightVision(isXmlToJson ? checkCapability(10, 0x20000) : nightVisionFlag);
        } catch (Exception e) {
            CLLog.d(TAG, String.format("%s does not support nightVision", info.getSrcId()));
        }
    }

    public void setAcoustoOpticAlarmDur(int acoustoOpticAlarmDur) {
        this.mAcoustoOpticAlarmDur = acoustoOpticAlarmDur;
    }

    public void setAcoustoOpticAlarmFeature(int acoustoOpticAlarmFeature) {
        this.mAcoustoOpticAlarmFeature = acoustoOpticAlarmFeature;
    }

    public void setAcoustoOpticFeature(int acoustoOpticFeature) {
        this.mAcoustoOpticFeature = acoustoOpticFeature;
    }

    public void setAcoustoOpticValue(int acoustoOpticValue) {
        this.mAcoustoOpticValue = acoustoOpticValue;
    }

    public void setAliveStatus(String aliveStatus) {
        this.aliveStatus = aliveStatus;
    }

    public void setAntiFlicker(int antiFlicker) {
        this.antiFlicker = antiFlicker;
    }

    public void setApIv2(String apIv2) {
        this.apIv2 = apIv2;
    }

    public void setApKey2(String apKey2) {
        this.apKey2 = apKey2;
    }

    public void setApMode(boolean isApMode) {
        this.isApMode = isApMode;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setAudioFormt(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAutoCruise(boolean auto) {
        bAutoCruise = auto;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCameraDeviceId(String cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraImageRotate(int cameraImageRotate) {
        this.cameraImageRotate = cameraImageRotate;
    }

    public void setCameraModelAlias(String cameraModelAlias) {
        this.cameraModelAlias = cameraModelAlias;
    }

    public void setCameraModelId(String cameraModelId) {
        this.cameraModelId = cameraModelId;
    }

    public void setCameraModelType(String cameraModelType) {
        this.cameraModelType = cameraModelType;
    }

    public void setCameraToken(String cameraToken) {
        this.mCameraToken = cameraToken;
    }

    /**
     * A model type whose trimmed prefix before the first '_' is three characters starting with 'V'
     * is read from letters: the third prefix letter first, then each letter of the part after the
     * first '_' until one maps. Example: "VxQ_ZF" tries 'Q', 'Z' and then 'F', giving SIM_IPC. Any
     * other type falls back to the model id: 1 gives IPC, 3 DOORBELL and others UNKNOWN; an empty
     * type gives UNKNOWN.
     */
    public void setCameraType(String type, int canaryDeviceType) {
        if (TextUtils.isEmpty(type)) {
            mCameraType = CameraModel.CameraType.UNKNOWN;
            return;
        }

        // Only the text between the first and second underscore is used as the suffix; "VxQ_AB_F"
        // never looks at 'F'.
        final String[] splits = type.trim().split("_");
        mCameraType = CameraModel.CameraType.UNKNOWN;
        final String prefix = splits[0];
        // Without an underscore in the trimmed type, splits has a single element and the suffix
        // is empty.
        final String suffix = splits.length > 1 ? splits[1] : "";
        if (prefix.length() == 3 && prefix.charAt(0) == 'V') {
            mCameraType = mappingDeviceType(prefix.charAt(2));
            if (mCameraType == CameraModel.CameraType.UNKNOWN) {
                final char[] suffixChar = suffix.toCharArray();
                for (char deviceType : suffixChar) {
                    mCameraType = mappingDeviceType(deviceType);
                    if (mCameraType != CameraModel.CameraType.UNKNOWN) {
                        break;
                    }
                }
            }
        } else {
            // The fallback ignores the type text entirely and relies on the model id from
            // getCameraModel.
            switch (canaryDeviceType) {
                case 1:
                    mCameraType = CameraModel.CameraType.IPC;
                    break;
                case 3:
                    mCameraType = CameraModel.CameraType.DOORBELL;
                    break;
                default:
                    mCameraType = CameraModel.CameraType.UNKNOWN;
                    break;
            }
        }

        // Forces SD-card playback mode once the type is known; no other type changes
        // mPlayRecordMode here.
        if (mCameraType == CameraModel.CameraType.SIM_IPC) {
            mPlayRecordMode = 2;
        }
    }

    public void setCameraUpdateInfo(DeviceUpdateInfo mCameraUpdateInfo) {
        this.mCameraUpdateInfo = mCameraUpdateInfo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setCheckStatus(int mCheckStatus) {
        this.mCheckStatus = mCheckStatus;
    }

    public void setCloudDid(int cloudDid) {
        this.cloudDid = cloudDid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCruiseMode(int cruiseMode) {
        this.cruiseMode = cruiseMode;
    }

    @Deprecated
    public void setDeviceAbilities(String deviceAbilities) {
        this.deviceAbilities = deviceAbilities;
    }

    public void setDeviceAddSource(String deviceAddSource) {
        this.deviceAddSource = deviceAddSource;
    }

    public void setDeviceAngle(String angle) {
        deviceAngle = angle;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDirectStorage(String directStorage) {
        this.directStorage = directStorage;
    }

    public void setDormant(boolean isDormant) {
        this.isDormant = isDormant;
    }

    public void setDvrEndTime(String dvrEndTime) {
        this.dvrEndTime = dvrEndTime;
    }

    public void setDvrStandByDays(int dvrStandByDays) {
        this.dvrStandByDays = dvrStandByDays;
    }

    public void setDvrStartTime(String dvrStartTime) {
        this.dvrStartTime = dvrStartTime;
    }

    public void setDvrStatus(int dvrStatus) {
        this.dvrStatus = dvrStatus;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public void setFaceActivityRecognition(String faceActivityRecognition) {
        this.faceActivityRecognition = faceActivityRecognition;
    }

    public void setFisheyeInstallPos(String fisheyeInstallPos) {
        // Empty input is ignored so the current position, "1" by default, is kept.
        if (TextUtils.isEmpty(fisheyeInstallPos)) return;
        this.fisheyeInstallPos = fisheyeInstallPos;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public void setGbAccessId(String gbAccessId) {
        this.gbAccessId = gbAccessId;
    }

    public void setGbSessionId(String gbSessionId) {
        this.gbSessionId = gbSessionId;
    }

    public void setGbSessionToken(String gbSessionToken) {
        this.gbSessionToken = gbSessionToken;
    }

    public void setHDVideo(String HDVideo) {
        this.hdVideo = HDVideo;
    }

    public void setImageType(int mImageType) {
        this.mImageType = mImageType;
    }

    public void setLightControlFeature(int lightControlFeature) {
        this.mLightControlFeature = lightControlFeature;
    }

    public void setLightControlValue(int lightControlValue) {
        this.mLightControlValue = lightControlValue;
    }

    public void setLightIntensity(int lightIntensity) {
        this.lightIntensity = lightIntensity;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveURL = liveUrl;
    }

    public void setLocalPlaybackMode(int localPlaybackMode) {
        this.localPlaybackMode = localPlaybackMode;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public void setMotionTrack(String motionTracking) {
        this.motionTrack = motionTracking;
    }

    public void setNightVision(String nightVision) {
        this.nightVision = nightVision;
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

    public void setOpticalZoomValue(int mOpticalZoomValue) {
        this.mOpticalZoomValue = mOpticalZoomValue;
    }

    public void setPirSensitivity(int pirSensitivity) {
        this.pirSensitivity = pirSensitivity;
    }

    public void setPirStatus(int pirStatus) {
        this.pirStatus = pirStatus;
    }

    public void setPkgExtraMsg(PkgExtraMsg pkgExtraMsg) {
        this.pkgExtraMsg = pkgExtraMsg;
    }

    public void setPlayRecordMode(int playRecordMode) {
        this.mPlayRecordMode = playRecordMode;
    }

    public void setPrivPTZ(int privPTZ) {
        this.privPTZ = privPTZ;
    }

    public void setPrivView(int privView) {
        this.privView = privView;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setPtzFeature(int ptzFeature) {
        this.ptzFeature = ptzFeature;
    }

    public void setPtzPano(boolean ptzPano) {
        this.ptzPano = ptzPano;
    }

    public void setRegion(String region) {
        if (TextUtils.isEmpty(region) || region.startsWith("http")) {
            this.region = region;
        } else {
            this.region = "https://" + region;
        }
    }

    public void setRelayIPv6Host(String relayIPv6Host) {
        this.relayIPv6Host = relayIPv6Host;
    }

    public void setRelayServerHost(String relayServerHost) {
        this.relayServerHost = relayServerHost;
    }

    public void setRelayServerPort(String relayServerPort) {
        this.relayServerPort = relayServerPort;
    }

    public void setRelaySrcId(String relaySrcId) {
        this.relaySrcId = relaySrcId;
    }

    public void setRemainingDaysToBeExpire(int remainingDaysToBeExpire) {
        this.remainingDaysToBeExpire = remainingDaysToBeExpire;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSdCardRecordDuration(int duration) {
        this.sdCardRecordDuration = duration;
    }

    public void setSdCardRelay(boolean sdCardRelay) {
        this.sdCardRelay = sdCardRelay;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServiceDays(int dvrDays) {
        this.dvrDays = dvrDays;
    }

    public void setServiceId(String dvrServiceId) {
        this.dvrServiceId = dvrServiceId;
    }

    public void setServiceName(String dvrServiceName) {
        this.dvrServiceName = dvrServiceName;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceStatusNew(int serviceStatusNew) {
        this.serviceStatusNew = serviceStatusNew;
    }

    /**
     * Adds or replaces one entry, creating the map if needed; unlike setSettingExtends(Map) it
     * does not recompute isXmlToJson.
     */
    public void setSettingExtendForKey(int key, String value) {
        if (this.settingExtends == null) {
            this.settingExtends = new HashMap<Integer, String>();
        }
        this.settingExtends.put(key, value);
    }

    /**
     * Parses JSON text into the map; empty text does nothing, and parse errors are printed and
     * leave the previous map.
     */
    public void setSettingExtends(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                parseSettingExtends(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSharePersonCount(int sharePersonCount) {
        this.sharePersonCount = sharePersonCount;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setSimCardInfo(String simCardInfo) {
        this.simCardInfo = simCardInfo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setSupportAcoustoOptic(boolean supportAcoustoOptic) {
        this.supportAcoustoOptic = supportAcoustoOptic;
    }

    public void setSupportAcoustoOpticAlarmFeature(boolean supportAcoustoOpticAlarmFeature) {
        this.supportAcoustoOpticAlarmFeature = supportAcoustoOpticAlarmFeature;
    }

    public void setSupportAntiFlicker(boolean supportAntiFlicker) {
        this.supportAntiFlicker = supportAntiFlicker;
    }

    public void setSupportAutoCruise(boolean supportAutoCruise) {
        this.supportAutoCruise = supportAutoCruise;
    }

    public void setSupportCameraImageRotate(boolean supportCameraImageRotate) {
        this.supportCameraImageRotate = supportCameraImageRotate;
    }

    public void setSupportChangeWifi(boolean mSupportChangeWifi) {
        this.mSupportChangeWifi = mSupportChangeWifi;
    }

    public void setSupportCruiseMode(boolean supportCruiseMode) {
        this.supportCruiseMode = supportCruiseMode;
    }

    public void setSupportDirectStorage(boolean supportDirectStorage) {
        this.supportDirectStorage = supportDirectStorage;
    }

    public void setSupportEdge(int supportEdge) {
        this.supportEdge = supportEdge;
    }

    public void setSupportFaceDetection(boolean supportFaceDetection) {
        this.supportFaceDetection = supportFaceDetection;
    }

    public void setSupportFullDuplexTalk(boolean supportFullDuplexTalk) {
        this.supportFullDuplexTalk = supportFullDuplexTalk;
    }

    public void setSupportG4NetWork(boolean supportG4NetWork) {
        this.supportG4NetWork = supportG4NetWork;
    }

    public void setSupportHDVideo(boolean supportHDVideo) {
        this.supportHDVideo = supportHDVideo;
    }

    public void setSupportLightControl(boolean supportLightControl) {
        this.supportLightControl = supportLightControl;
    }

    public void setSupportLightIntensity(boolean supportLightIntensity) {
        this.supportLightIntensity = supportLightIntensity;
    }

    public void setSupportLiveCtrl(boolean supportLiveCtrl) {
        this.supportLiveCtrl = supportLiveCtrl;
    }

    @Deprecated
    public void setSupportLocalPlaybackMode(boolean supportLocalPlaybackMode) {
        this.supportLocalPlaybackMode = supportLocalPlaybackMode;
    }

    public void setSupportLocalRecording(boolean supportLocalRecording) {
        this.supportLocalRecording = supportLocalRecording;
    }

    public void setSupportMotionDetection(boolean supportMotionDetection) {
        this.supportMotionDetection = supportMotionDetection;
    }

    public void setSupportMotionRegions(boolean supportMotionRegions) {
        this.supportMotionRegions = supportMotionRegions;
    }

    public void setSupportMotionSensitivity(boolean supportMotionSensitivity) {
        this.supportMotionSensitivity = supportMotionSensitivity;
    }

    public void setSupportMotionTrack(boolean motionTrack) {
        this.supportMotionTrack = motionTrack;
    }

    public void setSupportMotionTrackBackTime(boolean motionTrackBackTime) {
        this.supportMotionTrackBackTime = motionTrackBackTime;
    }

    public void setSupportNewP2P(boolean supportNewP2P) {
        this.supportNewP2P = supportNewP2P;
    }

    public void setSupportNightVision(boolean supportNightVision) {
        this.supportNightVision = supportNightVision;
    }

    public void setSupportNotificationInterval(boolean supportNotificationInterval) {
        this.supportNotificationInterval = supportNotificationInterval;
    }

    public void setSupportOfflineConfig(boolean supportOfflineConfig) {
        isSupportOfflineConfig = supportOfflineConfig;
    }

    public void setSupportOpticalZoom(boolean mSupportOpticalZoom) {
        this.mSupportOpticalZoom = mSupportOpticalZoom;
    }

    public void setSupportP2PThumbnail(boolean supportP2PThumbnail) {
        this.supportP2PThumbnail = supportP2PThumbnail;
    }

    public void setSupportPIRSensitivity(boolean supportPIRSensitivity) {
        this.supportPIRSensitivity = supportPIRSensitivity;
    }

    public void setSupportPIRStatus(boolean supportPIRStatus) {
        this.supportPIRStatus = supportPIRStatus;
    }

    public void setSupportPeopleDetection(boolean supportPeopleDetection) {
        this.supportPeopleDetection = supportPeopleDetection;
    }

    public void setSupportPersonCount(boolean supportPersonCount) {
        isSupportPersonCount = supportPersonCount;
    }

    public void setSupportPtzReset(boolean supportPtzReset) {
        this.supportPtzReset = supportPtzReset;
    }

    public void setSupportScheduleTurnOff(boolean supportScheduleTurnOff) {
        this.supportScheduleTurnOff = supportScheduleTurnOff;
    }

    public void setSupportSdCardRecordDuration(boolean supportSdCardRecordDuration) {
        this.supportSdCardRecordDuration = supportSdCardRecordDuration;
    }

    public void setSupportSdcard(boolean supportSdcard) {
        this.supportSdcard = supportSdcard;
    }

    public void setSupportSoundDetection(boolean supportSoundDetection) {
        this.supportSoundDetection = supportSoundDetection;
    }

    public void setSupportSoundSensitivity(boolean supportSoundSensitivity) {
        this.supportSoundSensitivity = supportSoundSensitivity;
    }

    public void setSupportStatus(boolean supportStatus) {
        this.supportStatus = supportStatus;
    }

    public void setSupportStatusLight(boolean supportStatusLight) {
        this.supportStatusLight = supportStatusLight;
    }

    public void setSupportTimeOSD(boolean supportTimeOSD) {
        this.supportTimeOSD = supportTimeOSD;
    }

    public void setSupportTitleOSD(boolean supportTitleOSD) {
        this.supportTitleOSD = supportTitleOSD;
    }

    public void setSupportVideoAdjust(boolean supportVideoAdjust) {
        this.supportVideoAdjust = supportVideoAdjust;
    }

    public void setSupportViewTimeline(boolean mSupportViewTimeline) {
        this.mSupportViewTimeline = mSupportViewTimeline;
    }

    public void setSupportVolumeMute(boolean supportVolumeMute) {
        this.supportVolumeMute = supportVolumeMute;
    }

    public void setSupportWebsocket(boolean mSupportWebsocket) {
        this.mSupportWebsocket = mSupportWebsocket;
    }

    public void setSupportWifiStatus(boolean supportWifiStatus) {
        this.supportWifiStatus = supportWifiStatus;
    }

    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setTimeOSDFeature(boolean timeOSD) {
        this.mTimeOSDFeature = timeOSD;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitleOSDFeature(boolean titleOSD) {
        this.mTitleOSDFeature = titleOSD;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUnifiedId(String id) {
        this.mUnifiedId = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoAdjust(String videoAdjust) {
        this.videoAdjust = videoAdjust;
    }

    public void setVideoAdjustData(String videoAdjustData) {
        this.videoAdjustData = videoAdjustData;
    }

    public void setWhiteListConfig(WhiteListConfig whiteListConfig) {
        this.whiteListConfig = whiteListConfig;
    }

    @Override
    public String toString() {
        // Shows the camera type, not the model text, after the inherited description; the type may
        // print as null.
        return super.toString() + "[Name:" + name + ", SrcId:" + srcId + ", Model:" + getCameraType()
                + "]";
    }

    /**
     * Returns the stored text for key or, when that is missing or empty, the value of the
     * SettingAttributeModel entry with the same id. If neither exists, the result is null when the
     * map lacks the key, or "" when the map itself is null.
     */
    public String getSettingExtends(int key) {
        String returnValue = "";

        if (this.settingExtends != null) {
            returnValue = settingExtends.get(key);
        }

        if (TextUtils.isEmpty(returnValue)) {
            SettingAttributeModel[] models = SettingAttributeModel.values();
            for (SettingAttributeModel value : models) {
                if (value.getId() == key) {
                    returnValue = value.getValue();
                    break;
                }
            }
        }
        return returnValue;
    }

    public TimeZone getTimeZone(Context context) {
        // The stored zone text is converted by TimeZoneUtils; an empty result falls back to the
        // device's default zone.
        String timeZoneID = TimeZoneUtils.splitTimezoneContinentPlace(context, getTimeZone());
        if (!TextUtils.isEmpty(timeZoneID)) {
            return TimeZone.getTimeZone(timeZoneID);
        } else {
            return TimeZone.getDefault();
        }
    }

    /**
     * Overwrites this object from source when both have the same srcId ignoring case, and returns
     * false, changing nothing, for null or a different camera. The settings map, white-list config
     * and package extras are taken by reference, so both objects then share them; srcId itself is
     * not copied.
     */
    public boolean parse(CameraInfo source) {
        if (source == null || !source.getSrcId().equalsIgnoreCase(getSrcId())) {
            return false;
        }

        setName(source.name);
        setDeviceStatus(source.deviceStatus);
        setServiceId(source.dvrServiceId);
        setServiceName(source.dvrServiceName);
        setDvrStatus(source.dvrStatus);
        setServiceDays(source.dvrDays);
        setTimeZone(source.timeZone);
        setRegion(source.region);
        setNowRegion(source.nowRegion);
        setOnline(source.online);
        setPtzFeature(source.ptzFeature);
        setUuid(source.uuid);
        setCameraDeviceId(source.cameraDeviceId);
        setRelayServerHost(source.relayServerHost);
        setRelayServerPort(source.relayServerPort);
        setRelayIPv6Host(source.relayIPv6Host);
        setShareId(source.shareId);
        setShareState(source.shareState);
        setHDVideo(source.hdVideo);
        setSharePersonCount(source.sharePersonCount);
        setCameraModelType(source.cameraModelType);
        setCameraModelId(source.cameraModelId);
        setSupportSdcard(source.supportSdcard);
        setSupportFullDuplexTalk(source.supportFullDuplexTalk);
        setSupportWebsocket(source.isSupportWebsocket());
        setSupportLiveCtrl(source.isSupportLiveCtrl());
        setSupportViewTimeline(source.isSupportViewTimeline());

        setSupportOpticalZoom(source.isSupportOpticalZoom());
        setSupportNewP2P(source.isSupportNewP2P());
        setOpticalZoomValue(source.getOpticalZoomValue());
        setSupportChangeWifi(source.isSupportChangeWifi());
        setCreateTime(source.getCreateTime());
        setPrivView(source.getPrivView());
        setPrivPTZ(source.getPrivPTZ());
        setAudioFormt(source.audioFormat);
        setSupportP2PThumbnail(source.isSupportP2PThumbnail());

        // A null update info in source keeps this object's current one.
        if (source.mCameraUpdateInfo != null)
            setCameraUpdateInfo(source.mCameraUpdateInfo);
        setModel(source.getModel());
        setImageType(source.getImageType());
        setPlayRecordMode(source.getPlayRecordMode());
        // An empty position in source is ignored by the setter, so this object keeps its own.
        setFisheyeInstallPos(source.fisheyeInstallPos);
        setServiceStatus(source.getServiceStatus());
        setServiceStatusNew(source.getServiceStatusNew());
        setRemainingDaysToBeExpire(source.getRemainingDaysToBeExpire());
        setWhiteListConfig(source.getWhiteListConfig());
        setSerialNumber(source.getSerialNumber());
        setDeviceTag(source.getDeviceTag());
        setDeviceAddSource(source.getDeviceAddSource());
        setSupportG4NetWork(source.isSupportG4NetWork());
        setAttachments(source.getAttachments());
        setDeviceType(source.getDeviceType());
        setCloudDid(source.getCloudDid());
        setDid(source.getDid());
        setSupportNightVision(source.isSupportNightVision());
        setNightVision(source.getNightVision());
        setSupportPIRStatus(source.supportPIRStatus);
        setSupportStatusLight(source.supportStatusLight);
        setSupportAntiFlicker(source.supportAntiFlicker);
        setSupportCameraImageRotate(source.supportCameraImageRotate);
        setSupportStatus(source.supportStatus);
        setSupportScheduleTurnOff(source.supportScheduleTurnOff);
        setSupportMotionRegions(source.supportMotionRegions);
        setSupportNotificationInterval(source.supportNotificationInterval);
        setFaceActivityRecognition(source.getFaceActivityRecognition());
        setLiveUrl(source.liveURL);
        setDvrStartTime(source.dvrStartTime);
        setDvrEndTime(source.dvrEndTime);
        setCameraModelAlias(source.cameraModelAlias);
        setSupportOfflineConfig(source.isSupportOfflineConfig);
        setThirdParty(source.isThirdParty);
        setFollowType(source.getFollowType());
        setToken(source.mToken);
        setCameraToken(source.mCameraToken);
        setCheckStatus(source.mCheckStatus);
        setUnifiedId(source.mUnifiedId);
        setSupportPersonCount(source.isSupportPersonCount);
        setLightControlValue(source.mLightControlValue);
        setAcoustoOpticValue(source.mAcoustoOpticValue);
        setLightControlFeature(source.mLightControlFeature);
        setAcoustoOpticFeature(source.mAcoustoOpticFeature);
        setAcoustoOpticAlarmFeature(source.mAcoustoOpticAlarmFeature);
        setAcoustoOpticAlarmDur(source.getAcoustoOpticAlarmDur());
        setSupportLightControl(source.supportLightControl);
        setSupportAcoustoOptic(source.supportAcoustoOptic);
        setSupportLocalRecording(source.supportLocalRecording);
        setSupportTimeOSD(source.supportTimeOSD);
        setSupportTimeOSD(source.supportTimeOSD);
        setTimeOSDFeature(source.mTimeOSDFeature);
        setTitleOSDFeature(source.mTitleOSDFeature);
        setSupportTitleOSD(source.supportTitleOSD);
        setTimeOSDFeature(source.mTimeOSDFeature);

        setSupportLightIntensity(source.supportLightIntensity);
        setLightIntensity(source.lightIntensity);
        setResolution(source.resolution);
        setSupportMotionDetection(source.supportMotionDetection);
        setSupportMotionSensitivity(source.supportMotionSensitivity);
        setSupportSoundDetection(source.supportSoundDetection);
        setSupportSoundSensitivity(source.supportSoundSensitivity);
        setSupportFaceDetection(source.supportFaceDetection);
        setSupportPeopleDetection(source.supportPeopleDetection);
        setSupportPIRSensitivity(source.supportPIRSensitivity);
        setPtzPano(source.ptzPano);
        setSupportHDVideo(source.supportHDVideo);
        setSupportAutoCruise(source.supportAutoCruise);
        setSupportVolumeMute(source.supportVolumeMute);
        setAutoCruise(source.bAutoCruise);
        setDeviceAngle(source.deviceAngle);
        setSupportMotionTrack(source.supportMotionTrack);
        setSupportMotionTrackBackTime(source.supportMotionTrackBackTime);
        setMotionTrack(source.motionTrack);
        setChannelNo(source.getChannelNo());
        setAcoustoOpticAlarmFeature(source.getAcoustoOpticAlarmFeature());
        setSupportAcoustoOpticAlarmFeature(source.supportAcoustoOpticAlarmFeature);
        setVideoAdjust(source.getVideoAdjust());
        setVideoAdjustData(source.getVideoAdjustData());
        setSupportVideoAdjust(source.supportVideoAdjust);
        setSupportCruiseMode(source.supportCruiseMode);
        setCruiseMode(source.getCruiseMode());
        // These three fields have no setter and are copied directly.
        this.supportMic = source.supportMic;
        this.supportPtz = source.supportPtz;
        this.supportSpeaker = source.supportSpeaker;
        setNvrChannelCount(source.getNvrChannelCount());
        setLocalPlaybackMode(source.getLocalPlaybackMode());
        setSupportLocalPlaybackMode(source.isSupportLocalPlaybackMode());
        // Goes through the map setter, so isXmlToJson is recomputed from source's map.
        setSettingExtends(source.getSettingExtends());
        setExtraMsg(source.getExtraMsg());
        setProtocolVersion(source.getProtocolVersion());
        setSupportEdge(source.getSupportEdge());

        setApIv2(source.getApIv2());
        setApKey2(source.getApKey2());
        setSn(source.getSn());
        setApMode(source.isApMode());

        setDormant(source.isDormant());
        setOnlineStatus(source.getOnlineStatus());
        setAliveStatus(source.getAliveStatus());
        setDeviceAbilities(source.getDeviceAbilities());
        setPkgExtraMsg(source.getPkgExtraMsg());
        // Runs after setPlayRecordMode, so a SIM_IPC source type still forces mode 2 whatever mode
        // was copied.
        setCameraType(source.getCameraModelType(), source.getCameraModel());
        setSimCardInfo(source.getSimCardInfo());

        setCameraId(source.getCameraId());
        setStarId(source.getStarId());
        setBranchId(source.getBranchId());
        return true;
    }

    /**
     * Every map assignment recomputes isXmlToJson from bit 0x2000 of device-ability list item 3; a
     * null or empty map gives false. A non-numeric list item throws NumberFormatException after
     * the map is stored, leaving the flag as before.
     */
    public void setSettingExtends(Map<Integer, String> settingExtends) {
        this.settingExtends = settingExtends;
        this.isXmlToJson = checkCapability(3, 0x2000);
    }

    public boolean isSupportNewP2P() {
        return true;
    }

    /**
     * Package extras kept as strings; parsePkgExtraMsg fills all nine fields, using "" for missing
     * keys, while setRecordingModel can create it with only one field set.
     */
    public static class PkgExtraMsg implements Serializable {
        private String serviceType;
        private String createTime;
        private String dvrdays;
        private String remark;
        private String serviceFrequency;
        private String serviceName;
        private String saveClips;
        private String serviceTime;
        private String recordingModel;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDvrdays() {
            return dvrdays;
        }

        public void setDvrdays(String dvrdays) {
            this.dvrdays = dvrdays;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getServiceFrequency() {
            return serviceFrequency;
        }

        public void setServiceFrequency(String serviceFrequency) {
            this.serviceFrequency = serviceFrequency;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getSaveClips() {
            return saveClips;
        }

        public void setSaveClips(String saveClips) {
            this.saveClips = saveClips;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getRecordingModel() {
            return recordingModel;
        }

        public void setRecordingModel(String recordingModel) {
            this.recordingModel = recordingModel;
        }
    }

    /**
     * All four flags start false; parseWhiteListConfig sets each one from a number above 0.
     */
    public static class WhiteListConfig implements Serializable {
        private boolean expireRecording = false;
        private boolean faceDetection = false;
        private boolean faceRecognition = false;
        private boolean speechRecognition = false;

        public boolean isExpireRecording() {
            return expireRecording;
        }

        public boolean isFaceDetection() {
            return faceDetection;
        }

        public boolean isFaceRecognition() {
            return faceRecognition;
        }

        public boolean isSpeechRecognition() {
            return speechRecognition;
        }

        public void setExpireRecording(boolean expireRecording) {
            this.expireRecording = expireRecording;
        }

        public void setFaceDetection(boolean faceDetection) {
            this.faceDetection = faceDetection;
        }

        public void setFaceRecognition(boolean faceRecognition) {
            this.faceRecognition = faceRecognition;
        }

        public void setSpeechRecognition(boolean speechRecognition) {
            this.speechRecognition = speechRecognition;
        }
    }
}
