/*
 * Models one camera on top of CameraInfo and adds app-side state read from the server's setting
 * extensions and device-abilities JSON, such as quiet time, live view, video quality, watermark,
 * focal value, white light and Wi-Fi. parse and copyFrom refresh this state. Both run the
 * CameraInfo parse first, then rebuild the CLXCameraCapability, then read the settings, so later
 * steps see the new data. Firmware update progress is kept outside this object, in the
 * UpdateManager singleton keyed by srcId. The update methods here move that progress between
 * WaitingUpdate, Downloading, Installing, Completed and NoUpdate, and getDisplayStatus reads it in
 * a fixed priority order. Capability checks create the capability object on first use when a
 * constructor left it null, and the nested classes hold service and trial records built from
 * server models.
 */
package com.priberio.devicecomponents;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.model.CameraEventInfo;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.model.CameraModel;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.iot.IOT;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.SharedTokenManager;
import com.v4.nhe.ads.cas.model.VIoTActInfoModel;
import com.v4.nhe.ads.cas.model.VIoTLastServiceModel;
import app.events.ImageUrlBuilder;
import app.services.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two instances are equal when their srcIds match. clone delegates to super.clone and returns null
 * if that throws CloneNotSupportedException.
 */
public class CameraDevice extends CameraInfo implements Cloneable {
    /**
     * Quality names as they appear in the setting-extension JSON. updateQualityLevel maps them
     * onto the LEVEL_ numbers below.
     */
    public static String QUALITY_MID = "mid";
    public static String QUALITY_HIGH = "high";
    public static String QUALITY_LOW = "low";
    /**
     * Numeric quality levels ordered LOW 0 < MID 1 < HIGH 2. currentQuality, defaultQuality and
     * supportedQualities hold these values.
     */
    public static int LEVEL_HIGH = 2;
    public static int LEVEL_MID = 1;
    public static int LEVEL_LOW = 0;
    /**
     * Quiet window bounds in milliseconds. applySettingExtends multiplies the JSON seconds by
     * 1000. With both left at 0, isWithinQuietTime is false because the end 0 is before the
     * current time.
     */
    private long quietStartTime = 0L;
    private long quietEndTime = 0L;
    private int focalValue;
    private int index;
    /**
     * Only read by getDisplayStatus for cameras that are not doorbell or low-power.
     * setOnline(false) clears it.
     */
    private boolean busy = false;

    /**
     * Reads the IdleTime setting extension as JSON and returns {normalDur, vipDur}; optLong turns
     * a missing key into 0. Example: {"normalDur":30,"vipDur":60} gives [30, 60]. Malformed JSON
     * is logged and gives [0, 0].
     */
    public long[] getIdleTimeDurations() {
        String idleTimeStr = getSettingExtends(SettingAttributeModel.AttributeId_IdleTime.getId());
        try {
            JSONObject idleTimeObj = new JSONObject(idleTimeStr);
            long normalDuration = idleTimeObj.optLong("normalDur");
            long vipDuration = idleTimeObj.optLong("vipDur");
            return new long[]{normalDuration, vipDuration};
        } catch (JSONException exp) {
            exp.printStackTrace();
            return new long[2];
        }
    }

    public void setTrailServiceInfo(TrailServiceInfo trailServiceInfo) {
        this.trailServiceInfo = trailServiceInfo;
    }

    /**
     * Set from the RemoteWake extension, where status 1 means enabled. isDoorbellUnavailable
     * treats false as unavailable.
     */
    private boolean liveViewEnabled = false;
    private boolean timeWatermarkEnabled = false;//是否开启时间水印（默认为false)
    private boolean aiEnabled;
    private String qualitySetting = ""; // 清晰度 high, mid or low
    private String modelCode;

    /**
     * Battery fields stay at -1 until their setters run. wifiStrength starts at Integer.MIN_VALUE
     * and becomes -1 if parseDeviceAbilities finds no "strength" key.
     */
    private int batteryPercent = -1;
    private int batteryStatus = -1;
    private int wifiStrength = Integer.MIN_VALUE;
    private String wifiName = "";

    /**
     * A copy-on-write list, so a reader iterating it keeps a stable snapshot while
     * applySettingExtends clears and refills it. getSupportedQualities hands out this live list,
     * not a copy.
     */
    private List<Integer> supportedQualities = new CopyOnWriteArrayList<>();
    /**
     * currentQuality is worked out by updateQualityLevel. defaultQuality keeps the last
     * SuperDefinition value so refreshQuality can work it out again later.
     */
    private int currentQuality;
    private int defaultQuality = LEVEL_LOW;


    /**
     * Applies only to doorbell and low-power cameras with a non-empty string. Other cameras keep
     * their previous Wi-Fi values. Malformed JSON is logged and leaves both fields as they were.
     */
    public void parseDeviceAbilities(String jsonString) {
        CLLog.i("CameraInfo", "deviceAbilities = " + jsonString);
        if (!TextUtils.isEmpty(jsonString) && isDoorbellOrLowPower()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                wifiStrength = jsonObject.optInt("strength", -1);
                wifiName = jsonObject.optString("wifiName");
                CLLog.i("CameraInfo", "name = " + name + " deviceAbilities =  mWifiStrength = " + wifiStrength);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设备状态
     */
    public enum DeviceInfoStatus {
        CLDeviceInfoStatusOnline, // 在线
        CLDeviceInfoStatusOffline, // 离线
        CLDeviceInfoStatusOffByUpdate,//关机更新
        CLDeviceInfoStatusHasUpdate,//有更新
        CLDeviceInfoStatusUpdateIsDowning,//下载中
        CLDeviceInfoStatusUpdateInstalling,//安装中...
        CLDeviceInfoStatusTurnOff,//排程关闭
        CLDeviceInfoStatusBusy,//忙碌
        CLDeviceInfoStatusUnUsed,//未使用
        CLDeviceInfoStatusSleep,//休眠
    }

    /**
     * The listed special model codes never count as expired. Every other model uses the CameraInfo
     * rule.
     */
    @Override
    public boolean isExpired() {
        if(this.isSpecialModel()) {
            return false;
        } else {
            return super.isExpired();
        }
    }


    /**
     * Case-insensitive match on "250", "254" or "255". A null modelCode gives false because
     * equalsIgnoreCase(null) returns false.
     */
    public boolean isSpecialModel(){
        return "250".equalsIgnoreCase(this.modelCode) || "254".equalsIgnoreCase(this.modelCode) || "255".equalsIgnoreCase(this.modelCode);
    }

    /**
     * deviceStatus 1 is the normal state. Compare status 5 in isOffByUpdate, which setOnline turns
     * back into 1.
     */
    public boolean isStatusNormal() {
        return deviceStatus == 1;
    }

    /**
     * By De Morgan this equals isSpecialModel() || status 2 || status 1. Example: a non-special
     * device with service status 0 gives false.
     */
    public boolean isServiceRestricted() {
        return !(!isSpecialModel() && getServiceStatusNew() != 2 && getServiceStatusNew() != 1);
    }

    /**
     * deviceData is created lazily by getDeviceData. shareToken is kept here so it can be applied
     * whenever deviceData exists.
     */
    private IDeviceData deviceData = null;
    private String shareToken = "";

    /**
     * The index argument is only logged; setIndex stores it. Unlike the srcId constructor, this
     * one builds the capability object eagerly.
     */
    public CameraDevice(String account, int index) {
        super(account);
        this.cameraCapability = new CLXCameraCapability(this);
        CLLog.i("CameraInfo", String.format("CameraInfo account = [%s], index = [%s]", account, index));
    }

    /**
     * Creates the data object through the IOT singleton on first call, then pushes the current
     * shareToken every time. A token set before creation is therefore still applied.
     */
    public IDeviceData getDeviceData() {
        if (this.deviceData == null) {
            this.deviceData = IOT.getInstance().createDeviceData();
        }
        this.deviceData.setShareToken(this.shareToken);
        return deviceData;
    }

    /**
     * Forwards the token at once if deviceData already exists; otherwise getDeviceData applies it
     * on the next call.
     */
    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
        IDeviceData data = this.deviceData;
        if (data != null) {
            data.setShareToken(shareToken);
        }
    }

    /**
     * Leaves cameraCapability null. The capability queries below create it on first use.
     */
    public CameraDevice(String srcId) {
        super(srcId);
    }


    /**
     * Picks one status by first match. For doorbell or low-power cameras the order is downloading,
     * installing, off-by-update, update allowed, relay offline, else online; schedule and busy are
     * ignored. For other cameras offline, schedule-off and busy are checked between them. Example:
     * an online regular camera with its schedule off and an update pending shows TurnOff.
     */
    public DeviceInfoStatus getDisplayStatus() {
        if (isDoorbellOrLowPower()) {
            if (isDownloading()) {
                CLLog.i("CameraInfo", "isDownloading");
                return DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning;
            }
            if (isInstalling()) {
                CLLog.i("CameraInfo", "isInstalling");
                return DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling;
            }
            if (isOffByUpdate()) {
                CLLog.i("CameraInfo", "isOffByUpdate");
                return DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate;
            }
            // canUpdate requires isOnline, so an offline doorbell skips this branch and reaches
            // the offline check.
            if (isUpdateAllowed()) {
                CLLog.i("CameraInfo", "hasAllowUpdate");
                return DeviceInfoStatus.CLDeviceInfoStatusHasUpdate;
            }
            // A dormant doorbell is not relay-offline, so it shows Online.
            if (isRelayOffline()) {
                CLLog.i("CameraInfo", "offline");
                return DeviceInfoStatus.CLDeviceInfoStatusOffline;
            } else {
                CLLog.i("CameraInfo", "online");
                return DeviceInfoStatus.CLDeviceInfoStatusOnline;
            }
        } else {
            if (isDownloading()) {
                CLLog.i("CameraInfo", "isDownloading");
                return DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning;
            }
            if (isInstalling()) {
                CLLog.i("CameraInfo", "isInstalling");
                return DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling;
            }
            if (isOffByUpdate()) {
                CLLog.i("CameraInfo", "isOffByUpdate");
                return DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate;
            }
            // A regular camera that is offline returns here, before the schedule, update and busy
            // checks.
            if (!isOnline()) {
                return DeviceInfoStatus.CLDeviceInfoStatusOffline;
            }
            if (!isScheduleOn()) {
                CLLog.i("CameraInfo", "isScheduleOff");
                return DeviceInfoStatus.CLDeviceInfoStatusTurnOff;
            }
            if (isUpdateAllowed()) {
                CLLog.i("CameraInfo", "hasAllowUpdate");
                return DeviceInfoStatus.CLDeviceInfoStatusHasUpdate;
            }
            if (getBusy()) {
                CLLog.i("CameraInfo", "isInBusy");
                return DeviceInfoStatus.CLDeviceInfoStatusBusy;
            }
        }

        return DeviceInfoStatus.CLDeviceInfoStatusOnline;
    }

    /**
     * Status 5 marks a device powered off for an update.
     */
    public boolean isOffByUpdate() {
        return deviceStatus == 5;
    }

    /**
     * Always false for cameras that are not doorbell or low-power. For those it is true when the
     * device is offline or live view is disabled.
     */
    public boolean isDoorbellUnavailable() {
        return isDoorbellOrLowPower() && (!isOnline() || !getLiveViewEnabled());
    }

    /**
     * Needs canUpdate and excludes privately shared devices.
     */
    public boolean isUpdateAllowed() {
        return canUpdate() && !isPrivateShare();
    }

    /**
     * Goes through the full display priority, so an update counts as available only when no
     * earlier status wins. A downloading, offline or schedule-off device gives false.
     */
    public Boolean isUpdateAvailable() {
        return getDisplayStatus() == DeviceInfoStatus.CLDeviceInfoStatusHasUpdate;
    }

    /**
     * internal upgrade progress from APP
     */
    public int getDownloadState() {
        // Progress percent held by UpdateManager for this srcId.
        return UpdateManager.getInstance().getProgressPercent(srcId);
    }

    /**
     * Needs isHaveUpdate, so after clearUpdate or with null updateInfo it is false whatever
     * UpdateManager holds.
     */
    public boolean isInstalling() {
        return isHaveUpdate() && UpdateManager.getInstance().isInstalling(srcId);
    }

    /**
     * Same guard as isInstalling: no pending update means never downloading.
     */
    public boolean isDownloading() {
        return isHaveUpdate() && UpdateManager.getInstance().isDownloading(srcId);
    }

    /**
     * Start updating
     */
    public void startUpdate() {
        // Logs the caller's stack trace. It then marks the progress Downloading and sends without
        // checking isUpdateAllowed. sendUpdateToCamera reads getCameraUpdateInfo, so update info
        // must already be set.
        Log.i("CameraInfo", "startCameraUpdating :" + Log.getStackTraceString(new Throwable()));
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(getSrcId());
        progress.setStatus(UpdateProgress.UpdateStatus.Downloading);
        sendUpdateToCamera();
    }

    /**
     * After a refresh: a device that no longer offers an update leaves any update state behind,
     * and one that offers it again without an update running is waiting for it.
     */
    public void resetUpdateState() {
        if (!isHaveUpdate()) {
            UpdateManager.getInstance().getUpdateProgress(srcId).setStatus(UpdateProgress.UpdateStatus.NoUpdate);
        } else if (UpdateManager.getInstance().getUpdateProgress(srcId).getStatus() == UpdateProgress.UpdateStatus.NoUpdate) {
            UpdateManager.getInstance().markWaitingUpdate(srcId);
        }
    }

    /**
     * Start updating if allowed
     */
    public void startUpdateIfAllowed() {
        // && binds tighter than ||, so the test reads isHaveUpdate && ((info set && waiting) ||
        // doorbell or low-power). A doorbell with an update therefore starts even when it is not
        // marked waiting.
        Log.i("CameraInfo", "startCameraUpdating :" + Log.getStackTraceString(new Throwable()));
        if (isHaveUpdate() && (getCameraUpdateInfo() != null && UpdateManager.getInstance().isWaitingUpdate(srcId) || isDoorbellOrLowPower())) {
            UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(getSrcId());
            progress.setStatus(UpdateProgress.UpdateStatus.Downloading);
            sendUpdateToCamera();
        }
    }

    /**
     * Listeners first get a notifyError call with code -1 and the target version. Then the OTA
     * service receives this device, the update info and 30000.
     */
    private void sendUpdateToCamera() {
        CLLog.i("TestUpdate", "bellWakeUp sendUpdateToCamera srcId " + getSrcId());
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(getSrcId());
        progress.notifyError(getSrcId(), -1, getCameraUpdateInfo().getNewServiceVersion(), "");
        Services.getOtaService().startUpdate(this, getCameraUpdateInfo(), 30000);
    }

    /**
     * cameraCapability is rebuilt after each parse or copyFrom because it is constructed from this
     * device's data. deviceTags starts empty, and its setter stores the given list as is.
     */
    private LastServiceInfo lastServiceInfo;
    private String cruiseInterval;
    private TrailServiceInfo trailServiceInfo;
    private DiscountServiceInfo discountServiceInfo;
    private DiscountServiceInfo pendingDiscountInfo;
    private DeviceUpdateInfo updateInfo;
    //events
    private CameraEventInfo lastEvent;
    private String lastEventThumbnailUrl;
    private CLXCameraCapability cameraCapability;
    private String detailInfo;
    private List<String> deviceTags = new ArrayList<>();

    /**
     * Holds the stream session from the latest startAudioTalk. stopAudioTalk does nothing while it
     * is null.
     */
    private CLStreamSession clStreamSession;
    /**
     * Built at field initialisation with this device; isParcelDetectionEnabled consults it.
     */
    private CanaryChecker canaryChecker = new CanaryChecker(this);
    private CLXDeviceSession deviceSession;
    private int whiteLightStatus;

    public void setCruiseInterval(String val) {
        this.cruiseInterval = val;
    }

    public void setQualitySetting(String quality) {
        this.qualitySetting = quality;
    }

    public String getQualitySetting() {
        return this.qualitySetting;
    }

    public TrailServiceInfo getTrailServiceInfo() {
        return this.trailServiceInfo;
    }

    /**
     * Clears the AI flag together with the trial info.
     */
    public void resetTrailServiceInfo() {
        this.aiEnabled = false;
        this.trailServiceInfo = null;
    }

    public void setLiveViewEnabled(boolean liveViewEnabled) {
        this.liveViewEnabled = liveViewEnabled;
    }

    public boolean getLiveViewEnabled() {
        return liveViewEnabled;
    }

    public void setTimeWatermarkEnabled(boolean timeWatermarkEnabled) {
        this.timeWatermarkEnabled = timeWatermarkEnabled;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDeviceTags(List<String> deviceTags) {
        this.deviceTags = deviceTags;
    }

    public void setDiscountServiceInfo(DiscountServiceInfo discountServiceInfo) {
        this.discountServiceInfo = discountServiceInfo;
    }

    public void setPendingDiscountInfo(DiscountServiceInfo discountInfo) {
        this.pendingDiscountInfo = discountInfo;
    }

    public void setAiEnabled(boolean aiEnabled) {
        this.aiEnabled = aiEnabled;
    }


    /**
     * The first six setters run before super.parse, so parseDeviceAbilities uses this device's
     * camera type as it was before the copy. The capability object is rebuilt after super.parse so
     * it reflects the copied data. currentQuality is copied rather than recalculated. Fields not
     * set here, such as battery, busy, supportedQualities and the last event, keep this instance's
     * values. Returns super.parse's result.
     */
    public boolean copyFrom(CameraDevice dev) {
        setTimeWatermarkEnabled(dev.getTimeWatermarkEnabled());
        setQuietTime(dev.getQuietStartTime(), dev.getQuietEndTime());
        setLiveViewEnabled(dev.getLiveViewEnabled());
        setQualitySetting(dev.getQualitySetting());
        parseDeviceAbilities(dev.getDeviceAbilities());
        setFocalValue(dev.getFocalValue());

        boolean hdInfoChanged = super.parse(dev);
        this.cameraCapability = new CLXCameraCapability(this);
        setAiEnabled(dev.getAiEnabled());
        setTrailServiceInfo(dev.getTrailServiceInfo());
        setDiscountServiceInfo(dev.getDiscountServiceInfo());
        setPendingDiscountInfo(dev.getPendingDiscountInfo());
        setLastServiceInfo(dev.getLastServiceInfo());
        setModelCode(dev.getModelCode());
        setCurrentQuality(dev.getCurrentQuality());//切换清晰度

        return hdInfoChanged;
    }

    public boolean getAiEnabled() {
        return aiEnabled;
    }

    public CameraEventInfo getLastEvent() {
        return lastEvent;
    }

    public DiscountServiceInfo getDiscountServiceInfo() {
        return discountServiceInfo;
    }

    public DiscountServiceInfo getPendingDiscountInfo() {
        return pendingDiscountInfo;
    }

    public boolean getBusy() {
        return busy;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public CLXDeviceSession getDeviceSession() {
        return deviceSession;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setFocalValue(int focalValue) {
        this.focalValue = focalValue;
    }

    public int getFocalValue() {
        return focalValue;
    }

    public int getWhiteLightStatus() {
        return whiteLightStatus;
    }

    public void setWhiteLightStatus(int whiteLightStatus) {
        this.whiteLightStatus = whiteLightStatus;
    }

    /**
     * Doorbell and low-power cameras count as online when relay-online or dormant. Others use the
     * CameraInfo rule.
     */
    @Override
    public boolean isOnline() {
        if (isDoorbellOrLowPower()) {
            return super.isRelayOnline() || super.isDormant();
        } else {
            return super.isOnline();
        }
    }

    /**
     * super.setOnline runs first so isOnline reflects the new state. Coming online during an
     * install resets status 5 to 1 before notifying the progress. Going offline clears busy.
     */
    @Override
    public void setOnline(boolean online) {
        super.setOnline(online);
        if (online) {
            Log.i("CameraInfo", "bellWakeUp setOnline");
            if (isInstalling()) {
                if (isOffByUpdate()) {
                    setDeviceStatus(1);
                }
                Log.i("CameraInfo", "bellWakeUp isInstalling");
                UpdateManager.getInstance().getUpdateProgress(srcId).onDeviceOnline();
            }
        } else {
            busy = false;
        }
    }

    @Override
    public void setHDVideo(String hdVideo) {
        super.setHDVideo(hdVideo);
    }

    /**
     * True only when the relay is down and the device is not dormant.
     */
    public boolean isRelayOffline() {
        return !isRelayOnline() && !isDormant();
    }

    public boolean isDeviceDormant() {
        return isDormant();
    }

    /**
     * The info is stored even when null. Status becomes Installing only when the downloaded size
     * is above 0 and equals the total. Examples: 500/500 gives Installing, 300/500 gives
     * Downloading, 0/0 gives Downloading.
     */
    public void handleDownloadProgress(DownloadProgressInfo data) {
        UpdateManager.getInstance().setDownloadInfo(srcId, data);
        if (data != null) {
            //equal mean downloaded
            if (data.getDownloadedSize() > 0 && data.getDownloadedSize() == data.getTotalSize()) {
                UpdateManager.getInstance().getUpdateProgress(srcId).setStatus(UpdateProgress.UpdateStatus.Installing);
            } else {
                UpdateManager.getInstance().getUpdateProgress(srcId).setStatus(UpdateProgress.UpdateStatus.Downloading);
            }

        }
    }

    // firmware update
    @Override
    public DeviceUpdateInfo getCameraUpdateInfo() {
        // updateInfo is set only by updateDeviceUpdateInfo. clearUpdate changes its type in place.
        return updateInfo;
    }

    @Override
    public boolean isForceUpdate() {
        // Null info counts as no forced update.
        return updateInfo != null && updateInfo.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate;
    }

    @Override
    public boolean isHaveUpdate() {
        // Available and ForceUpdate count as an update; NotAvailable or null info do not.
        return updateInfo != null && (
                updateInfo.getUpdateType() == DeviceUpdateInfo.UpdateType.Available ||
                        updateInfo.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate);
    }

    /**
     * 可不可以升级
     *
     * @return
     */
    public boolean canUpdate() {
        // 是否新固件
        return isOnline() && isHaveUpdate() && !isDownloading() && !isInstalling() && !isOffByUpdate();
    }

    /**
     * Many methods here branch on this, including isOnline, getDisplayStatus, parseDeviceAbilities
     * and isVoiceCallSupported.
     */
    public boolean isDoorbellOrLowPower() {
        return getCameraType() == CameraModel.CameraType.DOORBELL || getCameraType() == CameraModel.CameraType.LOW_POWER_IPC;
    }

    /**
     * With an update, the progress becomes WaitingUpdate unless a download or install is running,
     * which keeps its status. Without one, the progress for srcId is replaced by a new
     * UpdateProgress.
     */
    public void updateDeviceUpdateInfo(DeviceUpdateInfo info) {
        updateInfo = info;
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(srcId);
        if (isHaveUpdate()) {
            if (progress.getStatus() != UpdateProgress.UpdateStatus.Downloading &&
                    progress.getStatus() != UpdateProgress.UpdateStatus.Installing) {
                progress.setStatus(UpdateProgress.UpdateStatus.WaitingUpdate);
                UpdateManager.getInstance().putUpdateProgress(srcId, progress);
            }
        } else {
            UpdateManager.getInstance().putUpdateProgress(srcId, new UpdateProgress(srcId));
        }
    }

    /**
     * Cancels first, then sets WaitingUpdate on the progress object UpdateManager returns after
     * the cancel.
     */
    public void markUpdateFailed() {
        CLLog.i("TestUpdate", "updateFailed() be called.");
        cancelUpdateProgress();
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(srcId);
        progress.setStatus(UpdateProgress.UpdateStatus.WaitingUpdate);
    }

    /**
     * Setting the type to NotAvailable makes isHaveUpdate false, which also turns isDownloading
     * and isInstalling false. The progress is marked Completed.
     */
    public void clearUpdate() {
        if (updateInfo != null) {
            updateInfo.setUpdateType(DeviceUpdateInfo.UpdateType.NotAvailable);
        }
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(srcId);
        progress.setStatus(UpdateProgress.UpdateStatus.Completed);
    }

    public void cancelUpdateProgress() {
        CLLog.i("TestUpdate", "cancelUpdateProgress() operation called");
        UpdateManager.getInstance().cancelUpdate(srcId);
    }

    /**
     * Listeners attach to the progress object current at call time.
     */
    public void addUpdateListener(UpdateProgress.UpdateCallback listener) {
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(srcId);
        progress.addCallback(listener);
    }

    public void removeUpdateListener(UpdateProgress.UpdateCallback listener) {
        UpdateProgress progress = UpdateManager.getInstance().getUpdateProgress(srcId);
        progress.removeCallback(listener);
    }

    /**
     * Empty here. parseSupportValues calls onSupportUpdated with the cruise-interval support flag,
     * so a subclass can override it to react.
     */
    public void onSupportUpdated(boolean isSupportCruiseInterval) {
    }

    public void onStringUpdated(String cruiseInterval) {
    }

    public void onNumberUpdated(int number) {
    }

    public void setQuietTime(long startTime, long endTime) {
        this.quietStartTime = startTime;
        this.quietEndTime = endTime;
    }

    public long getQuietStartTime() {
        return quietStartTime;
    }

    public long getQuietEndTime() {
        return quietEndTime;
    }

    /**
     * Both bounds are inclusive. Example: start 1000 and end 2000 match any current time from 1000
     * through 2000.
     */
    public boolean isWithinQuietTime() {
        return quietEndTime >= System.currentTimeMillis() && quietStartTime <= System.currentTimeMillis();
    }

    /**
     * Multi-quality devices map the name to a level, and any other name, including "", gives HIGH.
     * Super-definition devices take defaultQuality. All others use hdVideo: "On" gives MID,
     * anything else gives LOW.
     */
    private void updateQualityLevel(String qualitySetting, int defaultQuality, String hdVideo) {
        if (isMultiQualitySupported()) {
            if (QUALITY_LOW.equals(qualitySetting)) {
                currentQuality = LEVEL_LOW;
            } else if (QUALITY_MID.equals(qualitySetting)) {
                currentQuality = LEVEL_MID;
            } else {
                currentQuality = LEVEL_HIGH;
            }
        } else if (isSuperDefinitionSupported()) {
            currentQuality = defaultQuality;
        } else {
            if ("On".equals(hdVideo)) {
                currentQuality = LEVEL_MID;
            } else {
                currentQuality = LEVEL_LOW;
            }
        }
    }

    private boolean getTimeWatermarkEnabled() {
        return timeWatermarkEnabled;
    }

    /**
     * Quiet time and remote wake come from the passed map; the other settings come through
     * getSettingExtends on this device. One JSONException stops every later step. Example: a
     * malformed focal entry leaves white light and quality unchanged.
     */
    private void applySettingExtends(Map<Integer, String> settingExtends) {
        if (settingExtends != null) {
            //quiet time
            String quietTimeStr = settingExtends.get(SettingAttributeModel.AttributeId_SilenceTime.getId());
            //liveview
            String remoteWake = settingExtends.get(SettingAttributeModel.AttributeId_RemoteWake.getId());
            //quality choose for switch
            String qualityChooseStr = getSettingExtends(SettingAttributeModel.AttributeId_TransferQualityChoose.getId());
            //quality for init default quality
            String videoQuality = getSettingExtends(SettingAttributeModel.AttributeId_TransferQuality.getId());
            //deviceAbilities
            getSettingExtends(SettingAttributeModel.AttributeId_DeviceAbility.getId());
            //timeWatermark
            String timeWatermarkStr = getSettingExtends(SettingAttributeModel.AttributeId_TimeWatermark.getId());
            String focalStr = getSettingExtends(SettingAttributeModel.AttributeId_ChangeLongShortFocal.getId());
            String whiteLightStr = getSettingExtends(SettingAttributeModel.AttributeId_WhiteLight.getId());
            String superDefinitionStr = getSettingExtends(SettingAttributeModel.AttributeId_SuperDefinition.getId());
            try {
                if (!TextUtils.isEmpty(quietTimeStr)) {
                    JSONObject quietTimeJson = new JSONObject(quietTimeStr);
                    // JSON seconds become milliseconds; "starttime":60 gives 60000. A missing key
                    // gives 0.
                    this.quietStartTime = quietTimeJson.optLong("starttime") * 1000;
                    this.quietEndTime = quietTimeJson.optLong("endtime") * 1000;
                }
                if (!TextUtils.isEmpty(remoteWake)) {
                    JSONObject jsonObject = new JSONObject(remoteWake);
                    this.liveViewEnabled = (jsonObject.optInt("status") == 1);
                }
                if (!TextUtils.isEmpty(qualityChooseStr)) {
                    JSONObject jsonObject = new JSONObject(qualityChooseStr);
                    // The list is cleared only when the setting is non-empty. It is refilled in
                    // HIGH, MID, LOW order whatever the JSON key order.
                    supportedQualities.clear();
                    if (jsonObject.has(QUALITY_HIGH)) {
                        supportedQualities.add(LEVEL_HIGH);
                    }
                    if (jsonObject.has(QUALITY_MID)) {
                        supportedQualities.add(LEVEL_MID);
                    }
                    if (jsonObject.has(QUALITY_LOW)) {
                        supportedQualities.add(LEVEL_LOW);
                    }
                }

                // A substring match where "high" is tested first, so a value containing both
                // "high" and "mid" gives high. An empty value keeps the previous qualitySetting.
                if (!TextUtils.isEmpty(videoQuality)) {
                    if (videoQuality.contains(QUALITY_HIGH)) {
                        qualitySetting = QUALITY_HIGH;
                    } else if (videoQuality.contains(QUALITY_MID)) {
                        qualitySetting = QUALITY_MID;
                    } else if (videoQuality.contains(QUALITY_LOW)) {
                        qualitySetting = QUALITY_LOW;
                    }
                }

                if (!TextUtils.isEmpty(timeWatermarkStr)) {
                    JSONObject jsonObject = new JSONObject(timeWatermarkStr);
                    this.timeWatermarkEnabled = (jsonObject.optInt("status", 0) == 1);
                }
                if (!TextUtils.isEmpty(focalStr)) {
                    JSONObject jsonObject = new JSONObject(focalStr);
                    this.focalValue = jsonObject.optInt("value", 0);
                }
                if (!TextUtils.isEmpty(whiteLightStr)) {
                    JSONObject jsonObject = new JSONObject(whiteLightStr);
                    whiteLightStatus = jsonObject.optInt("status", 0);
                }
                // No SuperDefinition setting gives 0, which is LEVEL_LOW. A setting without
                // "value" gives LEVEL_MID. The result is saved as defaultQuality before the level
                // is recalculated.
                int superDefinition = 0;
                if (!TextUtils.isEmpty(superDefinitionStr)) {
                    JSONObject jsonObject = new JSONObject(superDefinitionStr);
                    superDefinition = jsonObject.optInt("value", LEVEL_MID);
                }
                defaultQuality = superDefinition;
                updateQualityLevel(qualitySetting, superDefinition, getHDVideo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CLLog.i("CameraInfo", "setSettingExtends: quietTime = " + quietTimeStr
                + " quietStartTime = " + quietStartTime + " quietEndTime = " + quietEndTime
                + " liveView = " + remoteWake + " bLiveViewEnable = " + liveViewEnabled);
        }
    }

    /**
     * Recalculates currentQuality from the stored setting, the stored default and the current HD
     * video value.
     */
    public void refreshQuality() {
        updateQualityLevel(qualitySetting, defaultQuality, getHDVideo());
    }

    public String getCruiseInterval() {
        return cruiseInterval;
    }

    /**
     * Returns the signed-in user's account from VIoTUserInfoCenter, not the account passed to the
     * constructor.
     */
    public String getAccount() {
        return VIoTUserInfoCenter.getInstance().getAccount();
    }

    /**
     * Reads "iccid" from the SIM-card JSON. Empty, missing or malformed data gives "".
     */
    public String getIccid() {
        String simCardInfo = getSimCardInfo();
        if (!TextUtils.isEmpty(simCardInfo)) {
            try {
                return new JSONObject(simCardInfo).optString("iccid", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * The persons recognised in the last event, from its comma-separated person ids; empty when
     * there is no event or none was recognised.
     */
    public List<String> getDoorbellPersonIds() {
        // Builds a new list on every call. Empty pieces are skipped, so "a,,b" gives [a, b].
        List<String> ids = new ArrayList<>();
        if (lastEvent != null && !TextUtils.isEmpty(lastEvent.getPersonIds())) {
            for (String id : lastEvent.getPersonIds().split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public String getLastEventThumbnailUrl() {
        return lastEventThumbnailUrl;
    }

    /**
     * lastEvent must not be null. The thumbnail URL uses the shared token when it is non-empty,
     * otherwise the user's own token.
     */
    public void updateLastEvent(CameraEventInfo lastEvent, String shareToken) {
        this.lastEvent = lastEvent;
        this.lastEventThumbnailUrl = ImageUrlBuilder.buildThumbnailUrl(srcId, lastEvent.getDownloadServer(),
            TextUtils.isEmpty(SharedTokenManager.getSharedToken(shareToken)) ? VIoTUserInfoCenter.getInstance().getToken() : SharedTokenManager.getSharedToken(shareToken), lastEvent.getEventId());
        CLLog.i("CameraInfo", "lastEventThumbnailUrl = " + lastEventThumbnailUrl);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public Object clone() {
        CameraDevice cloned = null;
        try {
            // The cast relies on super.clone keeping the runtime type. On
            // CloneNotSupportedException the method logs and returns null.
            cloned = (CameraDevice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CameraDevice) {
            // Compares srcIds only; any other type falls back to super.equals.
            return getSrcId().equals(((CameraDevice) o).getSrcId());
        }
        return super.equals(o);
    }

    /**
     * super.parse runs first so the rebuilt capability, the setting extensions and the abilities
     * all see the new base data. Returns whether the HD info changed.
     */
    @Override
    public boolean parse(CameraInfo base) {
        boolean hdInfoChanged = super.parse(base);
        this.cameraCapability = new CLXCameraCapability(this);
        applySettingExtends(base.getSettingExtends());
        parseDeviceAbilities(base.getDeviceAbilities());
        return hdInfoChanged;
    }

    @Override
    public void parseSettingValues(CameraInfo base, String settingValues) {
        try {
            super.parseSettingValues(base, settingValues);
            setCruiseInterval(new JSONObject(settingValues).optString("cruiseInterval"));
            CLLog.i("CameraInfo", String.format("%s cruiseInterval is %s", getSrcId(), getCruiseInterval()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseSupportValues(CameraInfo base, String supportValues) {
        try {
            super.parseSupportValues(base, supportValues);
            JSONObject jsonObject = new JSONObject(supportValues);
            // A missing or non-numeric cruiseInterval reads as 0. Support means a value above 0.
            boolean isSupportCruiseInterval = jsonObject.optInt("cruiseInterval") > 0;
            CLLog.i("CameraInfo", String.format("%s cruiseInterval support is %s", getSrcId(), jsonObject.optString("cruiseInterval")));
            // Passes the flag to the overridable hook; a JSONException skips the hook.
            onSupportUpdated(isSupportCruiseInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whitelist config wins. Otherwise the capability decides, and a null capability gives
     * false because this method does not create one.
     */
    public boolean isFaceRecognitionSupported() {
        boolean isSupportFace = getWhiteListConfig().isFaceRecognition();
        if (!isSupportFace) {
            if (this.cameraCapability != null) {
                return this.cameraCapability.isSupportFaceRecognition();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True only when frMode equals "Self", ignoring case. An empty or malformed config gives
     * false.
     */
    public boolean isFaceControlSelf() {
        String faceControl = getSettingExtends(SettingAttributeModel.AttributeId_FaceControlConfig.getId());
        if (TextUtils.isEmpty(faceControl)) {
            return false;
        }
        try {
            JSONObject faceControlConfigJson = new JSONObject(faceControl);
            String frMode = faceControlConfigJson.optString("frMode", "");
            CLLog.d("CameraInfo", "camera name = " + name + "srcId = " + srcId + "face config,faceControlConfigJson = " + faceControlConfigJson.toString());
            return "Self".equalsIgnoreCase(frMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each capability query below creates the capability object on first use, then asks it.
     */
    public boolean isBinocularSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.isSupportBinocular();
    }

    public boolean isCryDetectedSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.isSupportCryDetected();
    }

    /**
     * Returns a new list each call. Multi-quality devices get a copy of supportedQualities,
     * super-definition devices get HIGH, MID, LOW, and all others get MID, LOW.
     */
    public List<Integer> getAvailableQualities() {
        List<Integer> availableQualities = new ArrayList<>();
        if (isMultiQualitySupported()) {
            availableQualities.addAll(getSupportedQualities());
        } else if (isSuperDefinitionSupported()) {
            availableQualities.add(LEVEL_HIGH);
            availableQualities.add(LEVEL_MID);
            availableQualities.add(LEVEL_LOW);
        } else {
            availableQualities.add(LEVEL_MID);
            availableQualities.add(LEVEL_LOW);
        }
        return availableQualities;
    }

    /**
     * Also needs a non-empty supportedQualities, so before the quality-choose setting is parsed
     * this gives false.
     */
    public boolean isMultiQualitySupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.checkCapability(0, 0x02) && !getSupportedQualities().isEmpty();
    }

    public boolean isSuperDefinitionSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.isSupportSuperDefinition();
    }

    public boolean isWhiteLightSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.isSupportWhiteLight();
    }

    public boolean isZoomSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.isSupportCameraZoom();
    }

    /**
     * Never true for doorbell or low-power cameras.
     */
    public boolean isVoiceCallSupported() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        boolean isSupport = !isDoorbellOrLowPower() && cameraCapability.isSupportVoiceCall();
        return isSupport;
    }

    public boolean isTimeWatermarkSupported() {
        //1. 固件开关 && 2. 能力级联
        return getTimeWatermarkEnabled() && checkTimeWatermarkCapability();
    }

    /**
     * Empty canary data or malformed JSON gives true. Well-formed JSON gives false when status is
     * 0, and a missing status also reads as 0. Example: {} gives false and {"status":1} gives
     * true.
     */
    public boolean isSpecialFeatureEnabled() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        String canaryValue = cameraCapability.getCanaryValue(1156);
        if (!TextUtils.isEmpty(canaryValue)) {
            try {
                JSONObject jsonObject = new JSONObject(canaryValue);
                // status == 0 表示关闭状态
                if (jsonObject.optInt("status") == 0) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }


    /**
     * Checks capability group 0 against mask 0x200. isTimeWatermarkSupported also needs the
     * firmware switch.
     */
    public boolean checkTimeWatermarkCapability() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        return cameraCapability.checkCapability(0, 0x200);
    }

    /**
     * Needs face support plus either the activity setting "On" or the canary switch value "1".
     */
    public boolean isFaceRecognitionEnabled() {
        boolean isSupport = isFaceRecognitionSupported() && ("On".equalsIgnoreCase(getFaceActivityRecognition()) || "1".equals(this.cameraCapability.getCanaryValue(SettingAttributeModel.AttributeId_FaceRecognitionSwitch.getId())));
        return isSupport;
    }

    /**
     * Needs both the capability flag and the AI package canary.
     */
    public boolean isParcelDetectionEnabled() {
        if (cameraCapability == null) {
            cameraCapability = new CLXCameraCapability(this);
        }
        boolean isSupport = cameraCapability.isSupportParcel() && canaryChecker.isEnabled(CanaryChecker.CanaryType.AI_PACKAGE_CANARY);
        return isSupport;
    }

    public List<String> getDeviceTags() {
        return deviceTags;
    }

    public void setCurrentQuality(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    public List<Integer> getSupportedQualities() {
        return supportedQualities;
    }

    /**
     * The device session is created once and reused. Each call fetches a new stream session,
     * replacing the last one, so stopAudioTalk ends only the latest talk.
     */
    public void startAudioTalk(long startAudioTalkTime) {
        if (deviceSession == null) {
            deviceSession = new CLXDeviceSession(this);
        }
        clStreamSession = deviceSession.getStreamSession(false, false, false);
        clStreamSession.beginAudioTalk(getSrcId(), getAudioFormat(), startAudioTalkTime);
    }

    public void stopAudioTalk() {
        if (clStreamSession != null) {
            clStreamSession.endAudioTalk();
        }
    }

    /**
     * Marks waiting only when an update is pending.
     */
    public void sendUpdateNotification() {
        if (isHaveUpdate()) {
            UpdateManager.getInstance().markWaitingUpdate(srcId);
        }
    }

    /**
     * dvrEndTime is read as epoch milliseconds. Days are the whole days left plus one. Examples: 1
     * hour left gives 1, 25 hours left gives 2, a past time gives 0. An empty or non-numeric value
     * leaves expireTime at -1, which gives 0.
     */
    @Override
    public int getRemainingDaysToBeExpire() {
        long expireTime = -1L;
        try {
            // dvrEndTime不为空的时候才计算到期时间
            boolean isDvrEndTimeValid = !TextUtils.isEmpty(getDvrEndTime());
            if (isDvrEndTimeValid) {
                expireTime = Long.parseLong(getDvrEndTime()) - System.currentTimeMillis();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int remainingDays = 0;  //service expired
        if (expireTime >= 0) {
            remainingDays = (int) (expireTime / 86400000L) + 1;
        }
        return remainingDays;
    }

    public void setBatteryPercent(int batteryPercent) {
        Log.i("CameraInfo", "mBatteryPercent = " + batteryPercent);
        this.batteryPercent = batteryPercent;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setBatteryStatus(int batteryStatus) {
        Log.i("CameraInfo", "setBatteryStatus =  " + batteryStatus);
        this.batteryStatus = batteryStatus;
    }

    public void setLastServiceInfo(LastServiceInfo lastServiceInfo) {
        this.lastServiceInfo = lastServiceInfo;
    }

    public LastServiceInfo getLastServiceInfo() {
        return lastServiceInfo;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    /**
     * Always reports WebSocket support for this class.
     */
    @Override
    public boolean isSupportWebsocket() {
        return true;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Constructing from a null model leaves status and createTime null and serviceId 0.
     */
    public static class LastServiceInfo {
        private String status;
        private int serviceId;
        private String createTime;

        public LastServiceInfo(VIoTLastServiceModel.ServiceInfo serviceInfo) {
            if (serviceInfo != null) {
                this.status = serviceInfo.getStatus();
                this.serviceId = serviceInfo.getServiceId();
                this.createTime = serviceInfo.getCreateTime();
            }
        }

        public LastServiceInfo(String status, int serviceId, String createTime) {
            this.status = status;
            this.serviceId = serviceId;
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isStale() {
            // createTime is epoch milliseconds in a string. The record is stale when it is older
            // than 15 days, so 16 days ago gives true. An empty createTime gives false.
            return (!TextUtils.isEmpty(this.createTime))
                && (System.currentTimeMillis() - Long.parseLong(this.createTime)) > 15 * 86400000L;
        }

        @Override
        public String toString() {
            return "LastServiceInfo{" +
                "status='" + status + '\'' +
                ", serviceId=" + serviceId +
                ", createTime='" + createTime + '\'' +
                '}';
        }
    }

    /**
     * The constructor keeps the act with the highest seq above 0, and on a tie the first one wins.
     * Example: seqs 2, 5, 5 keep the first 5. A null list, or one whose seqs are all 0 or less,
     * leaves allowed false.
     */
    public static class DiscountServiceInfo {
        private int actId;
        private int serviceId;
        private int seq;
        private boolean allowed;

        public DiscountServiceInfo(List<VIoTActInfoModel.ActList> actList) {
            if (actList != null) {
                for (VIoTActInfoModel.ActList act : actList) {
                    if (act.getSeq() > getSeq()) {
                        setSeq(act.getSeq());
                        setAllowed(true);
                        setServiceId(act.getServiceId());
                        setActId(act.getActId());
                    }
                }
            }
        }

        public int getActId() {
            return actId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public boolean isAllowed() {
            return allowed;
        }

        public void setAllowed(boolean allow) {
            this.allowed = allow;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        @Override
        public String toString() {
            return "DiscountServiceInfo{" +
                "actId=" + actId +
                ", serviceId=" + serviceId +
                ", seq=" + seq +
                ", allow=" + allowed +
                '}';
        }
    }

    public static class TrailServiceInfo {
        private boolean trailAllow;
        private String dvrDay;
        private String mealType;
        private String actId;
        private String goodsConfId;
        private int seq;
        private int serviceDays;

        public TrailServiceInfo() {
        }

        /**
         * trialItem must not be null. Trial is allowed only when getTrialAllow is "1". Fields are
         * read only when it is allowed and a service object exists, and keys that are missing or
         * JSON null are skipped. "recordingModel" fills mealType.
         */
        public TrailServiceInfo(CheckTrialAllowResult.TrialItem trialItem) {
            this.setTrailAllow("1".equals(trialItem.getTrialAllow()));
            if (trialItem.getTrailService() != null && this.isTrailAllowed()) {
                JsonObject object = trialItem.getTrailService();
                if (object.has("dvrday") && object.get("dvrday") != JsonNull.INSTANCE) {
                    this.setDvrDay(object.get("dvrday").getAsString());
                }
                if (object.has("recordingModel") && object.get("recordingModel") != JsonNull.INSTANCE) {
                    this.setMealType(object.get("recordingModel").getAsString());
                }
                if (object.has("actId") && object.get("actId") != JsonNull.INSTANCE) {
                    this.setActId(object.get("actId").getAsString());
                }
                if (object.has("goodsConfId") && object.get("goodsConfId") != JsonNull.INSTANCE) {
                    this.setGoodsConfId(object.get("goodsConfId").getAsString());
                }
                if (object.has("seq") && object.get("seq") != JsonNull.INSTANCE) {
                    this.setSeq(object.get("seq").getAsInt());
                }
                if (object.has("serviceDays") && object.get("serviceDays") != JsonNull.INSTANCE) {
                    this.setServiceDays(object.get("serviceDays").getAsInt());
                }
            }
        }

        public int getServiceDays() {
            return serviceDays;
        }

        public void setServiceDays(int serviceDays) {
            this.serviceDays = serviceDays;
        }

        public boolean isTrailAllowed() {
            return trailAllow;
        }

        public void setTrailAllow(boolean trailAllow) {
            this.trailAllow = trailAllow;
        }

        public void setDvrDay(String dvrDay) {
            this.dvrDay = dvrDay;
        }

        public void setMealType(String mealType) {
            this.mealType = mealType;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getGoodsConfId() {
            return goodsConfId;
        }

        public void setGoodsConfId(String goodsConfId) {
            this.goodsConfId = goodsConfId;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        @Override
        public String toString() {
            return "TrailServiceInfo{" +
                "trailAllow=" + trailAllow +
                ", dvrDay='" + dvrDay + '\'' +
                ", mealType='" + mealType + '\'' +
                ", actId='" + actId + '\'' +
                ", goodsConfId='" + goodsConfId + '\'' +
                ", seq=" + seq +
                ", serviceDays=" + serviceDays +
                '}';
        }
    }

}
