/*
 * Answers per-feature support questions for one camera by reading the settings map its CameraInfo
 * exposes, which is keyed by attribute id and holds JSON strings. Most checks call
 * checkCapability, which parses the device-ability entry's "desc" field as a bracketed integer
 * list and tests one bit mask, a Key constant, against one element. A set of settings checks first
 * asks isSupportConvert, which needs the Xml2Json entry's "value" to be "1" plus its own ability
 * bit. When that holds they test capability groups 3, 10 or 11; otherwise they fall back to
 * CameraInfo flags and, for most, to checkXmlSupport's per-attribute "support" field.
 * getCanaryValue and its wrappers return raw entry strings, and isCompatibleWithAPPSDK compares
 * the device version with a table from CloudManager.
 */
package com.v2.nhe;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the CameraInfo reference and keeps no results of its own, so every query reads the
 * settings map again through getSettingExtends.
 */
public class CLXCameraCapability implements Serializable {
    /**
     * Source of every answer. Only checkCapability and getCanaryValue test it for null, returning
     * false or an empty string; every other method calls it directly, so it must be non-null for
     * them.
     */
    CameraInfo cameraInfo;
    /**
     * Each Key constant is a single-bit mask that has meaning only together with the group index
     * passed to checkCapability. Many constants share a bit: KeyImageScenario and KeyProtocol1400
     * are both 4, but they are read from groups 2 and 3, so they answer different questions. All
     * masks here use bits 0 to 29, so a set bit always gives a positive AND result.
     */
    public static final int KeyImageBrightness = 0x1 << 0;//画面亮度
    public static final int KeyImageContrast = 0x1 << 1;//图像对比度
    public static final int KeyImageScenario = 0x1 << 2;//图像场景
    public static final int KeyProtocol1400 = 0x1 << 2;//1400协议
    public static final int KeyAntiFlicker = 0x1 << 25;//抗闪烁

    public static final int KeyDeviceCodec = 0x1 << 1;//设备编解码
    public static final int KeyLight = 0x1 << 3;//照明灯，补光灯，灯光报警
    public static final int KeyBuzzer = 0x1 << 4;//蜂鸣器,喇叭音量（控制蜂鸣器）声光报警
    public static final int KeyPeopleDetectionRe = 0x1 << 4;//人形检测区域
    public static final int KeyWatermarkName = 0x1 << 4;//设备水印名称
    public static final int KeyHotMap = 0x1 << 5;//热力图
    public static final int KeyRegionInvasion = 0x1 << 5;//区域入侵
    public static final int KeySpeaker = 0x1 << 2;//喇叭和麦克风
    public static final int KeyBellRingVolume = 0x1 << 3;//铃声音量
    public static final int KeyWifiStrength = 0x1 << 3;//wifi信号强度

    public static final int KeySound = 0x1 << 6;//声音检测
    public static final int KeyVoiceBroadcast = 0x1 << 6;//语音播报
    public static final int KeyPlace7 = 0x1 << 6;//占位
    public static final int KeyPersonCheckBox = 0x1 << 14;//人形框
    public static final int KeySoundTrack = 0x1 << 11;//声音追踪
    public static final int KeyVoiceCall = 0x1 << 11;//语音通话

    public static final int KeyMotion = 0x1 << 5;//移动检测
    public static final int KeyPerson = 0x1 << 7;//人形检测
    public static final int KeyFaceRecognition = 0x1 << 7;//人脸识别
    public static final int KeyPTZHorizon = 0x1 << 7;//PTZ水平
    public static final int KeyPTZVertical = 0x1 << 8;//PTZ垂直
    public static final int KeyFullColorSwitch = 0x1 << 8;//全彩开关

    public static final int KeySoundSensibility = 0x1 << 12;//声音检测灵敏度设置
    public static final int KeyPIRStayTime = 0x1 << 12;//红外线报警时长
    public static final int KeyLicensePlateRecognition = 0x1 << 17;//车牌识别

    public static final int KeyFacePupilDistance = 0x1 << 11;//瞳距
    public static final int KeyHighParabolicRegion = 0x1 << 11;//高空抛物监测区域
    public static final int KeyTimeWatermark = 0x1 << 9;//时间水印
    public static final int KeyStaticFrame = 0x1 << 8;//静态帧
    public static final int KeyAIAlgorithmSetting = 0x1 << 9;//AI算法配置
    public static final int KeyMultiSpeed = 0x1 << 9;//多倍速
    public static final int KeyWatermarkLogoStatus = 0x1 << 27;//水印Logo

    public static final int KeyStatusLight = 0x1 << 20;//状态灯
    public static final int KeyActionAntiTamper = 0x1 << 20;//防拆动作
    public static final int KeyAntiTamper = 0x1 << 0;//防拆
    public static final int KeyAutoVoice = 0x1 << 19;//自动语音响应
    public static final int KeyNotificationInterval = 0x1 << 19;//通知间隔
    public static final int KeyPIRSensitivity = 0x1 << 14;//红外(PIR)灵敏度
    public static final int KeyPIRStatus = 0x1 << 19;//红外(PIR)开关

    public static final int KeyCloudBroadcast = 0x1 << 13;//云广播
    public static final int KeyHDVideo = 0x1 << 13;//HD视频
    public static final int KeyXml2Json = 0x1 << 13;//Xml转换Json

    public static final int KeySDFormat = 0x1 << 10;//SD卡格式化
    public static final int KeyDoorLock = 0x1 << 10;//门锁
    public static final int KeySoundSensitivity = 0x1 << 10;//声音检测灵敏度
    public static final int KeyHighParabolicStatus = 0x1 << 10;//高空抛物监测

    public static final int KeyWifiNetWork = 0x1 << 1;//wifi

    public static final int KeyFaceSnapshot = 0x1 << 15;//人脸抓拍
    public static final int KeyScheduleTurnOff = 0x1 << 15;//定时关机
    public static final int KeyStatus = 0x1 << 14;//摄像头开关状态
    public static final int KeyNightVision = 0x1 << 17;//夜视
    public static final int KeyTamperAlarm = 0x1 << 17;//防拆报警
    public static final int KeyPackageCheck = 0x1 << 3;//包裹检测
    public static final int KeyCryStatus = 0x1 << 13;//哭声监测报警

    /**
     * An element index, not a bit mask. Index 5 is the sixth number in the "desc" list, and
     * isSupportWhiteLight pairs it with KeyPlace7.
     */
    public static final int KeyGroup6 = 5;//第6组数据的索引
    public static final int KeyFaceQuality = 0x1 << 16;//人脸质量
    public static final int KeyHighParabolicConfidence = 0x1 << 29;//高空抛物置信度
    public static final int KeyPeopleDetectSensibility = 0x1 << 16;//人形检测灵敏度
    public static final int KeyWhiteLight = 0x1 << 25;//白光灯
    public static final int KeyAlarmVolume = 0x1 << 15;//报警音量
    public static final int KeyBinocular = 0x1 << 14;//双摄
    public static final int KeyCameraFocus = 0x1 << 25;//摄像头对焦
    public static final int KeyCarExitSign = 0x1 << 24;//出车指示
    public static final int KeyCryAudioPlay = 0x1 << 26;//哭声音频播放
    public static final int KeyFaceBrightness = 0x1 << 23;//人脸曝光亮度补偿功能
    public static final int KeyVolumeMute = 0x1 << 2;//音量静音开关
    public static final int KeyVehicleIntrusionDetection = 0x1 << 27;//车辆入侵检测
    public static final int KeyFaceExposuren = 0x1 << 22;//人脸曝光设置
    public static final int KeyFaceAngleFilter = 0x1 << 3;//人脸角度过滤
    public static final int KeyFaceDetection = 0x1 << 16;//人脸检测
    public static final int KeyCameraZoom = 0x1 << 26;//camera缩放
    public static final int KeySuperDefinition = 0x1 << 18;//超清开关
    public static final int KeyCameraImageRotate = 0x1 << 26;//camera画面旋转
    public static final int KeyFaceDetectionRegion = 0x1 << 12;//人脸检测区域设置
    public static final int KeySmartReminder = 0x1 << 25;//智能提醒
    public static final int KeyMotionTrackBackTime = 0x1 << 24;//摄像头移动追踪持续时间
    public static final int KeyMotionTrack = 0x1 << 23;//摄像头移动追踪
    public static final int KeyMotionSensitivity = 0x1 << 8;//移动检测灵敏度
    public static final int KeyTransferQuality = 0x1 << 1;//传输质量
    public static final int KeyMotionRegions = 0x1 << 18;//移动检测区域设置

    public static final int KeyAudioTalkVolume = 0x1 << 27;//对讲音量
    public static final int KeyAudioTalk = 0x1 << 23;//第三方对讲
    public static final int KeySdCard = 0x1 << 21;//SD卡
    public static final int KeyRecordModel = 0x1 << 22;//摄像头录像模式
    public static final int KeyWakeUp = 0x1 << 22;//远程唤醒
    public static final int KeyWakeUpSwitch = 0x1 << 22;//远程唤醒开关
    public static final int KeySdCardSaveEvent = 0x1 << 21;//SD卡移动侦测事件存储
    public static final int KeySdCardRelay = 0x1 << 24;//SD卡断电续录


    /**
     * One-line checks like this test a single bit of one element. With a "desc" of "[0, 512]",
     * element 1 is 512 and KeyMultiSpeed is 1 << 9 = 512, so 512 & 512 > 0 and the result is true.
     */
    public boolean isSupportMultiSpeed() {
        return (checkCapability(1, KeyMultiSpeed));
    }

    public boolean isSupportStaticFrame() {
        return (checkCapability(0, KeyStaticFrame));
    }

    public boolean isSupportPeopleDetectionRegion() {
        return (checkCapability(1, KeyPeopleDetectionRe));
    }

    public boolean isSupportPeopleDetectSensibility() {
        return (checkCapability(1, KeyPeopleDetectSensibility));
    }

    public boolean isSupportHotMap() {
        return (checkCapability(1, KeyHotMap));
    }

    public boolean isSupportRegionInvasion() {
        return (checkCapability(2, KeyRegionInvasion));
    }


    public boolean isSupportMotion() {
        return (checkCapability(0, KeyMotion));
    }

    public boolean isSupportPerson() {
        // Two sources are ORed, so either the group-0 bit 7 or the CameraInfo flag is enough.
        return (checkCapability(0, KeyPerson) || cameraInfo.isSupportPeopleDetection());
    }

    public boolean isSupportAIAlgorithmSetting() {
        return (checkCapability(3, KeyAIAlgorithmSetting));
    }

    public boolean isSupportLight() {
        return (checkCapability(0, KeyLight));
    }

    public boolean isSupportSound() {
        return (checkCapability(0, KeySound));
    }

    public boolean isSupportPersonCheckBox() {
        return (checkCapability(2, KeyPersonCheckBox));
    }

    public boolean isSupportBuzzer() {
        return (checkCapability(0, KeyBuzzer));
    }

    public boolean isSupportSpeaker() {
        return (checkCapability(0, KeySpeaker));
    }

    public boolean isSupportWifiStrength() {
        return (checkCapability(3, KeyWifiStrength));
    }

    public boolean isSupportBellRingVolume() {
        return (checkCapability(1, KeyBellRingVolume));
    }

    public boolean isSupportDoorLock() {
        return (checkCapability(1, KeyDoorLock));
    }

    public boolean isSupportSoundSensibility() {
        return (checkCapability(0, KeySoundSensibility));
    }

    public boolean isSupportSuperDefinition() {
        return (checkCapability(1, KeySuperDefinition));
    }

    public boolean isSupportHDVideo() {
        // Once conversion is on, only the group-10 bit decides. The CameraInfo flag and the XML
        // "support" field are consulted only when conversion is off.
        if (isSupportConvert()) {
            return (checkCapability(10, KeyHDVideo));
        } else {
            // Fallback path: either the legacy CameraInfo flag or a "support" value of "1" in this
            // attribute's JSON entry gives true.
            return (cameraInfo.isSupportHDVideo() || checkXmlSupport(SettingAttributeModel.AttributeId_HDVideo.getId()));
        }
    }

    public boolean isSupportCloudBroadcast() {
        return (checkCapability(2, KeyCloudBroadcast));
    }

    public boolean isSupportSDFormat() {
        return (checkCapability(0, KeySDFormat));
    }

    public boolean isSupportWifiNetWork() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyWifiNetWork));
        } else {
            return (cameraInfo.isSupportChangeWifi() || checkXmlSupport(SettingAttributeModel.AttributeId_WifiNetwork.getId()));
        }
    }

    public boolean isSupportCryAudioPlay() {
        // Both bits are required: playback in group 4 bit 26 counts only if cry detection, group 0
        // bit 13, is also reported.
        return checkCapability(4, KeyCryAudioPlay) && isSupportCryDetected();
    }

    public boolean isSupportFullColorSwitch() {
        return (checkCapability(1, KeyFullColorSwitch));
    }

    public boolean isSupportFacePupilDistance() {
        return (checkCapability(1, KeyFacePupilDistance));
    }

    public boolean isSupportParcel() {
        return (checkCapability(4, KeyPackageCheck));
    }

    public boolean isSupportScheduleTurnOff() {
        if (isSupportConvert()) {
            return (checkCapability(11, KeyScheduleTurnOff));
        } else {
            return (cameraInfo.isSupportScheduleTurnOff() || checkXmlSupport(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId()));
        }
    }

    public boolean isSupportStatus() {
        if (isSupportConvert()) {
            return (checkCapability(11, KeyStatus));
        } else {
            return (cameraInfo.isSupportStatus() || checkXmlSupport(SettingAttributeModel.AttributeId_Status.getId()));
        }
    }

    public boolean isSupportDeviceCodec() {
        return (checkCapability(3, KeyDeviceCodec));
    }

    public boolean isSupportHighParabolicRegion() {
        return (checkCapability(2, KeyHighParabolicRegion));
    }


    public boolean isSupportSoundTrack() {
        return (checkCapability(0, KeySoundTrack));
    }

    public boolean isSupportSoundSensitivity() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeySoundSensitivity));
        } else {
            return (cameraInfo.isSupportSoundSensitivity() || checkXmlSupport(SettingAttributeModel.AttributeId_SoundSensitivity.getId()));
        }
    }

    public boolean isSupportFaceRecognition() {
        return (checkCapability(1, KeyFaceRecognition));
    }

    public boolean isSupportFaceDetection() {
        return (checkCapability(0, KeyFaceDetection) || cameraInfo.isSupportFaceDetection());
    }

    public boolean isSupportFaceDetectionRegion() {
        return (checkCapability(1, KeyFaceDetectionRegion));
    }

    public boolean isSupportFaceBrightness() {
        return (checkCapability(1, KeyFaceBrightness));
    }

    public boolean isSupportFaceExposure() {
        return (checkCapability(1, KeyFaceExposuren));
    }

    public boolean isSupportFaceQuality() {
        return (checkCapability(2, KeyFaceQuality));
    }

    public boolean isSupportImageBrightness() {
        return (checkCapability(2, KeyImageBrightness));
    }

    public boolean isSupportLicensePlateRecognition() {
        return (checkCapability(2, KeyLicensePlateRecognition));
    }

    public boolean isSupportNightVision() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyNightVision));
        } else {
            return (cameraInfo.isSupportNightVision() || checkXmlSupport(SettingAttributeModel.AttributeId_NightVision.getId()));
        }
    }

    public boolean isSupportVoiceCall() {
        return (checkCapability(3, KeyVoiceCall));
    }

    public boolean isSupportVoiceBroadcast() {
        // Both bits must be set, group 2 bit 6 and group 0 bit 0, the same bit that
        // isSupportAntiTamper reads.
        return checkCapability(2, KeyVoiceBroadcast) && isSupportAntiTamper();
    }

    public boolean isSupportAutoVoiceResponse() {
        return (checkCapability(1, KeyAutoVoice));
    }

    public boolean isSupportAntiTamperAction() {
        return (checkCapability(1, KeyActionAntiTamper));
    }

    public boolean isSupportAntiTamper() {
        return (checkCapability(0, KeyAntiTamper));
    }

    public boolean isSupportHighParabolicStatus() {
        return (checkCapability(2, KeyHighParabolicStatus));
    }

    public boolean isSupportImageContrast() {
        return (checkCapability(2, KeyImageContrast));
    }

    public boolean isSupportImageScenario() {
        return (checkCapability(2, KeyImageScenario));
    }

    public boolean isSupportMotionSensitivity() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyMotionSensitivity));
        } else {
            return (cameraInfo.isSupportMotionSensitivity() || checkXmlSupport(SettingAttributeModel.AttributeId_MotionSensitivity.getId()));
        }
    }

    public boolean isSupportMotionRegions() {
        if (isSupportConvert()) {
            return (checkCapability(11, KeyMotionRegions));
        } else {
            return (cameraInfo.isSupportMotionRegions() || checkXmlSupport(SettingAttributeModel.AttributeId_MotionRegions.getId()));
        }
    }

    public boolean isSupportMotionTrackBackTime() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyMotionTrackBackTime));
        } else {
            return (cameraInfo.isSupportMotionTrackBackTime() || checkXmlSupport(SettingAttributeModel.AttributeId_MotionTrackBackTime.getId()));
        }
    }


    public boolean isSupportMotionTrack() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyMotionTrack));
        } else {
            return (cameraInfo.isSupportMotionTrack() || checkXmlSupport(SettingAttributeModel.AttributeId_MotionTrack.getId()));
        }
    }

    public boolean isSupportFaceAngleFilter() {
        return (checkCapability(2, KeyFaceAngleFilter));
    }


    public boolean isSupportNotificationInterval() {
        if (isSupportConvert()) {
            return (checkCapability(11, KeyNotificationInterval));
        } else {
            // Unlike the other convert-gated checks, this fallback has no checkXmlSupport lookup,
            // so only the CameraInfo flag counts.
            return (cameraInfo.isSupportNotificationInterval());
        }
    }

    public boolean isSupportPIRSensitivity() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyPIRSensitivity));
        } else {
            return (cameraInfo.isSupportPIRSensitivity() || checkXmlSupport(SettingAttributeModel.AttributeId_PIRSensitivity.getId()));
        }
    }

    public boolean isSupportPIRStatus() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyPIRStatus));
        } else {
            return (cameraInfo.isSupportPIRStatus() || checkXmlSupport(SettingAttributeModel.AttributeId_PIRStatus.getId()));
        }
    }

    public boolean isSupportPIRStayTime() {
        return (checkCapability(2, KeyPIRStayTime));
    }

    public boolean isSupportVehicleIntrusionDetection() {
        return (checkCapability(2, KeyVehicleIntrusionDetection));
    }

    public boolean isSupportWhiteLight() {
        // Both bits are required: group 3 bit 25, and bit 6 of element KeyGroup6, which is index
        // 5. A "desc" with fewer than six numbers therefore always gives false here.
        return (checkCapability(3, KeyWhiteLight) && checkCapability(KeyGroup6, KeyPlace7));
    }

    public boolean isSupportAlarmVolume() {
        return checkCapability(1, KeyAlarmVolume);
    }

    public boolean isSupportCameraZoom() {
        return checkCapability(1, KeyCameraZoom);
    }

    public boolean isSupportCameraImageRotate() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyCameraImageRotate));
        } else {
            return (cameraInfo.isSupportCameraImageRotate() || checkXmlSupport(SettingAttributeModel.AttributeId_CameraImageRotate.getId()));
        }
    }

    public boolean isSupportAudioTalkVolume() {
        return checkCapability(0, KeyAudioTalkVolume);
    }

    public boolean isSupportBinocular() {
        return checkCapability(1, KeyBinocular);
    }

    public boolean isSupportThirdPartyAudiotalk() {
        return checkCapability(2, KeyAudioTalk);
    }

    public boolean isSupportCarExitSign() {
        return checkCapability(3, KeyCarExitSign);
    }

    public boolean isSupportCameraFocus() {
        return checkCapability(1, KeyCameraFocus);
    }

    public boolean isSupportVolumeMute() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyVolumeMute));
        } else {
            return (cameraInfo.isSupportVolumeMute() || checkXmlSupport(SettingAttributeModel.AttributeId_VolumeMute.getId()));
        }
    }

    public boolean isSupportHighParabolicConfidence() {
        return (checkCapability(2, KeyHighParabolicConfidence));
    }

    public boolean isSupportHighParabolicSensitivity() {
        // KeyHighParabolicSensitivity is declared further down the class. As a static final int it
        // is still usable here, and its value is bit 28 of group 2.
        return (checkCapability(2, KeyHighParabolicSensitivity));
    }

    public boolean isSupportSmartReminder() {
        return checkCapability(4, KeySmartReminder);
    }

    public boolean isSupportStatusLight() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyStatusLight));
        }
        // The fallback runs only when the early return above was not taken, which makes it the
        // same as an else branch.
        return (cameraInfo.isSupportStatusLight() || checkXmlSupport(SettingAttributeModel.AttributeId_StatusLight.getId()));
    }

    public boolean isSupportWatermarkLogoStatus() {
        return checkCapability(1, KeyWatermarkLogoStatus);
    }

    public boolean isSupportScheduleInspection() {
        // Reads KeyScheduleUploadImage, bit 2, from group 4. That constant is declared below the
        // constructor.
        return (checkCapability(4, KeyScheduleUploadImage));
    }

    public boolean isSupportWatermarkNameStatus() {
        return checkCapability(2, KeyWatermarkName);
    }

    public boolean isSupportPtz() {
        if (isSupportConvert()) {
            // On the conversion path either pan or tilt support in group 3, bit 7 or bit 8, is
            // enough. Otherwise only the CameraInfo legacy PTZ flag counts, with no XML lookup.
            return checkCapability(3, KeyPTZHorizon) || checkCapability(3, KeyPTZVertical);
        } else {
            return (cameraInfo.isSupportOldPtz());
        }
    }

    public boolean isSupportSdcard() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeySdCard));
        } else {
            return (cameraInfo.isSupportSdcard() || checkXmlSupport(SettingAttributeModel.AttributeId_SDCard.getId()));
        }
    }

    public boolean isSupportCryDetected() {
        return checkCapability(0, KeyCryStatus);
    }

    public boolean isSupportFaceSnapshot() {
        return checkCapability(2, KeyFaceSnapshot);
    }

    public boolean isSupportAntiFlicker() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyAntiFlicker));
        }
        return (cameraInfo.isSupportAntiFlicker() || checkXmlSupport(SettingAttributeModel.AttributeId_AntiFlicker.getId()));
    }

    public boolean isSupportRemoteWakeup() {
        return checkCapability(0, KeyWakeUp);
    }

    public boolean isSupportRemoteWakeupSwitch() {
        return checkCapability(2, KeyWakeUpSwitch);
    }

    public boolean isSupportRecordModel() {
        if (isSupportConvert()) {
            return (checkCapability(10, KeyRecordModel));
        }
        // The fallback ORs the CameraInfo SD-card flag, not a record-mode flag, with the
        // RecordModel XML "support" field.
        return (cameraInfo.isSupportSdcard() || checkXmlSupport(SettingAttributeModel.AttributeId_RecordModel.getId()));
    }

    public boolean isSupportProtocol1400() {
        return checkCapability(3, KeyProtocol1400);
    }


    public boolean isSupportSDCardRelay() {
        return checkCapability(1, KeySdCardRelay);
    }

    public boolean isSupportSdCardEvent() {
        // Requires the group-3 bit 21 and the CameraInfo SD-card flag together.
        return checkCapability(3, KeySdCardSaveEvent)&&cameraInfo.isSupportSdcard();
    }

    // xml流程
    public boolean isSupportXml2Json() {
        // Group 3 bit 13. Besides answering directly, this bit is the second condition inside
        // isSupportConvert.
        return (checkCapability(3, KeyXml2Json));
    }

    /**
     * Decides which path the convert-gated checks take. It returns true only when the Xml2Json
     * settings entry holds JSON whose "value" is the string "1" and the Xml2Json ability bit is
     * set. An absent, empty or unparsable entry, or an empty map, gives false.
     */
    public boolean isSupportConvert() {
        Map<Integer, String> settingMap = cameraInfo.getSettingExtends();
        if (settingMap != null && settingMap.size() > 0) {
            // Scans every entry for the Xml2Json id instead of calling get. Map keys are unique,
            // so at most one entry matches.
            Iterator iter = settingMap.entrySet().iterator();
            String settingJson = "";
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                String val = (String) entry.getValue();
                if (SettingAttributeModel.AttributeId_Xml2Json.getId() == key) {
                    settingJson = val;
                }
            }
            if (!TextUtils.isEmpty(settingJson)) {
                JSONObject settingObject;
                try {
                    settingObject = new JSONObject(settingJson);
                    String switchStatus = settingObject.optString("value");
                    // optString yields an empty string when "value" is missing, so only an
                    // explicit "1" switches the conversion path on.
                    return "1".equals(switchStatus) && isSupportXml2Json();
                } catch (JSONException e) {
                    // A malformed entry is only logged and falls through to false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean isSupportDeviceTamperAlarm() {
        return (checkCapability(0, KeyTamperAlarm));
    }

    /**
     * Looks up one attribute by id and returns true only when its JSON has "support" equal to "1".
     * A null map, a missing or empty entry, or a parse error all give false.
     */
    public boolean checkXmlSupport(int id) {
        Map<Integer, String> settingMap = cameraInfo.getSettingExtends();
        if (settingMap != null) {
            String jsonString = settingMap.get(id);
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json;
                try {
                    json = new JSONObject(jsonString);
                    String support = json.optString("support");
                    // The comparison is on strings, so a numeric 1 in the JSON also matches,
                    // because optString turns it into "1".
                    if ("1".equals(support)) return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 检查该摄像头是否拥有该类型功能
     *
     * @param index 获取的key在列表中的索引
     * @param type  要查的值
     * @return 是否支持
     */
    public boolean checkCapability(int index, int type) {
        // Stays empty unless the device-ability entry is found, and an empty value makes the
        // method return false below.
        String settingJson = "";
        if (cameraInfo != null) {
            Map<Integer, String> settingMap = cameraInfo.getSettingExtends();
            if (settingMap != null && settingMap.size() > 0) {
                Iterator iter = settingMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Integer key = (Integer) entry.getKey();
                    String val = (String) entry.getValue();
                    if (SettingAttributeModel.AttributeId_DeviceAbility.getId() == key) {
                        settingJson = val;
                    }
                }
                // No ability entry at all means no bit-based feature is reported.
                if (TextUtils.isEmpty(settingJson)) {
                    return false;
                }
                JSONObject json;
                try {
                    json = new JSONObject(settingJson);
                    String valueJson = json.optString("desc");
                    // Strips brackets and spaces so the list splits cleanly. For example, "[33, 0,
                    // 4]" becomes "33,0,4" and splits into three elements.
                    valueJson = valueJson.replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
                    String[] splitStrings = valueJson.split(",");
                    // An index beyond the list means the device did not report that group. With
                    // three elements, index 3, 5, 10 or 11 all return false.
                    if (splitStrings.length <= index) {
                        return false;
                    }
                    int value = Integer.valueOf(splitStrings[index]);
                    // Tests the single bit. Element 0 equal to 33 (32 + 1) reports both KeyMotion,
                    // bit 5, and KeyAntiTamper, bit 0, but not KeySound, bit 6.
                    if ((value & type) > 0) {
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
     * Stores the reference only; all parsing is deferred until a query is made.
     */
    public CLXCameraCapability(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * Masks declared after the methods that use them. Their group indexes are 4 and 2, set by
     * isSupportScheduleInspection and isSupportHighParabolicSensitivity.
     */
    public static final int KeyScheduleUploadImage = 0x1 << 2;//定时上传图片
    public static final int KeyHighParabolicSensitivity = 0x1 << 28;//高空抛物监测灵敏度

    //设备SDK版本（1099）
    public long getDeviceVersion() {
        // Returns the "value" field of the device-version entry as a long. optLong yields 0 when
        // the field is missing, and a missing entry, empty map or parse error also returns 0.
        Map<Integer, String> settingMap = cameraInfo.getSettingExtends();

        String settingJson = "";
        if (settingMap != null && settingMap.size() > 0) {
            Iterator iter = settingMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                String val = (String) entry.getValue();
                if (SettingAttributeModel.AttributeId_DeviceVersion.getId() == key) {
                    settingJson = val;
                }
            }
            if (!TextUtils.isEmpty(settingJson)) {
                JSONObject settingObject;
                try {
                    settingObject = new JSONObject(settingJson);
                    return settingObject.optLong("value");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return 0;
    }

    public boolean isCompatibleWithAPPSDK() {
        // With no version entry this is 0, which still matches any table row whose "cameraSdk" is
        // 0 or absent.
        long deviceVersion=getDeviceVersion();
        // Rows are read in the order CloudManager returns them, and that order determines which
        // row applies.
        JSONArray sdkList = CloudManager.getInstance().getDeviceSdkMap();
        if (sdkList != null) {
            for (int index = 0; index < sdkList.length(); index++) {
                JSONObject jsonObject;
                try {
                    jsonObject = sdkList.getJSONObject(index);
                    long cameraSDKVersion = jsonObject.optLong("cameraSdk");
                    long appSDKVersion = jsonObject.optLong("appSdk");
                    // 第一个满足 cameraSdk <= deviceVersion 的条目决定所需的最低APP SDK版本
                    if (deviceVersion >= cameraSDKVersion) {
                        // Fails only when the applicable row asks for an "appSdk" above the fixed
                        // value 177. For example, with deviceVersion 1200 and rows {cameraSdk
                        // 1300, appSdk 200} then {cameraSdk 1100, appSdk 150}, the first row is
                        // skipped, the second applies, and 150 ≤ 177 gives true.
                        if (177L < appSDKVersion) {
                            return false;
                        }
                        // Stops at the first applicable row, so rows further down the list are
                        // never consulted even if they would demand a higher "appSdk".
                        break;
                    }
                } catch (JSONException e) {
                    // A row that is not a JSON object is logged and skipped, and the scan
                    // continues with the next row.
                    e.printStackTrace();
                }
            }
        }
        // True also when the table is null, empty, or has no row with "cameraSdk" at or below the
        // device version.
        return true;
    }

    //哭声检测参数

    public String getCryStatus() {
        // These getters return the entry's raw JSON text without parsing it, or an empty string
        // when the entry is absent, so callers must parse the fields they need.
        return getCanaryValue(SettingAttributeModel.AttributeId_CryStatus.getId());
    }

    public String getCryPush() {
        return getCanaryValue(SettingAttributeModel.AttributeId_CryPush.getId());
    }

    public String getCrySensibility() {
        return getCanaryValue(SettingAttributeModel.AttributeId_CrySensibility.getId());
    }

    public String getIdleTime() {
        return getCanaryValue(SettingAttributeModel.AttributeId_IdleTime.getId());
    }

    // 区域入侵相关
    public String getRegionInvasionPushStatus() {
        return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionPushStatus.getId());
    }

    public String getRegionInvasionRegionalSetting() {

        return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionRegionalSetting.getId());
    }

    public String getRegionInvasionSensitivity() {
        return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionSensitivity.getId());
    }

    public String getRegionInvasionStatus() {

        return getCanaryValue(SettingAttributeModel.AttributeId_RegionInvasionStatus.getId());
    }

    //高空抛物
    public String getHighThingOpenSwitch() {

        return getCanaryValue(SettingAttributeModel.AttributeId_HighParabolicStatus.getId());
    }

    //声音跟踪
    public String getSoundTrack() {
        return getCanaryValue(SettingAttributeModel.AttributeId_SoundTrack.getId());
    }

    //声音检测灵敏度
    public String getSoundSensibility() {
        return getCanaryValue(SettingAttributeModel.AttributeId_SoundSensibility.getId());
    }

    //白光灯
    public String getWhiteLightStatus() {
        return getCanaryValue(SettingAttributeModel.AttributeId_WhiteLight.getId());
    }

    //获取摄像头缩放
    public String getCameraZoomRange() {
        return getCanaryValue(SettingAttributeModel.AttributeId_CameraZoomRange.getId());
    }

    //获取双摄长短焦
    public String getBinocularFocalSetting() {
        return getCanaryValue(SettingAttributeModel.AttributeId_ChangeLongShortFocal.getId());
    }

    //sd卡保存事件类型
    public String getSdCardSaveEventType() {
        return getCanaryValue(SettingAttributeModel.AttributeId_SDCardSaveEventType.getId());
    }

    /**
     * Returns the stored string for the given attribute id exactly as held in the map. An empty
     * string means a null cameraInfo, a null or empty map, or no entry with that id.
     */
    public String getCanaryValue(int id) {
        Map<Integer, String> settingMap;
        if (cameraInfo != null) {
            settingMap = cameraInfo.getSettingExtends();
        } else {
            return "";
        }
        if (settingMap != null && settingMap.size() > 0) {
            Iterator iter = settingMap.entrySet().iterator();
            String settingJson;
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                settingJson = (String) entry.getValue();
                // Returns on the first key equal to the id; map keys are unique, so the scan
                // result matches a direct lookup.
                if (id == key) {
                    return settingJson;
                }
            }
        }
        // The empty string also stands for an absent entry, so callers cannot tell it apart from a
        // stored empty value.
        return "";
    }
}
