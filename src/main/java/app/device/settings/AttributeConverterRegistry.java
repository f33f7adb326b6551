/*
 * Builds two read-only lookup tables of CanaryValueConverter objects and holds the lazily created
 * DeviceSettingGateway singleton. One table is keyed by numeric attribute ID and the other by
 * profile path string. DeviceSettingGatewayImpl reads convertersById when saving or querying
 * attributes by ID, and convertersByPath when saving a setting by path. Both maps are filled once
 * in the static initializer. Each put creates its own converter instance, so the two maps never
 * share an object for the same setting. A key not registered exactly as written yields null.
 */
package app.device.settings;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.settings.codec.AntiFlickerConverter;
import app.settings.codec.CameraImageRotateConverter;
import app.settings.codec.CruisePointCodec;
import app.settings.codec.FaceActivityRecognitionCodec;
import app.settings.codec.HdVideoCodec;
import app.settings.codec.MotionDetectionCodec;
import app.settings.codec.MotionRegionsCodec;
import app.settings.codec.MotionSensitivityCodec;
import app.settings.codec.MotionTrackBackTimeHandler;
import app.settings.codec.MotionTrackHandler;
import app.settings.codec.NightVisionHandler;
import app.settings.codec.NotificationIntervalHandler;
import app.settings.codec.PIRStatusHandler;
import app.settings.codec.PeopleDetectionHandler;
import app.settings.codec.PeopleDetectionNotifyHandler;
import app.settings.codec.PirSensitivitySetting;
import app.settings.codec.SdCardRecordModelSetting;
import app.settings.codec.ScheduleNotSendAlertsSetting;
import app.settings.codec.ScheduleTurnOffSetting;
import app.settings.codec.SdCardStatusSetting;
import app.settings.codec.SoundDetectionSetting;
import app.settings.codec.SoundSensitivitySetting;
import app.settings.codec.StatusSetting;
import app.settings.codec.StatusLightSetting;
import app.settings.codec.TimeZoneSetting2;
import app.settings.codec.TitleSetting;
import app.settings.codec.ViewTimelineConverter;
import app.settings.codec.VolumeMuteConverter;
import app.settings.codec.WifiNetworkConverter;

/**
 * Only static members, so there is no per-instance state to set up or share.
 */
public class AttributeConverterRegistry {
    /**
     * Keys are slash-separated paths, matched exactly and case-sensitively:
     * "profile/general/HDVideo" finds a converter, "profile/general/hdVideo" does not. saveSetting
     * handles the title path itself before it would reach this map.
     */
    public static final Map<String, CanaryValueConverter> convertersByPath;
    /**
     * Keys are the values returned by the SettingAttributeModel constants' getId. saveAttribute
     * looks up only IDs of 2000 and above. queryAttributes looks up every requested ID once any
     * one of them is 2000 or more.
     */
    public static final Map<Integer, CanaryValueConverter> convertersById;

    /**
     * Returns the same gateway on every call. The first call triggers GatewayHolder's class
     * initialization, which the JVM runs once even when several threads call at the same time.
     */
    public static DeviceSettingGateway getInstance(){
        return AttributeConverterRegistry.GatewayHolder.instance;
    }

    private static class GatewayHolder
    {
        /**
         * The factory result is cast to the interface. If it did not implement
         * DeviceSettingGateway, holder initialization would fail with ExceptionInInitializerError
         * and every later getInstance call would fail too.
         */
        private static DeviceSettingGateway instance = (DeviceSettingGateway) new VIoTProxyFactory().newInstance(new DeviceSettingGatewayImpl());
    }

    static {
        // Entries go into a temporary HashMap that is wrapped afterwards, so the published map
        // rejects put and remove with UnsupportedOperationException. If two constants returned the
        // same ID, the later put would replace the earlier converter.
        Map<Integer,CanaryValueConverter> tmpById = new HashMap<>();
        tmpById.put(SettingAttributeModel.AttributeId_TimeZone.getId(), new TimeZoneSetting2());
        tmpById.put(SettingAttributeModel.AttributeId_WifiNetwork.getId(), new WifiNetworkConverter());
        tmpById.put(SettingAttributeModel.AttributeId_VolumeMute.getId(), new VolumeMuteConverter());
        tmpById.put(SettingAttributeModel.AttributeId_MotionDetection.getId(), new MotionDetectionCodec());
        tmpById.put(SettingAttributeModel.AttributeId_MotionSensitivity.getId(), new MotionSensitivityCodec());
        tmpById.put(SettingAttributeModel.AttributeId_SoundDetection.getId(), new SoundDetectionSetting());
        tmpById.put(SettingAttributeModel.AttributeId_SoundSensitivity.getId(), new SoundSensitivitySetting());
        tmpById.put(SettingAttributeModel.AttributeId_PeopleDetection.getId(), new PeopleDetectionHandler());
        tmpById.put(SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId(), new PeopleDetectionNotifyHandler());
        tmpById.put(SettingAttributeModel.AttributeId_HDVideo.getId(), new HdVideoCodec());
        tmpById.put(SettingAttributeModel.AttributeId_PIRSensitivity.getId(), new PirSensitivitySetting());
        tmpById.put(SettingAttributeModel.AttributeId_NightVision.getId(), new NightVisionHandler());
        tmpById.put(SettingAttributeModel.AttreibuteId_NotificationInterval.getId(), new NotificationIntervalHandler());
        tmpById.put(SettingAttributeModel.AttributeId_PIRStatus.getId(), new PIRStatusHandler());
        tmpById.put(SettingAttributeModel.AttributeId_StatusLight.getId(), new StatusLightSetting());
        tmpById.put(SettingAttributeModel.AttributeId_SDCard.getId(), new SdCardStatusSetting());
        tmpById.put(SettingAttributeModel.AttributeId_RecordModel.getId(), new SdCardRecordModelSetting());
        tmpById.put(SettingAttributeModel.AttributeId_MotionTrack.getId(), new MotionTrackHandler());
        tmpById.put(SettingAttributeModel.AttributeId_MotionTrackBackTime.getId(), new MotionTrackBackTimeHandler());
        tmpById.put(SettingAttributeModel.AttributeId_AntiFlicker.getId(), new AntiFlickerConverter());
        tmpById.put(SettingAttributeModel.AttributeId_CameraImageRotate.getId(), new CameraImageRotateConverter());
        tmpById.put(SettingAttributeModel.AttributeId_Status.getId(), new StatusSetting());
        tmpById.put(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId(), new ScheduleTurnOffSetting());
        tmpById.put(SettingAttributeModel.AttributeId_MotionRegions.getId(), new MotionRegionsCodec());
        tmpById.put(SettingAttributeModel.AttributeId_Title.getId(), new TitleSetting());
        tmpById.put(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId(), new ScheduleNotSendAlertsSetting());
        tmpById.put(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(), new FaceActivityRecognitionCodec());
        tmpById.put(SettingAttributeModel.AttributeId_ViewTimeline.getId(), new ViewTimelineConverter());
        tmpById.put(SettingAttributeModel.AttributeId_CruisePoint.getId(), new CruisePointCodec());
        // Nothing keeps a reference to tmpById after this, so the published contents are fixed
        // from here on.
        convertersById = Collections.unmodifiableMap(tmpById);

        // Same converter types keyed by path, filled the same way and wrapped read-only at the
        // end.
        Map<String, CanaryValueConverter> tmpByPath = new HashMap<>();

        tmpByPath.put("profile/general/timeZone", new TimeZoneSetting2());
        tmpByPath.put("profile/general/wifiNetWork", new WifiNetworkConverter());
        tmpByPath.put("profile/general/volumeMute", new VolumeMuteConverter());
        tmpByPath.put("profile/general/motionDetection", new MotionDetectionCodec());
        tmpByPath.put("profile/general/motionSensitivity", new MotionSensitivityCodec());
        tmpByPath.put("profile/general/soundDetection", new SoundDetectionSetting());
        tmpByPath.put("profile/general/soundSensitivity", new SoundSensitivitySetting());
        tmpByPath.put("profile/general/peopleDetection", new PeopleDetectionHandler());
        tmpByPath.put("profile/general/peopleDetectionNotify", new PeopleDetectionNotifyHandler());
        tmpByPath.put("profile/general/HDVideo", new HdVideoCodec());
        tmpByPath.put("profile/general/PIRSensitivity", new PirSensitivitySetting());
        tmpByPath.put("profile/general/nightVision", new NightVisionHandler());
        tmpByPath.put("profile/general/notificationInterval", new NotificationIntervalHandler());
        tmpByPath.put("profile/general/PIRStatus", new PIRStatusHandler());
        tmpByPath.put("profile/general/statusLight", new StatusLightSetting());
        tmpByPath.put("profile/general/sdCard", new SdCardStatusSetting());
        tmpByPath.put("profile/general/motionTrack", new MotionTrackHandler());
        tmpByPath.put("profile/general/motionTrackBackTime", new MotionTrackBackTimeHandler());
        tmpByPath.put("profile/general/antiFlicker", new AntiFlickerConverter());
        tmpByPath.put("profile/general/cameraImageRotate", new CameraImageRotateConverter());
        tmpByPath.put("profile/general/status", new StatusSetting());
        tmpByPath.put("profile/general/scheduleTurnOff", new ScheduleTurnOffSetting());
        tmpByPath.put("profile/general/motionRegions", new MotionRegionsCodec());
        tmpByPath.put("profile/general/title", new TitleSetting());
        // The only entry under profile/alerts. A caller passing
        // "profile/general/scheduleNotSendAlerts" gets null from this map.
        tmpByPath.put("profile/alerts/scheduleNotSendAlerts", new ScheduleNotSendAlertsSetting());
        tmpByPath.put("profile/general/faceActivityRecognition", new FaceActivityRecognitionCodec());
        tmpByPath.put("profile/general/viewTimeline", new ViewTimelineConverter());
        tmpByPath.put("profile/general/cruisePoint", new CruisePointCodec());
        // Assigned last in the static block. Both maps are fully built before any other class can
        // read either field.
        convertersByPath = Collections.unmodifiableMap(tmpByPath);
    }

}
